/*
 * Base class for tab pages that show a horizontal strip of recently played games. initViews loads
 * the strip. A "game_played" event reloads it, and every item shares one GameItemClickListener.
 * Back presses go to the owning tab host first. onDestroy unregisters the fragment from EventBus.
 */
package app.activity.pages;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.fragment.BaseFragment;
import app.util.SdkUtils;
import app.util.ViewUtils;
import app.game.sdk.helper.PrefsHelper;
import game.wheel.ImageLoader;

import com.fentedor.idiom.R;
import com.fentedor.idiom.controller.MainActivity;
import com.fentedor.idiom.model.Game;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public abstract class GameListBase extends BaseFragment {

  public HorizontalScrollView gameScroll;
  public LinearLayout gameListLayout;
  public View.OnClickListener itemClickListener;

  public List<Game> games;
  public MainTabsFragment tabFragment;

  public GameListBase() {
    itemClickListener = new GameItemClickListener(this);
  }

  /**
   * Raw-typed accessor that GameItemClickListener uses to look up the tapped game.
   */
  public static List getGames(GameListBase page) {
    return page.games;
  }

  @Override
  public void initViews() {
    getSwipeBackLayout().setEnableGesture(false);
    // The @Subscribe handler below only gets events while this fragment is registered. onDestroy
    // unregisters it from EventBus.
    app.gamesdk.prefs.PrefsHelper.register(this);
    loadGames();
  }

  @Override
  public boolean onBackPressed() {
    // The host returns true when it closed its own dialog. Otherwise the activity handles the back
    // press. Either way the event counts as consumed.
    if (!tabFragment.handleBack()) {
      ((MainActivity) getOwnerActivity()).handleBackPress();
    }
    return true;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventArrive(String event) {
    switch (event) {
      case "game_played":
        loadGames();
        break;
      default:
        break;
    }
  }

  /**
   * MineFragment pages never show the strip, and an empty recent list returns before any view is
   * touched. Existing items are removed before inflating, so a reload does not duplicate them.
   * Each item's tag is its index in games, which the click listener depends on.
   */
  public final void loadGames() {
    if (this instanceof MineFragment) return;
    games = PrefsHelper.getRecentGames();
    if (!SdkUtils.isNotEmpty(games)) return;
    gameScroll = findView(R.id.gameScroll);
    ViewUtils.showView(gameScroll);
    gameListLayout = findView(R.id.gameListLayout);
    // The scroll view has already been shown by this point, even if the list layout is missing.
    if (gameListLayout == null) return;
    gameListLayout.removeAllViews();
    for (int i = 0; i < games.size(); i++) {
      View itemView = ViewUtils.inflateInto(R.layout.common_game_item, gameListLayout);
      itemView.setTag(i);
      Game game = games.get(i);
      ImageView image = itemView.findViewById(R.id.image);
      TextView nameText = itemView.findViewById(R.id.name);
      ImageLoader.load(this, game.img, image, false);
      nameText.setText(game.name);
      itemView.setOnClickListener(itemClickListener);
    }
  }
}
