package app.remote.api;

import app.net.ParamsBuilder;
import app.net.ResponseMapper;
import app.params.CommonParams;
import app.util.RxTransformer;

import com.android.base.net.BaseResponse;
import com.fentedor.idiom.remote.model.VmHotGame;
import com.fentedor.idiom.remote.model.VmInnerAd;
import com.fentedor.idiom.remote.model.VmResultBoolean;
import com.fentedor.idiom.remote.model.VmRewardInfo;

import d.a.e_2;

import i.b.m;
import i.b.s;
import i.b.v;

import java.util.List;
import java.util.Map;

/**
 * Mini-game endpoints, assembled the same way as ConfigApi: shared headers, a per-call params map,
 * then ResponseMapper and RxTransformer.
 */
public class MiniGameApi extends BaseApi {

    public MiniGameApi(MiniGameApiArg arg) {

    }

    public static class MiniGameApiHolder {
        /**
         * The instance is created on first access to this holder class, with a null argument.
         */
        public static final MiniGameApi INSTANCE = new MiniGameApi(null);
    }

    public e_2<List<VmHotGame.HotGame>> fetchHotGames() {
        MiniGameService service = createService(MiniGameService.class);
        return service.requestHotGames(buildUrl("nee-web/miniGame/miniGameConfig")
                , CommonParams.buildParams(), ParamsBuilder.create().params)
                .a(new ResponseMapper())
                .a(new RxTransformer());
    }

    /**
     * addGameTimes and fetchRewardInfo send the same single gameId parameter, but to different
     * paths.
     */
    public e_2<VmResultBoolean> addGameTimes(String gameId) {
        MiniGameService service = createService(MiniGameService.class);
        ParamsBuilder params = ParamsBuilder.create();
        params.put("gameId", gameId);

        return service.requestAddTimes(buildUrl("nee-web/miniGame/addTimes")
                , CommonParams.buildParams(), params.params)
                .a(new ResponseMapper())
                .a(new RxTransformer());
    }

    public e_2<VmRewardInfo> fetchRewardInfo(String gameId) {
        MiniGameService service = createService(MiniGameService.class);
        ParamsBuilder params = ParamsBuilder.create();
        params.put("gameId", gameId);
        return service.requestRewardInfo(buildUrl("nee-web/miniGame/getRewardInfo")
                , CommonParams.buildParams(), params.params)
                .a(new ResponseMapper())
                .a(new RxTransformer());
    }


    public e_2<VmInnerAd> fetchInnerAd() {
        MiniGameService service = createService(MiniGameService.class);

        return service.requestInnerAd(buildUrl("nee-web/miniGame/getGameInnerAdConfig")
                , CommonParams.buildParams(), ParamsBuilder.create().params)
                .a(new ResponseMapper())
                .a(new RxTransformer());
    }


    private interface MiniGameService {
        @i.b.d_2
        @m
        e_2<BaseResponse<List<VmHotGame.HotGame>>> requestHotGames(@v String url,
                                                                   @i.b.i_2 Map<String, Object> headers,
                                                                   @i.b.c_2 Map<String, Object> params);

        @i.b.d_2
        @m
        e_2<BaseResponse<VmResultBoolean>> requestAddTimes(@v String url,
                                                           @i.b.i_2 Map<String, Object> headers,
                                                           @i.b.c_2 Map<String, Object> params);

        @i.b.d_2
        @m
        e_2<BaseResponse<VmRewardInfo>> requestRewardInfo(@v String url,
                                                          @i.b.i_2 Map<String, Object> headers,
                                                          @i.b.c_2 Map<String, Object> params);


        @i.b.e_2
        e_2<BaseResponse<VmInnerAd>> requestInnerAd(@v String url,
                                                    @i.b.i_2 Map<String, Object> headers,
                                                    @s Map<String, Object> params);
    }

}
