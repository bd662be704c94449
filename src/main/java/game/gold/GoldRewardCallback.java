/*
 * Receives the account result of a gold reward request and writes its gold value into the app's
 * current user. The data must be a VmAccount, or the cast throws ClassCastException.
 */
package game.gold;

import io.reactivex.disposables.CompositeDisposable;
import app.params.BaseObserver;

import com.fentedor.idiom.application.App;
import com.fentedor.idiom.js.JsBridgeData;
import com.fentedor.idiom.remote.model.VmAccount;

public class GoldRewardCallback extends BaseObserver {

    public GoldRewardCallback(final JsBridgeData bridgeData, final CompositeDisposable disposable) {
        super(disposable);
    }

    @Override
    public void handleResult(final Object data) {
        final VmAccount reward = (VmAccount) data;
        App.user.setGold(reward.gold);
    }
}
