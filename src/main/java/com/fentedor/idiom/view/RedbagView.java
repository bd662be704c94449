/*
 * Slides a four-column grid of timed red-bag slots in and out and runs the claim flow for each
 * slot. setRedBagConfs refills the list the adapter was built on. show starts a RedbagTimer that
 * ticks every second until hide or detachment cancels it, and each RedBagHolder draws its slot as
 * claimable or counting down. Tapping a claimable slot disables it, calls openRedBag on AccountApi
 * and hands the result to RedbagOpenTask. showRewardDialog credits gold to App.user, notifies the
 * listener and shows a reward dialog with an optional feed ad. setHost must be called before any
 * tap or dialog, because both read host.
 */
package com.fentedor.idiom.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialog.AppDialog;
import app.fragment.BaseFragment;
import app.util.SdkUtils;
import framework.util.SpanBuilder;
import app.util.ViewUtils;
import game.ads.AdCountdown;
import app.ads.pangle.FeedAdLoader;
import game.wheel.GameConfig;
import app.common.Colors;
import app.activity.pages.RedbagListener;
import app.remote.api.AccountApi;
import app.redbag.RedbagOpenTask;
import app.redbag.RedbagTimer;

import com.android.base.view.RecyclerView;
import com.fentedor.idiom.R;
import com.fentedor.idiom.application.App;
import com.fentedor.idiom.application.User;
import com.fentedor.idiom.remote.model.RedBagConf;
import com.fentedor.idiom.remote.model.VmConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包相关逻辑
 */
@SuppressWarnings("CheckResult")
public class RedbagView extends RelativeLayout {
    public RecyclerView recyclerView;
    /**
     * Created in the constructor and passed straight to the adapter; setRedBagConfs changes it in
     * place and never replaces it.
     */
    public List<RedBagConf> redBagConfs;
    public RewardListener rewardListener;
    /**
     * Read without a null check by onItemClick and showRewardDialog, so it must be set first.
     */
    public BaseFragment host;
    /**
     * Replaced by each show, then cancelled by hide and by onDetachedFromWindow.
     */
    public CountDownTimer countDownTimer;
    /**
     * Created inside the dialog's view binder and released when the dialog is dismissed.
     */
    public AdCountdown rewardCountdown;

    public interface RewardListener {
        void onRedbagTapped(int gold);
    }

    public RedbagView(Context context) {
        this(context, null);
    }

    public RedbagView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public RedbagView(Context context, AttributeSet attr, int defAttr) {
        super(context, attr, defAttr);
        // Inflated with attach set to true into this layout. The next statement makes it a
        // 4-column grid whose adapter builds one RedBagHolder per item from layout_red_bag_item,
        // over the list created inline.
        recyclerView = ViewUtils.inflate(R.layout.layout_redbag_recyclerview, this, true);

        //noinspection unchecked
        recyclerView.asGrid(4).setAdapter(new RecyclerView.ItemAdapter(redBagConfs = new ArrayList<>(),
                (group, viewType)
                        -> new RedBagHolder(group, R.layout.layout_red_bag_item)));

    }

    /**
     * Static accessor to the view's internals for code outside the class; it returns the live
     * list, not a copy.
     */
    public static List getRedBagConfs(RedbagView view) {
        return view.redBagConfs;
    }

    /**
     * Static bridge to the instance method showRewardDialog.
     */
    public static void showRewardDialog(RedbagView view, int gold) {
        view.showRewardDialog(gold);
    }

    public static RecyclerView getRecyclerView(RedbagView view) {
        return view.recyclerView;
    }

    public static BaseFragment getHost(RedbagView view) {
        return view.host;
    }

    public RedbagView setHost(BaseFragment host) {
        this.host = host;
        return this;
    }

    public RedbagView setRewardListener(RewardListener redbagListener) {
        this.rewardListener = redbagListener;
        return this;
    }

    /**
     * Clears and refills the existing list instead of assigning a new one, then redraws the whole
     * grid. Passing null throws at addAll.
     */
    public RedbagView setRedBagConfs(List<RedBagConf> redBagConfs) {
        this.redBagConfs.clear();
        this.redBagConfs.addAll(redBagConfs);
        recyclerView.getAdapter().notifyDataSetChanged();
        return this;
    }

    public void show() {
        // 显示
        float translationY = getTranslationY();
        // The move is relative to the current translationY: a view at 0 ends at +250 dp, and a
        // hide from there brings it back to 0.
        ObjectAnimator translationIn = ObjectAnimator.ofFloat(this, "translationY", translationY, translationY + ViewUtils.dp(250));
        translationIn.setDuration(1000);
        // Period 0.4 overshoots the target: the curve reaches 1.25 at a fifth of the duration,
        // then settles near 1.
        Interpolator interpolator = new ElasticInterpolator(0.4f);

        translationIn.setInterpolator(interpolator);
        translationIn.start();

        // A total of Long.MAX_VALUE with 1000 ms ticks means this timer stops only through cancel.
        countDownTimer = new RedbagTimer(this, Long.MAX_VALUE, 1000);
        countDownTimer.start();
    }

