/*
 * Image loading hook passed to initSdk that loads a URL into an ImageView along with a default
 * resource id.
 */
package app.gamesdk;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void load(Context context, String url, ImageView imageView, int defaultRes);
}
