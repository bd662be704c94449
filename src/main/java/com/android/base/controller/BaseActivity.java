package com.android.base.controller;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import app.controller.FragmentNavigator;
import app.fragment.BaseFragment;
import app.page.CloseResult;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Activity that hosts a stack of pages (router) in its container.
 */
public class BaseActivity extends AppCompatActivity {

    public FragmentNavigator router;
    /** Subscriptions made for this activity, disposed when it is destroyed. */
    public final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        router = new FragmentNavigator(getSupportFragmentManager());
        init();
    }

    /** Runs once after onCreate. */
    public void init() {
    }

    public FragmentNavigator getFragmentNavigator() {
        return router;
    }

    /** The container that pages are opened in. */
    public int getContainerId() {
        return android.R.id.content;
    }

    /**
     * The top page is asked first. If it does not use the press and more pages are open, it is
     * closed; otherwise the activity finishes.
     */
    @Override
    public void onBackPressed() {
        CloseResult current = router.getCurrent();
        if (current instanceof BaseFragment) {
            BaseFragment page = (BaseFragment) current;
            if (page.onBackPressed()) {
                return;
            }
            if (router.pages.size() > 1) {
                page.close();
                return;
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }
}
