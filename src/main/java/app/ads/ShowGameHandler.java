/*
 * Stores the security flag from the show-game response under the showGame key in shared
 * preferences, where apply writes it asynchronously. The activity argument is not kept.
 */
package app.ads;

import app.params.BaseObserver;
import app.util.SdkUtils;

import com.fentedor.idiom.controller.MainActivity;
import com.fentedor.idiom.remote.model.VmShowGame;

import io.reactivex.disposables.CompositeDisposable;

public class ShowGameHandler extends BaseObserver {
    public ShowGameHandler(MainActivity activity, CompositeDisposable disposables) {
        super(disposables);

    }

    @Override
    public void handleResult(Object o) {
        VmShowGame result = (VmShowGame) o;
        SdkUtils.getPrefsEditor().putBoolean("showGame", result.security).apply();
    }

}
