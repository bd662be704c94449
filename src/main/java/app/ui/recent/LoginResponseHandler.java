/*
 * Completes WeChat login from the access-key response. It stores the WeChat code, derives the user
 * ID, logs that ID into SensorsData analytics, stores the access key, and replaces LoginFragment
 * with MainTabsFragment.
 */
package app.ui.recent;

import app.activity.pages.MainTabsFragment;
import app.params.BaseObserver;
import com.fentedor.idiom.application.App;
import com.fentedor.idiom.remote.model.VmAccessKey;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import io.reactivex.disposables.CompositeDisposable;

public class LoginResponseHandler extends BaseObserver {

    public final LoginFragment fragment;
    public final String wxCode;

    public LoginResponseHandler(LoginFragment fragment, CompositeDisposable container, String wxCode) {
        super(container);
        this.fragment = fragment;
        this.wxCode = wxCode;
    }

    @Override
    public void handleResult(Object response) {
        VmAccessKey accessKey = (VmAccessKey) response;
        App.user.setWxCode(wxCode).remember();
        // The user ID is the second underscore-separated part, so a key "a_42_b" gives "42". A key
        // with no underscore throws ArrayIndexOutOfBoundsException after the code is stored but
        // before the user ID, access key or page change.
        String userId = accessKey.accessKey.split("_")[1];
        App.user.setUserId(userId);
        SensorsDataAPI.sharedInstance().login(userId);
        App.user.setAccessKey(accessKey.accessKey).remember();
        fragment.replaceWith(MainTabsFragment.create());
    }
}
