/*
 * Fetches a news list for a type ID and the current user ID. It sends a form-encoded POST to a
 * fixed absolute address rather than to a path on the configured base URL.
 */
package app.remote.api;

import app.net.ParamsBuilder;
import app.net.ResponseMapper;
import app.net.RetrofitClient;
import app.params.CommonParams;
import app.util.RxTransformer;

import com.android.base.net.BaseResponse;
import com.fentedor.idiom.application.App;
import com.fentedor.idiom.model.VmNews;

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.Url;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;

import java.util.List;
import java.util.Map;

public class NewsApi extends BaseApi {

    public NewsApi(NewsApiArg arg) {

    }

    public static class NewsApiHolder {
        public static final NewsApi INSTANCE = new NewsApi(null);
    }

    public Observable<List<VmNews.NewsKH>> fetchNews(String typeId) {
        // The service comes straight from the same client holder that createService uses, so the
        // result matches a createService call.
        NewsService service = RetrofitClient.Holder.INSTANCE.create(NewsService.class);
        ParamsBuilder params = ParamsBuilder.create();
        params.put("typeId", typeId);
        // The user ID is read from App at call time, while the common map still supplies the
        // headers.
        params.put("userId", App.getCurrentUserId());

        return service.requestNews("https://api.example/api/news/"
                , CommonParams.buildParams(), params.params)
                .map(new ResponseMapper())
                .compose(new RxTransformer());
    }


    /**
     * Public, unlike the other service interfaces, so code outside this class can create it as
     * well.
     */
    public interface NewsService {
        @FormUrlEncoded
        @POST
        Observable<BaseResponse<List<VmNews.NewsKH>>> requestNews(@Url String url,
                                                           @HeaderMap Map<String, Object> headers,
                                                           @FieldMap Map<String, Object> params);
    }
}
