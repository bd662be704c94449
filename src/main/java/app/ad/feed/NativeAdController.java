/*
 * Process-wide entry for the native interstitial ad. A lazily created singleton makes one
 * InteractionAdController for the configured ad id and asks it to load.
 */
package app.ad.feed;

import android.text.TextUtils;

import com.cmcm.cmgame.gamedata.GameAdConfig;

public class NativeAdController {

    public static NativeAdController instance;

    /**
     * Created on the first call. The second null check inside the lock keeps a thread that was
     * waiting from creating another instance.
     */
    public static NativeAdController getInstance() {
        if (instance == null) {
            synchronized (NativeAdController.class) {
                if (instance == null) {
                    instance = new NativeAdController();
                }
            }
        }
        return instance;
    }

    public InteractionAdController nativeAdLoader;


    public void loadAd() {
        String AD_ID = GameAdConfig.getNativeAdId();
        // No configured id means nothing is created or loaded.
        if (TextUtils.isEmpty(AD_ID)) return;
        // The controller is created once with the first id. Later calls reuse it, even if the
        // configured id changes.
        if (nativeAdLoader == null) {
            nativeAdLoader = new InteractionAdController(AD_ID);
        }
        nativeAdLoader.loadNativeAd(false);
    }

}
