package c.b.a;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.fentedor.idiom.helper.GlideConfiguration;

public final class b_2 extends a_2 {
    /**
     * Every callback below forwards to this single instance.
     */
    public final GlideConfiguration a = new GlideConfiguration();

    public b_2() {
        // Logs only when the "Glide" tag is loggable at DEBUG.
        if (Log.isLoggable("Glide", Log.DEBUG)) {
            Log.d("Glide", "Discovered AppGlideModule from annotation: com.fentedor.idiom.helper.GlideConfiguration");
        }
    }

    @Override
    public void a(@NonNull Context context, @NonNull e_2 glide, @NonNull k registry) {
        a.a(context, glide, registry);
    }

    @Override
    public void a(@NonNull Context context, @NonNull f_2 builder) {
        a.a(context, builder);
    }

    @Override
    public boolean a() {
        return a.a();
    }
}
