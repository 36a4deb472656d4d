/*
 * Hosts the onboarding step where the user picks favorite companies. The constructor inflates the
 * layout and sets up a grid RecyclerView backed by OnboardingCompaniesStoreAdapter, whose heart
 * taps go to the presenter. It also ties the header's elevation and text size to scrolling.
 * setStepProgressListener must be called before onSelected: onSelected reports progress and
 * attaches this view to the presenter, and displayStores later updates the progress message and
 * subheader as the favored count changes. Detaching from the window disposes subscriptions,
 * removes the adapter and detaches the presenter.
 */
package com.brivitro.android.activity.onboarding;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivitro.android.R;
import com.brivitro.android.dagger.ComponentProvider;
import com.brivitro.android.databinding.OnboardingCompaniesViewBinding;
import com.brivitro.android.misc.FavoritesManager;
import com.sybelix.entity.StoreList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

@SuppressLint("ViewConstructor")
public class OnboardingCompaniesView extends LinearLayout implements OnboardingCompaniesPresenter.View {
    /**
     * Number of favored stores the step asks for before it reports completion.
     */
    private static final int FAVORITE_STORES_MIN_COUNT = 3;

    /**
     * A list with at most this many stores completes the step whatever the favored count.
     */
    public static final int STORE_COUNT_THRESHOLD = 6;

    private final CompositeDisposable disposables = new CompositeDisposable();

    private final OnboardingCompaniesPresenter presenter;
    private final FavoritesManager favoriteManager;
    private final CompaniesLoadedListener companiesLoadedListener;
    private final OnboardingCompaniesStoreAdapter onboardingCompaniesAdapter;

    private CardView headerContainer;
    private TextView headerText;
    private TextView subheaderText;
    private NestedScrollView nestedScrollView;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;

    private static final int HEADER_TEXT_SIZE_BIG = 28;
    private static final int HEADER_TEXT_SIZE_REDUCTION = 8;
    private static final float HEADER_ELEVATION = 15f;

    public interface OnStepProgressListener {
        void onProgress(String message);
        void onCompleted();
        void skip();
    }

    public interface CompaniesLoadedListener {
        void companiesLoaded(int storesCount);
    }

    private OnStepProgressListener stepProgressListener;

    public OnboardingCompaniesView(Context context, FavoritesManager favoritesManager, OnboardingCompaniesPresenter presenter, CompaniesLoadedListener companiesLoadedListener) {
        this(context, null, favoritesManager, presenter, companiesLoadedListener);
    }

