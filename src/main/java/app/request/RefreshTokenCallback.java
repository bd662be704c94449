/*
 * Applies the refresh-token response started by AccountManager.refreshToken. On ret 0 with a
 * non-empty token, it puts the token in the in-memory user when one exists and in the cache, then
 * records the time that refreshToken checks to skip further refreshes that day. Every other
 * outcome sends an ErrorReporter event whose first code is 2.
 */
package app.request;

import android.text.TextUtils;
import android.util.Log;

import app.core.AppContextHolder;
import app.core.CacheStore;
import app.core.HttpClient;
import app.report.ErrorReporter;

import com.cmcm.cmgame.bean.RefreshTokenBean;
import com.google.gson.Gson;

/**
 * 刷新 token 接口的回调：
    刷新完成后如果有返回新的 restorePayload，就存储起来
 *
 */
public class RefreshTokenCallback implements HttpClient.HttpCallback {
    public final AccountManager manager;

    public RefreshTokenCallback(AccountManager manager){
        this.manager=manager;
    }

    @Override
    public void onSuccess(String data) {
        Gson gson = new Gson();
        RefreshTokenBean refreshTokenBean = gson.fromJson(data, RefreshTokenBean.class);

        if (refreshTokenBean.getRespCommon() != null) {
            int ret=refreshTokenBean.getRespCommon().getRet();
            if (ret==0) {
                if (!TextUtils.isEmpty(refreshTokenBean.getRefreshToken())) {
                    Log.i("gamesdk_Request", "刷新token成功");
                    String refreshToken = refreshTokenBean.getRefreshToken();
                    if (manager.getUserInfo() != null) {
                        manager.getUserInfo().setToken(refreshToken);
                    }
                    CacheStore.instance.putString("key_biz_token_cache", refreshToken);
                    // Written only on this success path, so after any failure the next
                    // refreshToken call tries again.
                    CacheStore.instance.putLong("key_last_refresh_token", System.currentTimeMillis());

                    //刷新时，如果有restorePayload则更新存储
                    if (!TextUtils.isEmpty(refreshTokenBean.getRestorePayload())) {
                        manager.saveRestorePayload(refreshTokenBean.getRestorePayload());
                        AppContextHolder.notifyH5AccountLoginChanged();
                    }
                } else {
                    // With an empty token, nothing is stored and no time is recorded.
                    new ErrorReporter().report(2, 2, "请求到的数据为空");
                }
            } else {
                Log.e("gamesdk_Request", "刷新token失败，ret："+ret);
                new ErrorReporter().report(2, 3, "请求异常");
            }
        } else {
            Log.e("gamesdk_Request", "刷新token数据异常");
            new ErrorReporter().report(2, 1, "请求失败");
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("gamesdk_Request", "请求刷新token接口异常了：", e);
        new ErrorReporter().report(2, 3, "请求异常");
    }
}
