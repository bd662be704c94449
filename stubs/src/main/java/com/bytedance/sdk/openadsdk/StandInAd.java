// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): the ads themselves (package-private), built from the slot; callbacks go through the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

abstract class StandInAd {
    /** Image modes as the real service numbers them. */
    static final int IMAGE_MODE_LARGE_IMG = 3;
    static final int IMAGE_MODE_VIDEO = 5;
    static final int IMAGE_MODE_VIDEO_VERTICAL = 15;
    static final int IMAGE_MODE_VERTICAL_IMG = 16;

    private static final long DOWNLOAD_TOTAL_BYTES = 4L * 1024 * 1024;
    private static final long DOWNLOAD_STEP_MILLIS = 300;

    final Context context;
    final AdSlot slot;
    final String codeId;
    /** 1-based position of this ad in its load. */
    final int number;
    final int interactionType;
    TTAppDownloadListener downloadListener;
    private boolean downloadStarted;

    StandInAd(Context context, AdSlot slot, int number) {
        this.context = context;
        this.slot = slot;
        this.codeId = slot.codeId;
        this.number = number;
        // In this stub, a code id containing "download" makes a download ad. The Pangle SDK
        // instead takes the interaction type from the ad the server returns.
        this.interactionType = codeId.contains("download")
                ? TTAdConstant.INTERACTION_TYPE_DOWNLOAD : TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    static void post(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    /** Posts the task when the view is attached to a window: now if it is, else at its next attach. */
    static void whenAttached(View view, final Runnable task) {
        if (view.isAttachedToWindow()) {
            post(task, 0);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                post(task, 0);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /** Reads and clears the test hook TTAdSdk.skipNextVideo. */
    static boolean takeSkip() {
        boolean skip = TTAdSdk.skipNextVideo;
        TTAdSdk.skipNextVideo = false;
        return skip;
    }

    /** Reads and clears the test hook TTAdSdk.videoNextLoad. */
    static boolean takeVideo() {
        boolean video = TTAdSdk.videoNextLoad;
        TTAdSdk.videoNextLoad = false;
        return video;
    }

    public String getTitle() {
        return "广告 " + codeId + "-" + number;
    }

    public String getDescription() {
        return "广告位 " + codeId + " 的第 " + number + " 条广告";
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * For a download ad with a listener, once per ad: three progress steps, then finished, then
     * installed, DOWNLOAD_STEP_MILLIS apart.
     */
    final void startDownload() {
        final TTAppDownloadListener listener = downloadListener;
        if (interactionType != TTAdConstant.INTERACTION_TYPE_DOWNLOAD || listener == null
                || downloadStarted) {
            return;
        }
        downloadStarted = true;
        final String fileName = codeId + ".apk";
        final String appName = getTitle();
        for (int step = 1; step <= 3; step++) {
            final long current = DOWNLOAD_TOTAL_BYTES * step / 4;
            post(() -> listener.onDownloadActive(DOWNLOAD_TOTAL_BYTES, current, fileName, appName),
                    step * DOWNLOAD_STEP_MILLIS);
        }
        post(() -> listener.onDownloadFinished(DOWNLOAD_TOTAL_BYTES, fileName, appName),
                4 * DOWNLOAD_STEP_MILLIS);
        post(() -> listener.onInstalled(fileName, appName), 5 * DOWNLOAD_STEP_MILLIS);
    }

    /** A plain centred text view standing for an ad's creative. */
    final TextView label(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF333333);
        view.setBackgroundColor(0xFFEEEEEE);
        return view;
    }

    /** Native, feed and draw-feed ads. */
    static final class Native extends StandInAd implements TTDrawFeedAd {
        private final boolean draw;
        /** A video ad: image mode 5 and no images. */
        private final boolean video;
        private Bitmap adLogo;
        private View adView;

        Native(Context context, AdSlot slot, int number, boolean draw, boolean video) {
            super(context, slot, number);
            this.draw = draw;
            this.video = video;
        }

        @Override
        public String getSource() {
            // A fixed source in this stub; the Pangle SDK returns the source that came with the
            // ad.
            return "ad.example";
        }

        /** Ad images are served by the local stand-in server when one is set ("idiom.server"). */
        private String imageBase() {
            return System.getProperty("idiom.server", "https://ad.example/") + "media/ad-";
        }

        @Override
        public TTImage getIcon() {
            return new TTImage(imageBase() + codeId + "-icon.png");
        }

        @Override
        public List<TTImage> getImageList() {
            List<TTImage> images = new ArrayList<>();
            if (!video) {
                images.add(new TTImage(imageBase() + codeId + ".png"));
            }
            return images;
        }

        @Override
        public int getImageMode() {
            if (draw) {
                return IMAGE_MODE_VIDEO_VERTICAL;
            }
            if (video) {
                return IMAGE_MODE_VIDEO;
            }
            return slot.imageWidth >= slot.imageHeight ? IMAGE_MODE_LARGE_IMG : IMAGE_MODE_VERTICAL_IMG;
        }

        @Override
        public Bitmap getAdLogo() {
            if (adLogo == null) {
                // A plain gray 24×12 bitmap in this stub, where the Pangle SDK returns its ad logo
                // image.
                adLogo = Bitmap.createBitmap(24, 12, Bitmap.Config.ARGB_8888);
                adLogo.eraseColor(Color.GRAY);
            }
            return adLogo;
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                List<View> creativeViews, final TTNativeAd.AdInteractionListener listener) {
            if (listener == null) {
                return;
            }
            // Creative views are bound last, so a view in both lists gives a creative click.
            bindClicks(clickViews, false, listener);
            bindClicks(creativeViews, true, listener);
            whenAttached(container, () -> listener.onAdShow(this));
        }

        @Override
        public void registerViewForInteraction(ViewGroup container, View clickView,
                TTNativeAd.AdInteractionListener listener) {
            registerViewForInteraction(container, Collections.singletonList(clickView),
                    Collections.<View>emptyList(), listener);
        }

        private void bindClicks(List<View> views, final boolean creative,
                final TTNativeAd.AdInteractionListener listener) {
            if (views == null) {
                return;
            }
            for (View view : views) {
                if (view == null) {
                    continue;
                }
                view.setOnClickListener(v -> {
                    if (creative) {
                        listener.onAdCreativeClick(v, this);
                    } else {
                        listener.onAdClicked(v, this);
                    }
                    startDownload();
                });
            }
        }

        @Override
        public void setVideoAdListener(final TTFeedAd.VideoAdListener listener) {
            if (listener != null) {
                whenAttached(getAdView(), () -> listener.onVideoAdStartPlay(this));
            }
        }

        @Override
        public View getAdView() {
            if (adView == null) {
                FrameLayout frame = new FrameLayout(context);
                frame.addView(label(getTitle()), new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                adView = frame;
            }
            return adView;
        }

        @Override
        public void setActivityForDownloadApp(Activity activity) {
            // The stand-in's downloads need no activity.
        }

        @Override
        public void setCanInterruptVideoPlay(boolean canInterrupt) {
            // The stand-in's videos are never interrupted.
        }
    }

    /** The open-screen ad. */
    static final class Splash extends StandInAd implements TTSplashAd {
        static final long TIME_OVER_MILLIS = 3000;

        private View splashView;
        private TTSplashAd.AdInteractionListener listener;
        private boolean showScheduled;
        private boolean skipped;

        Splash(Context context, AdSlot slot, int number) {
            super(context, slot, number);
        }

        @Override
        public View getSplashView() {
            if (splashView == null) {
                FrameLayout view = new FrameLayout(context);
                TextView ad = label("广告");
                ad.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onAdClicked(v, interactionType);
                    }
                });
                view.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                TextView skip = label("跳过");
                skip.setTextColor(Color.WHITE);
                skip.setBackgroundColor(0x99000000);
                skip.setPadding(24, 12, 24, 12);
                skip.setOnClickListener(v -> {
                    if (!skipped && listener != null) {
                        skipped = true;
                        listener.onAdSkip();
                    }
                });
                view.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                splashView = view;
            }
            return splashView;
        }

        @Override
        public void setSplashInteractionListener(TTSplashAd.AdInteractionListener listener) {
            this.listener = listener;
            if (listener == null || showScheduled) {
                return;
            }
            showScheduled = true;
            final View view = getSplashView();
            whenAttached(view, () -> {
                if (this.listener == null) {
                    return;
                }
                this.listener.onAdShow(view, interactionType);
                post(() -> {
                    if (!skipped && this.listener != null) {
                        this.listener.onAdTimeOver();
                    }
                }, TIME_OVER_MILLIS);
            });
        }
    }

    /** The rewarded video. */
    static final class Reward extends StandInAd implements TTRewardVideoAd {
        private RewardAdInteractionListener listener;

        Reward(Context context, AdSlot slot, int number) {
            super(context, slot, number);
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showRewardVideoAd(Activity activity) {
            // Unlike the Pangle SDK, this stub opens no video screen and ignores the activity. It
            // reports show at once, then on the next main-loop turn reports skip, or completion
            // plus a verified reward of the slot's amount and name, and then close.
            final boolean skip = takeSkip();
            if (listener != null) {
                listener.onAdShow();
            }
            // The listener is read at each step: the app may drop it while handling one.
            post(() -> {
                if (skip) {
                    if (listener != null) {
                        listener.onSkippedVideo();
                    }
                } else {
                    if (listener != null) {
                        listener.onVideoComplete();
                    }
                    if (listener != null) {
                        listener.onRewardVerify(true, slot.rewardAmount, slot.rewardName);
                    }
                }
                if (listener != null) {
                    listener.onAdClose();
                }
            }, 0);
        }
    }

    /** The full-screen video. */
    static final class FullScreen extends StandInAd implements TTFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;

        FullScreen(Context context, AdSlot slot, int number) {
            super(context, slot, number);
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(
                FullScreenVideoAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity) {
            // This stub ignores the activity and shows no video. It reports show at once, then
            // skip or completion and close on the next main-loop turn.
            final boolean skip = takeSkip();
            if (listener != null) {
                listener.onAdShow();
            }
            post(() -> {
                if (listener != null) {
                    if (skip) {
                        listener.onSkippedVideo();
                    } else {
                        listener.onVideoComplete();
                    }
                }
                if (listener != null) {
                    listener.onAdClose();
                }
            }, 0);
        }
    }

    /** Template (express) banners and interstitials. */
    static final class Express extends StandInAd implements TTNativeExpressAd {
        private ExpressAdInteractionListener listener;
        private View expressView;

        Express(Context context, AdSlot slot, int number) {
            super(context, slot, number);
        }

        @Override
        public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
            this.listener = listener;
        }

        @Override
        public void setDislikeCallback(Activity activity,
                TTAdDislike.DislikeInteractionCallback callback) {
            // The stand-in's ads offer no dislike menu.
        }

        @Override
        public void render() {
            // Rendering always succeeds in this stub, reporting the slot's requested express size
            // rather than a size the Pangle SDK measured.
            post(() -> {
                if (listener != null) {
                    listener.onRenderSuccess(view(), slot.expressWidth, slot.expressHeight);
                }
            }, 0);
        }

        @Override
        public void showInteractionExpressAd(Activity activity) {
            // This stub ignores the activity and opens no window; it only posts onAdShow.
            post(() -> {
                if (listener != null) {
                    listener.onAdShow(view(), interactionType);
                }
            }, 0);
        }

        /** A banner is shown by attaching this view, which fires onAdShow once. */
        private View view() {
            if (expressView == null) {
                final TextView view = label(getTitle());
                view.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onAdClicked(v, interactionType);
                    }
                });
                whenAttached(view, () -> {
                    if (listener != null) {
                        listener.onAdShow(view, interactionType);
                    }
                });
                expressView = view;
            }
            return expressView;
        }
    }
}
