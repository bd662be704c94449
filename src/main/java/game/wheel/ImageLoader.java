package game.wheel;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads images through Glide, tied to the lifecycle of the page that shows them.
 */
public class ImageLoader {

    /**
     * A request for the url, to be finished by the caller (options, target).
     */
    public static ImageRequest<Drawable> load(Fragment fragment, String url) {
        return prepare((ImageRequest<Drawable>) Glide.with(fragment).load(url));
    }

    /**
     * Loads the url into the view, cropped to a circle when asked.
     */
    public static void load(Fragment fragment, String url, ImageView view, boolean circle) {
        ImageRequest<Drawable> request = load(fragment, url);
        if (circle) {
            request.apply(new RequestOptions().circleCrop());
        }
        request.into(view);
    }

    /**
     * The request with the app's defaults: no cross-fade, so a recycled cell shows its own image at
     * once.
     */
    public static <T> ImageRequest<T> prepare(ImageRequest<T> request) {
        request.dontAnimate();
        return request;
    }
}
