/*
 * Builds every request that Glide starts through this manager as an ImageRequest, so that
 * ImageLoader can cast the requests it gets from Glide.with to that type and apply its defaults.
 */
package game.wheel;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * The app's Glide request manager: every request it starts is an {@link ImageRequest}.
 */
public class WheelRequestManager extends RequestManager {

    public WheelRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                               @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    @NonNull
    public <ResourceType> ImageRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Glide's load methods pick their resource type through as(), so overriding it covers them
        // all; the request shares this manager's glide and context.
        return new ImageRequest<>(glide, this, resourceClass, context);
    }
}
