package app.ads;

import app.params.BaseObserver;

import com.fentedor.idiom.application.App;
import com.fentedor.idiom.controller.MainActivity;
import com.fentedor.idiom.remote.model.VmAccessKey;

import io.reactivex.disposables.CompositeDisposable;

public class AccessKeyHandler extends BaseObserver {
    public final MainActivity activity;

    public AccessKeyHandler(MainActivity activity, CompositeDisposable disposables) {
        super(disposables);
        this.activity = activity;
    }

    @Override
    public void handleResult(Object o) {
        VmAccessKey result = (VmAccessKey) o;
        // The key is saved on the user first. The calls below then request the user info with it,
        // open the start page and load the config.
        App.user.setAccessKey(result.accessKey);
        activity.requestUserInfo(result.accessKey);
        activity.openStartPage();
        activity.loadConfig();
    }

}
