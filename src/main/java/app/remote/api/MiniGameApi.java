/*
 * Provides mini-game requests: the hot-game list, adding play times and reward information for a
 * game ID, and in-game ad configuration. Each method follows the shared pattern of createService,
 * a path joined to the base URL and common parameters as headers, then ResponseMapper and
 * RxTransformer. Three endpoints are form-encoded POSTs that carry their parameters in the body.
 * The ad configuration is a GET with its parameters in the query string.
 */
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

import io.reactivex.Observable;

import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;

import java.util.List;
import java.util.Map;

public class MiniGameApi extends BaseApi {

    /**
     * The argument is not read; the holder passes null.
     */
    public MiniGameApi(MiniGameApiArg arg) {

    }

    /**
     * Single shared instance, created when the holder class is first used.
     */
    public static class MiniGameApiHolder {
        public static final MiniGameApi INSTANCE = new MiniGameApi(null);
    }

    /**
     * The element type is the nested VmHotGame.HotGame, so after mapping callers get the bare list
     * rather than a VmHotGame wrapper.
     */
    public Observable<List<VmHotGame.HotGame>> fetchHotGames() {
        MiniGameService service = createService(MiniGameService.class);
        return service.requestHotGames(buildUrl("nee-web/miniGame/miniGameConfig")
                , CommonParams.buildParams(), ParamsBuilder.create().params)
                .map(new ResponseMapper())
                .compose(new RxTransformer());
    }

    public Observable<VmResultBoolean> addGameTimes(String gameId) {
        MiniGameService service = createService(MiniGameService.class);
        ParamsBuilder params = ParamsBuilder.create();
        // The game ID is the only request-specific field, and it is posted in the form body.
        params.put("gameId", gameId);

        return service.requestAddTimes(buildUrl("nee-web/miniGame/addTimes")
                , CommonParams.buildParams(), params.params)
                .map(new ResponseMapper())
                .compose(new RxTransformer());
    }

    public Observable<VmRewardInfo> fetchRewardInfo(String gameId) {
        MiniGameService service = createService(MiniGameService.class);
        ParamsBuilder params = ParamsBuilder.create();
        // Takes the same single gameId field as addGameTimes, but uses the reward-info path and is
        // typed as VmRewardInfo.
        params.put("gameId", gameId);
        return service.requestRewardInfo(buildUrl("nee-web/miniGame/getRewardInfo")
                , CommonParams.buildParams(), params.params)
                .map(new ResponseMapper())
                .compose(new RxTransformer());
    }


    public Observable<VmInnerAd> fetchInnerAd() {
        MiniGameService service = createService(MiniGameService.class);

        // This is the only GET here, so any builder entries would go into the query string instead
        // of a form body.
        return service.requestInnerAd(buildUrl("nee-web/miniGame/getGameInnerAdConfig")
                , CommonParams.buildParams(), ParamsBuilder.create().params)
                .map(new ResponseMapper())
                .compose(new RxTransformer());
    }


    private interface MiniGameService {
        @FormUrlEncoded
        @POST
        Observable<BaseResponse<List<VmHotGame.HotGame>>> requestHotGames(@Url String url,
                                                                   @HeaderMap Map<String, Object> headers,
                                                                   @FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST
        Observable<BaseResponse<VmResultBoolean>> requestAddTimes(@Url String url,
                                                           @HeaderMap Map<String, Object> headers,
                                                           @FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST
        Observable<BaseResponse<VmRewardInfo>> requestRewardInfo(@Url String url,
                                                          @HeaderMap Map<String, Object> headers,
                                                          @FieldMap Map<String, Object> params);


        @GET
        Observable<BaseResponse<VmInnerAd>> requestInnerAd(@Url String url,
                                                    @HeaderMap Map<String, Object> headers,
                                                    @QueryMap Map<String, Object> params);
    }

}
