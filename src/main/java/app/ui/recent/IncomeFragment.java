/*
 * Income page. Four rows open web pages for cash, withdrawal records, withdrawal and gold details,
 * and the exchange button starts a gold-to-credit exchange. The exchange runs through
 * ExchangeDialogCallback, ExchangeClickListener, exchangeGoldToCredit and ExchangeResponseHandler,
 * which calls refreshBalanceOf to redraw the labels. balanceText and exchangeButtonText are
 * assigned in initViews and must be set before refreshBalance runs.
 */
package app.ui.recent;

import android.view.View;
import android.widget.TextView;

import com.android.base.view.ColorfulButton;
import com.fentedor.idiom.R;
import com.fentedor.idiom.application.App;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.AppDialog;
import app.fragment.BaseFragment;
import app.gamesdk.PrefsHelper;
import app.remote.api.AccountApi;
import app.util.SdkUtils;
import app.webview.ui.WebFragment;

public class IncomeFragment extends BaseFragment implements View.OnClickListener {

    public TextView balanceText;
    public TextView exchangeButtonText;

    @Override
    public void initViews() {
        getToolbar().titleView.setText("收入明细");

        TextView balanceButton = findView(R.id.btn_balance);
        balanceButton.setOnClickListener(this);

        TextView withdrawButton = findView(R.id.btn_withdraw);
        withdrawButton.setOnClickListener(this);

        ColorfulButton withdrawCashButton = findView(R.id.btn_withdraw_cash);
        withdrawCashButton.setOnClickListener(this);

        balanceText = findView(R.id.txt_balance);

        TextView goldButton = findView(R.id.btn_gold);
        goldButton.setOnClickListener(this);

        ColorfulButton exchangeButton = findView(R.id.btn_exchange);
        exchangeButton.setOnClickListener(this);
        exchangeButtonText = findView(R.id.txt_exchange_desc);

        // Runs after balanceText and exchangeButtonText are assigned above, because it binds coins
        // into one and credit into the other.
        refreshBalance();

        PrefsHelper.trackPage("收入明细");
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        BaseFragment fragment = null;
        String url;
        String itemName = null;
        // Web rows set both fragment and itemName. The exchange case sets neither, so it opens
        // nothing here and records no trackClick.
        switch (v.getId()) {
            case R.id.btn_balance:
                url = "bill/money.html";
                itemName = "现金明细";
                fragment = WebFragment.newInstance(gamesdk.helper.PrefsHelper.getUrl(url));
                break;

            case R.id.btn_withdraw:
                url = "bill/withdraw.html";
                itemName = "提现记录";
                fragment = WebFragment.newInstance(gamesdk.helper.PrefsHelper.getUrl(url));
                break;

            case R.id.btn_withdraw_cash:
                url = "withdraw/index.html";
                itemName = "提现";
                fragment = WebFragment.newInstance(gamesdk.helper.PrefsHelper.getUrl(url));
                break;

            case R.id.btn_gold:
                url = "bill/gold.html";
                itemName = "金币明细";
                fragment = WebFragment.newInstance(gamesdk.helper.PrefsHelper.getUrl(url));
                break;

            case R.id.btn_exchange:
                // Strictly more than 1000 gold is required to open the dialog. At exactly 1000 the
                // toast asking the user to keep playing appears instead.
                if (App.user.getGold() > 1000) {
                    AppDialog.create(R.layout.dialog_exchange)
                            .setViewBinder(new ExchangeDialogCallback(this))
                            .show(getHostActivity());
                } else {
                    SdkUtils.showToast("您的金币太少，请继续试玩后兑换", 0, 0);
                }
                break;
        }
        // Single shared open step for whichever web page a case chose.
        if (null != fragment) {
            openFragment(fragment);
        }
        if (null != itemName) {
            PrefsHelper.trackClick("收入明细", itemName);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_income;
    }

    /**
     * The response is observed with this fragment's disposables and handled by
     * ExchangeResponseHandler.
     */
    public final void exchangeGoldToCredit() {
        AccountApi.AccountApiHolder.INSTANCE.exchangeGoldToCredit().subscribe(new ExchangeResponseHandler(this, disposables));
    }

    public final void refreshBalance() {
        // Gold is drawn into the exchange description and credit into the balance label, in one
        // chained call.
        App.user.showGold(exchangeButtonText).showCredit(balanceText);
    }

    /**
     * Static entry points that ExchangeClickListener and ExchangeResponseHandler call with the
     * fragment they hold.
     */
    public static void requestExchange(IncomeFragment fragment) {
        fragment.exchangeGoldToCredit();
    }

    public static void refreshBalanceOf(IncomeFragment fragment) {
        fragment.refreshBalance();
    }
}
