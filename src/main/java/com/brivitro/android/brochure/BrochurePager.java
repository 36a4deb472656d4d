/*
 * Shows a brochure's pages in a horizontal ViewPager, with a preview image for the shared-element
 * enter transition and a blurred background view placed behind the pager. A presenter drives the
 * screen. The host hands over the brochure through setBrochure or updateBrochurePages, and the
 * presenter calls back into setUpPagesAdapter, updateToolbarTitle, updateMenuItemVisibility and
 * similar methods; menu, clickout and page-change events go back to the presenter. Values that
 * arrive before injection or before the view exists (pdfBrochureManager, initialPage,
 * previewImageUrl) are kept in fields and replayed in onAttach and onViewCreated. Page setup and
 * focusing wait while a shared-element transition is pending, tracked by hasTransition and
 * transitionFinished, and page shows on the parent fragment are started and stopped around resume,
 * pause and setup.
 */
package com.brivitro.android.brochure;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPagerUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.BaseBooleanSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.DraweeView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brivitro.android.App;
import com.brivitro.android.R;
import com.brivitro.android.databinding.FragmentBrochurePagerBinding;
import com.brivitro.android.misc.FlavourUtils;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.widget.CrossfadingDraweeHierarchy;
import com.brivitro.android.widget.NestedViewPager;
import com.sybelix.brochure.BlurredBackgroundPostprocessor;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.Company;
import com.sybelix.feature.Toggles;
import com.sybelix.misc.Settings;
import com.sybelix.misc.Toaster;
import com.sybelix.misc.utils.CommonUtils;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;

import io.reactivex.subjects.BehaviorSubject;

/**
 * This Fragment provides the UI logic for a brochure. In the context a Brochure is a pager gives
 * access to a series of images (representing the actual pages of the brochure).
 */
