// Stand-in for the WeChat app's side of a sign-in (a sign-in service that can't be had here). It plays
// the WeChat app under Robolectric: it counts as installed where the app checks (the com.tencent.mm
// package with WeChat's public signing certificate, which the OpenSDK verifies), takes the auth request
// the OpenSDK sends to WeChat, and answers it as WeChat does: an intent to the app's WXEntryActivity
// carrying a SendAuth response with a code the stand-in server accepts, or a cancel or an error.
package standin.wechat;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

public class WeChatStandIn {

    public static final String PACKAGE = "com.tencent.mm";
    /** WeChat's public signing certificate (the one the OpenSDK checks the WeChat package against). */
    private static final String CERTIFICATE = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";
    private static final int SDK_VERSION = 638058496;

    /** How the next request is answered: ok (errCode 0), cancelled by the user (-2), or an error (-1). */
    public enum Answer { OK, CANCEL, ERROR }

    public Answer nextAnswer = Answer.OK;
    /** The WeChat user who signs in. */
    public String openId = "openid-1";
    /** The last auth request WeChat received. */
    public SendAuth.Req lastRequest;

    private final Application app;

    private WeChatStandIn(Application app) {
        this.app = app;
    }

    /** Installs the WeChat package in the device the app runs on. */
    public static WeChatStandIn install(Application app) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = PACKAGE;
        info.signatures = new Signature[]{new Signature(CERTIFICATE)};
        pm.installPackage(info);
        pm.addActivityIfNotPresent(new ComponentName(PACKAGE, "com.tencent.mm.ui.tools.ShareImgUI"));
        pm.addActivityIfNotPresent(new ComponentName(PACKAGE, "com.tencent.mm.plugin.base.stub.WXEntryActivity"));
        return new WeChatStandIn(app);
    }

    /**
     * Takes the auth request the app sent to WeChat (the last activity it started for WeChat) and
     * answers it. Returns the app's entry activity, created with the answer, or null when no request
     * was sent.
     */
    public ActivityController<? extends Activity> answer(Class<? extends Activity> entryActivity) {
        ShadowApplication shadowApp = shadowOf(app);
        Intent request;
        do {
            request = shadowApp.getNextStartedActivity();
        } while (request != null && (request.getComponent() == null || !PACKAGE.equals(request.getComponent().getPackageName())));
        if (request == null) {
            return null;
        }
        lastRequest = new SendAuth.Req(request.getExtras());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.state = lastRequest.state;
        switch (nextAnswer) {
            case OK:
                resp.errCode = 0;
                resp.code = "wxcode-" + openId + "-" + UUID.randomUUID().toString().replace("-", "");
                break;
            case CANCEL:
                resp.errCode = -2;
                break;
            default:
                resp.errCode = -1;
                resp.errStr = "auth denied";
                break;
        }
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp";
        Intent answer = new Intent().setClassName(app.getPackageName(), entryActivity.getName());
        answer.putExtras(bundle);
        answer.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        answer.putExtra("_mmessage_content", content);
        answer.putExtra("_mmessage_sdkVersion", SDK_VERSION);
        answer.putExtra("_mmessage_appPackage", PACKAGE);
        answer.putExtra("_mmessage_checksum", a.a(content, SDK_VERSION, PACKAGE));
        answer.putExtra("_wxapi_command_type", resp.getType());
        return Robolectric.buildActivity(entryActivity, answer).setup();
    }
}
