package app.net;

import app.net.error.ResponseException;

import com.android.base.net.BaseResponse;

import io.reactivex.functions.Function;

/**
 * Unwraps the server's envelope: the data of a response with code 0, otherwise a
 * ResponseException with the server's code and message.
 */
public class ResponseMapper<T> implements Function<BaseResponse<T>, T> {

    @Override
    public T apply(BaseResponse<T> response) throws Exception {
        if (response.code != 0) {
            throw new ResponseException(response.code, response.msg);
        }
        if (response.data == null) {
            throw new ResponseException(response.code, "empty data");
        }
        return response.data;
    }
}
