// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the ad loader; every load answers on the main looper.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Loader for each ad kind; this stub makes no network request and answers every load by posting
 * either an error or exactly the slot's adCount of locally made ads, where the real SDK fetches
 * its ads from its server.
 */
public final class TTAdNative {
    /** The error the real service gives for a request without a code id. */
    static final int ERROR_CODE_ID_EMPTY = 40006;
    /** The error the real service gives when it has no ad for the request. */
    static final int ERROR_CODE_NO_FILL = 20001;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadNativeAd(AdSlot slot, NativeAdListener listener) {
        boolean video = StandInAd.takeVideo();
        answer(slot, listener::onError, () -> listener.onNativeAdLoad(natives(new ArrayList<TTNativeAd>(), slot, false, video)));
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        boolean video = StandInAd.takeVideo();
        answer(slot, listener::onError, () -> listener.onFeedAdLoad(natives(new ArrayList<TTFeedAd>(), slot, false, video)));
    }

    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        answer(slot, listener::onError, () -> listener.onDrawFeedAdLoad(natives(new ArrayList<TTDrawFeedAd>(), slot, true, false)));
    }

    /** The answer is posted at once, so it always comes before timeoutMillis; onTimeout never fires. */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMillis) {
        answer(slot, listener::onError,
                () -> listener.onSplashAdLoad(new StandInAd.Splash(context, slot, 1)));
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(slot, listener::onError, () -> {
            listener.onRewardVideoAdLoad(new StandInAd.Reward(context, slot, 1));
            // Cached comes right after load in the same posted run, with no video download in
            // between, unlike the real SDK.
            listener.onRewardVideoCached();
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer(slot, listener::onError, () -> {
            listener.onFullScreenVideoAdLoad(new StandInAd.FullScreen(context, slot, 1));
            listener.onFullScreenVideoCached();
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answer(slot, listener::onError, () -> listener.onNativeExpressAdLoad(expresses(slot)));
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answer(slot, listener::onError, () -> listener.onNativeExpressAdLoad(expresses(slot)));
    }

    private interface ErrorSink {
        void onError(int code, String message);
    }

    /**
     * The checks run in order: a missing code id wins over failNextLoad, and the flag is cleared
     * only when it fails a load, so it survives a request with an empty id.
     */
    private static void answer(AdSlot slot, ErrorSink error, Runnable load) {
        if (slot == null || slot.codeId == null || slot.codeId.isEmpty()) {
            StandInAd.post(() -> error.onError(ERROR_CODE_ID_EMPTY, "code id is empty"), 0);
        } else if (TTAdSdk.failNextLoad) {
            TTAdSdk.failNextLoad = false;
            StandInAd.post(() -> error.onError(ERROR_CODE_NO_FILL, "no ad"), 0);
        } else {
            StandInAd.post(load, 0);
        }
    }

    /** Fills the list with the slot's count of native ads (numbered from 1). */
    private <L extends List<? super TTDrawFeedAd>> L natives(L ads, AdSlot slot, boolean draw, boolean video) {
        for (int i = 1; i <= slot.adCount; i++) {
            ads.add(new StandInAd.Native(context, slot, i, draw, video));
        }
        return ads;
    }

    private List<TTNativeExpressAd> expresses(AdSlot slot) {
        List<TTNativeExpressAd> ads = new ArrayList<>();
        for (int i = 1; i <= slot.adCount; i++) {
            ads.add(new StandInAd.Express(context, slot, i));
        }
        return ads;
    }

    public interface NativeAdListener {
        void onError(int code, String message);

        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    public interface DrawFeedAdListener {
        void onError(int code, String message);

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    /** Only named as a field type by the app; the stand-in has no old-style interstitial load. */
    public interface InteractionAdListener {
    }
}
