/*
 * Handles a mid-game reward result: it opens RewardDuringGameAct with the reward under
 * REWARD_INFO, spends one life and redraws the hearts.
 */
package game.wheel;

import android.content.Intent;

import io.reactivex.disposables.CompositeDisposable;
import app.params.BaseObserver;

import com.fentedor.idiom.controller.RewardDuringGameAct;
import com.fentedor.idiom.remote.model.VmRewardInfo;

public class RewardCallback extends BaseObserver {

    public final GameController controller;

    public RewardCallback(GameController controller, CompositeDisposable disposable) {
        super(disposable);
        this.controller = controller;
    }

    @Override
    public void handleResult(Object data) {
        final VmRewardInfo reward = (VmRewardInfo) data;

        Intent intent = new Intent(GameController.getFragment(controller).getHostActivity(), RewardDuringGameAct.class);
        intent.putExtra("REWARD_INFO", reward);
        GameController.getFragment(controller).startActivity(intent);

        controller.lives--;
        GameController.refreshHearts(controller);
        // Only a drop to exactly two lives restarts the timer: going from 3 to 2 restarts it,
        // while going from 2 to 1 does not.
        if (controller.lives == 2) {
            controller.startTimer();
        }
    }
}
