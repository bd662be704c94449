/*
 * Profile page of the main tabs. It shows the nickname, mobile, avatar and two balances from
 * App.user, and routes taps on its entries either to a tab of the tabFragment host or to a new
 * page, recording a tracking event for each tap. refreshAccount fetches the account; its
 * AccountBinder writes the result into App.user and then calls refreshBalances. The withdraw and
 * income pages trigger that fetch when they close.
 */
package app.activity.pages;

import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import app.ui.recent.IncomeFragment;
import app.ui.recent.RecentGamesFragment;
import app.settings.SettingsFragment;
import app.webview.ui.WebFragment;
import app.common.Colors;
import game.entry.EntryType;
import app.remote.api.AccountApi;
import framework.page.api.PageCallback;
import app.util.SdkUtils;
import framework.util.SpanBuilder;
import app.util.ViewUtils;
import gamesdk.helper.PrefsHelper;

import com.android.base.view.RadiusImageView;
import com.fentedor.idiom.R;
import com.fentedor.idiom.application.App;

import java.text.DecimalFormat;

public class MineFragment extends GameListBase implements View.OnClickListener, PageCallback {

    public TextView phoneText;
    public TextView nameText;
    public RadiusImageView avatarView;

    public TextView coinsText;
    public TextView cashText;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initViews() {
        super.initViews();
        cashText = findView(R.id.cash_text);
        coinsText = findView(R.id.coins_text);
        cashText.setOnClickListener(this);
        coinsText.setOnClickListener(this);
        nameText = findView(R.id.name_text);
        phoneText = findView(R.id.phone_text);
        avatarView = findView(R.id.avatar_icon);
        // The initial values come from the App.user cache, not from a fetch.
        App.user.showNickname(nameText)
                .showMobile(phoneText)
                .showAvatar(avatarView);

        findView(R.id.cash_out_text).setOnClickListener(this);
        findView(R.id.recent_games_text).setOnClickListener(this);
        TextView miniGameText = findView(R.id.task_mini_game_text);
        // The mini-game entry is visible only when the stored showGame flag is true; when the flag
        // is missing, the entry is hidden.
        if (SdkUtils.prefs.getBoolean("showGame", false)) {
            ViewUtils.show(miniGameText);
        } else {
            ViewUtils.hide(miniGameText);
        }
        miniGameText.setOnClickListener(this);
        findView(R.id.check_in_text).setOnClickListener(this);
        findView(R.id.task_center_text).setOnClickListener(this);
        findView(R.id.feedback_text).setOnClickListener(this);
        findView(R.id.setting_text).setOnClickListener(this);
        // Records a page view under the profile page name each time the views are built.
        app.gamesdk.PrefsHelper.trackPage("我的");
    }

    @Override
    public void onClick(View v) {
        // Every handled case sets a label; the default case returns before tracking, so no event
        // is ever sent with the empty string.
        String event = "";
        switch (v.getId()) {
            case R.id.check_in_text:
                tabFragment.showTab(EntryType.BIG_WHEEL);
                event = "幸运转盘";
                break;
            case R.id.task_mini_game_text:
                tabFragment.showTab(EntryType.MINI_GAME);
                event = "休闲游戏";
                break;
            case R.id.task_center_text:
                tabFragment.showTab(EntryType.TASK);
                event = "任务大厅";
                break;
            case R.id.recent_games_text:
                startFragment(new RecentGamesFragment());
                event = "最近常玩";
                break;
            case R.id.cash_out_text:
                // On close, the withdraw page's IncomeListener refetches the account.
                startFragment(WebFragment.newInstance(PrefsHelper.getUrl("withdraw/index.html")).setCloseListener(new IncomeListener(this)));
                event = "提现";
                break;
            case R.id.coins_text:
            case R.id.cash_text:
                // Both balance texts open the same income page, and closing it refetches the
                // account.
                startFragment(new IncomeFragment().setCloseListener(result -> refreshAccount()));
                event = "收入明细";
                break;
            case R.id.feedback_text:
                startFragment(WebFragment.newInstance(PrefsHelper.getUrl("help/help.html")));
                event = "帮助与反馈";
                break;
            case R.id.setting_text:
                startFragment(new SettingsFragment());
                event = "设置";
                break;
            default:
                return;
        }
        app.gamesdk.PrefsHelper.trackEvent("我的", event);
    }

    /**
     * Passes the fragment's disposables to the AccountBinder, which on success updates App.user
     * and the views and calls refreshBalances.
     */
    public final void refreshAccount() {
        AccountApi.AccountApiHolder.INSTANCE.fetchAccountInfo().subscribe(new AccountBinder(this, disposables));
    }

    /**
     * This sets the host that onClick and AccountBinder call into, so use it instead of the bare
     * constructor.
     */
    public static MineFragment newInstance(MainTabsFragment tabFragment) {
        MineFragment fragment = new MineFragment();
        fragment.tabFragment = tabFragment;
        return fragment;
    }

    @Override
    public void refreshData() {
        // This only redraws from the cached App.user values; it does not refetch.
        refreshBalances();
    }

    public final void refreshBalances() {
        // the amount is shown bold and coloured above its label
        String coinsValue = String.valueOf(App.user.getGold());
        // For example, gold 1234 gives "1234\n金币", and the first 4 characters are coloured, sized
        // 15 and bolded.
        String coinsLabel = coinsValue + "\n金币";
        int length = coinsValue.length();
        SpanBuilder.of(coinsLabel)
                .color(Colors.highlight, 0, length)
                .size(15, 0, length)
                .spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, length, SpanBuilder.spanFlags);
        // The text is read from SpanBuilder.instance, not from the chain's result, so it must
        // follow the chain above that styled it.
        coinsText.setText(SpanBuilder.instance.spannable);

        // Credit is held in hundredths: 1234 shows as 12.34, and the 0.00 pattern keeps two
        // decimals, so 5 shows as 0.05.
        double cashValue = App.user.getCredit() / 100.0;
        DecimalFormat mFormat = new DecimalFormat("0.00");
        String cashValueText = mFormat.format(cashValue);
        String cashLabel = cashValueText + "\n零钱";
        length = cashValueText.length();
        SpanBuilder.of(cashLabel)
                .color(Colors.highlight, 0, length)
                .size(15, 0, length)
                .spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, length, SpanBuilder.spanFlags);
        // This step, too, reads SpanBuilder.instance and so must follow the cash chain just above.
        cashText.setText(SpanBuilder.instance.spannable);
    }

    /**
     * These static accessors let AccountBinder and IncomeListener reach the views and refresh
     * methods.
     */
    public static RadiusImageView getAvatarView(MineFragment fragment) {
        return fragment.avatarView;
    }

    public static TextView getCashText(MineFragment fragment) {
        return fragment.cashText;
    }

    public static TextView getCoinsText(MineFragment fragment) {
        return fragment.coinsText;
    }

    public static void refreshBalancesOf(MineFragment fragment) {
        fragment.refreshBalances();
    }

    public static void refreshAccountOf(MineFragment mineFragment) {
        mineFragment.refreshAccount();
    }
}