    public OnboardingCompaniesView(Context context, AttributeSet attrs, FavoritesManager favoritesManager, OnboardingCompaniesPresenter presenter, CompaniesLoadedListener companiesLoadedListener) {
        super(context, attrs);

        setOrientation(LinearLayout.VERTICAL);

        ComponentProvider.injectView(context, this);

        // Passing this as the parent attaches the inflated views directly to this LinearLayout.
        OnboardingCompaniesViewBinding binding = OnboardingCompaniesViewBinding.inflate(LayoutInflater.from(context), this);
        headerContainer = binding.favoriteCompaniesHeaderContainer;
        headerText = binding.favoriteCompaniesHeader;
        subheaderText = binding.favoriteCompaniesSubheader;
        nestedScrollView = binding.nestedScrollView;
        progressBar = binding.progress;
        recyclerView = binding.companies;

        this.presenter = presenter;
        this.favoriteManager = favoritesManager;
        this.companiesLoadedListener = companiesLoadedListener;

        onboardingCompaniesAdapter = new OnboardingCompaniesStoreAdapter(favoriteManager);
        onboardingCompaniesAdapter.setFavoriteStoreClickListener(presenter::onStoreCompanyClick);

        // The column count comes from an integer resource, so it can vary by configuration.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), getResources().getInteger(R.integer.grid_companies_count)));
        recyclerView.setAdapter(onboardingCompaniesAdapter);
        // With nested scrolling off, the grid moves as part of the NestedScrollView, whose scroll
        // events drive the header below.
        recyclerView.setNestedScrollingEnabled(false);

        setFocusableInTouchMode(true);
        setFocusable(true);

        // The header starts flat and square; only the scroll listener gives it elevation.
        headerContainer.setCardElevation(0);
        headerContainer.setRadius(0);

        // Header gains elevation once scrolled and its text shrinks while the subheader scrolls away
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    // The header is flat while scrollY equals nestedScrollView.getTop() and raised
                    // by HEADER_ELEVATION otherwise.
                    headerContainer.setElevation(nestedScrollView.getTop() == scrollY ? 0 : HEADER_ELEVATION);
                    // The size shrinks linearly from 28 to 20 sp as scrollY grows from 0 to the
                    // subheader's measured height, then stays at 20. For example, a 100px
                    // subheader at scrollY 50 gives 28 - 0.5 * 8 = 24.
                    float headerTextSize = HEADER_TEXT_SIZE_BIG - Math.min(((float) scrollY / subheaderText.getMeasuredHeight()), 1) * HEADER_TEXT_SIZE_REDUCTION;
                    headerText.setTextSize(headerTextSize);
                }
        );
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Puts back the adapter that onDetachedFromWindow removed, so the view works after being
        // detached and attached again.
        recyclerView.setAdapter(onboardingCompaniesAdapter);
    }

    @Override
    protected void onDetachedFromWindow() {
        // clear() disposes the favorites subscription but keeps the container usable for a later
        // displayStores.
        disposables.clear();
        recyclerView.setAdapter(null);
        // The presenter is attached again by the next onSelected call.
        presenter.detachView();

        super.onDetachedFromWindow();
    }

    @Override
    public void displayStores(StoreList stores) {
        // This listener may be null, but stepProgressListener below is used without a check, so it
        // must already be set.
        if (companiesLoadedListener != null) companiesLoadedListener.companiesLoaded(stores.size());
        // A short list gets this subheader at once; the subscription below replaces it on its
        // first emission.
        if (stores.size() <= STORE_COUNT_THRESHOLD) {
            subheaderText.setText(R.string.heart_your_favorite_stores);
        }
        // This default message stands until the favorites stream first emits.
        stepProgressListener.onProgress(getResources().getString(R.string.favor_three_companies));
        // Every call adds one more subscription. Each emission of favored ids recomputes how many
        // more favorites are still needed.
        disposables.add(favoriteManager.favoredStoresIds()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(favoredStoreIds -> {
                    // For example, 0 favored gives 3 needed and uses the fixed "three" strings. 1
                    // favored gives 2 needed and uses the plural strings with 2. 3 or more favored
                    // gives 0 or less and completes the step.
                    int neededForNextPage = FAVORITE_STORES_MIN_COUNT - favoredStoreIds.size();
                    // A list of 6 or fewer stores completes on every emission, whatever the
                    // favored count.
                    if (neededForNextPage <= 0 || stores.size() <= STORE_COUNT_THRESHOLD) {
                        stepProgressListener.onCompleted();
                        subheaderText.setText(R.string.favor_your_companies);
                    } else {
                        if (neededForNextPage == FAVORITE_STORES_MIN_COUNT) {
                            stepProgressListener.onProgress(getResources().getString(R.string.favor_three_companies));
                            subheaderText.setText(R.string.favor_three_or_more_of_your_companies);
                        } else /*1 or 2 stores missing*/{
                            String storesCountString = getResources().getQuantityString(R.plurals.favor_more_companies, neededForNextPage, neededForNextPage);
                            stepProgressListener.onProgress(storesCountString);
                            subheaderText.setText(getResources().getQuantityString(R.plurals.favor_three_or_more_of_your_companies,neededForNextPage, neededForNextPage));
                        }
                    }
                }));
        // The spinner is swapped for the scrolling content before the adapter receives the list.
        progressBar.setVisibility(android.view.View.GONE);
        nestedScrollView.setVisibility(android.view.View.VISIBLE);
        onboardingCompaniesAdapter.setStores(stores);
    }

    @Override
    public void skip() {
        // The presenter's skip is passed on to the step host.
        stepProgressListener.skip();
    }

    public void onSelected() {
        // The loading message is shown first. The presenter is attached on each selection, and
        // onDetachedFromWindow detaches it again.
        stepProgressListener.onProgress(getResources().getString(R.string.loading_companies));
        presenter.attachView(this);
    }

    public void setStepProgressListener(OnStepProgressListener stepProgressListener) {
        this.stepProgressListener = stepProgressListener;
    }
}
