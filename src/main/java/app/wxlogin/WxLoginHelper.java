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

import app.base.BaseApp;
import app.base.BaseApplication;
import app.util.SdkUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Holds one shared API object for the com.tencent.mm SDK and sends login and mini program requests
 * through it.
 */
public class WxLoginHelper {
    public static WxLoginHelper instance;
    public static IWXAPI api;
    /**
     * Built from the app's package at class load, so BaseApp.context must exist before
     * this class is first used.
     */
    public static final String LOGIN_ACTION = BaseApp.context.getAppPackage() + ".wx.login";

    public WxLoginHelper() {
        // Registration runs only while the static api is unset, so later instances skip it.
        if (WxLoginHelper.api == null) {
            BaseApplication context = BaseApp.context;
            Log.d("MicroMsg.PaySdk.WXFactory",
                    "createWXAPI, appId = " + "YOUR_WECHAT_APP_ID" + ", checkSignature = " + true);
            WxLoginHelper.api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
            // The SDK checks the com.tencent.mm signature and sends the register message to WeChat.
            WxLoginHelper.api.registerApp("YOUR_WECHAT_APP_ID");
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
        ContentResolver contentResolver = BaseApp.context.getContentResolver();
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
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = LOGIN_ACTION;
        // The SDK checks the request and the WeChat signature, then opens WeChat's entry activity.
        if (!WxLoginHelper.api.sendReq(req)) {
            Log.e("MicroMsg.SDK.WXApiImplV10", "sendReq fail");
        }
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
    public IWXAPI getApi() {
        return api;
    }
}
