package app.infoc.data;

import java.util.List;

/**
 * One record type of the stats format file (R.raw.kfmt), e.g. "game_play:2 game_name:string game_time:int".
 * SdkUtils.serializeData parses format into id and fields on first use.
 */
public class DatFileItem {
    public String name;
    public int id = -1;
    public String format;
    public List<String> fields;

    public DatFileItem(String format) {
        this.format = format;
        this.name = format.substring(0, Math.max(0, format.indexOf(':')));
    }
}
