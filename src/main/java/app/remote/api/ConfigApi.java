package app.remote.api;

import app.net.ParamsBuilder;
import app.net.ResponseMapper;
import app.params.CommonParams;
import app.util.RxTransformer;

import com.android.base.helper.download.UpgradeConf;
import com.android.base.net.BaseResponse;
import com.fentedor.idiom.remote.model.VmConfig;
import com.fentedor.idiom.remote.model.VmShowGame;

import d.a.e_2;

import i.b.s;
import i.b.v;

import java.util.Map;

/**
 * Each call creates the service, sends the shared CommonParams map as headers along with a fresh
 * ParamsBuilder map, then applies ResponseMapper and RxTransformer, in that order.
 */
public class ConfigApi extends BaseApi {

    public ConfigApi(ConfigApiArg arg) {

    }

    /**
     * The instance is created on first access to this holder class, with a null argument.
     */
    public static class ConfigApiHolder {
        public static final ConfigApi INSTANCE = new ConfigApi(null);
    }

    /**
     * The accessKey header is whatever App.user held when buildParams ran.
     */
    public e_2<VmConfig> fetchConfig() {
        ConfigService service = createService(ConfigService.class);
        return service.requestConfig(buildUrl("nee-web/config/getConfig")
                , CommonParams.buildParams(), ParamsBuilder.create().params)
                .a(new ResponseMapper())
                .a(new RxTransformer());

    }
    public e_2<UpgradeConf> fetchUpgradeConf() {
        ConfigService service = createService(ConfigService.class);
        return service.requestUpgradeConf(buildUrl("nee-web/config/update")
                , CommonParams.buildParams(), ParamsBuilder.create().params)
                .a(new ResponseMapper())
                .a(new RxTransformer());
    }

    public e_2<VmShowGame> fetchShowGame() {
        ConfigService service = createService(ConfigService.class);
        return service.requestShowGame(buildUrl("nee-web/config/change")
                , CommonParams.buildParams(), ParamsBuilder.create().params)
                .a(new ResponseMapper())
                .a(new RxTransformer());
    }


    /**
     * The URL comes in as an argument, so the base URL is fixed by buildUrl at call time.
     */
    private interface ConfigService {
        @i.b.e_2
        e_2<BaseResponse<VmConfig>> requestConfig(@v String url,
                                                  @i.b.i_2 Map<String, Object> headers,
                                                  @s Map<String, Object> params);

        @i.b.e_2
        e_2<BaseResponse<UpgradeConf>> requestUpgradeConf(@v String url,
                                                  @i.b.i_2 Map<String, Object> headers,
                                                  @s Map<String, Object> params);
        @i.b.e_2
        e_2<BaseResponse<VmShowGame>> requestShowGame(@v String url,
                                                          @i.b.i_2 Map<String, Object> headers,
                                                          @s Map<String, Object> params);


    }

}
