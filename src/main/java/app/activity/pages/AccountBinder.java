/*
 * Copies a fetched account into the shared App.user and draws its avatar, gold and credit into the
 * MineFragment's views through that fragment's static getters. Then it redraws the balance texts
 * and asks the tab host to update its user info.
 */
package app.activity.pages;

import app.params.BaseObserver;

import com.fentedor.idiom.application.App;
import com.fentedor.idiom.remote.model.VmAccount;

import io.reactivex.disposables.CompositeDisposable;

public class AccountBinder extends BaseObserver {

    public final MineFragment fragment;

    public AccountBinder(MineFragment fragment, CompositeDisposable disposables) {
        super(disposables);
        this.fragment = fragment;
    }

    @Override
    public void handleResult(Object o) {
        // The cast assumes the observed stream emits a VmAccount; any other type throws
        // ClassCastException.
        VmAccount account = (VmAccount) o;
        App.user.setPhotoUrl(account.avatar)
                .showAvatar(MineFragment.getAvatarView(fragment))
                .setGold(account.gold)
                .showGold(MineFragment.getCoinsText(fragment))
                .setCredit(account.credit)
                .showCredit(MineFragment.getCashText(fragment))
                .setMobile(account.mobile)
                .setNickName(account.nickName);
        // This runs after the chained setters, so refreshBalances reads the new gold and credit.
        MineFragment.refreshBalancesOf(fragment);
        fragment.tabFragment.updateUserInfo();
    }
}
