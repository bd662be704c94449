/*
 * A fixed set of entry types, each pairing a display title with an icon resource; EntryList picks
 * five of the six and orders them.
 */
package game.entry;

import com.fentedor.idiom.R;

public enum EntryType {
    BIG_WHEEL(1, "大转盘", R.mipmap.ic_tab_wheel),
    MINI_GAME(2, "游戏赚", R.mipmap.ic_tab_game),
    IDIOM(3, "", R.mipmap.ic_tab_idiom),
    TASK(4, "任务大厅", R.mipmap.ic_tab_task),
    ME(5, "我的", R.mipmap.ic_tab_me),
    LOOK(6, "看看", R.mipmap.ic_tab_look);

    public String title;
    public int iconRes;

    EntryType(int type, String title, int resId) {
        this.title = title;
        this.iconRes = resId;
    }
}