public class BrochurePager extends Fragment implements
        BrochureFragment.ToolbarCallbacks,
        BrochureFragment.MenuCallbacks,
        BrochurePagerPresenter.View {

    /**
     * Bundle key under which the presenter's assembled state is saved, and read back in
     * onViewCreated.
     */
    private static final String STATE_PRESENTER = "presenter";

    /**
     * Created once in setUpPagesAdapter and kept afterwards; it converts between adapter positions
     * and brochure page positions, which are looked up separately and need not be equal.
     */
    private BrochurePagerAdapter adapter;
    /**
     * Kept so onViewCreated can apply the URL when setPreviewImageUrl ran before the view existed.
     */
    private String previewImageUrl;
    /**
     * While true and transitionFinished is false, setUpPagesAdapter and focusPage hold back;
     * setEnterTransition resets it until the transition actually starts.
     */
    private boolean hasTransition;
    private SimpleDraweeView previewImage;
    private ViewGroup frame;
    private NestedViewPager viewPager;
    /**
     * Created in code rather than from the layout and cleared in onDestroyView, so any use after
     * that point finds null.
     */
    private DraweeView<CrossfadingDraweeHierarchy> background;
    /**
     * Set only through onSetToolbarSubtitle; many methods return early while it is null.
     */
    private BrochureFragment brochureFragment;

    /**
     * Receives tap, drag and zoom events; it may stay null, so every use is checked.
     */
    private BrochureViewSegmentPager.OnInteractionListener interactionListener;

    // Menu items
    private MenuItem favoriteMenuItem;

    private MenuItem clickoutsMenuItem;

    private MenuItem shareMenuItem;

    // set by the first onResume, which does not restart the page show
    private boolean isInitialized = false;

    /**
     * Handed to the adapter; it starts true, is set to true again on each page selection and is
     * flipped by toggleClickouts.
     */
    private final BehaviorSubject<Boolean> clickoutsVisibility = BehaviorSubject.createDefault(true);
    /**
     * Set by the first end or cancel of the enter transition, so presenter.onTransitionEnd runs
     * only once.
     */
    private boolean transitionFinished = false;
    private FragmentBrochurePagerBinding binding;
    private ProgressBar progressBar;
    /**
     * Held until the presenter can take it: passed to setInitialPosition in onAttach and to
     * onBrochureLoaded in onViewCreated.
     */
    private int initialPage = 0;

    /**
     * Null until onAttach injects, which is why several methods test presenter before using it.
     */
    @Inject BrochurePagerPresenter presenter;
    @Inject Toaster toaster;
    @Inject Toggles toggles;
    @Inject Tracker tracker;
    @Inject Settings settings;
    /**
     * Pending brochure for onViewCreated when setBrochure arrives before injection;
     * updateBrochurePages also refreshes it so a later replay uses the newest pages.
     */
    private PdfBrochureManager pdfBrochureManager;

    /**
     * Stores the URL and the transition flag; when the view already exists it also appends the
     * brochure id to the preview's current transition name and loads the URL into both the preview
     * and the blurred background.
     */
    public void setPreviewImageUrl(final String previewImageUrl, boolean hasTransition, final long brochureId) {
        this.previewImageUrl = previewImageUrl;
        this.hasTransition = hasTransition;
        if (previewImage != null) {
            previewImage.setTransitionName(previewImage.getTransitionName() + brochureId);
            previewImage.setImageURI(previewImageUrl);
            setBackgroundImage(previewImageUrl);
        }
    }

    /*
     * The first call is skipped; later calls restart the page show of the current page when
     * coming back to this fragment.
     */
    @Override public void onResume() {
        super.onResume();

        if (!isInitialized) {
            isInitialized = true;
            return;
        }

        // Null while the adapter or pager is missing, so a resume before page setup restarts
        // nothing.
        final PdfBrochurePage currentPdfBrochurePage = getCurrentPdfBrochurePage();
        if (currentPdfBrochurePage == null) {
            return;
        }

        brochureFragment.startBrochurePageShow(currentPdfBrochurePage);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the show for the page currently in the pager, identified by brochure id and page
        // number, matching what onResume starts again.
        final PdfBrochurePage currentPdfBrochurePage = getCurrentPdfBrochurePage();
        if (currentPdfBrochurePage == null) {
            return;
        }

        brochureFragment.stopBrochurePageShow(
                currentPdfBrochurePage.getBrochureId(),
                currentPdfBrochurePage.getPage().getNumber());
    }

    @Nullable
    private PdfBrochurePage getCurrentPdfBrochurePage() {
        if (adapter == null || viewPager == null) {
            return null;
        }
        return adapter.getPageForAdapterPosition(viewPager.getCurrentItem());
    }

    /**
     * Before injection the manager and page are parked for onViewCreated; afterwards the presenter
     * gets them directly. The toolbar update runs in both cases and returns early when the parent
     * fragment, pager or adapter is not ready.
     */
    public void setBrochure(final PdfBrochureManager pdfBrochureManager, int initialPage) {
        if (presenter == null) {
            this.pdfBrochureManager = pdfBrochureManager;
            this.initialPage = initialPage;
        } else {
            presenter.onBrochureLoaded(pdfBrochureManager, initialPage);
        }

        updateToolbarTitle(pdfBrochureManager);
    }

    /**
     * The manager is stored even without a presenter so onViewCreated replays the newest pages; an
     * existing adapter is refilled in place rather than replaced, and notifyDataSetChanged makes
     * the pager rebind its views.
     */
    void updateBrochurePages(PdfBrochureManager pdfBrochureManager) {
        this.pdfBrochureManager = pdfBrochureManager;
        if (presenter == null) {
            return;
        }

        presenter.onUpdateBrochurePages(pdfBrochureManager);

        if (adapter == null) {
            return;
        }
        adapter.updateEntries(pdfBrochureManager.getPdfBrochurePages());
        adapter.notifyDataSetChanged();
    }

    /**
     * The pager jumps, without animation, only when views, adapter and presenter all exist and no
     * transition is pending; otherwise the page is stored for later setup, in initialPage before
     * injection or in the presenter after it.
     */
    public void focusPage(final int initialPage) {
        if (viewPager != null && adapter != null && presenter != null && (!hasTransition || transitionFinished)) {
            viewPager.setCurrentItem(adapter.getAdapterPositionForPagePosition(initialPage), false);
            presenter.onFocusPage(initialPage);
        } else {
            if (presenter == null) {
                this.initialPage = initialPage;
            } else {
                presenter.setCurrentPage(initialPage);
            }
        }
    }

    /**
     * Returns the pager's raw current item, which is an adapter position, or 0 when there is no
     * view.
     */
    public int getCurrentPage() {
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        }
        return 0;
    }

    public void setInteractionListener(final BrochureViewSegmentPager.OnInteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs first so presenter, toggles and the other injected fields are set before
        // the calls below use them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
        // setEnterTransition snapshots hasTransition at this point, so a flag set by
        // setPreviewImageUrl before attach is the value restored when the transition starts.
        setEnterTransition();
        presenter.setInitialPosition(initialPage);

        // Applies only when the menu already exists; otherwise onCreateOptionsMenu decides whether
        // the share menu is inflated.
        if (shareMenuItem != null) {
            shareMenuItem.setVisible(toggles.hasSharing());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is held until onDestroyView clears it.
        binding = FragmentBrochurePagerBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        previewImage = binding.previewImage;
        progressBar = binding.progressBar;
        viewPager = binding.brochurePager;
        frame = binding.brochurePagerFrame;

        // Uses the crossfading hierarchy with centre-crop scaling, and the progress bar stays
        // visible until setUpPagesAdapter installs the adapter.
        background = new DraweeView<>(getContext());
        background.setHierarchy(new CrossfadingDraweeHierarchy(getResources()));
        background.getHierarchy().setScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        progressBar.setVisibility(View.VISIBLE);

        // Index 0 puts the background beneath the frame's other children, and so behind the pager.
        frame.addView(background, 0);

        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) previewImage.getLayoutParams();
        // The layout params are changed in place, pushing the preview down by the status bar
        // height on each freshly inflated view.
        layoutParams.topMargin += CommonUtils.getStatusbarHeight(getResources());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                /* do nothing */
            }

            @Override
            public void onPageSelected(int adapterPosition) {
                // Reads the URL from the view the pager currently shows, not from the adapter, and
                // returns if that view is not available yet.
                final View currentView = ViewPagerUtils.getCurrentView(viewPager);
                if (currentView == null) {
                    return;
                }
                final String currentImageUrl = ((BrochurePageView) currentView).getImageUrl();

                // The background changes only if that image is already in the disk cache (see
                // setImage); clickouts are shown again, and the presenter receives the page
                // position, not the adapter position.
                setImage(currentImageUrl);
                clickoutsVisibility.onNext(true);
                presenter.onPagerPageSelected(adapter.getPagePositionForAdapterPosition(adapterPosition));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag hides the preview image; nothing in this class makes it visible again.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    previewImage.setVisibility(View.GONE);
                }


                // Reported on every scroll-state change, including settling and idle, not only on
                // drags.
                if (interactionListener != null) {
                    interactionListener.onDrag();
                }
            }
        });

        // The transition name is the shared-element string plus the parent's brochure id, so it
        // can match a shared element that carries the same name.
        if (previewImageUrl != null) {
            previewImage.setTransitionName(
                    getString(R.string.shared_element_brochure_preview)
                            + BrochureFragment.findAsParent(this).getBrochureId()
            );

            previewImage.setImageURI(previewImageUrl);
            setBackgroundImage(previewImageUrl);
        }

        // Presenter state comes back from the bundle written in onSaveInstanceState under
        // STATE_PRESENTER.
        final Bundle presenterState = savedInstanceState != null ? savedInstanceState.getParcelable(STATE_PRESENTER) : null;
        presenter.attachView(this, presenterState);
        // Replays a brochure passed to setBrochure before injection, now that the presenter has a
        // view.
        if (pdfBrochureManager != null) {
            presenter.onBrochureLoaded(pdfBrochureManager, initialPage);
        }

        // Resumes the activity's postponed enter transition once the preview has its name and
        // image.
        requireActivity().startPostponedEnterTransition();
    }

    @Override
    public void showNextBrochureHighlightPopup() {
        // Opens a fully expanded, non-draggable bottom sheet that outside taps do not dismiss. The
        // in-memory session flag on App is cleared as soon as the sheet is shown, while the
        // persistent setting is written only when the button is tapped.
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(requireActivity());
        bottomSheetDialog.setContentView(R.layout.next_brochure_highlight_popup);
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetDialog.getBehavior().setDraggable(false);
        final TextView iRemember = bottomSheetDialog.findViewById(R.id.highlight_popup_i_remember);
        App.isNextBrochureHighlightPopupSession = false;
        iRemember.setOnClickListener(v -> {
            settings.setBoolean("NEXT_BROCHURE_HIGHLIGHT_POPUP_SHOWN", true);
            bottomSheetDialog.cancel();
        });
        bottomSheetDialog.show();
    }

    @Override
    public void trackAdditionalBrochureClick(PdfBrochurePage pdfBrochurePage) {
        // Without the parent fragment there is nothing to report the click to.
        if (brochureFragment == null) {
            return;
        }
        // only pages of type 1 (additional brochure) are tracked
        if (pdfBrochurePage.getType() != PdfBrochurePage.ADDITIONAL_BROCHURE_PAGE) {
            return;
        }
        brochureFragment.trackAdditionalBrochureClick(pdfBrochurePage.getBrochureId());
    }

    /**
     * Asks Fresco whether the blurred request for this URL is already on disk; the answer arrives
     * through the subscriber on the UI-thread executor. Only a true result swaps the background,
     * so a page not yet fetched leaves the previous background in place, and failures are ignored.
     */
    private void setImage(String imageUrl) {
        if (imageUrl == null) {
            return;
        }

        final DataSource<Boolean> inDiskCache = Fresco.getImagePipeline().isInDiskCache(getBackgroundImageRequest(imageUrl));

        inDiskCache.subscribe(new BaseBooleanSubscriber() {
            @Override
            protected void onNewResultImpl(boolean result) {
                if(!result) {
                    return;
                }

                setBackgroundImage(imageUrl);
            }

            @Override
            protected void onFailureImpl(DataSource<Boolean> dataSource) {
                /* do nothing */
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Only a real restore, with a non-null bundle, notifies the presenter.
        if (savedInstanceState != null) {
            presenter.onViewStateRestored();
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before the binding and background references are dropped.
        presenter.detachView();
        binding = null;
        background = null;
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Guarded because the presenter exists only after injection.
        if (presenter != null) {
            outState.putBundle(STATE_PRESENTER, presenter.assembleState());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateOptionsMenu(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.brochure_page, menu);
        // If toggles is not injected yet, the share menu is inflated anyway; onAttach later sets
        // its visibility from the sharing toggle.
        if (toggles == null || toggles.hasSharing()) {
            inflater.inflate(R.menu.brochure_page_share, menu);
        }
        clickoutsMenuItem = menu.findItem(R.id.action_clickouts);
        favoriteMenuItem = menu.findItem(R.id.action_favorite);
        shareMenuItem = menu.findItem(R.id.action_share);

        // Gives the presenter a chance to act on the items once they have been found.
        if (presenter != null) {
            presenter.onCreateOptionsMenu();
        }
    }

    @Override
    public boolean onOptionsMenuItemSelected(MenuItem item) {
        // Each handled item is forwarded to the presenter and consumes the event; other ids fall
        // through to the default handling.
        switch (item.getItemId()) {
        case R.id.action_share:
            presenter.onShare();
            return true;
        case R.id.action_clickouts:
            presenter.showClickoutsOverlay(true);
            return true;
        case R.id.action_favorite:
            presenter.toggleFavoriteStatus();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSetToolbarSubtitle(BrochureFragment brochureFragment) {
        // This is where the fragment learns its parent BrochureFragment, which the toolbar,
        // tracking and clickout code depend on.
        this.brochureFragment = brochureFragment;
        if (presenter != null) {
            presenter.onSetToolbarSubtitle();
        }
    }

    @Override
    public void setUpPagesAdapter(PdfBrochureManager pdfBrochureManager, int initialPage, boolean animate) {
        // Skipped while hasPendingTransition is true; the transition listener reports the end to
        // the presenter through onTransitionEnd.
        if (hasPendingTransition()) {
            return;
        }
        final BrochuresVerticalPagerFragment verticalPagerFragment = BrochuresVerticalPagerFragment.findAsParent(this);
        // Built once; later calls reuse it even with another manager, and new page lists arrive
        // through updateBrochurePages.
        if (adapter == null) {
            adapter = new BrochurePagerAdapter(
                    pdfBrochureManager.getPdfBrochurePages(), clickoutsVisibility,
                    this::showClickout,
                    getOnZoomListener(verticalPagerFragment),
                    getOnImageLoadedListener(), getOnClickListener(), v -> toggleClickouts(), toaster);
        }

        if (viewPager != null) {
            progressBar.setVisibility(View.GONE);
            viewPager.setAdapter(adapter);
            final int adapterPosition = adapter.getAdapterPositionForPagePosition(initialPage);
            // Compared before the jump. Example: the pager sits on item 2 and initialPage maps to
            // item 0, so userFocusedNewPage is true; the pager still moves to 0, but no page show
            // starts even when animate is set.
            final boolean userFocusedNewPage = viewPager.getCurrentItem() != adapterPosition;
            viewPager.setCurrentItem(adapterPosition, false);

            if (animate && !userFocusedNewPage) {
                // initialPage indexes the page list directly here, not through an adapter
                // position.
                startNextBrochurePageShow(pdfBrochureManager.getPdfBrochurePages().get(initialPage));
            }
            // Horizontal swiping on the parent segment pager is enabled only once the pages are in
            // place.
            BrochureViewSegmentPager.findAsParent(this).setUserSwipeable(true);

            updateToolbarTitle(pdfBrochureManager);
            updateMenuItemVisibility(pdfBrochureManager);
        }
    }

    /**
     * Taps on a page reach the listener as onTap when one is set.
     */
    private View.OnClickListener getOnClickListener() {
        return v -> {
            if (interactionListener != null) {
                interactionListener.onTap();
            }
        };
    }

    private BrochurePagerAdapter.OnImageLoadedListener getOnImageLoadedListener() {
        return new BrochurePagerAdapter.OnImageLoadedListener() {
            @Override
            public void onImageLoaded(PdfBrochurePage pdfBrochurePage) {
                // Only a load of the page now in the pager updates the background and hides the
                // preview; the pages are compared by reference, so loads of neighbouring pages are
                // ignored.
                if (viewPager == null) {
                    return;
                }

                final boolean correctPage = adapter.getPageForAdapterPosition(viewPager.getCurrentItem()) == pdfBrochurePage;

                if (correctPage) {
                    final View view = ViewPagerUtils.getCurrentView(viewPager);
                    if (view instanceof BrochurePageView) {
                        String imageUrl = ((BrochurePageView) view).getImageUrl();
                        setBackgroundImage(imageUrl);
                    }
                    previewImage.setVisibility(View.GONE);
                }
            }
        };
    }

    /**
     * Both zoom directions report onZoom, and only zooming in hides the preview. While a pinch is
     * in progress the parent vertical pager takes no user input, and input is enabled again at
     * scale end.
     */
    private BrochurePageView.OnZoomListener getOnZoomListener(BrochuresVerticalPagerFragment fragment) {
        return new BrochurePageView.OnZoomListener() {
            @Override
            public void onZoomIn() {
                previewImage.setVisibility(View.GONE);
                if (interactionListener != null) {
                    interactionListener.onZoom();
                }
            }

            @Override
            public void onZoomOut() {
                if (interactionListener != null) {
                    interactionListener.onZoom();
                }
            }

            @Override
            public void onScaleEnd() {
                if (fragment != null) fragment.viewPager.setUserInputEnabled(true);
            }

            @Override
            public void onScale() {
                if (fragment != null) fragment.viewPager.setUserInputEnabled(false);
            }
        };
    }

    @Override
    public void share(Brochure brochure, String url, Company company) {
        // Builds a plain-text send intent whose subject and body come from string resources filled
        // with the company title, brochure title, share URL, app name and the flavour URL, and
        // offers it through a chooser.
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(
                Intent.EXTRA_SUBJECT,
                getString(R.string.msg_brochure_share_subject,
                        company.title,
                        Utils.appName(getContext())));
        intent.putExtra(
                Intent.EXTRA_TEXT,
                getString(R.string.msg_brochure_share_text,
                        company.title,
                        brochure.getTitle(),
                        url,
                        Utils.appName(getContext()),
                        Utils.appName(getContext()),
                        FlavourUtils.URL));
        startActivity(Intent.createChooser(intent, getString(R.string.share_title_offer)));
    }

    @Override
    public void updateFavoriteMenuItemLabel(boolean hasFavorite) {
        if (favoriteMenuItem == null) {
            return;
        }
        (new Handler()).post(() -> {
            favoriteMenuItem.setIcon(hasFavorite ? R.drawable.ic_bookmark_white_24dp : R.drawable.ic_bookmark_outline_white_24dp);
            favoriteMenuItem.setTitle(hasFavorite ? R.string.unmark_brochure_page : R.string.mark_brochure_page);
        });
    }

    @Override
    public boolean showClickoutsOverlay() {
        // Returns false only when there is no activity. Otherwise it returns true right away, even
        // though the popup is shown later in a posted runnable that checks the activity again and
        // may not show it.
        if (getActivity() == null) {
            return false;
        }
        final ClickoutOverlayPopup popup = new ClickoutOverlayPopup(getContext());
        final TextView hideClickoutInstructionView = popup.getContentView().findViewById(R.id.hide_clickout_instruction);
        hideClickoutInstructionView.setText(R.string.brochure_clickout_overlay_toggle);

        (new Handler()).post(() -> {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // Shown at the origin of the fragment's root view, with no gravity.
            popup.showAtLocation(getView(), Gravity.NO_GRAVITY, 0, 0);
        });

        return true;
    }

    @Override
    public void updateToolbarTitle(PdfBrochureManager pdfBrochureManager) {
        // The current page's type sets the title first; the subtitle comes only once the parent
        // reports that all pages are loaded. Example: current item 2 with 10 pages passes 3 and 10
        // to the format string.
        if (brochureFragment == null || pdfBrochureManager == null ||
                pdfBrochureManager.getBrochure() == null) {
            return;
        }

        if (viewPager == null || adapter == null) {
            return;
        }

        final int currentAdapterPosition = viewPager.getCurrentItem();

        final int pageType = adapter.getPageForAdapterPosition(currentAdapterPosition).getType();
        brochureFragment.updateToolBarTitle(pageType);

        if (!brochureFragment.checkAllBrochurePagesLoaded(pdfBrochureManager.getBrochure())) {
            return;
        }

        final int currentPagePosition = currentAdapterPosition + 1;

        brochureFragment.setToolbarSubtitle(getString(R.string.brochure_page_format,
                currentPagePosition, pdfBrochureManager.getPdfBrochurePages().size()));
    }

    @Override
    public void updateMenuItemVisibility(PdfBrochureManager pdfBrochureManager) {
        (new Handler()).post(() -> {
            if (viewPager == null) {
                return;
            }

            if (adapter == null) {
                return;
            }

            if (pdfBrochureManager == null || pdfBrochureManager.getBrochure() == null) {
                return;
            }

            final PdfBrochurePage currentPdfBrochurePage = adapter.getPageForAdapterPosition(viewPager.getCurrentItem());
            final Brochure.PageList.Page currentPage = currentPdfBrochurePage.getPage();
            updateClickoutsMenuItemVisibility(currentPage);

            final int type = currentPdfBrochurePage.getType();
            updateFavoriteMenuItemVisibility(type);
            updateShareMenuItemVisibility(type);
        });
    }

    public void updateFavoriteMenuItemVisibility(final int type) {
        // Null until the options menu has been created.
        if (favoriteMenuItem == null) {
            return;
        }

        // visible only for regular brochure pages (type 0)
        favoriteMenuItem.setVisible(type == PdfBrochurePage.BROCHURE_PAGE);
    }

    public void updateShareMenuItemVisibility(final int type) {
        if (shareMenuItem == null) {
            return;
        }

        // visible only for regular brochure pages (type 0)
        shareMenuItem.setVisible(type == PdfBrochurePage.BROCHURE_PAGE);
    }

    void updateClickoutsMenuItemVisibility(@Nullable final Brochure.PageList.Page page) {
        if (clickoutsMenuItem == null) {
            return;
        }

        // The clickouts item is shown only when the page exists and has at least one link.
        if (page != null && !page.getLinks().isEmpty()) {
            clickoutsMenuItem.setVisible(true);
        } else {
            clickoutsMenuItem.setVisible(false);
        }
    }

    @Override
    public void setCurrentPage(int pagePosition) {
        // The same unanimated jump as focusPage, but without the transition check or the presenter
        // notification.
        if (viewPager != null) {
            if (adapter != null) {
                viewPager.setCurrentItem(adapter.getAdapterPositionForPagePosition(pagePosition), false);
            }
        }
    }

    @Override
    public void startNextBrochurePageShow(PdfBrochurePage pdfBrochurePage) {
        // Looks up the parent each time rather than using the field set in onSetToolbarSubtitle.
        BrochureFragment brochureFragment = BrochureFragment.findAsParent(this);
        if (brochureFragment != null) {
            brochureFragment.startBrochurePageShow(pdfBrochurePage);
        }
    }

    @Override
    public boolean hasPendingTransition() {
        // True from the moment transition start restores hasTransition until the first end or
        // cancel.
        return hasTransition && !transitionFinished;
    }

    private boolean toggleClickouts() {
        // Flips the subject that was handed to the adapter and logs a tracking event; getValue is
        // non-null because the subject is created with a default.
        clickoutsVisibility.onNext(!clickoutsVisibility.getValue());
        tracker.userAppEvent("brochure.clickouttoggle.click");
        return false;
    }

    private void setBackgroundImage(final String imageUrl) {
        // A null URL leaves the background unchanged, and any exception while setting the request
        // is printed and swallowed.
        if (imageUrl == null) {
            return;
        }

        try {
            background.getHierarchy().setImageRequest(getBackgroundImageRequest(imageUrl));
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    private ImageRequest getBackgroundImageRequest(final String imageUrl) {
        // Each request gets a new blur postprocessor; setImage's disk-cache check uses a request
        // built by this same method.
        return ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imageUrl))
                .setPostprocessor(new BlurredBackgroundPostprocessor())
                .build();
    }

    private void setEnterTransition() {
        // The transition is set on the activity window, so it governs the activity's
        // shared-element enter as a whole.
        final Transition transition = new ChangeBounds();
        transition.setDuration(BrochureActivity.BROCHURE_TRANSITION_DURATION);
        transition.setInterpolator(new FastOutLinearInInterpolator());

        // A local copy is captured by the listener and written back to the field when the
        // transition starts.
        final boolean hasTransition = this.hasTransition;

        // hasTransition stays false until the transition actually starts; the listener then
        // restores the saved value.
        this.hasTransition = false;

        Transition.TransitionListener transitionListener = new Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
                BrochurePager.this.hasTransition = hasTransition;
            }

            // End and cancel are handled alike; the flag makes presenter.onTransitionEnd run only
            // once, whichever comes first.
            @Override public void onTransitionEnd(Transition transition) {
                if (!transitionFinished) {
                    transitionFinished = true;
                    presenter.onTransitionEnd();
                }
            }

            @Override public void onTransitionCancel(Transition transition) {
                if (!transitionFinished) {
                    transitionFinished = true;
                    presenter.onTransitionEnd();
                }
            }

            @Override public void onTransitionPause(Transition transition) {}
            @Override public void onTransitionResume(Transition transition) {}};

        transition.addListener(transitionListener);

        requireActivity().getWindow().setSharedElementEnterTransition(transition);
    }

    private void showClickout(Brochure.PageList.Page.Link link) {
        // The presenter hears about every click, even when there is no parent fragment to open it;
        // video links go to the video handler and all others to the general clickout handler.
        presenter.onShowClickout(link);
        if (brochureFragment == null) {
            return;
        }

        if (link.isVideo()) {
            brochureFragment.showVideoClickout(link.getUrl());
        } else {
            brochureFragment.showClickout(link.getUrl());
        }
    }
}
