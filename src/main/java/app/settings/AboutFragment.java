/*
 * Shows the about page: the toolbar title is set to "关于" and the version label shows a fixed
 * version string rather than one read from the package.
 */
package app.settings;

import android.widget.TextView;

import app.fragment.BaseFragment;

import com.fentedor.idiom.R;

import java.util.Locale;

public class AboutFragment extends BaseFragment {

    @Override
    public void initViews() {
        getToolbar().titleView.setText("关于");
        TextView versionView = findView(R.id.txt_version);
        versionView.setText(String.format(Locale.CHINA, "版本号: %s", "1.0.0.5"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_about;
    }
}
