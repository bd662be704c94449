// Stand-in for the cmgame mini-game SDK (not served anywhere): the bridge the game's page script reaches the game
// page through (window.RewardVideoJs): a reward video (RewardVideoPermissionTask), an interstitial
// (ProgressCheckTask) or a full-screen video (RandomProgressTask) when the game asks for one.
package com.cmcm.cmgame.activity;

import android.webkit.JavascriptInterface;

import app.ad.feed.ProgressCheckTask;
import app.ad.feed.RandomProgressTask;
import app.ad.feed.RewardVideoPermissionTask;

public class RewardVideoJs {
    /** The name the page's script knows the bridge by. */
    public static final String NAME = "RewardVideoJs";

    public final H5GameActivity activity;
    public final RewardVideoJsInterface jsInterface;

    public RewardVideoJs(H5GameActivity activity) {
        this.activity = activity;
        this.jsInterface = new RewardVideoJsInterface(this);
    }

    /** The object handed to the web view; its methods run on the web view's thread and post to the page. */
    public static class RewardVideoJsInterface {
        public final RewardVideoJs outer;

        public RewardVideoJsInterface(RewardVideoJs outer) {
            this.outer = outer;
        }

        @JavascriptInterface
        public void showRewardVideoAd() {
            outer.activity.runOnUiThread(new RewardVideoPermissionTask(this));
        }

        @JavascriptInterface
        public void showInteractionAd() {
            outer.activity.runOnUiThread(new ProgressCheckTask(outer.activity));
        }

        @JavascriptInterface
        public void showFullScreenVideoAd() {
            outer.activity.runOnUiThread(new RandomProgressTask(outer.activity));
        }
    }
}
