/*
 * Loads one start-screen ad through the Google Mobile Ads AdLoader and exposes it as an RxJava
 * Maybe. The ad unit, the custom template and the content URL host come from string resources, and
 * video is requested muted with custom controls. A native ad completes the Maybe as a video Ad and
 * a custom-format ad as an image Ad through Listener. A no-fill error completes it empty, and any
 * other load error fails it.
 */
package com.brivitro.android.activity.startscreen;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;
import com.brivitro.android.R;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.schedulers.Schedulers;

public class AdService {
    private final Context context;

    public AdService(Context context) {
        // The application context is kept, so the service never retains an activity context.
        this.context = context.getApplicationContext();
    }

    Maybe<Ad> getAd(NativeCustomFormatAd.OnCustomClickListener onCustomClickListener) {
        String adUnitId = context.getString(R.string.start_screen_ad_unit_id);
        String templateId = context.getString(R.string.start_screen_template_id);
        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
        setVideoOptions(builder);

        // Nothing loads until subscription, and the load then starts on an io scheduler thread.
        return Maybe.<Ad>create(emitter -> {
            Listener listener = new Listener(emitter);
            // Whichever handler fires first decides the result; RxJava's emitter ignores any
            // emission after the first terminal one.
            builder.forNativeAd(unifiedNativeAd -> emitter.onSuccess(new Ad(new VideoAd(unifiedNativeAd), null)));
            builder.forCustomFormatAd(templateId, listener, onCustomClickListener)
                    .withAdListener(listener)
                    .build()
                    .loadAd(new AdManagerAdRequest.Builder()
                            .setContentUrl("https://" + context.getString(R.string.portal_host) + "/")
                            .build());
        })
                .subscribeOn(Schedulers.io());
    }

    private void setVideoOptions(AdLoader.Builder adLoaderBuilder) {
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .setCustomControlsRequested(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        adLoaderBuilder.withNativeAdOptions(adOptions);
    }

    private static class Listener extends AdListener implements NativeCustomFormatAd.OnCustomFormatAdLoadedListener {
        private final MaybeEmitter<Ad> emitter;

        public Listener(MaybeEmitter<Ad> emitter) {
            this.emitter = emitter;
        }

        @Override
        public void onCustomFormatAdLoaded(NativeCustomFormatAd nativeCustomFormatAd) {
            emitter.onSuccess(new Ad(null, new ImageAd(nativeCustomFormatAd)));
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            super.onAdFailedToLoad(error);
            // No fill counts as a normal empty result rather than an error, so subscribers see
            // completion with no value.
            if (error.getCode() == AdRequest.ERROR_CODE_NO_FILL) {
                emitter.onComplete();
            } else {
                emitter.onError(new RuntimeException("Unable to load ad: code " + error));
            }
        }
    }
}
