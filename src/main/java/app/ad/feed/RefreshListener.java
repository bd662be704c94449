/*
 * Keeps an H5GameActivity reference as a RefreshNotifyView.OnRefreshListener and declares no
 * methods of its own.
 */
package app.ad.feed;

import com.cmcm.cmgame.activity.H5GameActivity;
import com.cmcm.cmgame.misc.view.RefreshNotifyView;

public class RefreshListener implements RefreshNotifyView.OnRefreshListener {

    public final H5GameActivity activity;

    public RefreshListener(H5GameActivity activity) {
        this.activity = activity;
    }

}
