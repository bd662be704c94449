/*
 * Tests the Mine tab and the income page it opens, each test starting from MinePages.openMine,
 * which gives the device account a gold amount on the harness server, mock-logs in and selects the
 * ME tab. Pages opened from Mine are pushed on the activity router and back() pops them, so most
 * checks compare top() with the expected page or WebFragment URL. The exchange tests follow gold
 * and credit on both the page and the server, including a confirmation that the server refuses.
 */
package com.fentedor.idiom;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import app.activity.pages.MineFragment;
import app.ui.recent.IncomeFragment;
import app.ui.recent.RecentGamesFragment;
import app.settings.SettingsFragment;
import app.webview.ui.WebFragment;

import com.fentedor.idiom.application.App;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import game.entry.EntryType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The Mine tab, its menu, and the income page with the gold-to-credit exchange. */
public class MineTest extends MinePages {

    @Test
    public void mineShowsAccountAndRefetchesItWhenWithdrawPageCloses() {
        MineFragment mine = openMine(2500);
        assertEquals("用户" + App.user.getUserId(), text(mine, R.id.name_text));
        assertEquals("2500\n金币", text(mine, R.id.coins_text));
        assertEquals("0.00\n零钱", text(mine, R.id.cash_text));
        ImageView avatar = mine.getView().findViewById(R.id.avatar_icon);
        waitFor(() -> avatar.getDrawable() != null);

        // The server's gold changes while Mine is open; Mine keeps showing 2500 until the withdraw
        // page closes and the account is fetched again.
        server.setGold(key, 3200);
        click(mine, R.id.cash_out_text);
        WebFragment web = (WebFragment) top();
        assertEquals(server.baseUrl() + "withdraw/index.html", web.url);
        assertEquals("2500\n金币", text(mine, R.id.coins_text));
        back();
        // IncomeListener: accountInfo again, into the Mine page and the tab header
        waitFor(() -> text(mine, R.id.coins_text).equals("3200\n金币"));
        assertEquals("3200", text(tabs, R.id.withdrawText));
    }

    @Test
    public void menuEntriesOpenTheirTabsAndPages() {
        MineFragment mine = openMine(0);
        int[] tabEntries = {R.id.check_in_text, R.id.task_mini_game_text, R.id.task_center_text};
        EntryType[] tabTargets = {EntryType.BIG_WHEEL, EntryType.MINI_GAME, EntryType.TASK};
        // Each of these entries switches tabs instead of pushing a page; the ME icon is tapped
        // after each so the next entry is clicked on a Mine page that is shown again.
        for (int i = 0; i < tabEntries.length; i++) {
            click(mine, tabEntries[i]);
            advance(200);
            assertEquals(tabTargets[i], selectedTab());
            click(tabs, R.id.meIcon);
            advance(200);
            assertEquals(EntryType.ME, selectedTab());
        }

        // These entries push pages onto the router; back pops each one so the next click lands on
        // Mine.
        click(mine, R.id.recent_games_text);
        assertTrue(top() instanceof RecentGamesFragment);
        back();
        click(mine, R.id.feedback_text);
        assertEquals(server.baseUrl() + "help/help.html", ((WebFragment) top()).url);
        back();
        click(mine, R.id.setting_text);
        assertTrue(top() instanceof SettingsFragment);
        back();
        // Both the coins and the cash text open the same income page.
        for (int entry : new int[]{R.id.coins_text, R.id.cash_text}) {
            click(mine, entry);
            assertTrue(top() instanceof IncomeFragment);
            back();
        }
        // The tab host is on top again, so no page was left on the stack.
        assertEquals(tabs, top());
    }

    @Test
    public void miniGameEntryHiddenWhenServerSaysNoGames() {
        // When this config call fails before launch, Mine hides the mini-game entry.
        server.failNext("nee-web/config/change", 1000, "busy");
        MineFragment mine = openMine(0);
        assertEquals(View.GONE, mine.getView().findViewById(R.id.task_mini_game_text).getVisibility());
    }

    @Test
    public void exchangeWholeBlocksAfterConfirming() {
        MineFragment mine = openMine(2500);
        click(mine, R.id.coins_text);
        IncomeFragment income = (IncomeFragment) top();
        assertEquals("0.00元", text(income, R.id.txt_balance));
        assertEquals("2500", text(income, R.id.txt_exchange_desc));

        click(income, R.id.btn_exchange);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您有2500金币，可兑换2000金币，合计为人民币0.02元", texts(dialog.findViewById(R.id.txt_content)).get(0));
        // Rejecting closes the dialog and leaves the server's gold as it was.
        dialog.findViewById(R.id.btn_reject).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2500, server.gold(key));

        click(income, R.id.btn_exchange);
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_accept).performClick();
        assertFalse(dialog.isShowing());
        waitFor(() -> "兑换成功".equals(latestToast()));
        // Worked through: of 2500 gold the 2000 offered are exchanged, leaving 500 and adding 2
        // credit, which the page shows as 0.02 yuan.
        assertEquals(500, server.gold(key));
        assertEquals(2, server.credit(key));
        assertEquals("0.02元", text(income, R.id.txt_balance));
        assertEquals("500", text(income, R.id.txt_exchange_desc));

        back();
        // Back on Mine the new cash arrives later, so the test waits for it before checking the
        // coins.
        waitFor(() -> text(mine, R.id.cash_text).equals("0.02\n零钱"));
        assertEquals("500\n金币", text(mine, R.id.coins_text));
    }

    @Test
    public void exchangeNeedsMoreThanOneThousandCoins() {
        // Exactly 1000 gold is refused before any dialog opens, so an exchange needs more than
        // 1000.
        MineFragment mine = openMine(1000);
        click(mine, R.id.cash_text);
        click(top(), R.id.btn_exchange);
        assertEquals("您的金币太少，请继续试玩后兑换", latestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void exchangeRefusedByServerKeepsBalances() {
        MineFragment mine = openMine(2500);
        click(mine, R.id.coins_text);
        IncomeFragment income = (IncomeFragment) top();
        // The page still shows 2500, but the server holds 600 when the exchange is confirmed.
        server.setGold(key, 600); // spent meanwhile: no whole block left on the account
        click(income, R.id.btn_exchange);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_accept).performClick();
        // settle() lets the refused call finish, so the missing toast and the unchanged gold, page
        // text and server credit are final.
        settle();
        assertEquals(null, latestToast());
        assertEquals(2500, App.user.getGold());
        assertEquals("2500", text(income, R.id.txt_exchange_desc));
        assertEquals(0, server.credit(key));
    }

    @Test
    public void incomeLinksOpenBillPages() {
        MineFragment mine = openMine(0);
        click(mine, R.id.coins_text);
        IncomeFragment income = (IncomeFragment) top();
        int[] links = {R.id.btn_balance, R.id.btn_withdraw, R.id.btn_withdraw_cash, R.id.btn_gold};
        String[] pages = {"bill/money.html", "bill/withdraw.html", "withdraw/index.html", "bill/gold.html"};
        // Each link pushes a WebFragment on the given path of the server's base URL; back must
        // return to the same income page.
        for (int i = 0; i < links.length; i++) {
            click(income, links[i]);
            assertEquals(server.baseUrl() + pages[i], ((WebFragment) top()).url);
            back();
            assertEquals(income, top());
        }
    }
}
