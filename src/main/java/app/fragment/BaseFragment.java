package app.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import app.base.kit.util.TitleBar;
import app.page.CloseResult;

import com.android.base.controller.BaseActivity;
import com.fentedor.idiom.R;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A page: a support Fragment that the host activity's navigator stacks in its container, or a
 * child page shown inside another page. Its view is the page frame (title bar, content, loading
 * overlay) with the layout of getLayoutId() as content; initViews runs once the view exists.
 */
public abstract class BaseFragment extends Fragment implements CloseResult {

    /** The host activity, set on attach. */
    public BaseActivity activity;
    /** Subscriptions of this page, disposed when the page is destroyed. */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final CompositeDisposable lifecycleOwner = disposables;

    public CloseResult.CloseListener closeCallback;
    public CloseResult.CloseData closeData;

    public TitleBar.Holder titleBar;
    /** The page's loading overlay; progressView is the same view. */
    public View loadingView;
    public View progressView;

    public View rootView;
    public View contentView;
    public SwipeBackLayout swipeBackLayout = new SwipeBackLayout();
    public Loader loader = new Loader();
    public Dialog loadingDialog;

    public abstract int getLayoutId();

    /** Runs once the page's view is made. */
    public void initViews() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() instanceof BaseActivity) {
            activity = (BaseActivity) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.base__page, container, false);
        FrameLayout content = rootView.findViewById(R.id.base__content);
        contentView = inflater.inflate(getLayoutId(), content, false);
        content.addView(contentView, 0);
        loadingView = rootView.findViewById(R.id.base__loading);
        progressView = loadingView;
        // A page covers what lies below it and takes the touches made on it.
        rootView.setClickable(true);
        applyBackground(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /** Gives the page an opaque background when its layout has none. */
    public void applyBackground(View view) {
        if (view != null && view.getBackground() == null) {
            view.setBackgroundColor(Color.WHITE);
        }
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        return rootView == null ? null : (V) rootView.findViewById(id);
    }

    public View findViewById(int id) {
        return findView(id);
    }

    public View getRootView() {
        return rootView;
    }

    public View getContentView() {
        return contentView;
    }

    public Context getHostContext() {
        return getContext() != null ? getContext() : activity;
    }

    public BaseActivity getHostActivity() {
        return activity != null ? activity : (BaseActivity) getActivity();
    }

    public BaseActivity getOwnerActivity() {
        return getHostActivity();
    }

    public CompositeDisposable getOwner() {
        return disposables;
    }

    public CompositeDisposable getDisposables() {
        return disposables;
    }

    /* -- title bar -- */

    /** The page's title bar, shown from the first call on. */
    public TitleBar.Holder getToolbar() {
        if (titleBar == null) {
            titleBar = new TitleBar.Holder(this, null);
        }
        return titleBar;
    }

    public TitleBar.Holder getTitleBar() {
        return getToolbar();
    }

    public void showTitleBar(boolean show) {
        View bar = findView(R.id.base__title_bar);
        if (bar != null) {
            bar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /* -- navigation -- */

    /** Readies a new page before it is opened: arguments present, no earlier result. */
    public BaseFragment prepare() {
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
        closeData = null;
        return this;
    }

    public BaseFragment init() {
        return prepare();
    }

    /** Pushes a page on the host activity's stack, in its container. */
    public void startFragment(BaseFragment page) {
        BaseActivity host = getHostActivity();
        host.router.open(page, host.getContainerId());
    }

    public void openFragment(BaseFragment page) {
        startFragment(page);
    }

    /** Opens a page in place of this one. */
    public void replaceWith(BaseFragment page) {
        BaseActivity host = getHostActivity();
        host.router.open(page, host.getContainerId());
        host.router.close(this);
    }

    /** Takes this page off the stack, then hands its close data to the close listener. */
    public void close() {
        BaseActivity host = getHostActivity();
        if (host != null) {
            host.router.close(this);
        }
        onClose();
    }

    /** Hands closeData (or code 0 when none was set) to closeCallback. */
    public CloseResult onClose() {
        if (closeCallback != null) {
            CloseResult.CloseData data = closeData;
            if (data == null) {
                data = new CloseResult.CloseData();
                data.setCode(0);
            }
            closeCallback.onResult(data);
        }
        return this;
    }

    /** Sets the close result: code 1 and the data. */
    public BaseFragment setResult(Object data) {
        closeData = new CloseResult.CloseData();
        closeData.setCode(1);
        closeData.data = data;
        return this;
    }

    public BaseFragment resultFor(int code) {
        if (closeData == null) {
            closeData = new CloseResult.CloseData();
        }
        closeData.setCode(code);
        return this;
    }

    public BaseFragment setCloseListener(CloseResult.CloseListener listener) {
        this.closeCallback = listener;
        return this;
    }

    /**
     * Shows one child page in the container of this page and hides the other children there. A
     * child is added on its first show; immediate runs the change at once.
     */
    public void loadChildFragment(Fragment fragment, int containerId, boolean immediate) {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment child : manager.getFragments()) {
            if (child != fragment && child.getId() == containerId && !child.isHidden()) {
                transaction.hide(child);
            }
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        if (immediate) {
            transaction.commitNowAllowingStateLoss();
        } else {
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Back key: the visible child pages are asked first. Returns true when the press was used;
     * false lets the activity close the page.
     */
    public boolean onBackPressed() {
        if (!isAdded()) {
            return false;
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof BaseFragment && child.isAdded() && !child.isHidden()
                    && ((BaseFragment) child).onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    /** A page that keeps the page below it shown while it is open on top. */
    public boolean keepAlive() {
        return false;
    }

    /* -- visibility -- */

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onPageResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            onPagePause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            onPagePause();
        } else {
            onPageResume();
        }
    }

    /** The page became visible: its data is refreshed. */
    public void onPageResume() {
        refreshData();
    }

    /** The page was hidden or paused. */
    public void onPagePause() {
    }

    /** Stops the page's running subscriptions; the page can start new ones. */
    public void pauseTasks() {
        disposables.clear();
    }

    public void refreshData() {
    }

    public void onRefresh() {
        refreshPage();
    }

    public void refreshPage() {
        refreshData();
    }

    /* -- loading -- */

    public Loader getLoader() {
        return loader;
    }

    public Loader getLoadingLayout() {
        return loader;
    }

    /** Shows or hides the page's progress view, the opposite of its current state. */
    public void toggleProgress() {
        if (progressView != null) {
            progressView.setVisibility(progressView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /** A modal loading dialog over the host activity. */
    public Dialog getLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new Dialog(getHostActivity());
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(R.layout.base__loading_dialog);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        return loadingDialog;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** The page's loading overlay. */
    public class Loader {
        public void show() {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        public void hide() {
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }

        public void finishLoading() {
            hide();
        }
    }

    /** Whether the page may be closed by a swipe gesture (a flag; no gesture is tracked). */
    public static class SwipeBackLayout {
        public boolean enableGesture = true;

        public void setEnableGesture(boolean enable) {
            this.enableGesture = enable;
        }
    }
}
