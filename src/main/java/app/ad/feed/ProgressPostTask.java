/*
 * A Runnable posted by ProgressAnimListener that asks the activity to update its loading state.
 */
package app.ad.feed;

public class ProgressPostTask implements Runnable {

    public final ProgressAnimListener owner;

    public ProgressPostTask(ProgressAnimListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.updateLoadingState();
    }
}
