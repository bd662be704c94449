/*
 * Debug page that switches the API environment, launches a mini program by ID, shows the user's
 * phone, channel and user ID, and copies the user ID on tap. initViews highlights the button that
 * matches SdkUtils.getEnvironmentName(). onClick stores a new choice under "apiEnv" for the next
 * process start. SettingsFragment reaches the page through bindSecretTapListeners, which wires a
 * two-view double-tap sequence onto two of its views.
 */
package app.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Process;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentedor.idiom.R;
import com.fentedor.idiom.application.App;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.base.BaseApp;
import app.config.AppConfig;
import app.fragment.BaseFragment;
import app.util.SdkUtils;
import app.util2.StringUtils;
import app.wxlogin.WxLoginHelper;

public class DebugFragment extends BaseFragment implements View.OnClickListener {

    public TextView prodButton;
    public TextView stagingButton;
    public TextView testButton;
    public TextView devButton;
    public TextView phoneText;
    public TextView channelText;
    public TextView userIdText;

    public EditText customApiEdit;
    public TextView customApiButton;

    public EditText customWebEdit;
    public TextView customWebButton;

    public EditText miniProgramIdEdit;
    public EditText wechatIdEdit;
    public EditText pathEdit;
    public TextView launchButton;

    public LinearLayout envContainer;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Each case that is not an environment button returns inside the switch. So the shared
        // restart code after it runs only for the four environment buttons, the ones whose
        // listener is this method.
        String env = null;
        switch (view.getId()) {
            case R.id.btn_prod:
                env = "production";
                break;

            case R.id.btn_dev:
                env = "dev";
                break;

            case R.id.btn_staging:
                env = "staging";
                break;

            case R.id.btn_test:
                env = "_test";
                break;

            // Every early-return case calls trackViewOnClick itself, because return skips the call
            // at the end of the method.
            case R.id.btn_custom_api:
                customApiEdit.getText().toString().trim();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;

            case R.id.btn_custom_web:
                customWebEdit.getText().toString().trim();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;

            case R.id.btn_launch_so:
                String appId = miniProgramIdEdit.getEditableText().toString().trim();
                String wxId = wechatIdEdit.getEditableText().toString().trim();
                String path = pathEdit.getEditableText().toString().trim();
                // The path may be empty. Only the mini program ID and its associated WeChat ID are
                // required, and a missing one shows a toast and stops before anything is launched.
                if (SdkUtils.isEmpty(appId) || SdkUtils.isEmpty(wxId)) {
                    SdkUtils.showToast("小程序ID 或 小程序关联微信ID 不能为空", 0, 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                WxLoginHelper.getInstance().launchMiniProgram(wxId, appId, path);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
        }
        // Switching the API environment logs out, stores the choice and restarts the process
        App.user.logout();
        // commit writes synchronously, so the new environment is on disk before killProcess ends
        // the process. An asynchronous apply could still be pending when the process dies.
        SdkUtils.getPrefsEditor().putString("apiEnv", env).commit();
        getHostActivity().finish();
        Process.killProcess(Process.myPid());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void initViews() {
        prodButton = findView(R.id.btn_prod);
        stagingButton = findView(R.id.btn_staging);
        testButton = findView(R.id.btn_test);
        devButton = findView(R.id.btn_dev);
        phoneText = findView(R.id.text_phone);
        channelText = findView(R.id.text_channel);
        userIdText = findView(R.id.text_user_id);

        customApiEdit = findView(R.id.edit_domain_api);
        customApiButton = findView(R.id.btn_custom_api);

        customWebEdit = findView(R.id.edit_domain_web);
        customWebButton = findView(R.id.btn_custom_web);

        miniProgramIdEdit = findView(R.id.edit_mini_program_id);
        wechatIdEdit = findView(R.id.edit_wechat_id);
        pathEdit = findView(R.id.edit_path);
        launchButton = findView(R.id.btn_launch_so);

        // These buttons share this onClick. The environment container below gets its own lambda
        // instead.
        prodButton.setOnClickListener(this);
        stagingButton.setOnClickListener(this);
        testButton.setOnClickListener(this);
        devButton.setOnClickListener(this);
        launchButton.setOnClickListener(this);

        customApiButton.setOnClickListener(this);
        customWebButton.setOnClickListener(this);

        envContainer = findView(R.id.container_env);
        // Tapping the environment container copies the current user ID to the system clipboard as
        // plain text and confirms with a toast.
        envContainer.setOnClickListener(v -> {
            String id = App.user.getUserId();
            ClipboardManager manager = (ClipboardManager) BaseApp.context.getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setPrimaryClip(ClipData.newPlainText("text", id));
            SdkUtils.showToast("复制成功", 0, 0);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        phoneText.setText(StringUtils.newBuilder("手机号： ").append(App.user.getMobile()).toString());
        channelText.setText(StringUtils.newBuilder("渠道号： ").append(AppConfig.channel).toString());
        userIdText.setText(App.user.getUserId());

        // Any name other than dev, staging and test, including an unrecognised one, highlights the
        // production button.
        String currentEnv = SdkUtils.getEnvironmentName();
        TextView currentButton;
        switch (currentEnv) {
            case "dev":
                currentButton = devButton;
                break;

            case "staging":
                currentButton = stagingButton;
                break;

            case "test":
                currentButton = testButton;
                break;

            default:
                currentButton = prodButton;
                break;
        }
        currentButton.setSelected(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_debug;
    }

    /**
     * Static, so it is shared by every bindSecretTapListeners call and outlives the fragments. It
     * starts at 0, so a double tap on the second view before any on the first never opens the
     * page.
     */
    public static long lastTapTime = 0L;

    // Double-tapping the first view and then, within three seconds, the second opens the debug page
    public static void bindSecretTapListeners(BaseFragment fragment, View logo, View phone) {
        // Example: a logo double tap at 10 000 ms and a phone double tap at 12 500 ms differ by 2
        // 500, which is under 3 000, so DebugFragment opens. At 13 500 ms nothing happens until
        // the logo is double-tapped again.
        DoubleTapListener firstListener = new DoubleTapListener(() -> lastTapTime = System.currentTimeMillis());
        // DoubleTapListener returns true for every event, so it takes over the normal touch
        // handling of both views.
        logo.setOnTouchListener(firstListener);

        DoubleTapListener secondListener = new DoubleTapListener(() -> {
            if (System.currentTimeMillis() - lastTapTime < 3000L) {
                if (null != fragment) {
                    fragment.openFragment(new DebugFragment());
                }
            }
        });
        phone.setOnTouchListener(secondListener);
    }
}
