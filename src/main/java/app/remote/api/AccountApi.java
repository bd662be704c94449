/*
 * Exposes account, login, reward and red-packet requests as RxJava Observables. Each method gets a
 * Retrofit service through createService and builds the full URL from the configured base URL and
 * a path. It sends the shared common parameters as HTTP headers and its own parameters as query or
 * form fields, then maps the response with ResponseMapper and applies RxTransformer. GET endpoints
 * carry the parameters in the query string, while the form-encoded POST endpoints carry them in
 * the body. Callers reach the class through the holder's single instance.
 */
package app.remote.api;

import app.net.ParamsBuilder;
import app.net.ResponseMapper;
import app.params.CommonParams;
import app.util.RxTransformer;

import com.android.base.net.BaseResponse;
import com.fentedor.idiom.remote.model.RedBagConf;
import com.fentedor.idiom.remote.model.VmAccessKey;
import com.fentedor.idiom.remote.model.VmAccount;
import com.fentedor.idiom.remote.model.VmExchangeResult;
import com.fentedor.idiom.remote.model.VmGameRewardAddResult;
import com.fentedor.idiom.remote.model.VmOpenRedBag;
import com.fentedor.idiom.remote.model.VmUserInfo;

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

public class AccountApi extends BaseApi {

    /**
     * The argument is not read; the holder passes null.
     */
    public AccountApi(AccountApiArg arg) {

    }

    /**
     * The nested class defers creating the instance until the holder is first used, by JVM class
     * initialisation.
     */
    public static class AccountApiHolder {
        public static final AccountApi INSTANCE = new AccountApi(null);
    }

    public Observable<VmAccount> fetchAccountInfo() {
        // A service is requested from the client on every call; this class keeps no reference to
        // it.
        AccountService service = createService(AccountService.class);
        return service.requestAccount(buildUrl("nee-web/account/accountInfo")
                , CommonParams.buildParams()
                , ParamsBuilder.create().params)
                .map(new ResponseMapper())
                .compose(new RxTransformer());

    }

    public Observable<VmAccessKey> loginByWechat(String authCode) {
        AccountService service = createService(AccountService.class);
        ParamsBuilder params = ParamsBuilder.create();
        // The authorisation code and a fixed wechatId of 1 go out as query parameters, since
        // requestAccessKey is a GET.
        params.put("authCode", authCode);
        params.put("wechatId", 1);
        return service.requestAccessKey(buildUrl("bp/user/bindOrLoginByWechat")
                , CommonParams.buildParams(), params.params)
                .map(new ResponseMapper())
                .compose(new RxTransformer());
    }


    /**
     * The mapper turns BaseResponse<List<RedBagConf>> into the bare list, as the declared return
     * type shows.
     */
    public Observable<List<RedBagConf>> fetchRedBagList() {
        AccountService service = createService(AccountService.class);

        return service.requestRedBagList(buildUrl("nee-web/redPacket/redPacketList")
                , CommonParams.buildParams()
                , ParamsBuilder.create().params)
                .map(new ResponseMapper())
                .compose(new RxTransformer());
    }


    public Observable<VmUserInfo> fetchUserInfo() {
        AccountService service = createService(AccountService.class);
        return service.requestUserInfo(buildUrl("bp/user/info")
                , CommonParams.buildParams()
                , ParamsBuilder.create().params)
                .map(new ResponseMapper())
                .compose(new RxTransformer());
    }

    /**
     * Shares requestAccessKey with the WeChat login, so both yield a VmAccessKey from a GET, only
     * with different paths.
     */
    public Observable<VmAccessKey> register() {
        AccountService service = createService(AccountService.class);
        return service.requestAccessKey(buildUrl("bp/user/register")
                , CommonParams.buildParams()
                , ParamsBuilder.create().params)
                .map(new ResponseMapper())
                .compose(new RxTransformer());
    }


    public Observable<VmGameRewardAddResult> claimReward(String rewardId, int multiple) {
        AccountService service = createService(AccountService.class);

        ParamsBuilder params = ParamsBuilder.create();
        // rewardType 3 together with rewardId and multiple separates this call from openRedBag,
        // which posts to the same reward path with rewardType 1.
        params.put("rewardType", "3");
        params.put("rewardId", rewardId);
        params.put("multiple", multiple);

        return service.requestRewardAdd(buildUrl("nee-web/reward/reward")
                , CommonParams.buildParams(), params.params)
                .map(new ResponseMapper())
                .compose(new RxTransformer());

    }

    /**
     * The gold-to-credit exchange is a GET with no parameters of its own.
     */
    public Observable<VmExchangeResult> exchangeGoldToCredit() {
        AccountService service = createService(AccountService.class);
        return service.requestExchange(buildUrl("nee-web/account/goldToCredit")
                , CommonParams.buildParams()
                , ParamsBuilder.create().params)
                .map(new ResponseMapper())
                .compose(new RxTransformer());
    }


    public Observable<VmOpenRedBag> openRedBag(int pos) {
        AccountService service = createService(AccountService.class);
        ParamsBuilder params = ParamsBuilder.create();
        params.put("rewardType", "1");
        // pos is posted as a form field next to rewardType 1.
        params.put("pos", pos);
        return service.requestOpenRedBag(buildUrl("nee-web/reward/reward")
                , CommonParams.buildParams(), params.params)
                .map(new ResponseMapper())
                .compose(new RxTransformer());

    }


    private interface AccountService {
        @FormUrlEncoded
        @POST
        Observable<BaseResponse<List<RedBagConf>>> requestRedBagList(@Url String url,
                                                              @HeaderMap Map<String, Object> headers,
                                                              @FieldMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<VmUserInfo>> requestUserInfo(@Url String url,
                                                      @HeaderMap Map<String, Object> headers,
                                                      @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<VmExchangeResult>> requestExchange(@Url String url,
                                                            @HeaderMap Map<String, Object> headers,
                                                            @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<VmAccount>> requestAccount(@Url String url,
                                                    @HeaderMap Map<String, Object> headers,
                                                    @QueryMap Map<String, Object> params);

        @GET
        Observable<BaseResponse<VmAccessKey>> requestAccessKey(@Url String url,
                                                        @HeaderMap Map<String, Object> headers,
                                                        @QueryMap Map<String, Object> params);

        @FormUrlEncoded
        @POST
        Observable<BaseResponse<VmOpenRedBag>> requestOpenRedBag(@Url String url,
                                                          @HeaderMap Map<String, Object> headers,
                                                          @FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST
        Observable<BaseResponse<VmGameRewardAddResult>> requestRewardAdd(@Url String url,
                                                                  @HeaderMap Map<String, Object> headers,
                                                                  @FieldMap Map<String, Object> params);


    }
}
