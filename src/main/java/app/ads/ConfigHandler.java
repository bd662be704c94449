/*
 * Receives the remote config response, casts it to VmConfig, installs it as the shared GameConfig
 * and then calls asRemembered on it; the activity argument is not kept.
 */
package app.ads;

import app.params.BaseObserver;
import game.wheel.GameConfig;

import com.fentedor.idiom.controller.MainActivity;
import com.fentedor.idiom.remote.model.VmConfig;

import io.reactivex.disposables.CompositeDisposable;

public class ConfigHandler extends BaseObserver
{
    public ConfigHandler(MainActivity activity, CompositeDisposable disposables) {
        super(disposables);

    }

    @Override
    public void handleResult(Object o) {
        VmConfig result = (VmConfig) o;
        GameConfig.setConfig(result);
        result.asRemembered();
    }

}
