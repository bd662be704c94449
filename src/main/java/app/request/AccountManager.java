/*
 * Keeps the current user's login state and runs the account requests. The user held in userInfo,
 * under lock, takes precedence; when it is null, token, uid and restore payload are read from the
 * preference caches that updateLoginInfo and the callbacks fill. tryAuthLogin chooses auth login
 * when a restore payload exists and guest login otherwise, and refreshToken renews the token at
 * most once a day. Each request posts the JSON from buildCommonParams with headers that
 * buildHeaders computes from that same string. The callbacks feed results back through
 * updateLoginInfo or saveRestorePayload.
 */
package app.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.core.AppContextHolder;
import app.core.CacheStore;
import app.gamesdk.helper.DeviceInfo;
import app.core.HttpClient;
import app.core.PrefsHelper;
import app.report.ErrorReporter;
import app.util2.StringUtils;

import com.cmcm.cmgame.bean.LoginInfoBean;
import com.cmcm.cmgame.bean.UserInfoBean;
import com.gm.commonlib.gpvm;
import com.google.gson.JsonObject;

import okhttp3.Headers;
import okhttp3.RequestBody;

import java.util.Random;

public class AccountManager {
    /**
     * Monitor for userInfo. updateLoginInfo holds it while calling setUserInfo, which works
     * because Java monitors are reentrant.
     */
    public final Object lock = new Object();
    public UserInfoBean userInfo;

    /**
     * Fallback payload that tryAuthLogin reads only when neither userInfo nor the cache has one;
     * it is persisted before it is used.
     */
    public String tmpRestorePayload;

    private AccountManager() {
        // The library is loaded in the constructor, so it is present before buildHeaders calls
        // gpvm.stringFromJNI.
        System.loadLibrary("native-gamesdk");
    }

    //获取缓存 biztoken
    public String getToken() {
        if (getUserInfo() != null) {
            return getUserInfo().getToken();
        }

        // Empty when nothing is cached, which makes isLoggedIn return false.
        return PrefsHelper.getString("key_biz_token_cache", "");
    }

    public final UserInfoBean getUserInfo() {
        synchronized (lock) {
            return userInfo;
        }
    }

    public final void setUserInfo(UserInfoBean userInfo) {
        synchronized (lock) {
            this.userInfo = userInfo;
        }
    }

    /**
     * 判断是否登录
     *
     * @return 是否已登录
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * 获取用户id
     *
     * @return uid
     */
    public long getUid() {
        if (getUserInfo() != null) {
            return getUserInfo().getUid();
        }

        // 0 when no uid was ever cached.
        return PrefsHelper.getLong("key_user_id_cache", 0L);
    }

    public void refreshToken() {
        if (!isLoggedIn()) {
            Log.i("gamesdk_Request", "未登录，不需要刷新token");
            return;
        }

        // 0 means no refresh was ever recorded. RefreshTokenCallback writes this time only after a
        // successful refresh, so a failed one is retried on the next call the same day.
        long lastRefreshTime = PrefsHelper.getLong("key_last_refresh_token", 0L);
        if (lastRefreshTime > 0L ){
            if (PrefsHelper.isToday(lastRefreshTime)) {
                Log.i("gamesdk_Request", "今天刷新token已完成");
                return;
            }
        }
        Log.i("gamesdk_Request", "开始刷新token");
        final String url = ApiUrls.refreshTokenUrl;
        // Rejects a URL without an http: or https: prefix, as happens when
        // AppContextHolder.baseUrl was empty and ApiUrls holds only the path.
        if (TextUtils.isEmpty(url) || (!url.startsWith("http:") && !url.startsWith("https:"))) {
            Log.i("gamesdk_Request", "performRefreshToken error and url: " + url);
            return;
        }
        // The same params string becomes both the body and the input of the X-Md5-Secret header,
        // so the two must stay identical.
        final String params = buildCommonParams();
        RequestBody body = RequestBody.create(HttpClient.mediaType, params);
        HttpClient.post(url, buildHeaders(params), body, new RefreshTokenCallback(AccountManager.this));
    }

    public void tryAuthLogin() {
        if (isLoggedIn()) {
            return;
        }
        String restorePayLoad = getRestorePayload();
        Log.i("gamesdk_Request", "getTrulyRestorePayload restorePayLoad: " + (TextUtils.isEmpty(restorePayLoad) ? "empty" : "set")
                + " tmpRestorePayLoad: " + (TextUtils.isEmpty(tmpRestorePayload) ? "empty" : "set"));
        // Fallback order: userInfo, then the cached payload (both through getRestorePayload), then
        // tmpRestorePayload.
        if (TextUtils.isEmpty(restorePayLoad)) {
            if (TextUtils.isEmpty(tmpRestorePayload)) {
                restorePayLoad = "";
            } else {
                // Saved before the request because buildCommonParams reads the payload again
                // through getRestorePayload rather than taking this local value.
                saveRestorePayload(tmpRestorePayload);
                restorePayLoad = tmpRestorePayload;
            }
        }
        // When no payload exists anywhere, a guest login is made instead.
        if (TextUtils.isEmpty(restorePayLoad)) {
            guestLogin();
        } else {
            Log.i("gamesdk_Request", "开始AuthLogin");
            final String url = ApiUrls.authLoginUrl;
            if (TextUtils.isEmpty(url) || (!url.startsWith("http:") && !url.startsWith("https:"))) {
                Log.i("gamesdk_Request", "performAuthLogin error and url: " + url);
                return;
            }
            final String params = buildCommonParams();
            RequestBody body = RequestBody.create(HttpClient.mediaType, params);
            HttpClient.post(url, buildHeaders(params), body, new AuthLoginCallback(AccountManager.this));
        }
    }


