package c.b.a;

import android.content.Context;
import android.support.annotation.NonNull;

import game.wheel.WheelRequestManager;

/**
 * Factory for creating {@link WheelRequestManager}s.
 */
public final class c_2 implements c.b.a.d.n.a_2 {
    /**
     * Each call builds a new WheelRequestManager from the given arguments.
     */
    @Override
    @NonNull
    public p a(@NonNull e_2 glide, @NonNull c.b.a.d.i_2 lifecycle,
            @NonNull c.b.a.d.o treeNode, @NonNull Context context) {
        return new WheelRequestManager(glide, lifecycle, treeNode, context);
    }
}
