package app.net;

import app.util.SdkUtils;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

/**
 * One Retrofit and one OkHttp client for the whole app. When the system property "idiom.server"
 * holds a base URL (e.g. http://127.0.0.1:8080/), every request is sent to that host and port with
 * its path kept; otherwise the hosts the code names are used.
 */
public class RetrofitClient {

    public static final String SERVER_PROPERTY = "idiom.server";

    public final OkHttpClient client;
    public final Retrofit retrofit;

    public RetrofitClient() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    return chain.proceed(request.newBuilder().url(redirect(request.url())).build());
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(SdkUtils.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static class Holder {
        public static final RetrofitClient INSTANCE = new RetrofitClient();
    }

    public <T> T create(Class<T> serviceClass) {
        return retrofit.create(serviceClass);
    }

    /**
     * The url with scheme, host and port of the configured server, or unchanged when none is set.
     */
    public static HttpUrl redirect(HttpUrl url) {
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl target = server == null ? null : HttpUrl.parse(server);
        if (target == null) {
            return url;
        }
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }

    /**
     * String form of {@link #redirect(HttpUrl)} for URLs that are not loaded through OkHttp, such
     * as web pages.
     */
    public static String redirect(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        return parsed == null ? url : redirect(parsed).toString();
    }
}
