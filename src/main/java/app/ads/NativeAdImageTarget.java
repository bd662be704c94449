package app.ads;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Glide target of a feed ad's image: the loaded bitmap is shown in the ad view's image; until
 * then (or if it cannot be loaded) the image keeps its placeholder.
 */
public class NativeAdImageTarget extends BitmapImageViewTarget {
    public final NativeAdView adView;

    public NativeAdImageTarget(NativeAdView adView) {
        super(adView.imageView);
        this.adView = adView;
    }
}
