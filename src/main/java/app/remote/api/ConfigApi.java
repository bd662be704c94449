/*
 * Fetches app configuration, upgrade information and the show-game setting as Observables. Each
 * call gets a service from createService and builds a URL from the base URL. It sends the common
 * parameters as headers and a fresh ParamsBuilder map with nothing added as the query, then
 * applies ResponseMapper and RxTransformer.
 */
package app.remote.api;

import app.net.ParamsBuilder;
import app.net.ResponseMapper;
import app.params.CommonParams;
import app.util.RxTransformer;

import com.android.base.helper.download.UpgradeConf;
import com.android.base.net.BaseResponse;
import com.fentedor.idiom.remote.model.VmConfig;
import com.fentedor.idiom.remote.model.VmShowGame;

import io.reactivex.Observable;

import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;

import java.util.Map;

public class ConfigApi extends BaseApi {

    /**
     * The argument is not read; the holder passes null.
     */
    public ConfigApi(ConfigApiArg arg) {

    }

    /**
     * Holds the single shared instance, created on first access to the holder class.
     */
    public static class ConfigApiHolder {
        public static final ConfigApi INSTANCE = new ConfigApi(null);
    }

    public Observable<VmConfig> fetchConfig() {
        ConfigService service = createService(ConfigService.class);
        return service.requestConfig(buildUrl("nee-web/config/getConfig")
                , CommonParams.buildParams(), ParamsBuilder.create().params)
                .map(new ResponseMapper())
                .compose(new RxTransformer());

    }
    /**
     * Uses the UpgradeConf type from the com.android.base package; the mapper unwraps it from
     * BaseResponse like the other results.
     */
    public Observable<UpgradeConf> fetchUpgradeConf() {
        ConfigService service = createService(ConfigService.class);
        return service.requestUpgradeConf(buildUrl("nee-web/config/update")
                , CommonParams.buildParams(), ParamsBuilder.create().params)
                .map(new ResponseMapper())
                .compose(new RxTransformer());
    }

    public Observable<VmShowGame> fetchShowGame() {
        ConfigService service = createService(ConfigService.class);
        return service.requestShowGame(buildUrl("nee-web/config/change")
                , CommonParams.buildParams(), ParamsBuilder.create().params)
                .map(new ResponseMapper())
                .compose(new RxTransformer());
    }


    /**
     * All three endpoints are plain GETs, so the request-specific map travels as query parameters
     * and the common one as headers.
     */
    private interface ConfigService {
        @GET
        Observable<BaseResponse<VmConfig>> requestConfig(@Url String url,
                                                  @HeaderMap Map<String, Object> headers,
                                                  @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<UpgradeConf>> requestUpgradeConf(@Url String url,
                                                  @HeaderMap Map<String, Object> headers,
                                                  @QueryMap Map<String, Object> params);
        @GET
        Observable<BaseResponse<VmShowGame>> requestShowGame(@Url String url,
                                                          @HeaderMap Map<String, Object> headers,
                                                          @QueryMap Map<String, Object> params);


    }

}
