/*
 * Shows the fallback for a brochure that failed to load, chosen once in onCreate from two required
 * Intent extras. For an expired brochure it builds an offers grid in code, fills it from a
 * BrochureViewModel, and loads further pages whenever the adapter reports its load-more threshold.
 * Each page request is kept in a CompositeDisposable that onDestroy clears. Otherwise it shows a
 * retry view whose click reopens the brochure and closes this screen.
 */
package com.brivitro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.brivitro.android.R;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.offers.BrochureViewModel;
import com.brivitro.android.offers.OffersAdapter;
import com.brivitro.android.offers.OffersGridView;
import com.brivitro.android.offers.OffersGridViewPresenter;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.view_models.ViewModelFactory;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Debounce;
import com.sybelix.misc.Toaster;
import com.sybelix.use_case.BrochureUseCase;

import dagger.android.AndroidInjection;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

/**
 * Show load error page content: either retry link or offers when brochure has expired.
 */
public class BrochureLoadErrorActivity extends SimpleActivity {
    // IN:
    public static final String ARG_BROCHURE_ID = "brochure_id";
    /**
     * Must be present in the Intent: onCreate rejects a missing value rather than treating it as
     * false.
     */
    public static final String ARG_EXPIRED = "expired";

    @Inject BrochureUseCase brochureUsecase;
    @Inject Toaster toaster;
    @Inject LocationManager locationManager;
    @Inject Tracker tracker;
    @Inject ActivityLauncher activityLauncher;

    /**
     * Holds the page requests started by the load-more listener, so onDestroy can dispose any that
     * are still running.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);

        super.onCreate(savedInstanceState);

        Intent extras = getIntent();
        // -1 marks a missing id, so an Intent that really carries the id -1 is rejected as well.
        long brochureId = extras.getLongExtra(ARG_BROCHURE_ID, -1);
        if (brochureId == -1) {
            throw new IllegalArgumentException("No brochure ID in Intent extras");
        }

        // getBooleanExtra cannot tell a missing extra from false, so the extra's presence is
        // checked first.
        if (!extras.hasExtra(ARG_EXPIRED)) {
            throw new IllegalArgumentException("No expired argument given!");
        }
        boolean expired = extras.getBooleanExtra(ARG_EXPIRED, false);

        setContentView(R.layout.activity_brochure_load_error);

        if (expired) {
            showOffers();
        } else {
            showRetry(brochureId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        tracker.screenView("expiredbrochure");
    }

    private void showOffers() {
        ViewGroup container = findViewById(R.id.fallback_content);

        OffersGridView recyclerView = new OffersGridView(this);
        OffersGridViewPresenter presenter = new OffersGridViewPresenter();
        OffersAdapter adapter = new OffersAdapter();
        adapter.setUseNewTiles(true, false);
        recyclerView.setOfferAdapter(adapter);
        presenter.attachView(recyclerView);

        container.addView(recyclerView);

        // ViewModelProvider only asks the factory when no BrochureViewModel is stored for this
        // activity yet, so after a configuration change the stored one is returned and the
        // instance built here goes unused.
        ViewModelFactory viewModelFactory = new ViewModelFactory(new BrochureViewModel(brochureUsecase, locationManager, null, null, null));
        BrochureViewModel viewModel = new ViewModelProvider(this, viewModelFactory).get(BrochureViewModel.class);
        viewModel.loadOffers();

        // Each emitted list replaces the grid's offers and registers the load-more listener on the
        // adapter again.
        viewModel.getOffersList().observe(this, offerList -> {
            recyclerView.setOffers(offerList);

            // Results move to the main thread before addOffers touches the adapter. A failed page
            // is logged and reported to the user, and each subscription is added to disposables so
            // it ends with the activity.
            adapter.setLoadMoreThresholdReachedListener(threshold -> disposables.add(
                    viewModel.loadNextPage()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    adapter::addOffers,
                                    this::onLoadingMoreFailed
                            )));
        });
    }

    @Override
    protected void onDestroy() {
        // Clearing before super disposes pending page loads, so no callback updates the adapter
        // after the activity is destroyed.
        disposables.clear();
        super.onDestroy();
    }

    private void onLoadingMoreFailed(Throwable throwable) {
        Utils.logThrowable(throwable, "Failed to fetch more offers");
        toaster.informUserOfRequestError(throwable);
    }

    private void showRetry(long brochureId) {
        View retry = findViewById(R.id.failure_content);
        // The hint is hidden only on the retry path; in the expired case it stays as laid out.
        findViewById(R.id.fallback_hint).setVisibility(View.GONE);
        retry.setVisibility(View.VISIBLE);
        retry.setOnClickListener(Debounce.debounce(view -> {
            // Opens the same brochure again and finishes, so going back from it does not land on
            // this error screen.
            activityLauncher.brochureActivity(brochureId, null, null, false).start();

            finish();
        }));
    }
}
