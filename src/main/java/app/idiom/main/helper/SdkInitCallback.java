package app.idiom.main.helper;

import android.content.Context;
import android.widget.ImageView;

import app.gamesdk.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * The image loader handed to the mini-game SDK (GameSdk.initSdk): loads a url into a view with
 * Glide; a non-zero resource shows while loading and when the load fails.
 */
public class SdkInitCallback implements ImageLoader {

    @Override
    public void load(Context context, String url, ImageView imageView, int defaultRes) {
        RequestOptions options = new RequestOptions();
        if (defaultRes != 0) {
            options = options.placeholder(defaultRes).error(defaultRes);
        }
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
