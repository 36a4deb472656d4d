/*
 * Shows product items as full-screen pages in a ViewPager2 inside a bottom sheet, with previous
 * and next buttons and a clickout button in a bottom menu. show(item) moves the pager to the item,
 * makes the view visible and expands the sheet after a short delay. Each page selection goes
 * through onItemChanged, which sends tracking events, reports how long the previous product was
 * shown, resets the previous page and refreshes the menu. hide() reports the duration, stops the
 * timer, collapses the sheet and sets the view GONE after the same delay. The current item, the
 * duration timer and the brochure and company IDs are shared by all of these paths, and the
 * tracker events carry them.
 */
package com.galratra.detail;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.galratra.DetailPagerAdapter;
import com.galratra.R;
import com.galratra.databinding.GalraTraDetailBottomMenuBinding;
import com.galratra.databinding.GalraTraDetailBottomSheetBinding;
import com.galratra.di.GalraTraComponentProvider;
import com.galratra.ui.utils.ProductDetailBottomSheetBehavior;
import com.sybelix.bridge.Bridges;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.Image;
import com.sybelix.entity.Product;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.misc.GalraTra;
import com.sybelix.misc.SessionTimer;
import com.sybelix.misc.Settings;
import com.sybelix.misc.utils.ViewUtils;

import java.util.List;

import javax.inject.Inject;

public class ProductDetailPager extends CoordinatorLayout {

    /**
     * Set by injectView in the constructor, which must run before pager.setAdapter reads this
     * field.
     */
    @Inject DetailPagerAdapter adapter;

    /**
     * Bundle keys for onSaveInstanceState and onRestoreInstanceState; the two IDs are stored as -1
     * when they are null.
     */
    private final String brochureIdKey = "brochure_id";
    private final String companyIdKey = "company_id";
    private final String currentItemKey = "current_item";
    private final String superstateKey = "superstate";
    /**
     * Milliseconds between making the view visible and expanding the sheet, and between collapsing
     * the sheet and setting the view GONE.
     */
    private final int delay = 200;

    private ViewPager2 pager;
    /**
     * Item on screen; onItemChanged compares against it so that selecting the same item again does
     * nothing, and it survives state restore.
     */
    private GalraTra.Block.Module.Item currentItem;
    private OnCloseClickListener onCloseClickListener;
    private ViewPager2.OnPageChangeCallback onPageChangeCallback;
    private Long brochureId;
    private Long companyId;
    private OnItemChangedListener itemChangedListener;
    private OnProductVisibleListener productVisibleListener;
    /**
     * Block number reported only for the impression in show(); page changes take the block number
     * from the adapter instead.
     */
    private int currentBlock;
    private ImageView nextButton;
    private ImageView previousButton;
    private TextView bottomMenuClickout;
    /**
     * Kept here as well as in the adapter because the bottom menu clickout button calls it
     * directly.
     */
    private Consumer<GalraTra.Block.Module.Item> clickoutClickListener;
    private Brochure.Layout.CustomerIdentity customerIdentity;
    private OnViewCloseListener viewCloseListener;
    private int backgroundColor;
    private ProductDetailBottomSheetBehavior sheetBehavior;
    private ProductDetailBottomSheetBehavior.BottomSheetCallback bottomSheetCallback;
    private FrameLayout bottomSheet;
    private AppBarLayout topSection;
    private FrameLayout bottomMenu;
    /**
     * Animation duration passed to ViewUtils.smoothScroll when the previous or next button moves
     * the pager.
     */
    private final long swipeAnimationDuration = 1000;
    /**
     * Separate handler so that showBottomSheet can cancel a hide that hideBottomSheet has already
     * posted.
     */
    private final Handler hideHandler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = () -> setVisibility(GONE);

    @Inject RuntimeToggles runtimeToggles;
    @Inject Settings settings;
    /**
     * Measures how long the current product has been shown; restarted by show() and after each
     * duration event, stopped by hide().
     */
    @Inject SessionTimer productDuration;

    public ProductDetailPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Injection comes first, because the lines below use adapter and runtimeToggles.
        GalraTraComponentProvider.injectView(context, this);
        GalraTraDetailBottomSheetBinding binding =
            GalraTraDetailBottomSheetBinding.inflate(LayoutInflater.from(context), this, true);

