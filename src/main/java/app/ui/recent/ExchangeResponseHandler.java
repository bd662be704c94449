/*
 * Handles the gold-to-credit exchange response. On success it stores the server's new credit and
 * gold on App.user, redraws the IncomeFragment labels and toasts. On failure it changes no
 * balance.
 */
package app.ui.recent;

import app.gamesdk.PrefsHelper;
import app.params.BaseObserver;
import app.util.SdkUtils;
import com.fentedor.idiom.application.App;
import com.fentedor.idiom.remote.model.VmExchangeResult;
import io.reactivex.disposables.CompositeDisposable;

public class ExchangeResponseHandler extends BaseObserver {

    public final IncomeFragment fragment;

    public ExchangeResponseHandler(IncomeFragment fragment, CompositeDisposable container) {
        super(container);
        this.fragment = fragment;
    }

    @Override
    public void handleResult(Object response) {
        VmExchangeResult exchangeResult = (VmExchangeResult) response;
        if (exchangeResult.result) {
            App.user.setCredit(exchangeResult.credit).setGold(exchangeResult.gold);
            IncomeFragment.refreshBalanceOf(fragment);
            SdkUtils.showToast("兑换成功", 0, 0);
        }
        // The event is tracked for both outcomes, with the result flag sent as text.
        PrefsHelper.trackEvent("收入明细", "兑换", String.valueOf(exchangeResult.result));
    }
}
