/*
 * Base for API classes: creates services from the shared Retrofit client and joins the configured
 * base URL and a path with no separator added.
 */
package app.remote.api;

import app.net.RetrofitClient;
import app.util.SdkUtils;

public class BaseApi {

    public <T> T createService(Class<T> serviceClass) {
        return RetrofitClient.Holder.INSTANCE.create(serviceClass);
    }

    public static String buildUrl(String path) {
        StringBuilder builder = new StringBuilder();
        builder.append(SdkUtils.getBaseUrl()).append(path);
        return builder.toString();
    }
}
