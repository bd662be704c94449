package app.ui.recent;

import app.activity.pages.MainTabsFragment;
import app.params.BaseObserver;
import com.fentedor.idiom.application.App;
import com.fentedor.idiom.remote.model.VmAccessKey;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import reactive.DisposableContainer;

/**
 * Handles the WeChat login response. It stores the access key and the derived user id, then opens
 * the main tabs.
 */
public class LoginResponseHandler extends BaseObserver {

    public final LoginFragment fragment;
    public final String openId;

    public LoginResponseHandler(LoginFragment fragment, DisposableContainer container, String openId) {
        super(container);
        this.fragment = fragment;
        this.openId = openId;
    }

    @Override
    public void handleResult(Object response) {
        VmAccessKey accessKey = (VmAccessKey) response;
        App.user.setOpenId(openId).save();
        // The access key must contain "_". For example, "a_123_x" gives user id "123"; without an
        // underscore, index 1 throws.
        String userId = accessKey.accessKey.split("_")[1];
        App.user.setUserId(userId);
        // The analytics login uses the same id that is stored on the user.
        SensorsDataAPI.sharedInstance().login(userId);
        App.user.setAccessKey(accessKey.accessKey).save();
        fragment.replaceWith(MainTabsFragment.create());
    }
}
