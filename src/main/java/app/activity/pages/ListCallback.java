/*
 * Handles the red-bag configuration list fetched for the tabs host. Every successful result is
 * saved to preferences. Only when refresh is set is the list also handed to the red-bag view,
 * which is shown together with the dialog view.
 */
package app.activity.pages;

import app.params.BaseObserver;
import app.net.error.ApiException;
import app.util.ViewUtils;
import app.core.PrefsHelper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class ListCallback extends BaseObserver {
    public final boolean refresh;
    public final MainTabsFragment host;

    public ListCallback(MainTabsFragment host, CompositeDisposable disposables, boolean refresh) {
        super(disposables);
        this.host = host;
        this.refresh = refresh;
    }

    @Override
    public void showError(ApiException error) {
        super.showError(error);
        // Re-enabling the check-in icon after the base error handling lets the user tap check-in
        // again after a failed request.
        MainTabsFragment.getCheckInIcon(host).setEnabled(true);
    }

    @Override
    public void handleResult(Object o) {
        // The raw List is passed on unchecked, both to the view and to the saved preferences.
        List redBags = (List) o;
        if (refresh) {
            MainTabsFragment.getRedbagView(host).setRedBagConfs(redBags);
            MainTabsFragment.getCheckInIcon(host).setEnabled(true);
            MainTabsFragment.getRedbagView(host).show();
            ViewUtils.show(MainTabsFragment.getDialogView(host));
        }
        // This is saved even when refresh is false, so a fetch without refresh only updates the
        // stored copy.
        PrefsHelper.saveRedBags(redBags);
    }
}