        pager = binding.bottomSheet.pager;
        GalraTraDetailBottomMenuBinding menuBinding = binding.galraTraDetailBottomSheetMenu;
        nextButton = menuBinding.galraTraDetailBottomMenuNextButton;
        previousButton = menuBinding.galraTraDetailBottomMenuPreviousButton;
        bottomMenuClickout = menuBinding.galraTraDetailBottomMenuClickout.getRoot();
        bottomSheet = binding.bottomSheet.getRoot();
        topSection = binding.galraTraDetailBottomSheetTopSection;
        bottomMenu = binding.galraTraDetailBottomSheetMenu.getRoot();
        backgroundColor = getResources().getColor(R.color.black_75, null);
        setBackgroundColor(backgroundColor);
        // An adapter whose setup follows this call; only its listeners and flags are set here.
        pager.setAdapter(adapter);
        adapter.setIsNewProductDetailAbTestEnabled(runtimeToggles.getAbHasNewProductDetail());
        // A close tap on a page hides the pager first and then tells the outside listener.
        adapter.setOnCloseClickListener(view -> {
            hide();
            if (null != onCloseClickListener) {
                onCloseClickListener.onCloseClicked();
            }
        });
        // When the adapter reports that its view is visible, the bottom bar is made INVISIBLE,
        // which keeps its layout space, and it is shown again otherwise.
        adapter.setVisibilityChangeListener(visible -> {
            if (visible) hideBottomBar();
            else showBottomBar();
        });
        // Swiping is off, so pages change only from code: show() and the previous and next
        // buttons.
        pager.setUserInputEnabled(false);
        // Setting even a null listener makes the menu clickable, so taps on it are used up and do
        // not reach the views beneath.
        bottomMenu.setOnClickListener(null);
        // A tap on the top area outside the sheet collapses the sheet and hides the view.
        topSection.setOnClickListener(v -> {
            hideBottomSheet();
        });
        // The sheet content starts below the action bar and the tab bar; with an action bar of 56
        // px and a tab bar of 48 px, the top padding is 104 px.
        int actionBarSize = ViewUtils.INSTANCE.getActionBarHeight(getContext());
        int tabBarSize = (int) getResources().getDimension(R.dimen.offer_collection_tabbar_height);
        bottomSheet.setPadding(0, actionBarSize + tabBarSize, 0, 0);
        // Kept in a field so that onDetachedFromWindow unregisters the same instance.
        onPageChangeCallback = getOnPageChangeCallback();
        pager.registerOnPageChangeCallback(onPageChangeCallback);
        configureSheetBehaviour();
    }

    /**
     * ViewPager2 also calls onPageSelected after a setCurrentItem from code, so show() and the
     * buttons reach onItemChanged through this too.
     */
    private ViewPager2.OnPageChangeCallback getOnPageChangeCallback() {
        return new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                onItemChanged();
            }
        };
    }

    /**
     * Calls setVisibility only when the state actually changes.
     */
    private void showBottomBar() {
        if (bottomMenu.getVisibility() != View.VISIBLE) {
            bottomMenu.setVisibility(View.VISIBLE);
        }
    }

    private void hideBottomBar() {
        if (bottomMenu.getVisibility() != View.INVISIBLE) {
            bottomMenu.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A peek height of 0 means the collapsed sheet shows nothing, so collapsing fully closes the
     * pager.
     */
    private void configureSheetBehaviour() {
        sheetBehavior = ProductDetailBottomSheetBehavior.from(bottomSheet);
        sheetBehavior.setPeekHeight(0);
        bottomSheetCallback = new ProductDetailBottomSheetBehavior.BottomSheetCallback() {
            @Override public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Once the sheet is fully open, the page it shows exists, so its clickout state
                // and first impression can be handled.
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    int currentPosition = pager.getCurrentItem();
                    setBottomMenuVisibility(currentPosition);
                    trackInitialProductImpression(currentPosition);
                }
            }

            @Override public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // The slide offset is 0 at the collapsed position and 1 when expanded; with no
                // peek, reaching 0 means the sheet has been dragged fully down, which counts as
                // closing.
                if (slideOffset <= 0) {
                    if (viewCloseListener != null) {
                        viewCloseListener.onViewClosed();
                    }
                    hide();
                }
            }
        };
        sheetBehavior.addBottomSheetCallback(bottomSheetCallback);
    }

    /**
     * Does nothing when the page is not bound yet; the cast assumes every page view is a
     * ProductDetail.
     */
    private void trackInitialProductImpression(int currentPosition) {
        RecyclerView.ViewHolder viewHolder = getViewHolderForAdapterPosition(currentPosition);
        if (viewHolder != null) {
            ProductDetail productDetail = (ProductDetail) viewHolder.itemView;
            productDetail.trackInitialProductImpression();
        }
    }

    private void onItemChanged() {
        int newPosition = pager.getCurrentItem();
        GalraTra.Block.Module.Item newItem = adapter.getItemForPosition(newPosition);

        // Returns early when the item did not change, for example after show(), which sets
        // currentItem before moving the pager.
        if (newItem.equals(currentItem)) return;
        GalraTra.Block.Module.Item previouslyCurrentItem = currentItem;
        currentItem = newItem;
        int blockForPosition = adapter.getBlockNumberForPosition(newPosition);
        trackProductImpression(newItem, blockForPosition);
        trackInitialProductImpression(newPosition);

        // The swipe event is sent only for items that carry a product and only when a tracker
        // bridge is present.
        if(newItem.product != null && Bridges.INSTANCE.getTrackerBridge() != null)
            Bridges.INSTANCE.getTrackerBridge().userAppEvent(
                    "offer_collection.product.swipe", "offercollectionitemid",
                    newItem.product.getId(), "offercollectionitemname", newItem.product.getTitle(),
                    "brochureid",brochureId, "companyid",companyId);

        // Reports the time spent on the item being left; because trackProductDuration restarts the
        // timer, timing for the new item begins here.
        trackProductDuration(previouslyCurrentItem);

        // Resets the page being left so that it opens at the top with its description overlay
        // refreshed if the user comes back to it.
        scrollToTop(adapter.getIndexFor(previouslyCurrentItem));
        changeProductDetailDescriptionOverlayVisibility(adapter.getIndexFor(previouslyCurrentItem));

        int blockNumber = adapter.getBlockNumberForPosition(newPosition);
        if (null != itemChangedListener) {
            itemChangedListener.onItemChanged(newItem, blockNumber);
        }
        // The new page may not be bound yet, in which case this does nothing; the sheet callback
        // repeats it once the sheet has expanded.
        setBottomMenuVisibility(newPosition);
        showBottomSheet();
        setBottomMenuClickout(newItem);
        setPreviousButtonVisibility(newPosition);
        setNextButtonVisibility(newPosition);
    }

    private void scrollToTop(int index) {
        RecyclerView.ViewHolder viewHolderForAdapterPosition = getViewHolderForAdapterPosition(index);
        if (viewHolderForAdapterPosition != null) {
            ((ProductDetail)viewHolderForAdapterPosition.itemView)
                    .scrollNestedScrollView(0, 0);
        }
    }

    private void changeProductDetailDescriptionOverlayVisibility(int indexFor) {
        RecyclerView.ViewHolder viewHolderForAdapterPosition = getViewHolderForAdapterPosition(indexFor);
        if (viewHolderForAdapterPosition != null) {
            ((ProductDetail) viewHolderForAdapterPosition.itemView)
                    .expandableDetailDescription
                    .changeShowMoreOverlayVisibility();
        }
    }

    /**
     * Cancels a pending GONE so that reopening soon after hiding is not undone, then shows the
     * view and expands the sheet after the delay.
     */
    private void showBottomSheet() {
        hideHandler.removeCallbacks(hideRunnable);
        setVisibility(VISIBLE);
        new Handler(Looper.getMainLooper()).postDelayed(() -> sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED), delay);
    }

    /**
     * Collapses the sheet without posting the GONE that hideBottomSheet adds.
     */
    public void collapseBottomSheet() {
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Collapse first and set GONE only after the delay, so the collapse still has a visible view
     * to run on.
     */
    private void hideBottomSheet() {
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        hideHandler.postDelayed(hideRunnable, delay);
    }

    private void setBottomMenuVisibility(int position) {
        RecyclerView.ViewHolder viewHolderForAdapterPosition = getViewHolderForAdapterPosition(position);
        if (viewHolderForAdapterPosition != null) {
            ((ProductDetail)viewHolderForAdapterPosition.itemView)
                    .notifyClickoutVisibility();
        }
    }

    /**
     * Returns null when no bound view holder exists for the position, for example before layout.
     */
    @Nullable private RecyclerView.ViewHolder getViewHolderForAdapterPosition(int position) {
        return getRecyclerView().findViewHolderForAdapterPosition(position);
    }

    /**
     * Relies on the first child of ViewPager2 being its internal RecyclerView.
     */
    private RecyclerView getRecyclerView(){
        return (RecyclerView) pager.getChildAt(0);
    }

    /**
     * The last page hides the next button; with 5 items, position 4 hides it and positions 0 to 3
     * show it.
     */
    private void setNextButtonVisibility(int newPosition) {
        if(newPosition == adapter.getItemCount() - 1) nextButton.setVisibility(GONE);
        else nextButton.setVisibility(VISIBLE);
    }

    private void setPreviousButtonVisibility(int newPosition) {
        if(newPosition == 0) previousButton.setVisibility(GONE);
        else previousButton.setVisibility(VISIBLE);
    }

    public void setOnCloseClickListener(OnCloseClickListener onCloseClickListener) {
        this.onCloseClickListener = onCloseClickListener;
    }

    public void setOnImageClickListener(Consumer<Image> onImageClickListener) {
        adapter.setOnImageClickListener(onImageClickListener);
    }

    /**
     * Passed to the adapter for the pages and kept here for the bottom menu clickout.
     */
    public void setOnClickoutClickListener(Consumer<GalraTra.Block.Module.Item> onClickClickoutListener) {
        adapter.setOnClickoutClickListener(onClickClickoutListener);
        this.clickoutClickListener = onClickClickoutListener;
    }

    public void setItemChangedListener(OnItemChangedListener itemChangedListener) {
        this.itemChangedListener = itemChangedListener;
    }
    public void setOnProductVisibleListener(OnProductVisibleListener productVisibleListener) {
        this.productVisibleListener = productVisibleListener;
    }

    public void setNextProductItemClickListener(NextProductAdapter.OnNextProductItemClickListener onNextProductItemClickListener) {
        adapter.setNextProductItemClickListener(onNextProductItemClickListener);
    }

    public void setNextProductVisibleListener(ProductDetail.OnNextProductVisibleListener onNextProductVisibleListener) {
        adapter.setNextProductVisibleListener(onNextProductVisibleListener);
    }

    public void setViewCloseListener(OnViewCloseListener viewCloseListener) {
        this.viewCloseListener = viewCloseListener;
    }

    public boolean isVisible() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Besides going to the adapter, the ID is added to every tracker event sent from this view.
     */
    public void setBrochureId(@Nullable Long brochureId) {
        this.brochureId = brochureId;
        adapter.setBrochureId(brochureId);
    }

    public void setCompanyId(@Nullable Long companyId) {
        this.companyId = companyId;
        adapter.setCompanyId(companyId);
    }

    public void setCustomerIdentity(Brochure.Layout.CustomerIdentity customerIdentity) {
        adapter.setCustomerIdentity(customerIdentity);
        this.customerIdentity = customerIdentity;
    }

    public void setItems(List<GalraTra.Block> items) {
        adapter.setItems(items);
    }

    /**
     * Read only by the next call to show().
     */
    public void setCurrentBlock(int currentBlock) {
        this.currentBlock = currentBlock;
    }

    public void show(GalraTra.Block.Module.Item item) {
        // Set before moving the pager so that the onPageSelected this causes finds the same item
        // and returns early, which avoids a second impression.
        currentItem = item;
        trackProductImpression(item, currentBlock);
        // Jumps straight to the page without a smooth scroll.
        pager.setCurrentItem(adapter.getIndexFor(currentItem), false);
        showBottomSheet();
        // Removing before adding keeps the callback registered once: hide() removes it, and a
        // repeated show() would otherwise add it twice.
        sheetBehavior.removeBottomSheetCallback(bottomSheetCallback);
        sheetBehavior.addBottomSheetCallback(bottomSheetCallback);
        setBottomMenu(item);
        scrollToTop(pager.getCurrentItem());
        // Timing starts again from zero for the item just opened.
        productDuration.restartTimer();
    }

    /**
     * Accepts null because after a state restore there may be no saved item.
     */
    private void setBottomMenu(@Nullable GalraTra.Block.Module.Item item) {
        if (item == null) return;
        int newPosition = adapter.getIndexFor(item);
        setNextButton(newPosition);
        setPreviousButton(newPosition);
        setBottomMenuClickout(item);
    }

    private void setPreviousButton(int newPosition) {
        setPreviousButtonClickListener();
        setPreviousButtonDrawable();
        setPreviousButtonVisibility(newPosition);
    }

    private void setPreviousButtonDrawable() {
        if (customerIdentity != null) {
            previousButton.setImageDrawable(
                    ViewUtils.INSTANCE.setDrawableColor(getContext(),
                            R.drawable.ic_previous, customerIdentity.getIconsAndButtonsColor(getContext())));
        }
    }

    private void setPreviousButtonClickListener() {
        // Moves only when not on the first page; the next button does the same check for the last
        // page and passes false instead of true.
        previousButton.setOnClickListener(v -> {
                int currentPosition = pager.getCurrentItem();
                if (currentPosition != 0) {
                    ViewUtils.INSTANCE.smoothScroll(pager, swipeAnimationDuration,
                            new AccelerateDecelerateInterpolator(), pager.getWidth(), true);
                }
            }
        );
    }

    private void setNextButton(int newPosition) {
        setNextButtonClickListener();
        setNextButtonDrawable();
        setNextButtonVisibility(newPosition);
    }

    private void setNextButtonDrawable() {
        if (customerIdentity != null) {
            nextButton.setImageDrawable(
                    ViewUtils.INSTANCE.setDrawableColor(getContext(),
                            R.drawable.ic_next, customerIdentity.getIconsAndButtonsColor(getContext())));
        }
    }

    private void setNextButtonClickListener() {
        nextButton.setOnClickListener(v -> {
                int currentPosition = pager.getCurrentItem();
                if (currentPosition != adapter.getItemCount() - 1) {
                    ViewUtils.INSTANCE.smoothScroll(pager, swipeAnimationDuration,
                            new AccelerateDecelerateInterpolator(), pager.getWidth(), false);
                }
            }
        );
    }

    /**
     * Hides the clickout button when the item has no product or the product has an empty URL;
     * otherwise it applies the customer colors and text if present and wires the tap.
     */
    private void setBottomMenuClickout(GalraTra.Block.Module.Item item) {
        Product product = item.product;
        // An item without a product hides the clickout button.
        if (product == null) {
            bottomMenuClickout.setVisibility(GONE);
            return;
        }
        if (TextUtils.isEmpty(product.getUrl())) {
            bottomMenuClickout.setVisibility(GONE);
            return;
        }
        if (customerIdentity != null) {
            bottomMenuClickout.setTextColor(customerIdentity.getButtonTextColor(getContext()));
            bottomMenuClickout.setBackgroundTintList(
                    ColorStateList.valueOf(customerIdentity.getIconsAndButtonsColor(getContext())));
            bottomMenuClickout.setText(customerIdentity.getClickoutButtonText(getContext()));
        }
        String clickoutUrl = product.getUrl();
        if (null != clickoutUrl) {
            bottomMenuClickout.setVisibility(VISIBLE);
            bottomMenuClickout.setOnClickListener(null);
            // The listener captures this item and product, so a tap reports the item that was
            // shown when the menu was last set.
            bottomMenuClickout.setOnClickListener(v -> {
                if(Bridges.INSTANCE.getTrackerBridge() != null)
                    Bridges.INSTANCE.getTrackerBridge().userAppEvent(
                            "offer_collection.clickout.click", "offercollectionitemid",
                            product.getId(), "offercollectionitemname", product.getTitle(),
                            "brochureid",brochureId, "companyid",companyId);
                if (null != clickoutClickListener) clickoutClickListener.accept(item);
            });
        } else {
            bottomMenuClickout.setVisibility(GONE);
        }
    }

    /**
     * Does nothing without a listener; an item without a product is reported with ID -1 and an
     * empty title.
     */
    private void trackProductImpression(GalraTra.Block.Module.Item item, int blockNumber) {
        if (productVisibleListener == null) return;
        Product product = item.product;
        long productId = -1;
        String productTitle = "";
        if (product != null) {
            productId = product.getId();
            productTitle = item.product.getTitle();
        }
        productVisibleListener.onProductVisible(productId, productTitle, blockNumber);
    }

    /**
     * The sheet callback is removed first so that the collapse below does not run onSlide and call
     * hide() again. The duration is reported before stopTimer, because trackProductDuration only
     * reports while the timer is running.
     */
    public void hide() {
        sheetBehavior.removeBottomSheetCallback(bottomSheetCallback);
        trackProductDuration(adapter.getItemForPosition(pager.getCurrentItem()));
        changeProductDetailDescriptionOverlayVisibility(pager.getCurrentItem());
        productDuration.stopTimer();
        hideBottomSheet();
    }

    /**
     * Starts timing again, for example when the pager comes back into view.
     */
    public void resumeShowTracking() {
        productDuration.restartTimer();
    }

    /**
     * Reports the current item's duration without hiding; the timer is restarted if it was
     * running.
     */
    public void finishCurrentShowTracking() {
        trackProductDuration(adapter.getItemForPosition(pager.getCurrentItem()));
    }

    /**
     * Null IDs are stored as -1 because a Bundle holds primitive longs; the state of the parent
     * view is nested under its own key.
     */
    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putLong(brochureIdKey, brochureId != null ? brochureId : -1);
        bundle.putLong(companyIdKey, companyId != null ? companyId : -1);
        bundle.putParcelable(currentItemKey, currentItem);
        bundle.putParcelable(superstateKey, super.onSaveInstanceState());
        return bundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle written by onSaveInstanceState is unpacked; any other state goes straight
        // to the parent view.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            currentItem = bundle.getParcelable(currentItemKey);
            // -1 is read back as null, so a real ID of -1 would also come back as null.
            brochureId = bundle.getLong(brochureIdKey, -1);
            if (brochureId == -1) {
                brochureId = null;
            }
            adapter.setBrochureId(brochureId);
            companyId = bundle.getLong(companyIdKey, -1);

            if (companyId == -1) {
                companyId = null;
            }
            adapter.setCompanyId(companyId);
            // Rebuilds the buttons and clickout for the restored item; the pager position itself
            // is not restored here.
            setBottomMenu(currentItem);

            state = bundle.getParcelable(superstateKey);
        }
        super.onRestoreInstanceState(state);
    }

    /**
     * Reports nothing for items without a product or when the timer is stopped; after reporting,
     * the timer restarts so the next event counts from zero.
     */
    private void trackProductDuration(GalraTra.Block.Module.Item item) {
        if (item.product != null && productDuration.isRunning()) {
            if(Bridges.INSTANCE.getTrackerBridge() != null)
                Bridges.INSTANCE.getTrackerBridge().userAppEvent(
                    "offer_collection.product.duration", "offercollectionitemid",
                    item.product.getId(), "offercollectionitemname", item.product.getTitle(),
                    "duration", productDuration.getDuration(),
                    "brochureid",brochureId, "companyid",companyId);
            productDuration.restartTimer();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters the callback added in the constructor.
        pager.unregisterOnPageChangeCallback(onPageChangeCallback);
    }

    public interface OnCloseClickListener {
        void onCloseClicked();
    }

    /**
     * The block number comes from the adapter for the newly selected position.
     */
    public interface OnItemChangedListener {
        void onItemChanged(GalraTra.Block.Module.Item newItem, int blockNumber);
    }

    /**
     * Called with ID -1 and an empty title when the item has no product.
     */
    public interface OnProductVisibleListener {
        void onProductVisible(long productId, String productTitle, int blockNumber);
    }

    /**
     * Called from onSlide when the sheet reaches the closed position, just before hide().
     */
    public interface OnViewCloseListener {
        void onViewClosed();
    }
}