    public void hide() {
        // 隐藏
        float translationY = getTranslationY();
        ObjectAnimator translationOut = ObjectAnimator.ofFloat(this, "translationY", translationY, translationY - ViewUtils.dp(250));
        translationOut.setDuration(600);
        translationOut.setInterpolator(new AccelerateInterpolator());
        translationOut.start();
        // This guard covers hide being called before any show.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels the timer so the ticks stop once the view has left the window.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public class ElasticInterpolator implements Interpolator {
        public float period;

        public ElasticInterpolator(float period) {
            this.period = period;
        }

        @Override
        public float getInterpolation(float v) {
            // A damped sine. At v=0, sin(-π/2) gives -1, so the output is 0. The factor 2^(-10v)
            // then shrinks each swing. With period 0.4, v=0.2 gives 1.25 and v=1 gives about
            // 1.001.
            return (float) (Math.pow(2, -10 * v) * Math.sin((v - period / 4) * (2 * Math.PI) / period) + 1);
        }
    }

    /**
     * Draws one slot. Its clicks go through getItem on the same list, so positions match the
     * adapter data.
     */
    public class RedBagHolder extends RecyclerView.BaseHolder {
        public final RedbagView outer = RedbagView.this;
        public TextView countdownText;
        public ImageView icon;

        public RedBagHolder(ViewGroup group, int layoutId) {
            super(group, layoutId);
        }

        @Override
        public void initViews() {
            icon = findView(R.id.imageView);
            countdownText = findView(R.id.countdown);
        }

        @Override
        public void bindData(int position) {
            RedBagConf item = getItem(position);
            // A claimable slot shows the active icon and hides the countdown text.
            if (item.enable) {
                icon.setImageResource(R.drawable.icon_reward);
                ViewUtils.hide(countdownText);
            } else {
                icon.setImageResource(R.drawable.icon_reward_disable);
                // The countdown is made visible only when refreshTime is non-zero; a zero value
                // leaves its visibility untouched.
                if (item.refreshTime != 0) {
                    ViewUtils.show(countdownText);
                }
                // remaining is already in whole seconds. For example, 3,725,000 ms splits into 1
                // hour, 2 minutes and 5 seconds, each passed through SdkUtils.padTwoDigits and
                // joined with colons. Hours do not wrap at 24.
                long remaining = item.remainingMillis();
                if (remaining > 0) {
                    int hours = (int) ((remaining / (1000 * 60 * 60)));
                    int minutes = (int) ((remaining % (1000 * 60 * 60)) / (1000 * 60));
                    int seconds = (int) ((remaining % (1000 * 60)) / (1000));
                    countdownText.setText(SdkUtils.padTwoDigits(hours) + ":" + SdkUtils.padTwoDigits(minutes) + ":" + SdkUtils.padTwoDigits(seconds));
                } else {
                    countdownText.setText("");
                }
            }
        }

        @Override
        public void onItemClick(int pos, int layoutPosition) {
            // 红包
            RedBagConf item = getItem(pos);
            // Disabling the slot before the request makes further taps do nothing. RedbagOpenTask
            // receives the holder, the host's owner and the slot itself.
            if (item.enable) {
                item.enable = false;
                AccountApi.AccountApiHolder.INSTANCE.openRedBag(item.pos).subscribe(new RedbagOpenTask(this, RedbagView.this.host.getOwner(), item));
            }
        }
    }

    /**
     * All side effects run inside the view binder: starting the countdown, crediting gold,
     * notifying the listener, setting the title and loading a feed ad. The dialog is not
     * cancelable; the countdown callback and an ad click dismiss it, and dismissal releases
     * rewardCountdown.
     */
    public final void showRewardDialog(final int gold) {
        AppDialog.create(R.layout.dialog_reward)
                .setViewBinder((dialog, view) -> {
                    TextView textCountdown = view.findViewById(R.id.countdownView);
                    // When the countdown callback fires, it dismisses the dialog and reports the
                    // view to Sensors analytics as clicked.
                    rewardCountdown = new AdCountdown(v -> {
                        AppDialog.dismiss(dialog);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    rewardCountdown.textView = textCountdown;
                    rewardCountdown.start();
                    TextView text = view.findViewById(R.id.titleView);
                    String s = "恭喜您获得" + gold + "金币";
                    User user = App.user;
                    // Adds the reward to App.user's current total: a user holding 120 who receives
                    // 30 ends at 150.
                    user.setGold(user.getGold() + gold);
                    // The listener is cast to RedbagListener, so any other RewardListener
                    // implementation throws ClassCastException here.
                    if (rewardListener != null) {
                        ((RedbagListener) RedbagView.this.rewardListener).onRedbagTapped(gold);
                    }
                    // The highlight starts at index 5, just after the five-character greeting. For
                    // example, gold 100 gives 恭喜您获得100金币 with 100金币 colored.
                    text.setText(SpanBuilder.of(s).color(Colors.highlight, 5, s.length()).spannable);
                    VmConfig.AdType randomFeedAd = GameConfig.getConfig().randomFeedAd();
                    ViewGroup container = view.findViewById(R.id.container);
                    // When no feed ad is configured, the container stays empty. Otherwise the ad
                    // loads into it, and a click on the ad closes the dialog.
                    if (randomFeedAd != null) {
                        FeedAdLoader adLoader = new FeedAdLoader(RedbagView.this.host, randomFeedAd.adId, randomFeedAd.adType, "时段红包");
                        adLoader.container = container;
                        adLoader.clickCallback = () -> AppDialog.dismiss(dialog);
                        adLoader.loadAd();
                    }
                })
                .setOnDismiss(() -> rewardCountdown.release())
                .setCancelable(false)
                .show(RedbagView.this.host.getActivity());
    }
}
