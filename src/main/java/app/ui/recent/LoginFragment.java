/*
 * Login page offering WeChat authorization, a mock login and links to the agreement and privacy
 * pages, gated by an agreement checkbox that starts selected. A WeChat login shows the loading
 * dialog and sends an auth request. The fragment registers in WXEntryActivity.listeners so onResp
 * receives the result, dismisses the dialog and, on success, calls loginByWechat with
 * LoginResponseHandler, which stores credentials and switches to MainTabsFragment. The listener is
 * removed in onDestroyView.
 */
package app.ui.recent;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.activity.pages.MainTabsFragment;
import app.fragment.BaseFragment;
import app.gamesdk.PrefsHelper;
import app.remote.api.AccountApi;
import app.util.SdkUtils;
import app.webview.ui.WebFragment;
import app.wxlogin.WxLoginHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import com.fentedor.idiom.R;
import com.fentedor.idiom.application.App;
import com.fentedor.idiom.controller.MainActivity;
import com.fentedor.idiom.wxapi.WXEntryActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LoginFragment extends BaseFragment implements View.OnClickListener, IWXAPIEventHandler {

    public ImageView agreeCheckBox;

    @Override
    public void initViews() {
        showTitleBar(false);
        ImageView wechatButton = findView(R.id.btn_wechat);
        wechatButton.setOnClickListener(this);

        TextView mockButton = findView(R.id.btn_mock_wechat);
        mockButton.setOnClickListener(this);

        findView(R.id.txt_agreement).setOnClickListener(this);
        findView(R.id.txt_privacy).setOnClickListener(this);

        // The contains check keeps the listener list free of duplicates if initViews runs again on
        // the same instance.
        if (!WXEntryActivity.listeners.contains(this)) {
            WXEntryActivity.listeners.add(this);
        }

        PrefsHelper.trackPage("登录");

        agreeCheckBox = findView(R.id.cb_agree);
        agreeCheckBox.setOnClickListener(this);
        agreeCheckBox.setSelected(true);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        BaseFragment fragment = null;
        String url;
        switch (v.getId()) {
            case R.id.btn_wechat:
                // The WeChat button acts only while the checkbox is selected. Once agreed, the
                // click is tracked whether or not WeChat is available.
                if (agreeCheckBox.isSelected()) {
                    if (SdkUtils.isWeChatShareAvailable()) {
                        getLoadingDialog().show();
                        WxLoginHelper.getInstance().sendAuthRequest();
                    } else {
                        SdkUtils.showToast("未安装微信", 0, 0);
                    }
                    PrefsHelper.trackClick("登录", "微信登录");
                } else {
                    SdkUtils.showToast("请勾选用户协议和隐私条款", 0, 0);
                }
                break;

            case R.id.txt_agreement:
                url = "help/agreement_idiom.html";
                fragment = WebFragment.newInstance(gamesdk.helper.PrefsHelper.getUrl(url));
                break;

            case R.id.txt_privacy:
                url = "help/privacy_idiom.html";
                fragment = WebFragment.newInstance(gamesdk.helper.PrefsHelper.getUrl(url));
                break;

            // Stores a fixed code and goes straight to the main tabs without calling the login
            // API.
            case R.id.btn_mock_wechat:
                App.user.setWxCode("mock_wechat_code").remember();
                replaceWith(MainTabsFragment.create());
                break;

            // The selected state is what gates login; each toggle swaps the image to match it.
            case R.id.cb_agree:
                if (agreeCheckBox.isSelected()) {
                    agreeCheckBox.setSelected(false);
                    agreeCheckBox.setImageResource(R.mipmap.ic_checkbox_normal);
                } else {
                    agreeCheckBox.setSelected(true);
                    agreeCheckBox.setImageResource(R.mipmap.ic_checkbox_selected);
                }
                break;
        }
        if (null != fragment) {
            openFragment(fragment);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public boolean onBackPressed() {
        ((MainActivity) getHostActivity()).handleBackPress();
        return true;
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Dismisses the loading dialog shown by the login click, for every response type and
        // result.
        getLoadingDialog().dismiss();
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            // 0: authorized, -2: cancelled by the user
            switch (authResp.errCode) {
                case 0:
                    // The state must equal WxLoginHelper.LOGIN_ACTION. An authorization with any
                    // other state ends here with no login and no toast.
                    if (WxLoginHelper.LOGIN_ACTION.equals(authResp.state)) {
                        String code = authResp.code;
                        AccountApi.AccountApiHolder.INSTANCE.loginByWechat(code).subscribe(new LoginResponseHandler(this, disposables, code));
                    }
                    break;

                case -2:
                    SdkUtils.showToast("取消登录", 0, 0);
                    break;

                default:
                    SdkUtils.showToast("登录失败", 0, 0);
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters so WXEntryActivity stops delivering responses to a fragment whose views are
        // gone.
        WXEntryActivity.removeListener(this);
    }
}
