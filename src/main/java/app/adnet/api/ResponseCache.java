package app.adnet.api;

import app.adnet.core.NetworkResponse;
import app.adnet.core.Request;

import java.io.IOException;
import java.util.Map;

/**
 * The HTTP transport of the request queue: performs one request with the extra (cache validation) headers.
 */
public interface ResponseCache {
    NetworkResponse execute(Request request, Map<String, String> extraHeaders) throws IOException;
}
