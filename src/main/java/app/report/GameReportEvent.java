package app.report;

import android.text.TextUtils;

import java.util.List;

/**
 * A game of a game list seen or tapped: the action, the game and where it sits in the list.
 */
public class GameReportEvent extends ReportEvent {
    public GameReportEvent() {
        super("game_event");
    }

    public void setAction(int action) {
        params.put("action", String.valueOf(action));
    }

    public void setStyle(short style) {
        params.put("style", String.valueOf(style));
    }

    public void setPosition(short position) {
        params.put("position", String.valueOf(position));
    }

    /** The game's type tags as one value, e.g. "益智,休闲"; "" for none. */
    public static String joinTags(List<String> tags) {
        return tags == null ? "" : TextUtils.join(",", tags);
    }
}
