/*
 * Container view that renders what AdPresenter hands it and forwards user and lifecycle events
 * back. Window attach registers the view with the presenter and starts any video; detach pauses
 * video and unregisters it. Image and video ads each inflate a fresh layout, replace all children
 * and make the container visible. Ad click URIs are matched against in-app screens, with a browser
 * fallback.
 */
package com.brivitro.android.activity.startscreen;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.brivitro.android.databinding.ImageAdViewBinding;
import com.brivitro.android.databinding.VideoAdViewBinding;
import com.brivitro.android.uri_matching.AppUriMatcher;
import com.sybelix.misc.Debounce;
import com.sybelix.uri_matching.ActivityNavigationUriMatcherListener;
import com.sybelix.uri_matching.ActivityNavigationUriMatcherListenerFactory;

/**
 * Shows ad creatives in a banner container. A single ad view exists, and the contents are replaced
 * on a newly received ad.
 */
public class AdView extends FrameLayout implements AdPresenter.View, View.OnClickListener {
    private static final String TAG = AdView.class.getSimpleName();
    private AdPresenter presenter;

    public AdView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOnClickListener(Debounce.debounce(this));
    }

    @Override
    public void onClick(View view) {
        // Clicks that come before a presenter is set are dropped.
        if (presenter == null) {
            return;
        }
        presenter.onClick();

    }

    @Override
    public void setPresenter(AdPresenter presenter) {
        this.presenter = presenter;
    }

    public void displayImageAd(Drawable image) {
        // The binding is inflated without a parent and joins this container only after the old
        // children are removed.
        ImageAdViewBinding adBinding = ImageAdViewBinding.inflate(LayoutInflater.from(getContext()));
        removeAllViews();
        adBinding.imageAdView.setImageDrawable(image);
        addView(adBinding.getRoot());
        setVisibility(VISIBLE);
    }

    @Override
    protected void onAttachedToWindow() {
        // Attach is skipped until a presenter is set, and setPresenter is called from attachView,
        // so the first attach has to come from outside this view.
        if (presenter != null) {
            this.presenter.attachView(this);
            presenter.playVideoAd();
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (presenter != null) {
            // Video is paused before the view unregisters, so playback stops when the view leaves
            // the window.
            presenter.pauseVideoAd();
            this.presenter.detachView();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void displayVideoAd(VideoAd videoAd) {
        VideoAdViewBinding adViewBinding = VideoAdViewBinding.inflate(LayoutInflater.from(getContext()));
        removeAllViews();
        NativeAdView videoAdView = adViewBinding.getRoot();
        // The media and call-to-action views are registered before setNativeAd, which binds the ad
        // to the asset views registered at that moment.
        videoAdView.setMediaView(adViewBinding.videoAdMedia);
        setUpCtaButton(videoAd.getNativeAd(), adViewBinding, videoAdView);
        setMediaContent(adViewBinding, videoAd.getMediaContent());
        videoAdView.setNativeAd(videoAd.getNativeAd());
        addView(adViewBinding.getRoot());
        setVisibility(VISIBLE);
    }

    private void setUpCtaButton(NativeAd nativeAd, VideoAdViewBinding adViewBinding, NativeAdView videoAdView) {
        videoAdView.setCallToActionView(adViewBinding.videoAdCallToAction.tileoutButton);
        adViewBinding.videoAdCallToAction.tileoutButton.setText(getCtaButtonText(nativeAd));
        adViewBinding.videoAdCallToAction.tileoutButton.setAllCaps(false);
        adViewBinding.videoAdCallToAction.tileoutButton.setVisibility(VISIBLE);
    }

    private String getCtaButtonText(NativeAd nativeAd) {
        // A missing call-to-action still leaves a visible button with empty text.
        if (nativeAd.getCallToAction() != null) {
            return nativeAd.getCallToAction();
        }
        return "";
    }

    private static void setMediaContent(VideoAdViewBinding adViewBinding, MediaContent mediaContent) {
        if (mediaContent == null) {
            return;
        }

        adViewBinding.videoAdMedia.setMediaContent(mediaContent);
    }

    public void openUrl(ActivityNavigationUriMatcherListenerFactory activityNavigationUriMatcherListenerFactory, Uri url, AppUriMatcher matcher) {
        ActivityNavigationUriMatcherListener navigationListener = activityNavigationUriMatcherListenerFactory.create(getContext(), false, false);
        navigationListener.setInvalidUriCallback(uri -> {
            // no in-app handler found, so open the url in the browser
            Uri openInBrowserIntentUrl;
            if (URLUtil.isNetworkUrl(uri.toString())) {
                openInBrowserIntentUrl = uri;
            } else {
                openInBrowserIntentUrl = Uri.parse("http://" + uri.toString());
            }

            // If no activity can handle the intent, the failure is logged instead of crashing the
            // screen.
            try {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, openInBrowserIntentUrl));
            } catch (Exception e) {
                Log.e(TAG, "Failed to open browser: " + e.getMessage());
            }
        });
        // Matching starts here; the callback above runs only for URIs the matcher reports as
        // invalid.
        matcher.parse(url, navigationListener);
    }
}
