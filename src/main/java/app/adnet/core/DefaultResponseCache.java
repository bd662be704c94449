/*
 * Builds an OkHttp GET for the request's url with the validation headers and runs it synchronously
 * on the calling thread through the app's shared client. It copies status, body and headers into a
 * NetworkResponse.
 */
package app.adnet.core;

import app.adnet.api.ResponseCache;
import app.net.RetrofitClient;

import java.io.IOException;
import java.util.TreeMap;
import java.util.Map;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The default transport: the app's OkHttp client.
 */
public class DefaultResponseCache implements ResponseCache {

    @Override
    public NetworkResponse execute(Request request, Map<String, String> extraHeaders) throws IOException {
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.url);
        for (Map.Entry<String, String> header : extraHeaders.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // The try block closes the response, so the body is read fully into memory before
        // returning.
        try (Response response = RetrofitClient.Holder.INSTANCE.client.newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            // header names are matched whatever their case (e.g. "Content-Type" and "Content-type")
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            for (String name : response.headers().names()) {
                // header(name) keeps the last value where a name repeats; all values stay in the
                // multimap.
                headers.put(name, response.header(name));
            }
            return new NetworkResponse(response.code(), body == null ? new byte[0] : body.bytes(), headers,
                    response.headers().toMultimap());
        }
    }
}
