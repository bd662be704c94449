package app.ads;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentedor.idiom.R;

/**
 * 信息流广告视图: the self-rendered feed ad (title, description, image) placed in an ad
 * container.
 */
public class NativeAdView {
    public View view;
    public TextView titleView;
    public TextView descView;
    public ImageView imageView;

    public NativeAdView() {
    }

    /**
     * Replaces whatever the container held with a fresh ad view.
     */
    public void attach(ViewGroup container) {
        view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.layout_native_feed_ad, container, false);
        titleView = view.findViewById(R.id.native_ad_title);
        descView = view.findViewById(R.id.native_ad_desc);
        imageView = view.findViewById(R.id.native_ad_image);
        container.removeAllViews();
        container.addView(view);
    }
}
