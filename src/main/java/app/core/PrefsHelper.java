package app.core;

import android.content.Context;
import android.content.pm.PackageManager;

import app.util.SdkUtils;

import com.fentedor.idiom.remote.model.RedBagConf;

import game.wheel.Countdown;
import lib.base.core.util.GsonHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.List;

/**
 * Stored values: reads of the app's preferences and the few values the app saves whole.
 */
public class PrefsHelper {

    public static String getString(String key, String defValue) {
        return SdkUtils.prefs.getString(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return SdkUtils.prefs.getLong(key, defValue);
    }

    /**
     * A value of a settings section, stored under "section.key".
     */
    public static int getInt(String section, String key, int defValue) {
        return SdkUtils.prefs.getInt(section + "." + key, defValue);
    }

    /** Whether the time falls on the current day (local time, by the same clock the callers stamp with). */
    public static boolean isToday(long time) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar now = Calendar.getInstance();
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The last red packet list the server gave, kept as JSON. When no packet is left to open, the
     * header's countdown to the soonest refresh time is posted.
     */
    public static void saveRedBags(List<RedBagConf> redBags) {
        SdkUtils.getPrefsEditor().putString("redBags", GsonHolder.GSON.toJson(redBags)).apply();
        long soonest = Long.MAX_VALUE;
        for (RedBagConf conf : redBags) {
            if (conf.enable || conf.refreshTime <= System.currentTimeMillis()) return;
            soonest = Math.min(soonest, conf.refreshTime);
        }
        if (!redBags.isEmpty()) EventBus.getDefault().post(new Countdown(soonest));
    }
}
