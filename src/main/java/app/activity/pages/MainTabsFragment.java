/*
 * Hosts the main screen: a tab bar whose pages are built on first use and cached, plus a header
 * with avatar, gold and credit, check-in, withdraw and a red-bag dialog. create sets pendingTab to
 * null. initViews then builds tabs from EntryList and shows pendingTab if the list holds it.
 * showTab posts a TabSelectRunnable 100 ms later, and the MainTabListener is attached to the tab
 * bar. Its string events hide or show the tab bar or switch tabs, and a Countdown event replaces
 * the running timer.
 */
package app.activity.pages;

import android.os.CountDownTimer;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.fragment.BaseFragment;
import app.util.ViewUtils;
import app.gamesdk.PrefsHelper;
import game.wheel.Countdown;
import app.remote.api.AccountApi;
import game.entry.EntryList;
import game.entry.EntryType;
import app.ui.recent.IncomeFragment;

import com.android.base.view.ColorfulButton;
import com.fentedor.idiom.R;
import com.fentedor.idiom.application.App;
import com.fentedor.idiom.view.RedbagView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class MainTabsFragment extends BaseFragment implements View.OnClickListener {

  /**
   * Counts pages created. loadChildFragment gets true as its last argument while only one page has
   * been created.
   */
  public int createCount;

  public TabLayout tabLayout;
  public View emptyView;

  public BaseFragment currentFragment;

  public ImageView meIcon;
  public TextView withdrawText;
  public TextView cashText;

  public ColorfulButton actionButton;

  public View overlayView;
  public View dialogView;
  public ImageView checkInIcon;

  public RedbagView redbagView;

  public String trackPage;

  public Map<EntryType, BaseFragment> fragmentCache;
  public EntryList tabList;
  public EntryType pendingTab;

  public CountDownTimer countDownTimer;

  public static MainTabsFragment create() {
    MainTabsFragment fragment = new MainTabsFragment();
    fragment.prepare();
    fragment.pendingTab = null;
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.maintabs_fragment;
  }

  /**
   * Only a view with no background gets colour 0, which is fully transparent. Existing backgrounds
   * are kept.
   */
  @Override
  public void applyBackground(View view) {
    if (view != null && view.getBackground() == null) {
      view.setBackgroundColor(0);
    }
  }

  @Override
  public void initViews() {
    getSwipeBackLayout().setEnableGesture(false);

    tabLayout = findView(R.id.tabLayout);
    emptyView = findView(R.id.emptyView);

    app.gamesdk.prefs.PrefsHelper.register(this);

    meIcon = findView(R.id.meIcon);
    meIcon.setOnClickListener(this);
    withdrawText = findView(R.id.withdrawText);
    withdrawText.setOnClickListener(this);
    cashText = findView(R.id.cashText);
    cashText.setOnClickListener(this);

    actionButton = findView(R.id.actionButton);
    findView(R.id.buttonWithdraw).setOnClickListener(this);

    tabLayout.addOnTabSelectedListener(new MainTabListener(this));
    // TabLayout selects the first tab added when none is selected, so the listener above may fire
    // during refreshTabs. The cache is created before that can happen.
    fragmentCache = new HashMap<>();
    refreshTabs();
    // showTab is deferred, so the selection runs after initViews finishes building the rest of the
    // views.
    if (tabList.entries.contains(pendingTab)) {
      showTab(pendingTab);
    }

    overlayView = findView(R.id.overlayView);

    dialogView = findView(R.id.dialogView);
    dialogView.setOnClickListener(this);

    redbagView = findView(R.id.redbagView);
    redbagView.setHost(this);
    redbagView.setRewardListener(new RedbagListener(this));

    checkInIcon = findView(R.id.checkInIcon);
    checkInIcon.setOnClickListener(this);

    AccountApi.AccountApiHolder.INSTANCE.fetchAccountInfo().subscribe(new AccountInfoBinder(this, disposables));
  }

  public void showTab(final EntryType tab) {
    showTabDelayed(tab, false);
  }

  /**
   * A null root view means no view exists yet, and the request is dropped. The tab change runs 100
   * ms later on the view's handler.
   */
  public void showTabDelayed(final EntryType tab, boolean fullscreen) {
    if (getRootView() == null) return;
    getRootView().postDelayed(new TabSelectRunnable(this, tab), 100);
  }

  // Pages are created on first use and cached per tab.
  public static void changeTab(MainTabsFragment host, EntryType tab) {
    BaseFragment fragment = host.fragmentCache.get(tab);
    if (fragment == null) {
      host.createCount++;
      GameListBase page;
      // Maps by ordinal: 0 turntable, 1 game list, 2 idiom, 3 task, 5 news. Ordinal 4 and any
      // other fall to MineFragment, which receives the host through newInstance instead of the
      // tabFragment field.
      switch (tab.ordinal()) {
        case 0:
          page = new TurntableFragment();
          page.tabFragment = host;
          break;
        case 1:
          page = new GameListFragment();
          page.tabFragment = host;
          break;
        case 2:
          page = new IdiomFragment();
          page.tabFragment = host;
          break;
        case 3:
          page = new TaskFragment();
          page.tabFragment = host;
          break;
        case 5:
          page = new NewsListFragment();
          page.tabFragment = host;
          break;
        default:
          page = MineFragment.newInstance(host);
          break;
      }
      // currentFragment changes only when a page is created. Showing a cached page leaves it
      // pointing at the last page built.
      host.currentFragment = page;
      host.fragmentCache.put(tab, host.currentFragment);
      fragment = host.currentFragment;
    }
    host.loadChildFragment(fragment, R.id.main_content, host.createCount == 1);
  }

  /**
   * The first call creates the entry list and always rebuilds. Later calls rebuild only when
   * rebuildEntries(true) returns true. Before tabLayout is found, nothing happens. Each tab is
   * tagged with its EntryType and shows its title over its icon.
   */
  public synchronized void refreshTabs() {
    if (tabLayout == null) return;
    boolean refresh;
    if (tabList == null) {
      tabList = new EntryList();
      refresh = true;
    } else {
      refresh = tabList.rebuildEntries(true);
    }
    if (refresh) {
      if (tabLayout.getTabCount() > 0) tabLayout.removeAllTabs();
      tabList.entries.size();
      for (EntryType entry : tabList.entries) {
        final TabLayout.Tab newTab = tabLayout.newTab().setTag(entry);
        final String title = entry.title;
        final int icon = entry.iconRes;
        View tabContent = ViewUtils.inflate(R.layout.common_tab_item, tabLayout, false);
        TextView textView = tabContent.findViewById(R.id.tabTextView);
        textView.setText(title);
        textView.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        tabLayout.addTab(newTab.setCustomView(tabContent));
      }
    }
  }

  /**
   * With refresh true, the check-in icon is disabled before the red-bag list request. ListCallback
   * receives the same flag.
   */
  public final void checkIn(boolean refresh) {
    if (refresh) checkInIcon.setEnabled(false);
    AccountApi.AccountApiHolder.INSTANCE.fetchRedBagList().subscribe(new ListCallback(this, disposables, refresh));
  }

  public void updateUserInfo() {
    App.user.showAvatar(meIcon)
        .showGold(withdrawText)
        .showCredit(cashText);
  }

  @Override
  public void onResume() {
    super.onResume();
    updateUserInfo();
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View view) {
    // A null postfix means no top-bar tracking, so dialogView taps are not tracked.
    String postfix = null;
    switch (view.getId()) {
      case R.id.checkInIcon:
        checkIn(true);
        postfix = "打卡";
        break;
      case R.id.buttonWithdraw:
      case R.id.withdrawText:
      case R.id.cashText:
        startFragment(new IncomeFragment());
        postfix = "提现";
        break;
      case R.id.meIcon:
        showTab(EntryType.ME);
        postfix = "头像";
        break;
      case R.id.dialogView:
        redbagView.hide();
        ViewUtils.hideViews(dialogView);
        break;
      default:
        break;
    }
    if (postfix != null) {
      PrefsHelper.track("置顶栏", postfix, trackPage);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }

  /**
   * Returns true only when the red-bag dialog was visible and has now been hidden.
   */
  public boolean handleBack() {
    if (dialogView.getVisibility() == View.VISIBLE) {
      redbagView.hide();
      ViewUtils.hideViews(dialogView);
      return true;
    }
    return false;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    // Cancels the countdown so it stops ticking after the fragment is gone.
    if (countDownTimer != null) countDownTimer.cancel();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventArrive(String event) {
    EntryType tab = null;
    switch (event) {
      case "hideTab":
        ViewUtils.hideViews(new View[]{tabLayout, emptyView});
        break;
      case "showTab":
        ViewUtils.showViews(tabLayout, emptyView);
        break;
      case "game":
        tab = EntryType.MINI_GAME;
        break;
      case "tasklist":
        tab = EntryType.TASK;
        break;
      case "turntable":
        tab = EntryType.BIG_WHEEL;
        break;
      case "profile":
        tab = EntryType.ME;
        break;
      default:
        break;
    }
    // Only the navigation events set tab. "hideTab", "showTab" and unknown events do not switch
    // pages.
    if (tab != null) {
      showTab(tab);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventArrive(Countdown countdown) {
    // Only one timer runs at a time. Its length of 2147483647 ms is about 24.8 days, ticking every
    // 1000 ms, so in practice it runs until cancelled or replaced.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    countDownTimer = new CountdownTimer(this, 2147483647L, 1000L, countdown).start();
  }

  public static View getDialogView(MainTabsFragment fragment) {
    return fragment.dialogView;
  }

  /**
   * Stores the page name used as the last tracking argument in onClick, and returns the stored
   * value.
   */
  public static String setTrackPage(MainTabsFragment fragment, String page) {
    fragment.trackPage = page;
    return page;
  }

  public static void requestCheckIn(MainTabsFragment fragment, boolean refresh) {
    fragment.checkIn(refresh);
  }

  public static TextView getCashText(MainTabsFragment fragment) {
    return fragment.cashText;
  }

  public static ImageView getMeIcon(MainTabsFragment fragment) {
    return fragment.meIcon;
  }

  public static View getOverlayView(MainTabsFragment fragment) {
    return fragment.overlayView;
  }

  public static CountDownTimer getCountDownTimer(MainTabsFragment fragment) {
    return fragment.countDownTimer;
  }

  public static TextView getWithdrawText(MainTabsFragment fragment) {
    return fragment.withdrawText;
  }

  public static TabLayout getTabLayout(MainTabsFragment fragment) {
    return fragment.tabLayout;
  }

  public static ColorfulButton getActionButton(MainTabsFragment fragment) {
    return fragment.actionButton;
  }

  public static RedbagView getRedbagView(MainTabsFragment fragment) {
    return fragment.redbagView;
  }

  public static ImageView getCheckInIcon(MainTabsFragment fragment) {
    return fragment.checkInIcon;
  }
}
