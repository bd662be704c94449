/*
 * Sends one request through the injected transport, adding If-None-Match and If-Modified-Since
 * when the request carries a cached entry, and turns a 304 into the cached body. NetworkDispatcher
 * calls it from its threads, and what it returns is what gets cached and delivered.
 */
package app.adnet.core;

import app.adnet.api.ResponseCache;
import app.adnet.api.cache.CacheEntry;
import app.util.SdkUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Performs a request through the transport, revalidating a cached answer (ETag / Last-Modified); a 304 gives the
 * cached body with the new headers. Other statuses than 2xx and 304 are errors.
 */
public class BasicNetwork {
    public final ResponseCache transport;

    public BasicNetwork(ResponseCache transport) {
        this.transport = transport;
    }

    public NetworkResponse performRequest(Request request) throws IOException {
        CacheEntry entry = request.cacheEntry;
        Map<String, String> extraHeaders = new HashMap<>();
        if (entry != null) {
            if (entry.etag != null) {
                extraHeaders.put("If-None-Match", entry.etag);
            }
            // Zero means no Last-Modified was known, so no date is sent.
            if (entry.lastModified > 0) {
                extraHeaders.put("If-Modified-Since", SdkUtils.newHttpDateFormat().format(entry.lastModified));
            }
        }
        NetworkResponse response = transport.execute(request, extraHeaders);
        // A 304 with no cached entry falls through and, being above 299, throws.
        if (response.statusCode == 304 && entry != null) {
            Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            headers.putAll(entry.responseHeaders);
            // Fresh headers win: a new date replaces the stored Date whatever the case of its
            // name.
            headers.putAll(response.headers);
            return new NetworkResponse(entry.statusCode, entry.data, headers, response.allHeaders);
        }
        if (response.statusCode < 200 || response.statusCode > 299) {
            throw new IOException("HTTP " + response.statusCode + " " + request.url);
        }
        return response;
    }
}
