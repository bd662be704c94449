package app.base.kit.util;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import app.fragment.BaseFragment;

import com.fentedor.idiom.R;

/**
 * The title bar of a page frame: back button, title text, close view and right button.
 */
public final class TitleBar {

    private TitleBar() {
    }

    public static class Holder {
        public final View barView;
        public final TextView backView;
        public final TextView titleView;
        public final View closeView;
        public final TextView rightButton;

        /**
         * Binds the title bar of the fragment's page (or the given bar view) and shows it. The
         * back button acts as the back key, and closes the page when the page does not use it.
         */
        public Holder(Fragment fragment, View bar) {
            barView = bar != null ? bar : fragment.getView().findViewById(R.id.base__title_bar);
            backView = barView.findViewById(R.id.base__title_back);
            titleView = barView.findViewById(R.id.base__title_text);
            closeView = barView.findViewById(R.id.close);
            rightButton = barView.findViewById(R.id.title_button);
            barView.setVisibility(View.VISIBLE);
            if (fragment instanceof BaseFragment) {
                final BaseFragment page = (BaseFragment) fragment;
                setBackListener(v -> {
                    if (!page.onBackPressed()) {
                        page.close();
                    }
                });
            }
        }

        public Holder setBackListener(View.OnClickListener listener) {
            backView.setOnClickListener(listener);
            return this;
        }

        public View findViewById(int id) {
            return barView.findViewById(id);
        }
    }
}
