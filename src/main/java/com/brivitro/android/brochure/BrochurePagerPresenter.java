/*
 * Drives a brochure pager screen: holds the loaded PdfBrochureManager and the selected page index,
 * and pushes adapter setup, toolbar title, menu visibility and bookmark label to an attached View.
 * The brochure arrives through onBrochureLoaded or is restored in parseState. initializeView
 * builds the pager only once a view is attached and no transition is pending, which is why it is
 * retried from attachView, onBrochureLoaded and onTransitionEnd. Page changes go through
 * onPagerPageSelected, which refreshes the bookmark label, counts pages that have clickout links
 * to trigger the overlay, and tracks forward swipes for a one-time popup. Bookmark subscriptions
 * sit in a CompositeDisposable that is cleared on detach.
 */
package com.brivitro.android.brochure;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.brivitro.android.App;
import com.brivitro.android.R;
import com.brivitro.android.misc.SurvicateManager;
import com.brivitro.android.presenter.Presenter;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.uri_matching.AppUriMatcher;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.Company;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;
import com.sybelix.shoppinglist.ShoppingListManager;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BrochurePagerPresenter extends Presenter<BrochurePagerPresenter.View> {
    private static final String STATE_CURRENT_PAGE = "current_page";
    private static final String STATE_LAST_INDEX = "last_index";
    private static final String STATE_BROCHURE = "brochure";
    private static final String STATE_INITIAL_BROCHURE_PAGE_SHOW_STARTED = "initial_brochure_page_show_started";

    /**
     * Holds the bookmark subscriptions. It is cleared in detachView so their callbacks stop when
     * the view goes away.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Tracker tracker;
    private int currentPage = 0;
    /**
     * Last page of an unbroken run of forward swipes, reset to 0 whenever the run breaks, and
     * compared against nextBrochureHighlightPopupIndex.
     */
    private int lastIndex = 0;
    private PdfBrochureManager pdfBrochureManager;
    /**
     * Page the screen was opened at. initializeView animates only while currentPage still equals
     * it.
     */
    private int initialPosition;
    private Disposable favoriteMenuItemDisposable;
    private ShoppingListManager shoppingListManager;
    private Settings settings;
    private Toaster toaster;
    private AppUriMatcher appUriMatcher;
    private RuntimeToggles runtimeToggles;
    private final int nextBrochureHighlightPopupIndex = 5;
    /**
     * Set once the pager has been set up or a first page show has started, so the entry animation
     * and the first startNextBrochurePageShow happen only once.
     */
    private boolean initialBrochurePageShowStarted = false;

    @Inject
    public BrochurePagerPresenter(Settings settings, ShoppingListManager shoppingListManager, Toaster toaster, Tracker tracker, AppUriMatcher appUriMatcher, RuntimeToggles runtimeToggles) {
        this.settings = settings;
        this.shoppingListManager = shoppingListManager;
        this.toaster = toaster;
        this.appUriMatcher = appUriMatcher;
        this.tracker = tracker;
        this.runtimeToggles = runtimeToggles;
    }

    @Override
    public Bundle assembleState() {
        Bundle bundle = new Bundle();
        bundle.putInt(STATE_CURRENT_PAGE, currentPage);
        bundle.putInt(STATE_LAST_INDEX, lastIndex);
        if (pdfBrochureManager != null)
            bundle.putParcelable(STATE_BROCHURE, pdfBrochureManager.getBrochure());
        // The saved flag is always false whatever the field holds, so after a restore the entry
        // animation and the first page show can run again.
        bundle.putBoolean(STATE_INITIAL_BROCHURE_PAGE_SHOW_STARTED, false);
        return bundle;
    }

    @Override
    public void parseState(Bundle savedState) {
        // A null bundle leaves the defaults in place. Otherwise each missing int falls back to the
        // current field value.
        if (savedState == null) return;
        currentPage = savedState.getInt(STATE_CURRENT_PAGE, currentPage);
        lastIndex = savedState.getInt(STATE_LAST_INDEX, lastIndex);
        final Brochure brochure = savedState.getParcelable(STATE_BROCHURE);
        // The manager is rebuilt from the parcelled Brochure, so the restored screen can
        // initialize without waiting for onBrochureLoaded.
        pdfBrochureManager = new PdfBrochureManager(brochure);
        initialBrochurePageShowStarted = savedState.getBoolean(STATE_INITIAL_BROCHURE_PAGE_SHOW_STARTED);
    }

    @Override
    public void attachView(View view, Bundle savedState) {
        super.attachView(view, savedState);

        initializeView();
    }

    public void onBrochureLoaded(PdfBrochureManager pdfBrochureManager, int initialPosition) {
        // This compares Brochure objects by reference. The same Brochure delivered again is
        // ignored, so the position and adapter are not reset, while a different object with equal
        // content is taken.
        if (this.pdfBrochureManager != null && this.pdfBrochureManager.getBrochure() == pdfBrochureManager.getBrochure())
            return;
        this.pdfBrochureManager = pdfBrochureManager;
        // The position is set before initializeView so that the adapter opens at the requested
        // page.
        setInitialPosition(initialPosition);

        initializeView();
    }

    /**
     * Swaps in the new manager without rebuilding the adapter and refreshes only the toolbar
     * title, and only when a view is attached.
     */
    public void onUpdateBrochurePages(PdfBrochureManager pdfBrochureManager) {
        if (this.pdfBrochureManager != null && this.pdfBrochureManager.getBrochure() == pdfBrochureManager.getBrochure())
            return;
        this.pdfBrochureManager = pdfBrochureManager;
        if (!hasViewAttached()) {
            return;
        }
        getView().updateToolbarTitle(pdfBrochureManager);
    }

    @Override
    public Bundle detachView() {
        // clear disposes pending subscriptions but leaves the container usable for the next
        // attach.
        disposables.clear();
        return super.detachView();
    }

    public void onShare() {
        tracker.userAppEvent("brochure.share.click");
        Brochure brochure = pdfBrochureManager.getBrochure();
        Company company = brochure.getCompany();
        getView().share(brochure, appUriMatcher.getBrochureShareUrl(brochure.getId()), company);
    }

    public void onFocusPage(int position) {
        // Restarts the forward-swipe run at 0, so a jump to a page counts as its start, and then
        // handles the page like a user selection.
        lastIndex = 0;
        onPagerPageSelected(position);
    }

    public void onPagerPageSelected(int position) {

        // Reselecting the current page keeps this true. In that case startNextBrochurePageShow
        // fires only if no initial show has started yet.
        boolean sameAsLastPage = true;

        if (position != currentPage) {
            currentPage = position;
            sameAsLastPage = false;
        }

        updateFavoriteMenuItemLabel();

        if (hasViewAttached()) {
            getView().trackAdditionalBrochureClick(getCurrentPdfBrochurePage());

            getView().updateToolbarTitle(pdfBrochureManager);
            getView().updateMenuItemVisibility(pdfBrochureManager);

            checkHighlightPopup(position);

            if (!sameAsLastPage || !initialBrochurePageShowStarted) {
                getView().startNextBrochurePageShow(getCurrentPdfBrochurePage());
                initialBrochurePageShowStarted = true;
            }
        }

        // Counting runs even without an attached view, because it depends only on the page data
        // and Settings.
        countClickoutsPageShown(currentPage);
    }

    private void checkHighlightPopup(int position) {
        // The popup check goes on only if the popup was never shown, the toggle is on and the
        // session flag is set. Any failed check returns without touching lastIndex.
        if (this.settings.getBoolean("NEXT_BROCHURE_HIGHLIGHT_POPUP_SHOWN"))
            return;

        if (!runtimeToggles.hasNextSwipe())
            return;

        if (!App.isNextBrochureHighlightPopupSession)
            return;

        checkSwipedContinuously(position);
    }

    private void checkSwipedContinuously(int newIndex) {
        // With lastIndex at 0, selecting pages 1, 2, 3, 4 and 5 one after another raises lastIndex
        // to 5 and shows the popup. A jump such as 2 to 4, or a backward swipe, resets it to 0.
        if (lastIndex + 1 != newIndex) {
            lastIndex = 0;
            return;
        }

        lastIndex = newIndex;

        if (lastIndex != nextBrochureHighlightPopupIndex)
            return;

        getView().showNextBrochureHighlightPopup();
    }

    public void showClickoutsOverlay(boolean userInteraction) {
        if (userInteraction) {
            tracker.userAppEvent("brochure.clickouttoggle.overlay");
        }

        // The view's returned flag is stored, so the automatic overlay in countClickoutsPageShown
        // stops once the view reports it was shown.
        boolean show = getView().showClickoutsOverlay();
        this.settings.setBoolean("BROCHURE_CLICKOUTS_OVERLAY_INITIALLY_SHOWN", show);
    }

    public void onTransitionEnd() {
        if (pdfBrochureManager != null)
            initializeView();
    }

    public void onSetToolbarSubtitle() {
        if (pdfBrochureManager == null) return;
        if (!hasViewAttached()) return;

        getView().updateToolbarTitle(pdfBrochureManager);
    }

    public void onViewStateRestored() {
        getView().setCurrentPage(currentPage);
    }

    public void toggleFavoriteStatus() {
        // Disposes the earlier label or toggle subscription so that its result cannot overwrite
        // this one.
        if (favoriteMenuItemDisposable != null) {
            favoriteMenuItemDisposable.dispose();
        }

        final Brochure brochure = pdfBrochureManager.getBrochure();
        final Brochure.PageList.Page brochurePage = getCurrentPdfBrochurePage().getPage();

        if (brochurePage == null) {
            return;
        }

        // Reads the current bookmark state once, logs the opposite action, then toggles the
        // bookmark. The emitted value is treated as the new state and drives the label and the
        // toast on the main thread.
        favoriteMenuItemDisposable = shoppingListManager.isBookmarked(brochure, brochurePage)
                .firstOrError()
                .flatMap(isBookmarked -> {
                    tracker.userAppEvent("brochure.bookmark.click", "state", isBookmarked ? "removed" : "added");

                    return shoppingListManager.toggleBookmark(brochure, brochurePage);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isBookmarked -> {
                    if (isBookmarked) {
                        SurvicateManager.invokeEvent("brochureLiked");
                    }
                    getView().updateFavoriteMenuItemLabel(isBookmarked);
                    toaster.showShort(isBookmarked ? R.string.shopping_list_toast_marked : R.string.shopping_list_toast_unmarked);
                });
        disposables.add(favoriteMenuItemDisposable);
    }

    private PdfBrochurePage getCurrentPdfBrochurePage() {
        return getPdfBrochurePage(currentPage);
    }

    @Nullable
    private PdfBrochurePage getPdfBrochurePage(int currentIndex) {
        // Indexes at or past the page count return null; for example, index 7 with 7 pages.
        if (currentIndex < pdfBrochureManager.getPdfBrochurePages().size()) {
            return pdfBrochureManager.getPdfBrochurePages().get(currentIndex);
        }
        return null;
    }

    public void setInitialPosition(int initialPosition) {
        this.initialPosition = initialPosition;
        // Zero leaves currentPage unchanged, so a page restored from saved state, such as 4,
        // survives an initialPosition of 0.
        if (initialPosition != 0)
            currentPage = initialPosition;
    }

    public void setCurrentPage(int currentPage) {
        // Setting both values makes currentPage equal initialPosition, so the next initializeView
        // may animate.
        this.initialPosition = currentPage;
        this.currentPage = currentPage;
    }

    public void onShowClickout(Brochure.PageList.Page.Link link) {
        Uri uri = Uri.parse(link.getUrl());
        PdfBrochurePage pdfBrochurePage = getCurrentPdfBrochurePage();
        // Tracking is skipped when the current index has no page.
        if (pdfBrochurePage == null) return;

        tracker.brochurePageClickout(pdfBrochurePage.getBrochureId(), pdfBrochurePage.getPage().getNumber(), uri.toString());
    }

    public void onCreateOptionsMenu() {
        if (hasViewAttached()) {
            getView().updateMenuItemVisibility(pdfBrochureManager);
            updateFavoriteMenuItemLabel();
        }
    }

    private void updateFavoriteMenuItemLabel() {
        if (pdfBrochureManager == null)
            return;

        if (favoriteMenuItemDisposable != null) {
            favoriteMenuItemDisposable.dispose();
        }

        PdfBrochurePage pdfBrochurePage = getCurrentPdfBrochurePage();

        if (pdfBrochurePage == null) return;

        // pages of type 1 cannot be bookmarked
        if (pdfBrochurePage.getType() == PdfBrochurePage.ADDITIONAL_BROCHURE_PAGE) {
            return;
        }

        // This subscription stays open, so later bookmark changes keep updating the label while a
        // view is attached.
        if (pdfBrochurePage.getPage() != null) {
            favoriteMenuItemDisposable = shoppingListManager.isBookmarked(pdfBrochureManager.getBrochure(), pdfBrochurePage.getPage())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(isBookmarked -> {
                        if (hasViewAttached()) {
                            getView().updateFavoriteMenuItemLabel(isBookmarked);
                        }
                    });
            disposables.add(favoriteMenuItemDisposable);
        }
    }

    private void initializeView() {
        // Returns quietly until a view is attached, a brochure is known and no transition is
        // pending. onTransitionEnd calls again once a transition finishes.
        if (!hasViewAttached() || pdfBrochureManager == null || getView().hasPendingTransition())
            return;

        // Animates only on the first setup, and only while the current page is still the initial
        // one.
        boolean animate = currentPage == initialPosition;
        animate = animate && !initialBrochurePageShowStarted;
        getView().setUpPagesAdapter(pdfBrochureManager, currentPage, animate);
        // The flag is set even when no animation ran, so later setups never animate.
        initialBrochurePageShowStarted = true;

        // favorite menu item
        updateFavoriteMenuItemLabel();

        getView().updateToolbarTitle(pdfBrochureManager);

        getView().updateMenuItemVisibility(pdfBrochureManager);

        countClickoutsPageShown(currentPage);
    }

    private void countClickoutsPageShown(int currentPage) {
        // The Settings counter grows each time a page with at least one link is shown, including
        // reselections and re-initialization. Once the counter reaches 2 and the overlay flag is
        // still false, the overlay opens without a tracking event.
        if (getPdfBrochurePage(currentPage) != null && !getPdfBrochurePage(currentPage).getPage().getLinks().isEmpty()) {
            this.settings.increment("BROCHURE_CLICKOUT_PAGES_SHOWN");
        }
        if (!this.settings.getBoolean("BROCHURE_CLICKOUTS_OVERLAY_INITIALLY_SHOWN") && this.settings.getLong("BROCHURE_CLICKOUT_PAGES_SHOWN") >= 2)
            showClickoutsOverlay(false);
    }

    /**
     * Calls the presenter makes on the screen. Most are made only after hasViewAttached is
     * checked.
     */
    public interface View {
        void trackAdditionalBrochureClick(PdfBrochurePage page);

        void share(Brochure brochure, String shareUrl, Company company);

        void setUpPagesAdapter(PdfBrochureManager pdfBrochureManager, int currentPage, boolean animate);

        void setCurrentPage(int currentPage);

        boolean showClickoutsOverlay();

        boolean hasPendingTransition();

        void updateMenuItemVisibility(PdfBrochureManager pdfBrochureManager);

        void updateToolbarTitle(PdfBrochureManager pdfBrochureManager);

        void updateFavoriteMenuItemLabel(boolean isBookmarked);

        void showNextBrochureHighlightPopup();

        void startNextBrochurePageShow(PdfBrochurePage currentPdfBrochurePage);
    }
}
