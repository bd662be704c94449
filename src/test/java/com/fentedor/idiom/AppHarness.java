package com.fentedor.idiom;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.params.CommonParams;
import app.util.SdkUtils;

import com.fentedor.idiom.controller.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import game.wheel.GameConfig;
import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the stand-in server, as a user would start it. One server
 * serves a test class: it starts before the first test's Application is created, so the app reads the
 * server setting at start-up as it would on a device; each test gets a fresh app (empty preferences)
 * and so a new account on it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    private static StandInServer classServer;

    protected StandInServer server;
    protected Application app;

    @BeforeClass
    public static void startClassServer() {
        classServer = StandInServer.start(0);
        System.setProperty("idiom.server", classServer.baseUrl());
    }

    @AfterClass
    public static void stopClassServer() {
        System.clearProperty("idiom.server");
        classServer.stop();
    }

    @Before
    public void startServer() throws Exception {
        server = classServer;
        app = RuntimeEnvironment.getApplication();
        // normal permissions, which a device grants when the app is installed
        shadowOf(app).grantPermissions("android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.ACCESS_WIFI_STATE");
        // state a previous test of the same class left in statics
        CommonParams.params.clear();
        SdkUtils.lastToastSource = null;
        MainActivity.lastBackPressTime = 0;
        GameConfig.config = null;
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Starts the app from its launcher activity and lets the start-up calls finish. */
    protected MainActivity launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller.get();
    }

    /** Runs the main looper until the condition holds (network answers come back on it), at most 10 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            idle(20);
        }
    }

    /** Lets pending network calls and posted work finish. */
    protected static void settle() {
        idle(1500);
    }

    protected static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock on, running what falls due (timers, delayed posts). */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** The text of the last toast the app showed (its toasts carry a custom text view). */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        View view = toast.getView();
        return view instanceof TextView ? ((TextView) view).getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** The page on top in the activity's container (the app's pages, not helper fragments such as Glide's). */
    @SuppressWarnings("unchecked")
    protected static <F extends Fragment> F topPage(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof app.fragment.BaseFragment && fragment.isAdded() && !fragment.isHidden()) {
                return (F) fragment;
            }
        }
        return null;
    }

    /** Visible texts under the view, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    protected static List<String> screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
