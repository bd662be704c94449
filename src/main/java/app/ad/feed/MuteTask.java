/*
 * A Runnable that logs and then calls the page's mute() JavaScript function through
 * H5GameActivity.loadJavascript, with null as the last argument.
 */
package app.ad.feed;

import android.util.Log;

import com.cmcm.cmgame.activity.H5GameActivity;

public class MuteTask implements Runnable {

    public final H5GameActivity activity;

    public MuteTask(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.d("gamesdk_h5gamepage", "mute");
        H5GameActivity.loadJavascript(activity, "javascript:mute()", null);
    }

}
