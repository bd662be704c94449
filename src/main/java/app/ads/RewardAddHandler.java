/*
 * Handles the reply to a reward-add request from the reward screen. On success it credits the
 * returned gold to the current user and closes the reward dialog. On failure it closes the dialog,
 * shows a retry toast and finishes the screen.
 */
package app.ads;

import app.dialog.AppDialog;
import app.net.error.ApiException;
import app.params.BaseObserver;
import app.util.SdkUtils;

import com.fentedor.idiom.application.App;
import com.fentedor.idiom.controller.RewardDuringGameAct;
import com.fentedor.idiom.remote.model.VmGameRewardAddResult;

import io.reactivex.disposables.CompositeDisposable;

public class RewardAddHandler extends BaseObserver {
    public final RewardDuringGameAct rewardAct;
    public final int multiple;

    public RewardAddHandler(RewardDuringGameAct act, CompositeDisposable disposables, int multiple) {
        super(disposables);
        this.rewardAct = act;
        this.multiple = multiple;
    }

    @Override
    public void handleResult(Object o) {
        VmGameRewardAddResult result = (VmGameRewardAddResult) o;
        App.user.setGold(App.user.getGold() + result.gold);
        AppDialog.dismiss(RewardDuringGameAct.getDialog(rewardAct));
        // A multiple above 1 shows the success dialog with the added gold, while a multiple of 1
        // or less finishes the screen straight away.
        if (multiple > 1) {
            RewardDuringGameAct.showSuccessDialog(rewardAct, result.gold);
        } else {
            rewardAct.finish();
        }
    }

    @Override
    public void showError(ApiException error) {
        super.showError(error);
        AppDialog.dismiss(RewardDuringGameAct.getDialog(rewardAct));
        SdkUtils.showToast("添加奖励失败, 请重试", 0, 0);
        rewardAct.finish();
    }

}
