package app.gamesdk.report;

import app.report.ReportEvent;

/**
 * One event of an ad shown in or around a game (1 show, 2 click, 20 close, 22 complete, 25 skip, 21/40 errors...).
 */
public class AdReport {

    public void report(String scene, String codeId, String adTitle, byte action, String adName, String gameName,
                       String adType, String platform) {
        new ReportEvent("ad_event").put("scene", scene).put("code_id", codeId).put("ad_title", adTitle)
                .put("action", String.valueOf(action)).put("ad_name", adName).put("game_name", gameName)
                .put("ad_type", adType).put("platform", platform).report();
    }
}
