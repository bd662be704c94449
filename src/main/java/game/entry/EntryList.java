/*
 * Builds the ordered list of five entry types the app shows, picking MINI_GAME or LOOK from a
 * saved preference.
 */
package game.entry;

import app.util.SdkUtils;

import java.util.ArrayList;
import java.util.List;

public class EntryList {

    public List<EntryType> entries = new ArrayList<>();

    public EntryList() {
        rebuildEntries(false);
    }

    /**
     * @param force 为true时不重建列表
     * @return 重建了列表时返回true
     */
    public synchronized boolean rebuildEntries(boolean force) {
        if (force) {
            return false;
        }

        entries.clear();
        entries.add(EntryType.BIG_WHEEL);
        // A missing "showGame" preference counts as false, so by default the list is BIG_WHEEL,
        // LOOK, IDIOM, TASK, ME; when it is true, MINI_GAME takes the second place.
        if (SdkUtils.prefs.getBoolean("showGame", false)) {
            entries.add(EntryType.MINI_GAME);
        } else {
            entries.add(EntryType.LOOK);
        }

        entries.add(EntryType.IDIOM);
        entries.add(EntryType.TASK);
        entries.add(EntryType.ME);

        return true;
    }
}
