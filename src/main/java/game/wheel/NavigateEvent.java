package game.wheel;

import app.fragment.BaseFragment;
import app.page.CloseResult;

/**
 * Asks the main activity to show a page, or to open an in-app "ne://" url.
 */
public class NavigateEvent {
    public final CloseResult result;
    public final String url;

    public NavigateEvent(BaseFragment page) {
        this.result = page;
        this.url = null;
    }
}
