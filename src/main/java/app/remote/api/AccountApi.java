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

import d.a.e_2;

import i.b.m;
import i.b.s;
import i.b.v;

import java.util.List;
import java.util.Map;

/**
 * Account, login, red-packet and reward endpoints. Paths under "bp/" and "nee-web/" both go
 * through buildUrl, so they share one base URL.
 */
public class AccountApi extends BaseApi {

    public AccountApi(AccountApiArg arg) {

    }

    public static class AccountApiHolder {
        /**
         * The instance is created on first access to this holder class, with a null argument.
         */
        public static final AccountApi INSTANCE = new AccountApi(null);
    }

    public e_2<VmAccount> fetchAccountInfo() {
        AccountService service = createService(AccountService.class);
        return service.requestAccount(buildUrl("nee-web/account/accountInfo")
                , CommonParams.buildParams()
                , ParamsBuilder.create().params)
                .a(new ResponseMapper())
                .a(new RxTransformer());

    }

    /**
     * wechatId is always sent as the number 1. The access key comes back through requestAccessKey,
     * the same request method that register uses.
     */
    public e_2<VmAccessKey> loginByWechat(String authCode) {
        AccountService service = createService(AccountService.class);
        ParamsBuilder params = ParamsBuilder.create();
        params.put("authCode", authCode);
        params.put("wechatId", 1);
        return service.requestAccessKey(buildUrl("bp/user/bindOrLoginByWechat")
                , CommonParams.buildParams(), params.params)
                .a(new ResponseMapper())
                .a(new RxTransformer());
    }


    public e_2<List<RedBagConf>> fetchRedBagList() {
        AccountService service = createService(AccountService.class);

        return service.requestRedBagList(buildUrl("nee-web/redPacket/redPacketList")
                , CommonParams.buildParams()
                , ParamsBuilder.create().params)
                .a(new ResponseMapper())
                .a(new RxTransformer());
    }


    public e_2<VmUserInfo> fetchUserInfo() {
        AccountService service = createService(AccountService.class);
        return service.requestUserInfo(buildUrl("bp/user/info")
                , CommonParams.buildParams()
                , ParamsBuilder.create().params)
                .a(new ResponseMapper())
                .a(new RxTransformer());
    }

    /**
     * Shares requestAccessKey with loginByWechat and sends an empty params map. Until an access
     * key is stored on App.user, the headers carry no accessKey.
     */
    public e_2<VmAccessKey> register() {
        AccountService service = createService(AccountService.class);
        return service.requestAccessKey(buildUrl("bp/user/register")
                , CommonParams.buildParams()
                , ParamsBuilder.create().params)
                .a(new ResponseMapper())
                .a(new RxTransformer());
    }


    /**
     * claimReward and openRedBag post to the same path. rewardType tells them apart: "3" here, "1"
     * in openRedBag. rewardType is sent as a string, while multiple and pos go as ints.
     */
    public e_2<VmGameRewardAddResult> claimReward(String rewardId, int multiple) {
        AccountService service = createService(AccountService.class);

        ParamsBuilder params = ParamsBuilder.create();
        params.put("rewardType", "3");
        params.put("rewardId", rewardId);
        params.put("multiple", multiple);

        return service.requestRewardAdd(buildUrl("nee-web/reward/reward")
                , CommonParams.buildParams(), params.params)
                .a(new ResponseMapper())
                .a(new RxTransformer());

    }

    public e_2<VmExchangeResult> exchangeGoldToCredit() {
        AccountService service = createService(AccountService.class);
        return service.requestExchange(buildUrl("nee-web/account/goldToCredit")
                , CommonParams.buildParams()
                , ParamsBuilder.create().params)
                .a(new ResponseMapper())
                .a(new RxTransformer());
    }


    /**
     * pos is sent as given, with no range check here.
     */
    public e_2<VmOpenRedBag> openRedBag(int pos) {
        AccountService service = createService(AccountService.class);
        ParamsBuilder params = ParamsBuilder.create();
        params.put("rewardType", "1");
        params.put("pos", pos);
        return service.requestOpenRedBag(buildUrl("nee-web/reward/reward")
                , CommonParams.buildParams(), params.params)
                .a(new ResponseMapper())
                .a(new RxTransformer());

    }


    private interface AccountService {
        @i.b.d_2
        @m
        e_2<BaseResponse<List<RedBagConf>>> requestRedBagList(@v String url,
                                                              @i.b.i_2 Map<String, Object> headers,
                                                              @i.b.c_2 Map<String, Object> params);

        @i.b.e_2
        e_2<BaseResponse<VmUserInfo>> requestUserInfo(@v String url,
                                                      @i.b.i_2 Map<String, Object> headers,
                                                      @s Map<String, Object> params);

        @i.b.e_2
        e_2<BaseResponse<VmExchangeResult>> requestExchange(@v String url,
                                                            @i.b.i_2 Map<String, Object> headers,
                                                            @s Map<String, Object> params);

        @i.b.e_2
        e_2<BaseResponse<VmAccount>> requestAccount(@v String url,
                                                    @i.b.i_2 Map<String, Object> headers,
                                                    @s Map<String, Object> params);

        @i.b.e_2
        e_2<BaseResponse<VmAccessKey>> requestAccessKey(@v String url,
                                                        @i.b.i_2 Map<String, Object> headers,
                                                        @s Map<String, Object> params);

        @i.b.d_2
        @m
        e_2<BaseResponse<VmOpenRedBag>> requestOpenRedBag(@v String url,
                                                          @i.b.i_2 Map<String, Object> headers,
                                                          @i.b.c_2 Map<String, Object> params);

        @i.b.d_2
        @m
        e_2<BaseResponse<VmGameRewardAddResult>> requestRewardAdd(@v String url,
                                                                  @i.b.i_2 Map<String, Object> headers,
                                                                  @i.b.c_2 Map<String, Object> params);


    }
}
