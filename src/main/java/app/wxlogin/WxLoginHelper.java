package app.wxlogin;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import app.base.AppContext;
import app.gamesdk.PrefsHelper;
import app.util.SdkUtils;
import c.j.c.a.d.c_2;
import c.j.c.a.f.f_2;

/**
 * Holds one shared API object for the com.tencent.mm SDK and sends login and mini program requests
 * through it.
 */
public class WxLoginHelper {
    public static WxLoginHelper instance;
    public static c.j.c.a.f.a_2 api;
    /**
     * Built from the app's package prefix at class load, so AppContext.instance must exist before
     * this class is first used.
     */
    public static final String LOGIN_ACTION = AppContext.instance.getPackagePrefix() + ".wx.login";

    public WxLoginHelper() {
        // Registration runs only while the static api is unset, so later instances skip it.
        if (WxLoginHelper.api == null) {
            AppContext context = AppContext.instance;
            Log.d("MicroMsg.PaySdk.WXFactory",
                    "createWXAPI, appId = " + "YOUR_WECHAT_APP_ID" + ", checkSignature = " + true);
            WxLoginHelper.api = new f_2(context, "YOUR_WECHAT_APP_ID", true);
            f_2 impl = (f_2) WxLoginHelper.api;
            if (impl.e) {
                throw new IllegalStateException("registerApp fail, WXMsgImpl has been detached");
            }
            // When the com.tencent.mm signature check fails, registration is skipped and only an
            // error is logged.
            if (!PrefsHelper.checkSignature(impl.b, "com.tencent.mm", impl.d)) {
                Log.e("MicroMsg.SDK.WXApiImplV10", "register app failed for wechat app signature check failed");
            } else {
                Log.d("MicroMsg.SDK.WXApiImplV10", "registerApp, appId = " + "YOUR_WECHAT_APP_ID");
                impl.c_4 = "YOUR_WECHAT_APP_ID";
                f_2.a_2 lifecycleCallbacks = f_2.a;
                String permission = null;
                // Lifecycle callbacks are registered at most once per process, and only for an
                // Activity or Service context.
                if (lifecycleCallbacks == null) {
                    int sdkInt = Build.VERSION.SDK_INT;
                    Context implContext = impl.b;
                    Application application;
                    if (implContext instanceof Activity) {
                        impl.a(implContext, "YOUR_WECHAT_APP_ID");
                        f_2.a = new f_2.a_2(impl.b, null);
                        application = ((Activity) impl.b).getApplication();
                        application.registerActivityLifecycleCallbacks(f_2.a);
                    } else if (!(implContext instanceof Service)) {
                        Log.w("MicroMsg.SDK.WXApiImplV10",
                                "context is not instanceof Activity or Service, disable WXStat");
                    } else {
                        impl.a(implContext, "YOUR_WECHAT_APP_ID");
                        f_2.a = new f_2.a_2(impl.b, null);
                        application = ((Service) impl.b).getApplication();
                        application.registerActivityLifecycleCallbacks(f_2.a);
                    }
                }
                Log.d("MicroMsg.SDK.WXApiImplV10", "registerApp, appId = " + "YOUR_WECHAT_APP_ID");
                impl.c_4 = "YOUR_WECHAT_APP_ID";
                Log.d("MicroMsg.SDK.WXApiImplV10", "register app " + impl.b.getPackageName());
                String content = "weixin://registerapp?appid=" + impl.c_4;
                Context implContext = impl.b;
                String error;
                // A null context cannot broadcast, so the register message is not sent.
                if (implContext == null) {
                    error = "send fail, invalid argument";
                } else {
                    if (!PrefsHelper.isEmpty("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER")) {
                        if (!PrefsHelper.isEmpty("com.tencent.mm")) {
                            // The broadcast goes only to receivers holding this permission; if it
                            // stays null, no permission is required.
                            permission = "com.tencent.mm" + ".permission.MM_MESSAGE";
                        }
                        Intent intent = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER");
                        String packageName = implContext.getPackageName();
                        intent.putExtra("_mmessage_sdkVersion", 620823552);
                        intent.putExtra("_mmessage_appPackage", packageName);
                        intent.putExtra("_mmessage_content", content);
                        intent.putExtra("_mmessage_support_content_type", 0L);
                        // The checksum covers the content, the SDK version number and the package
                        // name, so all three must match the extras.
                        intent.putExtra("_mmessage_checksum", PrefsHelper.computeChecksum(content, 620823552, packageName));
                        implContext.sendBroadcast(intent, permission);
                        Log.d("MicroMsg.SDK.MMessage", "send mm message, intent=" + intent + ", perm=" + permission);
                        return;
                    }
                    error = "send fail, action is null";
                }
                Log.e("MicroMsg.SDK.MMessage", error);
            }
        }
    }

    /**
     * 跳转到小程序
     *
     * @param username 要打开的小程序username
     * @param path     要打开的小程序path
     * @param type     要打开的小程序类型
     */
    public void launchMiniProgram(String username, String path, String type) {
        if(!SdkUtils.isWeChatShareAvailable()){
            SdkUtils.showToast("未检测到微信，无法打开小程序", 0, 0);
        }
        ContentResolver contentResolver = AppContext.instance.getContentResolver();
        Uri uri = Uri.parse("content://com.tencent.mm.sdk.comm.provider/launchWXMiniprogram");
        //username：要打开的小程序username；
        //path：要打开的小程序path；
        //type：要打开的小程序类型；
        String[] projection = new String[]{username, path, type, String.valueOf(0)};
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, null, null, projection, null);
            if (cursor == null) {
                return;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // Any query failure is treated as the app being absent.
            SdkUtils.showToast("未检测到微信应用，无法打开小程序", 0, 0);
        }finally {
            // Closes the cursor on every path, including after an exception.
            if(cursor != null) cursor.close();
        }

    }

    /***微信登陆*/
    public void sendAuthRequest() {
        c_2 req = new c_2();
        req.c = "snsapi_userinfo";
        req.d = LOGIN_ACTION;
        f_2 impl = (f_2) WxLoginHelper.api;
        if (impl.e) {
            throw new IllegalStateException("sendReq fail, WXMsgImpl has been detached");
        }
        String error;
        if (!PrefsHelper.checkSignature(impl.b, "com.tencent.mm", impl.d)) {
            error = "sendReq failed for wechat app signature check failed";
        } else {
            // Launches only when the request passes its own argument check; otherwise the failure
            // is logged.
            if (req.a()) {
                Log.i("MicroMsg.SDK.WXApiImplV10", "sendReq, req type = " + 1);
                Bundle bundle = new Bundle();
                req.b(bundle);
                c.j.c.a.a.a_2 args = new c.j.c.a.a.a_2();
                args.e = bundle;
                args.c = "weixin://sendreq?appid=" + impl.c_4;
                args.a = "com.tencent.mm";
                args.b = "com.tencent.mm.plugin.base.stub.WXEntryActivity";
                PrefsHelper.launchWxActivity(impl.b, args);
                return;
            }
            error = "sendReq checkArgs fail";
        }
        Log.e("MicroMsg.SDK.WXApiImplV10", error);
    }

    /**
     * Creates the instance on first call, which also performs SDK registration through the
     * constructor.
     */
    public static WxLoginHelper getInstance(){
        if (instance == null) {
            instance = new WxLoginHelper();
        }
        return instance;
    }

    /**
     * Returns the static api, which stays null until an instance has been constructed.
     */
    public c.j.c.a.f.a_2 getApi() {
        return api;
    }
}