    /**
     * 组装公参
     * @return 公参
     */
    public final String buildCommonParams() {
        // Every field is added as a JSON string; token and restore_payload are empty before any
        // login.
        StringBuilder sb =StringUtils.newBuilder("{\"common\":");
        JsonObject jsonObject = new JsonObject();
        Context context = AppContextHolder.context;
        jsonObject.addProperty("app_id", AppContextHolder.appId);
        jsonObject.addProperty("device_id", DeviceInfo.getDeviceId(context));
        jsonObject.addProperty("client_ver", Integer.toString(PrefsHelper.getVersionCode(context)));
        jsonObject.addProperty("client_cn", "");
        jsonObject.addProperty("client_iid", AppContextHolder.getClientIid());

        jsonObject.addProperty("token", getToken());
        // uid comes from AppContextHolder.getUid, not this manager's getUid.
        jsonObject.addProperty("uid", Long.toString(AppContextHolder.getUid()));
        jsonObject.addProperty("restore_payload", getRestorePayload());

        // Seconds since the epoch. X-Ts in buildHeaders is read separately and can differ by a
        // second.
        jsonObject.addProperty("echo_token", Long.toString(System.currentTimeMillis() / 1000));
        jsonObject.addProperty("access_key", "YOUR_ACCESS_KEY");
        // Hex millisecond time, a dash and a hex random int: for example, time 255 and random 16
        // give ff-10.
        jsonObject.addProperty("request_id", Long.toHexString(System.currentTimeMillis()) + "-" + Integer.toHexString((new Random()).nextInt(Integer.MAX_VALUE)));

        return StringUtils.appendTwoStrings(sb,jsonObject.toString(),"}");
    }

    public final Headers buildHeaders(String data) {
        Headers.Builder builder = new Headers.Builder();

        // The value comes from the native library, computed from the exact body string and its
        // length; every caller passes the same string it puts in the RequestBody.
        String md5=gpvm.stringFromJNI(data,data.length());
        // The app id and the access key, joined by a colon.
        String xAccessKey = AppContextHolder.appId + ":YOUR_ACCESS_KEY";
        builder.add("X-Md5-Secret", md5);
        builder.add("X-Access-Key", xAccessKey);
        builder.add("X-Ts", Long.toString(System.currentTimeMillis() / 1000));
        builder.add("X-Cf-Appid", AppContextHolder.appId);
        builder.add("X-Cf-Uid", Long.toString(AppContextHolder.getUid()));

        return builder.build();
    }


    public final void guestLogin() {
        Log.d("gamesdk_Request", "get tourist account");
        final String url = ApiUrls.touristLoginUrl;
        if (TextUtils.isEmpty(url) || (!url.startsWith("http:") && !url.startsWith("https:"))) {
            Log.i("gamesdk_Request", "guestLogin error and url: " + url);
            return;
        }

        final String params = buildCommonParams();
        RequestBody body = RequestBody.create(HttpClient.mediaType, params);
        HttpClient.post(url, buildHeaders(params), body, new TouristLoginCallback(AccountManager.this));
    }

    public String getRestorePayload() {
        if (getUserInfo() != null) {
            return getUserInfo().getRestorePayLoad();
        }

        return PrefsHelper.getString("key_restore_payload_cache", "");
    }

    public final void saveRestorePayload(String restorePayLoad) {
        // Updates the in-memory user when one is present and always writes the cache, so the value
        // is kept even when no user is loaded yet.
        if (getUserInfo() != null) {
            getUserInfo().setRestorePayLoad(restorePayLoad);
        }

        CacheStore.instance.putString("key_restore_payload_cache", restorePayLoad);
    }


    /**
     * 更新用户信息
     * @param loginInfoBean
     */
    public final void updateLoginInfo(LoginInfoBean loginInfoBean) {
        // A missing user or empty token ends the update before any write, so an earlier session
        // stays as it was; loginInfoBean itself must not be null.
        synchronized (lock) {

            // nullable check
            UserInfoBean newUserInfo = loginInfoBean.getUserInfo();
            if (newUserInfo == null || TextUtils.isEmpty(newUserInfo.getToken())) {

                Log.e("gamesdk_Request", "更新用户数据，token为空");
                new ErrorReporter().report(1, 2, "请求到的数据为空");
                return;
            }

            Log.i("gamesdk_Request", "updateLoginInfo loginInfo: " + (TextUtils.isEmpty(newUserInfo.getRestorePayLoad()) ? "empty" : "set"));
            setUserInfo(newUserInfo);

            String token = newUserInfo.getToken();
            // setUserInfo has already run; the caches follow, and all of this happens before the
            // notifications below.
            CacheStore.instance.putString("key_biz_token_cache", token);

            long userId = newUserInfo.getUid();
            CacheStore.instance.putLong("key_user_id_cache", userId);

            //保存回档码
            String restorePayload = newUserInfo.getRestorePayLoad();
            CacheStore.instance.putString("key_restore_payload_cache", restorePayload);
            CacheStore.instance.putBoolean("key_account_is_login", true);

            AppContextHolder.notifyH5AccountLoginChanged();
            TextUtils.isEmpty(newUserInfo.getRestorePayLoad());
            AccountSession.onLoginUpdated();
        }

    }

    public void clearSession() {
        // Delegates to AccountSession; this method does not touch userInfo or the caches.
        AccountSession.clear();
    }

    public static final class SingletonHolder {
        /**
         * Created once, when SingletonHolder is first used, through class initialization, which
         * also loads the native library.
         */
        public static final AccountManager instance = new AccountManager();
    }
}
