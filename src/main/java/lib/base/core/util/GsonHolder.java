package lib.base.core.util;

import com.google.gson.Gson;

/**
 * The shared Gson instance.
 */
public class GsonHolder {
    public static final Gson GSON = new Gson();
}
