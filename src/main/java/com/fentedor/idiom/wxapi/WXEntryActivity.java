/*
 * Receives the intents WeChat sends back and passes them to the API object held by WxLoginHelper,
 * which calls onReq or onResp. Each callback forwards to every handler in the static listeners
 * list, then closes the activity. An intent the API does not handle closes it at once. The list is
 * shared by all instances, so a listener stays registered until removeListener drops it.
 */
package com.fentedor.idiom.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.wxlogin.WxLoginHelper;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity WeChat answers to. Each request or response it brings is handed to the registered
 * listeners, then the activity closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final List<IWXAPIEventHandler> listeners = new ArrayList<>();

    public static void removeListener(IWXAPIEventHandler listener) {
        listeners.remove(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (!WxLoginHelper.getInstance().getApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Iterates over a copy, so a listener may remove itself during its callback without a
        // ConcurrentModificationException.
        for (IWXAPIEventHandler listener : new ArrayList<>(listeners)) {
            listener.onReq(req);
        }
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        for (IWXAPIEventHandler listener : new ArrayList<>(listeners)) {
            listener.onResp(resp);
        }
        finish();
    }
}
