package app.redbag;

import app.gamesdk.PrefsHelper;
import app.params.BaseObserver;

import com.fentedor.idiom.remote.model.RedBagConf;
import com.fentedor.idiom.remote.model.VmOpenRedBag;
import com.fentedor.idiom.view.RedbagView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The type Red bag open task.
 */
public class RedbagOpenTask extends BaseObserver<VmOpenRedBag> {

  public final RedbagView.RedBagHolder owner;
  public final RedBagConf conf;

  /**
   * Instantiates a new Red bag open task.
   *
   * @param owner    the owner
   * @param disposables the disposables
   * @param conf     the conf
   */
  public RedbagOpenTask(final RedbagView.RedBagHolder owner, final CompositeDisposable disposables, final RedBagConf conf) {
    super(disposables);
    this.owner = owner;
    this.conf = conf;
  }

  @Override
  public void handleResult(final VmOpenRedBag vm) {
    // Copies the server's refresh time into the shared conf before saving, so the persisted list
    // carries the new countdown.
    conf.refreshTime = vm.redPacketInfo.refreshTime;
    RedbagView.showRewardDialog(this.owner.outer, vm.rewardGold);
    app.core.PrefsHelper.saveRedBags(RedbagView.getRedBagConfs(this.owner.outer));
    // Reports the click with the bag's position as the label.
    PrefsHelper.reportClick("打卡", "拆开", String.valueOf(conf.pos));
  }

}
