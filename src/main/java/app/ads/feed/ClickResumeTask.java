/*
 * Posted by NativeAdListener twenty seconds after an ad click to run the fragment's exposure
 * check.
 */
package app.ads.feed;

public class ClickResumeTask implements Runnable {
    public final NativeAdListener listener;

    public ClickResumeTask(NativeAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.checkExposure();
    }
}
