// Stand-in for the cmgame mini-game SDK (not served anywhere): a see-through page that asks the user for the
// permissions the SDK needs (SdkUtils.getMissingPermissions) and, when all are granted, tells the waiting callback
// (a game launch: GamePermissionCallback; a reward video: PermissionGrantedCallback). Then it closes.
package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import app.util.SdkUtils;

import java.util.List;

public class PermissionRequestActivity extends Activity {
    public static final String EXTRA_REQUEST_CODE = "request_code";

    /** Told once the permissions were granted. */
    public interface a_2 {
        void g();
    }

    /** The callback of the request under way (one at a time: a newer request replaces it). */
    public static a_2 pendingCallback;

    public static void requestPermissions(Context context, a_2 callback, int requestCode) {
        pendingCallback = callback;
        Intent intent = new Intent(context, PermissionRequestActivity.class).putExtra(EXTRA_REQUEST_CODE, requestCode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> missing = SdkUtils.getMissingPermissions(this);
        if (missing == null || missing.isEmpty()) {
            granted();
            return;
        }
        requestPermissions(missing.toArray(new String[0]), getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                Log.i("gamesdk_permission", "permissions refused, request " + requestCode);
                pendingCallback = null;
                finish();
                return;
            }
        }
        granted();
    }

    private void granted() {
        a_2 callback = pendingCallback;
        pendingCallback = null;
        finish();
        if (callback != null) {
            callback.g();
        }
    }
}
