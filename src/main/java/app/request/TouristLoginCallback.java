/*
 * Handles the guest-login response started by AccountManager.guestLogin and reports failures with
 * first code 1.
 */
package app.request;

import android.util.Log;

import app.core.HttpClient;
import app.report.ErrorReporter;

import com.cmcm.cmgame.bean.LoginInfoBean;
import com.google.gson.Gson;

public class TouristLoginCallback implements HttpClient.HttpCallback {
    public final AccountManager manager;

    public TouristLoginCallback(AccountManager manager){
        this.manager=manager;
    }
    @Override
    public void onSuccess(String data) {
        Gson gson = new Gson();
        LoginInfoBean loginInfoBean = gson.fromJson(data, LoginInfoBean.class);

        if (loginInfoBean.getRespCommon() != null) {
            int ret=loginInfoBean.getRespCommon().getRet();
            if (ret== 0) {
                Log.i("gamesdk_Request", "游客登录成功");

                // No token check happens here: updateLoginInfo itself rejects a missing user or
                // empty token and reports (1, 2), the code for this flow.
                manager.updateLoginInfo(loginInfoBean);
            } else {
                Log.e("gamesdk_Request", "游客登录失败，ret："+ret);
                // A non-zero ret reports (1, 1); a missing respCommon and onError both report (1,
                // 3).
                new ErrorReporter().report(1, 1, "请求失败");
            }
        } else {
            Log.e("gamesdk_Request", "游客登录数据异常");
            new ErrorReporter().report(1, 3, "请求异常");
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("gamesdk_Request", "游客登录失败", e);
        new ErrorReporter().report(1, 3, "请求异常");
    }
}
