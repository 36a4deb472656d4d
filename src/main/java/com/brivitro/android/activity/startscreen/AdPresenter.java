/*
 * Drives the start-screen banner: when a view attaches and the hero-banner runtime toggle is on,
 * it asks AdService for one ad and shows it as either an image or a video. The request runs off
 * the main thread and its result is handled on the main thread. There, onAdLoaded keeps a single
 * current Ad in the ad field and destroys any older one first. Clicks on an image ad go back to
 * the ad SDK through performClick, and the SDK's custom click callback lands in launchUri, which
 * has the view route the stored click URI through the app's URI matcher.
 */
package com.brivitro.android.activity.startscreen;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.ads.nativead.NativeCustomFormatAd;
import com.google.auto.factory.AutoFactory;
import com.google.auto.factory.Provided;
import com.brivitro.android.presenter.Presenter;
import com.brivitro.android.uri_matching.AppUriMatcher;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.uri_matching.ActivityNavigationUriMatcherListenerFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

@AutoFactory
public class AdPresenter extends Presenter<AdPresenter.View> {

    /**
     * Callbacks the presenter drives; AdView implements them and receives ad content and
     * navigation requests only through these.
     */
    interface View {
        void setPresenter(AdPresenter presenter);

        void displayImageAd(Drawable adImage);

        void openUrl(ActivityNavigationUriMatcherListenerFactory activityNavigationUriMatcherListenerFactory, Uri url, AppUriMatcher matcher);

        void displayVideoAd(VideoAd videoAd);
    }

    private final AdService adService;
    private final ActivityNavigationUriMatcherListenerFactory activityNavigationUriMatcherListenerFactory;
    private final AppUriMatcher uriMatcher;
    private final RuntimeToggles runtimeToggles;
    /**
     * The ad the presenter currently owns; it is set only in onAdLoaded and released through
     * removeAd, and while it is non-null showAdBanner starts no new request.
     */
    private Ad ad;
    /**
     * True while a request is in flight, so repeated attachView calls start at most one request;
     * success and failure both clear it.
     */
    boolean isAdLoading = false;
    /**
     * Image part of the last shown image ad, kept so a view click and the SDK click callback can
     * reach it.
     */
    private ImageAd imageAd;


    public AdPresenter(AdService adService,
                       @Provided ActivityNavigationUriMatcherListenerFactory activityNavigationUriMatcherListenerFactory,
                       @Provided AppUriMatcher uriMatcher, @Provided RuntimeToggles runtimeToggles) {

        this.adService = adService;
        this.activityNavigationUriMatcherListenerFactory = activityNavigationUriMatcherListenerFactory;
        this.uriMatcher = uriMatcher;
        this.runtimeToggles = runtimeToggles;
    }

    /**
     * Destroys the held ad so the SDK can release it, then forgets it; does nothing when no ad is
     * held.
     */
    private void removeAd() {
        if (ad == null) {
            return;
        }

        ad.destroy();

        ad = null;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        // The view gets the presenter before any ad arrives, so its clicks can already be
        // forwarded.
        view.setPresenter(this);
        showAdBanner();
    }

    public void showAdBanner() {
        if (!runtimeToggles.hasStartScreenHeroBanner()) {
            return;
        }

        if (this.ad != null) {
            return;
        }

        this.loadAd();
    }

    @Override
    public Bundle assembleState() {
        // Nothing about the ad is saved or restored with the screen state.
        return new Bundle();
    }

    @Override
    public void parseState(Bundle savedInstanceState) {

    }

    void onClick() {
        if (imageAd == null) {
            return;
        }
        imageAd.performClick();
    }

    private void loadAd() {
        if (isAdLoading) {
            return;
        }
        isAdLoading = true;
        // The method reference passed here is the custom-format click handler the SDK invokes.
        // Results are observed on the main thread because both handlers touch the view.
        adService.getAd(this::launchUri)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onAdLoaded,
                        this::onAdLoadFailed
                );
    }

    /**
     * The SDK-supplied ad and link are not used; it opens the click URI held on the current image
     * ad, and does nothing if there is no image ad or no URI.
     */
    private void launchUri(NativeCustomFormatAd ad, String link) {
        if (imageAd == null) {
            return;
        }
        if (imageAd.getAdClickUri() == null) {
            return;
        }
        getView().openUrl(activityNavigationUriMatcherListenerFactory, imageAd.getAdClickUri(), uriMatcher);
    }

    private void onAdLoaded(Ad adResponse) {
        isAdLoading = false;

        if (adResponse == null) {
            return;
        }

        // overwrite any previously loaded ad
        removeAd();
        ad = adResponse;

        // An ad that arrives after the view has detached is destroyed at once rather than held, so
        // the next attach requests a fresh one.
        if (!hasViewAttached()) {
            removeAd();
            Timber.w("Unable to display ad, no view attached");
            return;
        }

        // The image part takes precedence; a response with neither part is held but shows nothing.
        if (adResponse.getImageAd() != null) {
            showImageAd(adResponse.getImageAd());
        } else if (adResponse.getVideoAd() != null) {
            showVideoAd(adResponse);
        }
    }

    private void showVideoAd(Ad adResponse) {
        Timber.i("Display ad Video");
        getView().displayVideoAd(adResponse.getVideoAd());
    }

    private void showImageAd(ImageAd imageAd) {
        this.imageAd = imageAd;

        Drawable adImage;
        adImage = imageAd.getAdImage();
        // The impression is recorded only when there is a drawable, and only after the view has
        // been told to show it.
        if (adImage != null) {
            Timber.i("Display ad image");

            // notify view
            getView().displayImageAd(adImage);

            // notify SDK
            imageAd.recordImpression();
        } else {
            Timber.i("No ad image available");
        }
    }

    private void onAdLoadFailed(Throwable error) {
        // Clearing the flag lets a later attach retry the request.
        isAdLoading = false;
        Timber.w(error, "Failed to load ad");
    }

    public void playVideoAd() {
        if (!isVideoAd()) {
            return;
        }

        ad.getVideoAd().play();
    }

    /**
     * True only while a held ad has a video part, so play and pause skip both image ads and the
     * empty state.
     */
    private boolean isVideoAd() {
        return ad != null && ad.getVideoAd() != null;
    }

    public void pauseVideoAd() {
        if (!isVideoAd()) {
            return;
        }

        ad.getVideoAd().pause();
    }
}
