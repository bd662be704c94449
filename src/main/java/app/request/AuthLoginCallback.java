/*
 * Handles the auth-login response started by AccountManager.tryAuthLogin. A ret of 0 with a user
 * and a token goes to updateLoginInfo. Every other outcome sends an ErrorReporter event whose
 * first code, 4, marks auth login.
 */
package app.request;

import android.text.TextUtils;
import android.util.Log;

import app.core.HttpClient;
import app.report.ErrorReporter;

import com.cmcm.cmgame.bean.LoginInfoBean;
import com.google.gson.Gson;

public class AuthLoginCallback implements HttpClient.HttpCallback {
    public final AccountManager manager;

    public AuthLoginCallback(AccountManager manager){
        this.manager=manager;
    }

    @Override
    public void onSuccess(String data) {
        Gson gson = new Gson();
        LoginInfoBean loginInfoBean = gson.fromJson(data, LoginInfoBean.class);

        // A missing respCommon and a transport error (onError) both report (4, 3); a non-zero ret
        // reports (4, 1).
        if (loginInfoBean.getRespCommon() != null) {
            int ret=loginInfoBean.getRespCommon().getRet();
            if (ret==0) {
                Log.i("gamesdk_Request", "AuthLogin成功");
                // Missing user info or an empty token is rejected here with code 4. updateLoginInfo
                // checks again.
                if (loginInfoBean.getUserInfo() == null || TextUtils.isEmpty(loginInfoBean.getUserInfo().getToken())) {
                    Log.i("gamesdk_Request", "performAuthLogin，token为空");
                    new ErrorReporter().report(4, 2, "请求到的数据为空");
                } else {
                    // Only this branch changes the stored login.
                    manager.updateLoginInfo(loginInfoBean);
                }
            } else {
                Log.e("gamesdk_Request", "AuthLogin失败，ret："+ret);
                new ErrorReporter().report(4, 1, "请求失败");
            }
        } else {
            Log.e("gamesdk_Request", "AuthLogin数据异常");
            new ErrorReporter().report(4, 3, "请求异常");
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("gamesdk_Request", "请求AuthLogin接口异常了：", e);
        new ErrorReporter().report(4, 3, "请求异常");
    }
}
