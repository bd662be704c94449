/*
 * Runs the mini-game overlay and its lives. createView inflates the overlay with its progress bar,
 * three heart icons and pause button, hands it to GameSdk as the floating item with wheel and
 * touch listeners, then starts the tick timer. loadGameRecord and loadRewardInfo call the
 * mini-game API and route the results to callbacks bound to this controller and the fragment's
 * disposables; RewardCallback spends a life and may restart the timer. createView must run before
 * refreshHearts, which reads the heart views.
 */
package game.wheel;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.fragment.BaseFragment;
import app.util.ViewUtils;
import app.remote.api.MiniGameApi.MiniGameApiHolder;
import app.gamesdk.GameSdk;
import app.floating.FloatingItem;

import com.fentedor.idiom.R;

public class GameController {

    public CountDownTimer countDownTimer;
    public ProgressBar progressBar; // 游戏进度条
    public BaseFragment fragment;
    public int lives = 0;
    public ImageView[] hearts = new ImageView[3];
    public String tag;
    /**
     * Ticks of play left since the player last touched the game (GameTouchListener sets 6). The
     * Timer moves the progress on, and counts this down, only while it is above 0.
     */
    public int state;

    public int loopCount = 6;
    public float percentPerUnit;
    public float progressStep;

    public GameController(BaseFragment fragment, String tag) {
        this.fragment = fragment;
        this.tag = tag;
        // Progress percent per time unit: a loopUnitTime of 50 gives 100/50 = 2.0, and a zero
        // value gives Infinity through float division, not an exception.
        percentPerUnit = 100 / (float) GameConfig.getConfig().loopUnitTime;
    }

    public final void loadGameRecord() {
        MiniGameApiHolder.INSTANCE.addGameTimes(tag)
                .subscribe(new GameTimesCallback(this, fragment.getDisposables()));
    }

    public final void loadRewardInfo() {
        MiniGameApiHolder.INSTANCE.fetchRewardInfo(tag)
                .subscribe(new RewardCallback(this, fragment.getDisposables()));
    }

    public final void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
    }

    public void startTimer() {
        // Cancelling first keeps one Timer per controller running, so a restart from
        // RewardCallback does not leave two ticking.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = null;
        countDownTimer = new Timer(this, Integer.MAX_VALUE, 1_000).start();
    }

    public void createView() {
        View overlay = ViewUtils.inflate(R.layout.view_overlay, null);
        progressBar = overlay.findViewById(R.id.progressBar);

        hearts[0] = overlay.findViewById(R.id.ic_handle1);
        hearts[1] = overlay.findViewById(R.id.ic_handle2);
        hearts[2] = overlay.findViewById(R.id.ic_handle3);

        overlay.findViewById(R.id.ic_pause).setOnClickListener(new PauseClickListener(this));

        (GameSdk.floatingItem = new FloatingItem(overlay, new GameWheelListener(this))).listener = new TouchListener(this);
        startTimer();
    }

    public static void refreshHearts(GameController controller) {
        for (int i = 0; i < controller.hearts.length; ++i) {
            final ImageView heart = controller.hearts[i];
            // Hearts below index lives are filled: lives 2 fills hearts 0 and 1 and empties heart
            // 2, and lives 0 or less empties all of them.
            if (i < controller.lives) {
                heart.setImageResource(R.mipmap.game_heart_yes);
            } else {
                heart.setImageResource(R.mipmap.game_heart_no);
            }
        }
    }

    public static BaseFragment getFragment(GameController controller) {
        return controller.fragment;
    }

    public static ProgressBar getProgressBar(GameController controller) {
        return controller.progressBar;
    }
}
