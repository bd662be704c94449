/*
 * Stores each cache entry as one file of binary fields and reads it back in the same order. Access
 * is synchronized, so the cache thread and the network threads never read and write a file at
 * once. A file that fails to read or write is deleted and treated as absent.
 */
package app.adnet.core;

import app.adnet.api.cache.CacheEntry;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The request queue's cache: one file per url in the root folder.
 */
public class DiskCache {
    public final File root;

    public DiskCache(File root) {
        this.root = root;
    }

    /**
     * Called by CacheDispatcher before it takes requests; a failure is only logged, and later
     * writes then fail and are dropped.
     */
    public synchronized void initialize() {
        if (!root.isDirectory() && !root.mkdirs()) {
            NetLog.error(null, "Unable to create cache dir %s", root.getAbsolutePath());
        }
    }

    private File fileFor(String key) {
        // The name is hash and length, e.g. "abc" gives 17862_3; different keys can share a name,
        // so the key is also stored inside the file.
        return new File(root, Integer.toHexString(key.hashCode()) + "_" + key.length());
    }

    /** The entry for the key, or null when none is kept. */
    public synchronized CacheEntry get(String key) {
        File file = fileFor(key);
        if (!file.isFile()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            // A file holding another url reads as a miss and is left in place.
            if (!key.equals(in.readUTF())) {
                return null;
            }
            CacheEntry entry = new CacheEntry();
            entry.statusCode = in.readInt();
            entry.etag = in.readBoolean() ? in.readUTF() : null;
            entry.serverDate = in.readLong();
            entry.lastModified = in.readLong();
            entry.ttl = in.readLong();
            entry.softTtl = in.readLong();
            entry.responseHeaders = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            // Fields are read in exactly the order put writes them; changing one side alone breaks
            // every stored file.
            for (int n = in.readInt(); n > 0; n--) {
                entry.responseHeaders.put(in.readUTF(), in.readUTF());
            }
            entry.data = new byte[in.readInt()];
            in.readFully(entry.data);
            return entry;
        } catch (IOException e) {
            NetLog.error(e, "%s: cache read failed", file.getAbsolutePath());
            file.delete();
            return null;
        }
    }

    public synchronized void put(String key, CacheEntry entry) {
        File file = fileFor(key);
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeUTF(key);
            out.writeInt(entry.statusCode);
            out.writeBoolean(entry.etag != null);
            if (entry.etag != null) {
                out.writeUTF(entry.etag);
            }
            out.writeLong(entry.serverDate);
            out.writeLong(entry.lastModified);
            out.writeLong(entry.ttl);
            out.writeLong(entry.softTtl);
            // Null headers are written as a count of zero and read back as an empty map.
            Map<String, String> headers = entry.responseHeaders == null ? new HashMap<>() : entry.responseHeaders;
            out.writeInt(headers.size());
            for (Map.Entry<String, String> header : headers.entrySet()) {
                out.writeUTF(header.getKey());
                out.writeUTF(header.getValue());
            }
            out.writeInt(entry.data.length);
            out.write(entry.data);
        } catch (IOException e) {
            // Also reached when a key or header exceeds writeUTF's 65535-byte limit; deleting
            // removes the partial file.
            NetLog.error(e, "%s: cache write failed", file.getAbsolutePath());
            file.delete();
        }
    }
}
