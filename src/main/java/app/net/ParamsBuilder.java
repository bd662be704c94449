package app.net;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects the query or form parameters of one request.
 */
public class ParamsBuilder {

    public final Map<String, Object> params = new HashMap<>();

    public static ParamsBuilder create() {
        return new ParamsBuilder();
    }

    public ParamsBuilder put(String key, Object value) {
        params.put(key, value);
        return this;
    }
}
