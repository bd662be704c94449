/*
 * Calls SdkUtils helpers directly, with no page in between: remembering an object, debounced
 * toasts, network type, missing permissions, WeChat presence, fragment state, its request queue,
 * cache entries built from response headers, and records in the infoc format. Device state is set
 * through Robolectric shadows before each check. The request-queue test waits on callbacks from
 * the queue's dispatcher threads and stops those threads at the end.
 */
package com.fentedor.idiom;

import android.content.ContentValues;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import app.adnet.api.cache.CacheEntry;
import app.adnet.core.NetworkDispatcher;
import app.adnet.core.NetworkResponse;
import app.adnet.core.Request;
import app.adnet.core.RequestQueue;
import app.infoc.data.DatFileItem;
import app.util.SdkUtils;

import com.fentedor.idiom.application.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import standin.wechat.WeChatStandIn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SdkUtils' own jobs that the pages don't reach. */
public class SdkUtilsTest extends AppHarness {

    @Test
    public void remembersObjectsAndDebouncesToasts() {
        User user = new User();
        user.setNickName("小明").setGold(12);
        // Saving and loading by class brings back the nickname and gold set through the chained
        // setters.
        SdkUtils.saveRemembered(user);
        User loaded = SdkUtils.loadRemembered(User.class);
        assertEquals("小明", loaded.nickName);
        assertEquals(12, loaded.getGold());

        // Four calls give three toasts: one of the two back-to-back 第一条 calls is dropped, while
        // differing messages each show.
        SdkUtils.showToastDebounced("第一条");
        SdkUtils.showToastDebounced("第二条");
        assertEquals("第二条", latestToast());
        SdkUtils.showToastDebounced("第一条");
        SdkUtils.showToastDebounced("第一条");
        assertEquals(3, org.robolectric.shadows.ShadowToast.shownToastCount());
    }

    @Test
    public void deviceChecks() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService("connectivity");
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The value follows the active network: wifi, a mobile network with subtype 13, and none
        // each give their own number.
        assertEquals(2, SdkUtils.getNetworkType(app));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 13, true, NetworkInfo.State.CONNECTED));
        assertEquals(16, SdkUtils.getNetworkType(app));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, SdkUtils.getNetworkType(app));

        // Granting these two empties the list, so they are the two missing at first.
        assertEquals(2, SdkUtils.getMissingPermissions(app).size());
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE");
        assertTrue(SdkUtils.getMissingPermissions(app).isEmpty());

        // WeChat counts as present only once WeChatStandIn is installed.
        assertFalse(SdkUtils.isWeChatShareAvailable());
        WeChatStandIn.install(app);
        assertTrue(SdkUtils.isWeChatShareAvailable());

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        // A fragment never added isn't active; commitNow adds it at once, so the next check
        // already sees it.
        assertFalse(SdkUtils.isFragmentActive(fragment));
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        assertTrue(SdkUtils.isFragmentActive(fragment));
    }

    @Test
    public void requestQueueFetchesThroughTheServerAndQuits() {
        RequestQueue queue = SdkUtils.createRequestQueue(app, null);
        // Callbacks may come on a dispatcher thread, so the results go through AtomicReference for
        // the polling test thread.
        AtomicReference<NetworkResponse> answer = new AtomicReference<>();
        AtomicReference<IOException> failure = new AtomicReference<>();
        Request.Listener listener = new Request.Listener() {
            @Override
            public void onResponse(NetworkResponse response) {
                answer.set(response);
            }

            @Override
            public void onError(IOException error) {
                failure.set(error);
            }
        };
        queue.add(new Request("https://api.example/help/help.html", listener));
        waitFor(() -> answer.get() != null || failure.get() != null);
        assertEquals(200, answer.get().statusCode);
        assertTrue(new String(answer.get().data).contains("帮助"));

        // The listener is shared and answer still holds the first response, so this wait watches
        // only failure.
        queue.add(new Request("https://api.example/nothing/here", listener));
        waitFor(() -> failure.get() != null);

        // The cache dispatcher is stopped through quit(); each network dispatcher gets its quit
        // flag and an interrupt, and the final wait checks the cache dispatcher and the first
        // network dispatcher.
        queue.cacheDispatcher.quit();
        for (NetworkDispatcher dispatcher : queue.dispatchers) {
            dispatcher.quit = true;
            dispatcher.interrupt();
        }
        waitFor(() -> !queue.cacheDispatcher.isAlive() && !queue.dispatchers[0].isAlive());
    }

    @Test
    public void cacheEntriesFollowTheCacheHeaders() {
        NetworkResponse response = new NetworkResponse(200, new byte[]{1}, headers(
                "Cache-Control", "max-age=60, stale-while-revalidate=30", "ETag", "v1"), null);
        long now = System.currentTimeMillis();
        CacheEntry entry = SdkUtils.buildCacheEntry(response);
        assertEquals("v1", entry.etag);
        // max-age=60 puts softTtl about 60000 ms after now, with 5000 ms of slack;
        // stale-while-revalidate=30 then puts ttl 30000 ms later.
        assertTrue(entry.softTtl >= now + 60_000 && entry.softTtl < now + 65_000);
        assertEquals(entry.softTtl + 30_000, entry.ttl);

        entry = SdkUtils.buildCacheEntry(new NetworkResponse(200, new byte[0], headers(
                "Cache-Control", "max-age=60, stale-while-revalidate=30, must-revalidate"), null));
        // must-revalidate drops the stale window, so both times are equal.
        assertEquals(entry.softTtl, entry.ttl);

        // no-cache gives no entry at all.
        assertNull(SdkUtils.buildCacheEntry(new NetworkResponse(200, new byte[0], headers("Cache-Control", "no-cache"), null)));

        entry = SdkUtils.buildCacheEntry(new NetworkResponse(200, new byte[0], headers(
                "Date", "Wed, 16 Dec 2026 12:00:00 GMT", "Expires", "Wed, 16 Dec 2026 12:05:00 GMT"), null));
        // The 300 s between Date and Expires is expected as the lifetime from now, with 5 s of
        // slack.
        assertTrue(entry.ttl - System.currentTimeMillis() > 295_000);
    }

    @Test
    public void infocRecordsFollowTheFormat() {
        DatFileItem item = new DatFileItem("tab_click:3 tab_id:string action:byte shown:bit");
        ContentValues values = new ContentValues();
        values.put("tab_id", "ab");
        values.put("action", 1);
        values.put("shown", true);
        byte[] record = SdkUtils.serializeData(item, values);
        // id 3 (little-endian short), the bitmap, then "ab" masked with 0x88 after its length, then the byte
        assertArrayEquals(new byte[]{3, 0, 1, 2, 0, (byte) ('a' ^ 0x88), (byte) ('b' ^ 0x88), 1}, record);

        values.remove("shown");
        // Once a field of the format has no value, no record is built.
        assertNull(SdkUtils.serializeData(item, values));
    }

    private static Map<String, String> headers(String... pairs) {
        Map<String, String> map = new HashMap<>();
        // Arguments alternate header name and value; an odd count would index past the end.
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
