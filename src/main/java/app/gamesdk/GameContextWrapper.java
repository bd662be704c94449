/*
 * Wraps a context so that asking it for the application context returns the wrapped base context
 * itself.
 */
package app.gamesdk;

import android.content.Context;
import android.content.ContextWrapper;

public final class GameContextWrapper extends ContextWrapper {
    public GameContextWrapper(Context context) {
        super(context);
    }

    @Override // android.content.ContextWrapper, android.content.Context
    public Context getApplicationContext() {
        return getBaseContext();
    }
}
