/*
 * A RecyclerView adapter for the nearby start screen that mixes up to four row kinds in one list:
 * a progress bar, a top offers slider, store rows with their own offer sliders, and a fallback
 * row. Callers push data in with setTopOffers, addStore and noMoreStores, and the adapter inserts,
 * replaces or drops entries with the matching notify calls. Each entry's layout resource id
 * doubles as its view type, and onCreateViewHolder inflates that id and picks the holder subclass.
 * Clicks from nested sliders pass through private methods that set the tracker's referrer element
 * before forwarding to listeners set through the setters. A click on the fallback row resets the
 * list and asks the reload listener to fetch again.
 */
package com.brivitro.android.activity.startscreen;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.R;
import com.brivitro.android.adapter.BaseStoreAdapter;
import com.brivitro.android.adapter.EndlessAdapter;
import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.offers.OffersAdapter;
import com.brivitro.android.slider.OffersSliderAdapter;
import com.brivitro.android.slider.ProductsSliderAdapter;
import com.brivitro.android.slider.SliderSnapHelper;
import com.brivitro.android.slider.StoreOffersSliderAdapter;
import com.brivitro.android.tracking.Tracker;
import com.sybelix.brochure.SharedBrochurePreview;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.OfferList;
import com.sybelix.entity.Product;
import com.sybelix.entity.Store;
import com.sybelix.location.FormattedAddress;
import com.sybelix.misc.Debounce;
import com.sybelix.misc.Settings;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class NearbyAdapter extends EndlessAdapter<NearbyAdapter.ViewHolder> {
    private final Tracker tracker;
    private final Settings settings;

    public interface OnMoreStoreOffersClickListener {
        void onMoreStoreOffersClick(Store store);
    }

    /**
     * Row model kept in entries; getId feeds getItemId for the stable ids enabled in the
     * constructor, and getViewType returns the layout resource that onCreateViewHolder inflates
     * directly.
     */
    private interface Entry {
        long getId();
        @LayoutRes int getViewType();
    }

    private final FavoritesManager favoritesManager;
    /**
     * Index 0 holds the progress bar, the top offers entry or the fallback, and store entries
     * follow in arrival order; setTopOffers and dropProgressbar only ever inspect index 0.
     */
    private List<Entry> entries = new ArrayList<>();
    /**
     * Both flags start false and are set once their source reports in, including empty results;
     * showFallback needs both before it drops the progress bar, and reload resets them.
     */
    private boolean topOffersLoaded = false;
    private boolean storesLoaded = false;
    @Nullable private OffersSliderAdapter.OnMoreTileClickListener moreTopOffersClickListener;
    @Nullable private OnMoreStoreOffersClickListener moreStoreOffersClickListener;
    @Nullable private OffersAdapter.OnProductClickListener productClickListener;
    @Nullable private OffersAdapter.OnBrochureClickListener brochureClickListener;
    @Nullable private OfferView.OnReloadListener reloadListener;
    @Nullable private BaseStoreAdapter.OnStoreClickListener storeClickListener;
    @Nullable private BaseStoreAdapter.OnFavoriteStoreClickListener favoriteStoreClickListener;
    @Nullable private OffersAdapter.OnOfferImpressionListener offerImpressionListener;
    @Nullable private BaseStoreAdapter.OnStoreImpressionListener storeImpressionListener;
    /**
     * Stored by setItemMinimumForParentWidth and pushed into every bound holder; 0 means no width
     * has been given yet, so binding skips it.
     */
    private int currentParentWidth;
    private DisplayMetrics currentDisplayMetrics;
    /**
     * Ids of stores already reported to storeImpressionListener; cleared only by reload, so
     * scrolling a row out and back does not report it again.
     */
    private Set<Long> storeImpressions = new HashSet<>();

    public NearbyAdapter(FavoritesManager favoritesManager, Tracker tracker, Settings settings) {
        setHasStableIds(true);

        this.favoritesManager = favoritesManager;
        this.tracker = tracker;
        this.settings = settings;

        // The list starts with a progress bar so it is never empty while both sources are still
        // pending.
        entries.add(new ProgressBarEntry());
    }

    /**
     * Set the offerlist that will be shown as top offers slider.
     * If the given OfferList is empty and no store callbacks arrive, the fallback content will be shown.
     *
     * @return true if the fallback content was inserted.
     */
    public boolean setTopOffers(OfferList offers) {
        // Must be set before showFallback or dropProgressbar run, because dropProgressbar leaves
        // the progress bar in place until top offers have arrived.
        topOffersLoaded = true;

        // Empty offers: if stores have not reported yet, the progress bar keeps the list non-empty
        // and this returns false; the fallback only appears once noMoreStores also arrives with no
        // stores added.
        if (offers == null || offers.isEmpty()) {
            return showFallback();
        } else {
            dropProgressbar();
            // A second call reuses the existing slider row at index 0 and rebinds it; otherwise
            // the slider goes in front of any stores that arrived earlier.
            if(!entries.isEmpty() && entries.get(0) instanceof TopOffersEntry) {
                ((TopOffersEntry)entries.get(0)).offers = offers;
                notifyItemChanged(0);
            } else {
                entries.add(0, new TopOffersEntry(offers));
                notifyItemInserted(0);
            }
        }

        return false;
    }

    public void addStore(Store store, OfferList offers) {
        // Stores arriving before top offers do not remove the progress bar, which then stays at
        // index 0 above them until setTopOffers removes it.
        dropProgressbar();

        storesLoaded = true;
        entries.add(new StoreEntry(store, offers));
        notifyItemInserted(entries.size() - 1);
    }

    /**
     * If the call arrives and the list is still empty, the fallback content will be shown.
     *
     * @return true if the fallback content was inserted.
     */
    public boolean noMoreStores() {
        storesLoaded = true;

        // With top offers already loaded this removes the progress bar; if nothing else was added,
        // the fallback row is inserted and true is returned.
        return showFallback();
    }

    public void setReloadListener(OfferView.OnReloadListener listener) {
        reloadListener = listener;
    }

    public void setStoreImpressionListener(BaseStoreAdapter.OnStoreImpressionListener listener) {
        storeImpressionListener = listener;
    }

    public void setStoreClickListener(BaseStoreAdapter.OnStoreClickListener listener) {
        storeClickListener = listener;
    }

    public void setFavoriteStoreClickListener(BaseStoreAdapter.OnFavoriteStoreClickListener listener) {
        favoriteStoreClickListener = listener;
    }

    public void setOfferImpressionListener(OffersAdapter.OnOfferImpressionListener listener) {
        offerImpressionListener = listener;
    }

    public void setProductClickListener(OffersAdapter.OnProductClickListener listener) {
        productClickListener = listener;
    }

    public void setBrochureClickListener(OffersAdapter.OnBrochureClickListener listener) {
        brochureClickListener = listener;
    }

    public void setMoreTopOffersClickListener(final OffersSliderAdapter.OnMoreTileClickListener listener) {
        moreTopOffersClickListener = listener;
    }

    public void setMoreStoreOffersClickListener(final OnMoreStoreOffersClickListener listener) {
        moreStoreOffersClickListener = listener;
    }

    /**
     * Takes effect on the next bind only; rows already on screen keep their previous width until
     * rebound.
     */
    public void setItemMinimumForParentWidth(int parentWidth, DisplayMetrics displayMetrics) {
        currentParentWidth = parentWidth;
        currentDisplayMetrics = displayMetrics;
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    @Override
    public long getItemId(int position) {
        return entries.get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        return entries.get(position).getViewType();
    }

    @Override
    public NearbyAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, @LayoutRes final int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType is a layout resource id, so it is inflated as is; the progress bar layout
        // matches no branch below and gets a plain ViewHolder.
        final View view = inflater.inflate(viewType, parent, false);

        if(viewType == R.layout.item_top_offer_slider) {
            // Product clicks from the top slider are tagged with the referrer element
            // "nearby.topslider" before reaching productClickListener.
            return new TopOffersViewHolder(view, offerImpressionListener,
                    product -> onProductClick(product, "nearby.topslider"),
                    this::onMoreTopOffersClick);
        } else if(viewType == R.layout.item_store_with_offers) {
            // The store, favorite and impression listeners are captured here, so setting them
            // after this holder exists does not reach it; product, brochure and more clicks go
            // through adapter methods that read the current fields.
            return new StoreViewHolder(view,
                    storeClickListener,
                    favoriteStoreClickListener,
                    offerImpressionListener,
                    product -> onProductClick(product, "nearby.storeslider"),
                    (brochure, page, previewView) ->
                            onBrochureClick(brochure, page, previewView, "nearby.storeslider"),
                    this::onMoreStoreOffersClick,
                    favoritesManager, settings);
        } else if(viewType == R.layout.item_failure_content) {
            return new FallbackViewHolder(view);
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The EndlessAdapter base bind runs first, before any row-specific data is applied.
        super.onBindViewHolder(holder, position);
        if (currentParentWidth > 0) {
            holder.setItemMinimumForParentWidth(currentParentWidth, currentDisplayMetrics);
        }

        // The casts hold because the holder type and the entry type both derive from the same
        // getViewType value at this position.
        if (holder instanceof TopOffersViewHolder) {
            ((TopOffersViewHolder)holder).setOffers(((TopOffersEntry)entries.get(position)).offers);
        }
        else if (holder instanceof StoreViewHolder) {
            StoreEntry entry = (StoreEntry) entries.get(position);
            ((StoreViewHolder)holder).setStore(entry.store, entry.offers);

            // ensure impression is only notified once per store
            if (storeImpressionListener != null && ! storeImpressions.contains(entry.store.getId())) {
                // Recording the id before notifying means a store with id 42 bound five times
                // while scrolling is reported exactly once until reload.
                storeImpressions.add(entry.store.getId());
                storeImpressionListener.onStoreImpression(entry.store);
            }
        }
        else if (holder instanceof FallbackViewHolder) {
            ((FallbackViewHolder)holder).setReloadListener(this::reload);
        }
    }

    @Override
    public void onViewRecycled(final ViewHolder holder) {
        // Recycled store rows drop their favorite subscription so a later emission cannot change
        // the icon or click handler of a row now showing another store.
        super.onViewRecycled(holder);
        if (holder instanceof StoreViewHolder) {
            ((StoreViewHolder) holder).disposeFavorite();
        }
    }

    /**
     * When no product listener is set, the click is dropped and the tracker is left untouched.
     */
    private void onProductClick(Product product, String referrerElement) {
        if (productClickListener != null) {
            // set the referrer element before forwarding the click
            tracker.setNextReferrerElement(referrerElement);
            productClickListener.onProductClick(product);
        }
    }

    private void onBrochureClick(Brochure brochure,
                                 Brochure.PageList.Page page,
                                 SharedBrochurePreview previewView,
                                 String referrerElement) {
        // Same pattern as product clicks: the referrer is only set when a listener will consume
        // it.
        if (brochureClickListener != null) {
            // set the referrer element before forwarding the click
            tracker.setNextReferrerElement(referrerElement);
            brochureClickListener.onBrochureClick(brochure, page, previewView);
        }
    }

    private void onMoreTopOffersClick() {
        if (moreTopOffersClickListener != null) {
            moreTopOffersClickListener.onMoreTileClick();
        }
    }

    private void onMoreStoreOffersClick(Store store) {
        if (moreStoreOffersClickListener != null) {
            moreStoreOffersClickListener.onMoreStoreOffersClick(store);
        }
    }

    /**
     * The progress bar is removed only when both sources have reported; the fallback is added only
     * if nothing else remains, so a list holding a top offers slider or any store never shows it.
     */
    private boolean showFallback() {
        if (storesLoaded && topOffersLoaded) {
            dropProgressbar();
        }
        if (entries.isEmpty()) {
            entries.add(new FallbackEntry());
            notifyItemInserted(0);
            return true;
        }
        return false;
    }

    private void dropProgressbar() {
        // Only an index-0 progress bar is removed, and only after top offers have loaded.
        if (topOffersLoaded && !entries.isEmpty() && entries.get(0) instanceof ProgressBarEntry) {
            entries.remove(0);
            notifyItemRemoved(0);
        }
    }

    /**
     * Returns the adapter to its initial state: one progress bar, both flags false, no recorded
     * impressions, then a full refresh since every position changed.
     */
    private void reload() {
        entries.clear();
        entries.add(new ProgressBarEntry());
        topOffersLoaded = false;
        storesLoaded = false;
        storeImpressions.clear();
        notifyDataSetChanged();

        // The listener is expected to trigger a new round of setTopOffers, addStore and
        // noMoreStores calls.
        if (reloadListener != null) {
            reloadListener.onReload();
        }
    }

    private static class ProgressBarEntry implements Entry {
        @Override
        public long getId() {
            // Fixed rows use resource ids as their stable ids, while store rows use store ids.
            return R.id.item_progressbar;
        }

        @Override
        public int getViewType() {
            return R.layout.item_progressbar;
        }
    }

    private static class TopOffersEntry implements Entry {
        OfferList offers;

        public TopOffersEntry(OfferList offers) {
            this.offers = offers;
        }

        @Override
        public long getId() {
            // The id follows the offer list's hashCode, so replacing offers in setTopOffers can
            // give the same row a new id.
            return offers.hashCode();
        }

        @Override
        public int getViewType() {
            return R.layout.item_top_offer_slider;
        }
    }

    private static class StoreEntry implements Entry {
        Store store;
        OfferList offers;

        public StoreEntry(Store store, OfferList offers) {
            this.store = store;
            this.offers = offers;
        }

        @Override
        public long getId() {
            return store.getId();
        }

        @Override
        public int getViewType() {
            return R.layout.item_store_with_offers;
        }
    }

    private static class FallbackEntry implements Entry {
        @Override
        public long getId() {
            return R.id.item_failure_content;
        }

        @Override
        public int getViewType() {
            return R.layout.item_failure_content;
        }
    }

    /**
     * Base holder for rows without a slider; the width setter is a no-op here and is overridden by
     * the slider holders.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void setItemMinimumForParentWidth(int parentWidth, DisplayMetrics displayMetrics) {
        }

    }

    static class TopOffersViewHolder extends NearbyAdapter.ViewHolder {
        private RecyclerView slider;

        private final ProductsSliderAdapter adapter;

        public TopOffersViewHolder(View itemView,
                                   OffersAdapter.OnOfferImpressionListener offerImpressionListener,
                                   OffersAdapter.OnProductClickListener productClickListener,
                                   OffersSliderAdapter.OnMoreTileClickListener moreTileClickListener) {
            super(itemView);
            this.slider = itemView.findViewById(R.id.slider);
            // Snap behaviour is set up on the nested slider before its adapter is attached.
            SliderSnapHelper.setupRecyclerViewAsSlider(slider);
            this.adapter = new ProductsSliderAdapter();
            adapter.setOfferImpressionListener(offerImpressionListener);
            adapter.setProductClickListener(productClickListener);
            adapter.setMoreTileClickListener(moreTileClickListener);
            adapter.setUseNewTiles(true, true);
            this.slider.setAdapter(adapter);
        }

        @Override
        public void setItemMinimumForParentWidth(int parentWidth, DisplayMetrics displayMetrics) {
            adapter.setItemMinimumForParentWidth(parentWidth, displayMetrics);
        }

        public void setOffers(OfferList offers) {
            // The trailing more tile appears only when the list's total exceeds TOP_OFFERS_COUNT,
            // meaning more offers exist than the slider shows.
            adapter.setMoreOffersTileVisibility(offers.getTotal() > NearbyFragment.TOP_OFFERS_COUNT);
            adapter.setOffers(offers);
        }
    }

    static class StoreViewHolder extends NearbyAdapter.ViewHolder {
        private RecyclerView slider;
        private CardView store;
        private SimpleDraweeView storeLogo;
        private TextView storeTitle;
        private ImageButton storeFavorite;
        private View storeProgressFavorite;
        private TextView storeAddressLine1;
        private TextView storeAddressLine2;
        private TextView storeDistance;

        /**
         * favoriteDisposable is the live favored-state subscription, or null when none is active;
         * boundStore is the last store bound and lets the attach listener resubscribe.
         */
        private @Nullable Disposable favoriteDisposable;
        private @Nullable Store boundStore;
        private BaseStoreAdapter.OnStoreClickListener storeClickListener;
        private BaseStoreAdapter.OnFavoriteStoreClickListener favoriteStoreClickListener;
        private OnMoreStoreOffersClickListener moreTileClickListener;
        private final FavoritesManager favoritesManager;

        private final OffersSliderAdapter adapter;
        private final Settings settings;

        public StoreViewHolder(View itemView,
                               BaseStoreAdapter.OnStoreClickListener storeClickListener,
                               BaseStoreAdapter.OnFavoriteStoreClickListener favoriteStoreClickListener,
                               OffersAdapter.OnOfferImpressionListener offerImpressionListener,
                               OffersAdapter.OnProductClickListener productClickListener,
                               OffersAdapter.OnBrochureClickListener brochureClickListener,
                               OnMoreStoreOffersClickListener moreTileClickListener,
                               final FavoritesManager favoritesManager,
                               Settings settings) {
            super(itemView);
            this.storeClickListener = storeClickListener;
            this.favoriteStoreClickListener = favoriteStoreClickListener;
            this.moreTileClickListener = moreTileClickListener;
            this.favoritesManager = favoritesManager;
            this.settings = settings;

            this.slider = itemView.findViewById(R.id.slider);

            this.store = itemView.findViewById(R.id.store_view_main);
            this.storeLogo = itemView.findViewById(R.id.store_logo);
            this.storeTitle = itemView.findViewById(R.id.store_title);
            this.storeFavorite = itemView.findViewById(R.id.store_btn_favorite);
            this.storeProgressFavorite = itemView.findViewById(R.id.store_progress_favorite);
            this.storeAddressLine1 = itemView.findViewById(R.id.store_address_line_1);
            this.storeAddressLine2 = itemView.findViewById(R.id.store_address_line_2);
            this.storeDistance = itemView.findViewById(R.id.store_distance);

            // The card uses 8dp corners, 3dp elevation and 8dp top and bottom padding; at density
            // 2.0 the padding becomes 16px, and the int cast drops any fractional pixel.
            DisplayMetrics dm = itemView.getResources().getDisplayMetrics();
            this.store.setRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm));
            this.store.setCardElevation(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, dm));

            int verticalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm);
            itemView.setPadding(0, verticalPadding, 0, verticalPadding);

            SliderSnapHelper.setupRecyclerViewAsSlider(slider);
            adapter = new StoreOffersSliderAdapter();
            adapter.setOfferImpressionListener(offerImpressionListener);
            adapter.setProductClickListener(productClickListener);
            adapter.setBrochureClickListener(brochureClickListener);
            adapter.setUseNewTiles(true, true);
            this.slider.setAdapter(adapter);

            // Detaching from the window ends the favorite subscription; reattaching starts it
            // again for boundStore, but only when none is active, so a bind that just subscribed
            // is not doubled.
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (favoriteDisposable == null && boundStore != null) {
                        bindFavorite(boundStore);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    disposeFavorite();
                }
            });
        }

        private void disposeFavorite() {
            if (favoriteDisposable != null) {
                favoriteDisposable.dispose();
                // Nulling the field is what lets the attach listener and the null check in
                // bindFavorite see that no subscription is running.
                favoriteDisposable = null;
            }
        }

        @Override
        public void setItemMinimumForParentWidth(int parentWidth, DisplayMetrics displayMetrics) {
            // Forwards the width to the nested slider so its tiles size against the parent width.
            adapter.setItemMinimumForParentWidth(parentWidth, displayMetrics);
        }

        public void setStore(final Store storeEntity, OfferList offers) {
            // Stored before anything else so a later reattach can resubscribe for this store.
            boundStore = storeEntity;
            // The more tile appears only when the store has more offers than STORE_OFFERS_COUNT.
            adapter.setMoreOffersTileVisibility(offers.getTotal() > NearbyFragment.STORE_OFFERS_COUNT);
            // The lambda captures this bind's store, so a recycled holder opens the offers of the
            // store it currently shows.
            adapter.setMoreTileClickListener(() -> moreTileClickListener.onMoreStoreOffersClick(storeEntity));
            adapter.setOffers(offers);
            // Clearing the image first stops a recycled row from showing the previous store's
            // logo, and leaves it empty when this store has no logo.
            storeLogo.setImageURI((String) null);
            storeTitle.setText(storeEntity.getTitle());

            FormattedAddress addr = storeEntity.getFormattedAddress();
            storeAddressLine1.setText(addr.getAddressLine1());
            String line2 = addr.getAddressLine2();
            // A null or empty second line hides the view so it takes no space.
            if(!TextUtils.isEmpty(line2)) {
                storeAddressLine2.setText(line2);
                storeAddressLine2.setVisibility(View.VISIBLE);
            } else {
                storeAddressLine2.setVisibility(View.GONE);
            }
            storeFavorite.setVisibility(View.VISIBLE);

            storeDistance.setText(storeEntity.getDistance(storeDistance.getContext().getResources()));

            loadLogo(storeEntity);

            // entire tile as clickable
            store.setOnClickListener(Debounce.debounce(v -> {
                if(storeClickListener != null) {
                    storeClickListener.onStoreClick(storeEntity);
                }
            }));

            // Runs last, after the row's text and slider are set; bindFavorite ends any previous
            // subscription itself.
            bindFavorite(storeEntity);
        }

        /**
         * Each emission from isFavored replaces the button's click handler with one that captures
         * that emission's state, hides the progress view and swaps the icon.
         */
        private void bindFavorite(final Store storeEntity) {
            final Resources res = itemView.getResources();
            // The filled heart is tinted with the primary color, and the outline drawable is used
            // as loaded.
            final Drawable favoriteDrawable = res.getDrawable(R.drawable.ic_favorite_24dp, null);
            favoriteDrawable.setTint(res.getColor(R.color.ci_primary, null));
            final Drawable favoriteOutlineDrawable = res.getDrawable(R.drawable.ic_favorite_outline_grey_24dp, null);

            // dispose disposable from previous view when view is recycled
            if (favoriteDisposable != null) {
                favoriteDisposable.dispose();
            }
            // Results are moved to the main thread because the subscriber changes views.
            favoriteDisposable = favoritesManager.isFavored(storeEntity)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(isFavorite -> {
                        storeFavorite.setOnClickListener(Debounce.debounce(v -> {
                            if (favoriteStoreClickListener != null) {
                                // The progress view stays visible after a tap until the next
                                // favored-state emission hides it.
                                storeProgressFavorite.setVisibility(View.VISIBLE);
                                favoriteStoreClickListener.onFavoriteStoreClick(storeEntity);
                                // isFavorite here is the state from before the tap, so the popup
                                // sees whether the store was already a favorite.
                                Utils.showEnablePushNotificationPopupIfRequired(itemView.getContext(), settings, storeEntity.getCompany().title, isFavorite);
                            }
                        }));

                        storeProgressFavorite.setVisibility(View.GONE);

                        storeFavorite.setImageDrawable(isFavorite ? favoriteDrawable : favoriteOutlineDrawable);
                    });
        }

        private void loadLogo(final Store storeEntity) {
            // Without a logo nothing is requested, and the image cleared in setStore remains
            // empty.
            if(storeEntity.getLogo() == null) {
                return;
            }

            // pre-draw is only called once the views have been measured in layout and therefor have
            // an actual size
            storeLogo.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    // Removing the listener first makes it run once per bind, not on every frame.
                    storeLogo.getViewTreeObserver().removeOnPreDrawListener(this);

                    // The measured width is only known after layout, which is why this runs in a
                    // pre-draw callback.
                    int logoWidth = storeLogo.getMeasuredWidth();

                    // Making the view square keeps the requested image and the view the same
                    // shape.
                    storeLogo.setMinimumHeight(logoWidth); // make the logo view square

                    // request the logo in the measured size of the image view
                    String url = storeEntity.getLogo().getUrl(logoWidth, logoWidth);
                    // For a measured width of 120px, the view gets a minimum height of 120 and the
                    // logo is requested at 120 by 120.
                    storeLogo.setImageURI(url);

                    // Returning true lets the current frame draw.
                    return true;
                }
            });
        }
    }

    static class FallbackViewHolder extends ViewHolder {

        public FallbackViewHolder(View v) {
            super(v);

            // The row is forced visible on creation.
            v.setVisibility(View.VISIBLE);
        }

        public void setReloadListener(final OfferView.OnReloadListener listener) {
            // Set on every bind; a debounced tap calls the adapter's reload, which clears the list
            // back to a progress bar.
            itemView.setOnClickListener(Debounce.debounce(v -> listener.onReload()));
        }
    }
}
