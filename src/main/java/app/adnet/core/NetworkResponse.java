package app.adnet.core;

import java.util.List;
import java.util.Map;

/**
 * An HTTP answer: status, body, headers (last value per name) and all header values.
 */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;
    public final Map<String, List<String>> allHeaders;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, Map<String, List<String>> allHeaders) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.allHeaders = allHeaders;
    }
}
