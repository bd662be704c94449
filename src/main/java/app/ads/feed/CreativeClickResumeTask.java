/*
 * Posted by NativeAdListener twenty seconds after a creative click to run the fragment's exposure
 * check.
 */
package app.ads.feed;

public class CreativeClickResumeTask implements Runnable {
    public final NativeAdListener listener;

    public CreativeClickResumeTask(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.checkExposure();
    }
}
