package app.controller;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import app.fragment.BaseFragment;
import app.page.CloseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The host activity's stack of pages. Each page is a Fragment added on top of the others in a
 * container; the page below is hidden while another is open over it, unless the new page keeps it
 * alive.
 */
public class FragmentNavigator {

    public final FragmentManager manager;
    public final List<CloseResult> pages = new ArrayList<>();

    public FragmentNavigator(FragmentManager manager) {
        this.manager = manager;
    }

    /** Adds the page to the container, on top of the stack. */
    public void open(CloseResult page, int containerId) {
        Fragment fragment = (Fragment) page;
        FragmentTransaction transaction = manager.beginTransaction();
        CloseResult current = getCurrent();
        boolean keepBelow = page instanceof BaseFragment && ((BaseFragment) page).keepAlive();
        if (current != null && !keepBelow) {
            transaction.hide((Fragment) current);
        }
        transaction.add(containerId, fragment);
        transaction.commitAllowingStateLoss();
        pages.add(page);
    }

    /** The top page, or null when none is open. */
    public CloseResult getCurrent() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    /** Removes the page and shows the page that is then on top. */
    public void close(CloseResult page) {
        Fragment fragment = (Fragment) page;
        pages.remove(page);
        FragmentManager owner = fragment.getFragmentManager();
        if (owner != null) {
            owner.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        CloseResult top = getCurrent();
        if (top != null && ((Fragment) top).isHidden()) {
            manager.beginTransaction().show((Fragment) top).commitAllowingStateLoss();
        }
    }
}
