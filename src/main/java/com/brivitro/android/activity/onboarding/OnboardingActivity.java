/*
 * Shows the onboarding in one of two views, swapping the content view: the OnboardingView with its
 * slides, or a ManualLocationView when the location permission cannot be used. Only the presenter
 * of the current view has it attached. onboardingView is null while manual entry shows, which
 * trackScreenView uses to choose the page name. The presenter sends permission requests and
 * location-settings or Play services resolutions out through this activity, and their results come
 * back to it.
 */
package com.brivitro.android.activity.onboarding;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.brivitro.android.activity.BaseActivity;
import com.brivitro.android.location.AddressAutocompleteAdapter;
import com.brivitro.android.location.LocationPermissionsPresenter;
import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

/**
 * First-run onboarding: welcome, local and companies slides; when no location can be had, a
 * manual location entry comes first and the slides return after it. Leads to the start screen.
 */
public class OnboardingActivity extends BaseActivity implements LocationPermissionsPresenter.PermissionRequestListener,
        OnboardingView.OnboardingFinishedListener, OnboardingView.LocationPermissionUnavailableListener,
        ManualLocationView.OnLocationSetListener {

    @Inject OnboardingPresenterFactory presenterFactory;
    @Inject OnboardingCompaniesPresenter companiesPresenter;
    @Inject ManualLocationViewPresenter manualLocationViewPresenter;
    @Inject AddressAutocompleteAdapter addressAutocompleteAdapter;
    @Inject FavoritesManager favoritesManager;
    @Inject Toggles toggles;
    @Inject Tracker tracker;
    @Inject ActivityLauncher activityLauncher;

    private OnboardingPresenter presenter;
    private OnboardingView onboardingView;

    private ActivityResultLauncher<IntentSenderRequest> enableLocationProviderLauncher;
    private ActivityResultLauncher<IntentSenderRequest> resolvePlayServicesErrorLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        // The presenter is given trackScreenView to call back.
        presenter = presenterFactory.create(this::trackScreenView);
        presenter.setPermissionRequestListener(this);
        showOnboardingView(false);

        // Launchers are registered in onCreate because registerForActivityResult must be called
        // before the activity is started. Only the result code reaches the presenter.
        enableLocationProviderLauncher = registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(),
                result -> presenter.onEnableLocationProvider(result.getResultCode()));
        resolvePlayServicesErrorLauncher = registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(),
                result -> presenter.onResolvePlayServiceError(result.getResultCode()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreenView();
    }

    @Override
    protected void onDestroy() {
        // Both presenters are detached, since either may hold the current view.
        presenter.detachView();
        manualLocationViewPresenter.detachView();
        super.onDestroy();
    }

    private void showOnboardingView(boolean manualLocationSet) {
        onboardingView = new OnboardingView(this, presenter, companiesPresenter, favoritesManager, toggles, settings,
                cimTrackerEventClient, tracker, this, this, null);
        if (manualLocationSet) {
            // Only set after a manual location has been saved; a first-run view keeps the default.
            onboardingView.setManualLocationSet(true);
        }
        presenter.attachView(onboardingView);
        setContentView(onboardingView);
    }

    private void trackScreenView() {
        // A null view means the manual location entry is showing.
        if (onboardingView == null) {
            tracker.screenView("onboarding", "page", "manuallocation");
            return;
        }
        switch (onboardingView.getCurrentSlide()) {
            case OnboardingView.ONBOARDING_LOCAL_SLIDE:
                tracker.screenView("onboarding", "page", "local");
                break;
            case OnboardingView.ONBOARDING_COMPANIES_SLIDE:
                tracker.screenView("onboarding", "page", "companies");
                break;
            // Every slide other than local and companies, including the first, is tracked as
            // welcome.
            default:
                tracker.screenView("onboarding", "page", "welcome");
        }
    }

    @Override
    public void locationPermissionUnavailable() {
        // The presenter is detached before the field is cleared, so it is not left attached to a
        // view that has gone from the screen.
        presenter.detachView();
        onboardingView = null;

        ManualLocationView view = new ManualLocationView(this, manualLocationViewPresenter, this, addressAutocompleteAdapter, settings);
        manualLocationViewPresenter.attachView(view);
        setContentView(view);
        // onboardingView is now null, so this tracks the manual location page.
        trackScreenView();
    }

    @Override
    public void locationSet() {
        manualLocationViewPresenter.detachView();
        // A new OnboardingView replaces the discarded one and is marked as having its location set
        // manually.
        showOnboardingView(true);
    }

    @Override
    public void finished() {
        // Opens the start screen and finishes, so Back does not return to onboarding.
        activityLauncher.startscreenActivity().start();
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code and the grant results are passed on; the permission names are not.
        presenter.onRequestPermissionResult(requestCode, grantResults);
    }

    @Override
    public void onRequestLocationPermission(int requestCode) {
        // Uses the presenter's request code so the result above can be matched to its request.
        LocationManager.requestLocationPermission(this, requestCode);
    }

    @Override
    public void onEnableLocationProviders(PendingIntent resolution) {
        enableLocationProviderLauncher.launch(new IntentSenderRequest.Builder(resolution.getIntentSender()).build());
    }

    @Override
    public void onResolvePlayServicesError(PendingIntent resolution) {
        resolvePlayServicesErrorLauncher.launch(new IntentSenderRequest.Builder(resolution.getIntentSender()).build());
    }
}
