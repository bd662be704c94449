/*
 * Performs the same account copy as for the profile page, but for the tabs host. The fetched
 * VmAccount updates App.user, and its avatar, gold and credit are drawn into the host's me icon,
 * withdraw text and cash text. Nothing else is redrawn afterwards.
 */
package app.activity.pages;

import app.params.BaseObserver;

import com.fentedor.idiom.application.App;
import com.fentedor.idiom.remote.model.VmAccount;

import io.reactivex.disposables.CompositeDisposable;

public class AccountInfoBinder extends BaseObserver {

    public final MainTabsFragment host;

    public AccountInfoBinder(MainTabsFragment host, CompositeDisposable disposables) {
        super(disposables);
        this.host = host;
    }

    @Override
    public void handleResult(Object o) {
        // The cast assumes the stream emits a VmAccount; another type throws ClassCastException.
        VmAccount account = (VmAccount) o;
        App.user.setPhotoUrl(account.avatar)
                .showAvatar(MainTabsFragment.getMeIcon(host))
                .setGold(account.gold)
                .showGold(MainTabsFragment.getWithdrawText(host))
                .setCredit(account.credit)
                .showCredit(MainTabsFragment.getCashText(host))
                .setMobile(account.mobile)
                .setNickName(account.nickName);
    }
}
