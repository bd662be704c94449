/*
 * Sends the game SDK's GET and POST requests through the shared OkHttp client in
 * RetrofitClient.Holder. post queues the call and reports through HttpCallback; getString blocks
 * the calling thread; getObject parses getString's text with the shared Gson. Both paths pass each
 * response through bodyOf, which turns a non-2xx status or a missing body into an IOException.
 */
package app.core;

import android.util.Log;

import app.net.RetrofitClient;

import lib.base.core.util.GsonHolder;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The game SDK's HTTP calls, made with the app's OkHttp client (so they reach the configured server).
 */
public class HttpClient {
    public static final MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

    public interface HttpCallback {
        void onSuccess(String data);

        void onError(Throwable e);
    }

    /** Posts in the background; the callback runs on OkHttp's thread. */
    public static void post(String url, Headers headers, RequestBody body, HttpCallback callback) {
        Request.Builder builder = new Request.Builder().url(url).post(body);
        if (headers != null) {
            builder.headers(headers);
        }
        RetrofitClient.Holder.INSTANCE.client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // onSuccess only gets the text of a successful response; a failed status reaches
                // onError as the IOException from bodyOf, so a 404 gives "HTTP 404" followed by
                // the URL.
                try {
                    callback.onSuccess(bodyOf(response));
                } catch (IOException e) {
                    callback.onError(e);
                }
            }
        });
    }

    /** A GET made on the calling thread: the answer's text, or null when it failed. */
    public static String getString(String url, Map<String, Object> params, Headers headers) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            Log.e("gamesdk_HttpClient", "bad url: " + url);
            return null;
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                // Each value becomes text through String.valueOf, so a null value is sent as
                // "null"; OkHttp encodes the names and values in the query.
                urlBuilder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        if (headers != null) {
            builder.headers(headers);
        }
        // try-with-resources closes the response on every path, including after bodyOf has already
        // closed it.
        try (Response response = RetrofitClient.Holder.INSTANCE.client.newCall(builder.build()).execute()) {
            return bodyOf(response);
        } catch (IOException e) {
            Log.e("gamesdk_HttpClient", "GET " + url, e);
            return null;
        }
    }

    /** A GET whose JSON answer is read as the class; null when the request failed. */
    public static <T> T getObject(String url, Map<String, Object> params, Class<T> cls) {
        String data = getString(url, params, null);
        // Only a failed request gives null; text that is not valid JSON for the class makes Gson
        // throw, and this method does not catch that.
        return data == null ? null : GsonHolder.GSON.fromJson(data, cls);
    }

    private static String bodyOf(Response response) throws IOException {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            response.close();
            throw new IOException("HTTP " + response.code() + " " + response.request().url());
        }
        // string() reads the whole body into memory and closes it, so the body can be read only
        // once.
        return body.string();
    }
}
