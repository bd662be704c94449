package app.activity.pages;

import app.params.BaseObserver;

import com.fentedor.idiom.application.App;
import com.fentedor.idiom.remote.model.VmAccount;

import d.a.b.a_2;

/**
 * Copies the account into App.user and binds avatar, gold and credit to the tab host's views.
 * Unlike AccountBinder, it redraws no balance labels.
 */
public class AccountInfoBinder extends BaseObserver {

    public final MainTabsFragment host;

    public AccountInfoBinder(MainTabsFragment host, a_2 observer) {
        super(observer);
        this.host = host;
    }

    @Override
    public void onSuccess(Object o) {
        VmAccount account = (VmAccount) o;
        App.user.setAvatar(account.avatar)
                .bindAvatar(MainTabsFragment.getMeIcon(host))
                .setGold(account.gold)
                .bindGold(MainTabsFragment.getWithdrawText(host))
                .setCredit(account.credit)
                .bindCredit(MainTabsFragment.getCashText(host))
                .setMobile(account.mobile)
                .setNickName(account.nickName);
    }
}
