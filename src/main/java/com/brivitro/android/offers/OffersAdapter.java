/*
 * Feeds a RecyclerView with offer tiles for brochures and products, with ad banner slots mixed in,
 * and maps each adapter position to an offer index, a banner slot or an empty stub using the
 * arithmetic in isDfpBannerPosition and getOfferPosition. The offer list is replaced by setOffers
 * or extended by addOffers, which send range-based change notifications, while span count, tile
 * style and ad units trigger a full refresh. Binding hands the adapter-wide flags, the bookmark
 * controller and the click listeners to OfferViewHolder, which fills its views, wires clicks and
 * sizes its image once the view has been measured. Banner views are built lazily for each slot,
 * kept in an array and moved between holders as those holders are recycled.
 */
package com.brivitro.android.offers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.brivitro.android.R;
import com.brivitro.android.activity.startscreen.BrochurestreamAdapter;
import com.brivitro.android.adapter.EndlessAdapter;
import com.brivitro.android.adapter.OfferAdapterHelper;
import com.brivitro.android.dagger.ComponentProvider;
import com.brivitro.android.misc.BrochureUtils;
import com.brivitro.android.misc.TaggedBrochureUtils;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.widget.SaleBadge;
import com.sybelix.brochure.SharedBrochurePreview;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.Company;
import com.sybelix.entity.Image;
import com.sybelix.entity.Offer;
import com.sybelix.entity.OfferList;
import com.sybelix.entity.Product;
import com.sybelix.entity.Store;
import com.sybelix.feature.Toggles;
import com.sybelix.misc.BrochureBadgeType;
import com.sybelix.misc.Debounce;
import com.sybelix.misc.utils.CommonUtils;
import com.sybelix.misc.utils.EnergyLabelUtils;
import com.sybelix.misc.utils.LocaleUtils;
import com.sybelix.misc.utils.ProductUtils;
import com.sybelix.ui.BadgeView;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashSet;
import java.util.Set;

import kotlin.Unit;

public class OffersAdapter extends EndlessAdapter<OffersAdapter.ViewHolder> {

    /**
     * Handed to every OfferViewHolder on bind. Holders call it only when
     * hasFavoriteStoreAndBookmark is set and the controller is non-null.
     */
    BrochureFavoritesBookmarkController brochureFavoritesBookmarkController;

    public interface OnBrochureClickListener {
        void onBrochureClick(Brochure brochure, Brochure.PageList.Page page, SharedBrochurePreview preview);
    }

    public interface OnProductClickListener {
        void onProductClick(Product product);
    }

    public interface OnOfferImpressionListener {
        void onOfferImpression(Offer offer);
    }

    /**
     * Offers that have already been reported to the impression listener, so each equal offer fires
     * at most once for the adapter's lifetime. The set is never cleared and depends on Offer's
     * equals and hashCode.
     */
    private final Set<Offer> trackedOffers = new HashSet<>(1024);

    /**
     * Passed to each OfferViewHolder at creation. Holders turn off its horizontal scrolling when a
     * tile is touched.
     */
    public CardStackLayoutManager manager;

    protected OnBrochureClickListener brochureClickListener;
    protected OnProductClickListener productClickListener;
    protected OnOfferImpressionListener offerImpressionListener;

    /**
     * Selects the newer tile layouts and the superscript price styling in showNewSingleOfferTile.
     */
    protected boolean useNewTiles = false;
    /**
     * When true, new tiles keep their layout width instead of being stretched to MATCH_PARENT.
     */
    private boolean newTilesForSlider = false;

    /**
     * Defensive copy of the caller's list. setOffers swaps in an empty list instead of storing
     * null.
     */
    protected OfferList offers = new OfferList();

    /**
     * Becomes true on the first setOffers call, even a call with null. It decides whether an
     * unchanged list still needs a full refresh.
     */
    private boolean offersLoaded = false;

    /**
     * Number of grid columns. It drives both the banner spacing and the full-row span of banners.
     */
    private int spanCount = 1;

    /**
     * Ad unit ids, one per banner slot. dfpBanners has the same length and caches the view built
     * for each slot.
     */
    private String[] dfpBannerAdUnits;
    private AdManagerAdView[] dfpBanners;

    protected boolean hasTaggedBrochures = false;
    protected boolean hasFavoriteStoreAndBookmark = false;

    public static abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Stable ids let RecyclerView match items across notifyDataSetChanged. getItemId gives offers
     * their own id and gives banners the hash of their ad unit.
     */
    public OffersAdapter() {
        setHasStableIds(true);
    }

    public void hasTaggedBrochures(boolean hasTaggedBrochures) {
        this.hasTaggedBrochures = hasTaggedBrochures;
    }

    public void hasFavoriteStoreAndBookmark(boolean hasFavoriteStoreAndBookmark) {
        this.hasFavoriteStoreAndBookmark = hasFavoriteStoreAndBookmark;
    }

    public void setBrochureFavoritesBookmarkController(BrochureFavoritesBookmarkController brochureFavoritesBookmarkController) {
        this.brochureFavoritesBookmarkController = brochureFavoritesBookmarkController;
    }

    public void setManager(CardStackLayoutManager manager) {
        this.manager = manager;
    }

    public void setBrochureClickListener(OnBrochureClickListener listener) {
        this.brochureClickListener = listener;
    }

    public void setProductClickListener(OnProductClickListener listener) {
        this.productClickListener = listener;
    }

    public void setOfferImpressionListener(OnOfferImpressionListener listener) {
        this.offerImpressionListener = listener;
    }

    /**
     * A second call with the same list object only refreshes if this is the first load. A null
     * list clears everything. Otherwise the method finds the first index in the shared prefix
     * whose id differs, marks changed everything from there to the end of that prefix, then
     * reports the tail that was added or removed. For example, with 5 old offers, 7 new offers and
     * a first difference at index 3, it reports changed(3, 2) and then inserted(5, 2). These
     * ranges count offers only, not banner slots.
     */
    public void setOffers(OfferList offers) {
        boolean notLoaded = !this.offersLoaded;
        this.offersLoaded = true;
        if (this.offers == offers) {
            if (notLoaded) {
                notifyDataSetChanged();
            }
            return;
        }

        // Read before the list is replaced because every notification range is measured against
        // it.
        int oldSize = this.offers.size();

        if (offers == null) {
            this.offers = new OfferList();
            notifyItemRangeRemoved(0, oldSize);
            return;
        }

        // Stays -1 when every offer in the common prefix keeps its id.
        int changedAt = -1;
        for (int i = 0, size = Math.min(oldSize, offers.size()); i < size; i++) {
            if (offers.get(i).getId() != this.offers.get(i).getId()) {
                changedAt = i;
                break;
            }
        }

        // Copies the list so that later addOffers calls append to this adapter's own list and not
        // to the caller's.
        this.offers = new OfferList(offers);

        if (changedAt != -1) {
            notifyItemRangeChanged(changedAt, Math.min(oldSize, offers.size()) - changedAt);

            if (offers.size() > oldSize) {
                notifyItemRangeInserted(oldSize, offers.size() - oldSize);
            } else if (offers.size() < oldSize) {
                notifyItemRangeRemoved(offers.size(), oldSize - offers.size());
            }
        } else if (offers.size() == oldSize) {
            if (notLoaded) {
                notifyDataSetChanged();
            }
        } else if (offers.size() > oldSize) {
            notifyItemRangeInserted(oldSize, offers.size() - oldSize);
        } else {
            notifyItemRangeRemoved(offers.size(), oldSize - offers.size());
        }
    }

    /**
     * Appends to the current list in place. The inserted range is taken from getItemCount before
     * and after, so it also covers banner slots that the larger offer count makes room for. An
     * empty adapter instead goes through setOffers, which also marks the offers as loaded.
     */
    public void addOffers(OfferList offers) {
        if (this.offers.isEmpty()) {
            setOffers(offers);
        } else {
            int insertStart = getItemCount();
            this.offers.addAll(offers);
            notifyItemRangeInserted(insertStart, getItemCount() - insertStart);
        }
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;

        notifyDataSetChanged();
    }

    public void setUseNewTiles(boolean useNewTiles, boolean newTilesForSlider) {
        this.useNewTiles = useNewTiles;
        this.newTilesForSlider = newTilesForSlider;
        this.notifyDataSetChanged();
    }

    public boolean hasMoreOffers() {
        return !offers.hasAllOffers();
    }

    public boolean areOffersLoaded() {
        return this.offersLoaded;
    }

    public boolean isEmpty() {
        return getOfferCount() == 0;
    }

    /**
     * Banners fill a whole row. Every other item takes one column.
     */
    public int getSpanSize(int position) {
        if (isDfpBannerPosition(position)) {
            return spanCount;
        }

        return 1;
    }

    /**
     * Adds banner slots without exceeding the number of ad units. One banner fits per 3*spanCount
     * offers, with the first appearing once the first row exists. For example, with spanCount 2
     * and 10 offers, (10 - 1 + 4) / 6 = 2 banners, so 12 items. With no offers there are no
     * banners either.
     */
    @Override
    public int getItemCount() {
        if (getOfferCount() == 0) {
            return 0;
        }

        int banners = dfpBannerAdUnits != null ? dfpBannerAdUnits.length : 0;
        return getOfferCount() + Math.min(banners, (getOfferCount() - 1 + spanCount * 2) / (spanCount * 3));
    }

    @Override
    public long getItemId(int position) {
        if (isDfpBannerPosition(position)) {
            // getDfpBannerPosition gives the slot index, so each ad unit string yields the same id
            // on every call.
            return dfpBannerAdUnits[getDfpBannerPosition(position)].hashCode();
        }

        if (isOfferPosition(position)) {
            return offers.get(getOfferPosition(position)).getId();
        }

        return RecyclerView.NO_ID;
    }

    /**
     * The view type is the layout resource id itself, which lets onCreateViewHolder inflate
     * viewType directly.
     */
    @Override
    public int getItemViewType(int position) {
        if (isOfferPosition(position)) {
            return getOfferLayout();
        }

        if (isDfpBannerPosition(position)) {
            return R.layout.item_dfp_banner_frame;
        }

        return getStubLayout();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(viewType, parent, false);
        // Each layout from getOfferLayout gets an OfferViewHolder. Its view lookups return null
        // for widgets that a given layout lacks.
        if (viewType == getOfferLayout()) {
            OfferViewHolder offerViewHolder = new OfferViewHolder(itemView);
            offerViewHolder.setManager(manager);
            return offerViewHolder;
        }

        if (viewType == getStubLayout()) {
            return new StubViewHolder(itemView);
        }

        if (viewType == R.layout.item_dfp_banner_frame) {
            return new DfpBannerHolder(itemView);
        }

        throw new IllegalStateException("Unhandled view type");
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The EndlessAdapter binding runs first, then holders of the animated brochure type skip
        // the offer and banner binding.
        super.onBindViewHolder(holder, position);

        if (holder instanceof BrochurestreamAdapter.AnimatedBrochureViewHolder) {
            return;
        }

        if (holder instanceof OfferViewHolder) {
            OfferViewHolder offerVH = ((OfferViewHolder) holder);
            onBindOfferViewHolder(offers.get(getOfferPosition(position)), offerVH);
        } else if (holder instanceof DfpBannerHolder) {
            // Marks the banner as full width when the grid is a StaggeredGridLayoutManager.
            // getSpanSize covers other grid managers.
            setFullSpan(holder, true);

            DfpBannerHolder dfpViewHolder = ((DfpBannerHolder) holder);
            dfpViewHolder.setAdView(getAdView(dfpViewHolder, position));
        }

    }

    /**
     * Detaches the cached ad view from this container. A View can have only one parent, so it must
     * be removed before getAdView hands it to another holder.
     */
    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);

        if (holder instanceof DfpBannerHolder) {
            ((DfpBannerHolder) holder).removeAllViewsFromContainer();
        }
    }

    /**
     * Ends any subscriptions tied to the holder once it leaves the screen. Rebinding clears them
     * as well.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        if (holder instanceof OfferViewHolder) {
            OfferViewHolder offerViewHolder = (OfferViewHolder) holder;
            offerViewHolder.disposables.clear();
        }
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Replacing the ad units throws away every cached banner view, so each slot builds and loads a
     * fresh ad on its next bind.
     */
    public void setDfpBannerAdUnits(String[] adUnits) {
        this.dfpBannerAdUnits = adUnits;
        this.dfpBanners = adUnits != null ? new AdManagerAdView[adUnits.length] : null;

        notifyDataSetChanged();
    }

    /**
     * The flags and the controller are pushed before init because init and setBrochure read them
     * to choose text, badges and buttons.
     */
    protected void onBindOfferViewHolder(Offer offer, OfferViewHolder holder) {
        holder.disposables.clear();
        holder.hasTaggedBrochures(hasTaggedBrochures);
        holder.hasFavoriteStoreAndBookmark(hasFavoriteStoreAndBookmark);
        holder.setBrochureFavoritesBookmarkController(brochureFavoritesBookmarkController);
        holder.init(offer,
                brochureClickListener,
                productClickListener);

        triggerOfferImpression(offer);

        // New tiles outside the slider are stretched to fill the width available to them.
        if (useNewTiles && !this.newTilesForSlider) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.itemView.setLayoutParams(layoutParams);
        }

        // Runs after init so that it overrides the price text set by setProduct and the sale badge
        // text set during badge setup.
        if (useNewTiles && offer instanceof Product) {
            showNewSingleOfferTile((Product) offer, holder);
        }
    }

    protected int getOfferCount() {
        return offers == null ? 0 : offers.size();
    }

    /**
     * Three layouts, picked by tile style and by whether tagged brochures or favorites and
     * bookmarks are on. Changing these inputs changes the view type of existing offer rows.
     */
    protected int getOfferLayout() {
        if (!useNewTiles) {
            return R.layout.grid_item_offer;
        }

        if (hasNewBrochureUi()) {
            return R.layout.grid_item_offer_with_bookmarks;
        }
        return R.layout.grid_item_offer_new;

    }

    public boolean hasNewBrochureUi() {
        return hasTaggedBrochures || hasFavoriteStoreAndBookmark;
    }

    protected int getStubLayout() {
        return R.layout.grid_item_empty;
    }

    public int getSpanCount() {
        return spanCount;
    }

    /**
     * Does nothing for layout params of other grid types.
     */
    protected void setFullSpan(ViewHolder holder, boolean fullSpan) {
        if (holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(fullSpan);
        }
    }

    /**
     * Banner k sits at position spanCount + k * (3 * spanCount + 1), for example positions 2, 9
     * and 16 when spanCount is 2. A position is a banner when that division comes out whole and k
     * is below the number of ad units. Positions before spanCount give a negative fraction, so
     * they are never banners.
     */
    private boolean isDfpBannerPosition(int position) {
        if (dfpBannerAdUnits == null || dfpBannerAdUnits.length == 0) {
            return false;
        }

        float dfpPosition = (position - spanCount) / (float) (spanCount * 3 + 1);
        if (dfpPosition == Math.ceil(dfpPosition)  && dfpPosition < dfpBannerAdUnits.length) {
            return true;
        }

        return false;
    }

    /**
     * Without ad units, any index below the offer count is an offer. With ad units, the position
     * is reduced by the rounded-up banner index plus one, and the result is compared with the
     * offer count.
     */
    protected boolean isOfferPosition(int position) {
        if (isDfpBannerPosition(position)) {
            return false;
        }

        if (offers == null || offers.isEmpty()) {
            return false;
        }

        if (dfpBannerAdUnits == null || dfpBannerAdUnits.length == 0) {
            return position < offers.size();
        }

        float dfpPosition = (position - spanCount) / (float) (spanCount * 3 + 1);
        int dfpCount = (int) Math.ceil(dfpPosition);
        int realPosition = position - (dfpCount + 1);
        return realPosition < offers.size();
    }

    private int getDfpBannerPosition(int position) {
        if (!isDfpBannerPosition(position)) {
            throw new IllegalArgumentException("position is not a banner position");
        }

        // The cast truncates the division. That equals the banner index k because the value is
        // already known to be whole.
        return (int) ((position - spanCount) / (float) (spanCount * 3 + 1));
    }

    /**
     * Subtracts the number of banners placed before this position, capped at the number of ad
     * units. With spanCount 2, position 3 gives ceil(1/7) = 1, so offer 2. Position 10 gives
     * ceil(8/7) = 2, so offer 8. Position 0 rounds -2/7 up to zero, so offer 0.
     */
    protected int getOfferPosition(int position) {
        if (!isOfferPosition(position)) {
            throw new IllegalArgumentException("position is not an offer position");
        }

        if (dfpBannerAdUnits == null || dfpBannerAdUnits.length == 0) {
            return position;
        }

        float dfpPosition = (position - spanCount) / (float) (spanCount * 3 + 1);
        int dfpCount = (int) Math.ceil(dfpPosition);
        return position - Math.min(dfpCount, dfpBannerAdUnits.length);
    }

    /**
     * Builds each slot's ad view only once, using the first holder's context, sets its ad unit and
     * starts loading it. The targeting value "position" is the 1-based slot number. Later binds of
     * that slot reuse the cached view.
     */
    private AdManagerAdView getAdView(DfpBannerHolder holder, int position) {
        int bannerPos = getDfpBannerPosition(position);
        if (dfpBanners[bannerPos] == null) {
            dfpBanners[bannerPos] = holder.buildAdView();

            dfpBanners[bannerPos].setAdUnitId(dfpBannerAdUnits[bannerPos]);

            Utils.loadBannerAd(dfpBanners[bannerPos], "position", String.valueOf(bannerPos + 1));
        }

        return dfpBanners[bannerPos];
    }

    /**
     * No listener means nothing is recorded, so offers bound before a listener is set will still
     * be reported later.
     */
    private void triggerOfferImpression(Offer offer) {
        if (offerImpressionListener == null) {
            return;
        }

        if (!trackedOffers.contains(offer)) {
            trackedOffers.add(offer);
            offerImpressionListener.onOfferImpression(offer);
        }
    }

    /**
     * Formats the price in the price locale, then shrinks the last two characters to 8dp and
     * raises them as superscript. A product with no price gets null text, which clears the view.
     */
    private void showNewSingleOfferTile(Product offer, OffersAdapter.OfferViewHolder holder) {
        SpannableString span = null;
        if (offer.getPrice() != null) {
            String priceText = CommonUtils.getStringInLocale(holder.itemView.getResources(),
                    LocaleUtils.getPriceLocale(), R.string.prefix_price_format, offer.getPrice());

            span = SpannableString.valueOf(priceText);
            span.setSpan(new AbsoluteSizeSpan(8, true), span.length() - 2, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            span.setSpan(new SuperscriptSpan(), span.length() - 2, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        holder.price.setText(span);


        // Adds a leading minus to the sale text set during badge setup. The character check keeps
        // rebinding from producing a double minus.
        CharSequence sale = holder.saleBadge.getText();
        if (!TextUtils.isEmpty(sale) && sale.charAt(0) != '-') {
            holder.saleBadge.setText("-" + sale.toString());
        }
    }

    /**
     * Binds one offer tile. It resets state left from the holder's previous offer, fills brochure
     * or product views, wires clicks, and sizes and loads the image once its width is known.
     */
    public static class OfferViewHolder extends ViewHolder {
        /**
         * Cleared on every bind and on detach.
         */
        public final CompositeDisposable disposables = new CompositeDisposable();

        private final Toggles toggles;

        public SimpleDraweeView image;
        public TextView firstTextLine;
        public TextView secondTextLine;
        public TextView price;
        public BadgeView offerBadge;
        public SaleBadge saleBadge;
        public TextView brochureNewBadgeText;
        public TextView unitPrice;
        public ImageView energyLabelImageView;
        public RelativeLayout priceLabelContainer;
        public TextView priceLabel;
        public View layerInactive;
        public View tileoutButton;
        /**
         * Image URL sized to the measured view. It stays null until the first pre-draw pass has
         * run.
         */
        public String previewUrl;

        /**
         * Width measured the last time this holder was laid out. It lets later binds size the
         * image before the next layout pass.
         */
        private int spanWidth = 0;
        private boolean hasTaggedBrochures = false;
        private boolean hasFavoriteStoreAndBookmark = false;
        public AppCompatImageView brochureBookMarkButton;
        public ImageButton storeFavoriteButton;
        public ProgressBar storeFavoriteProgress;
        private BrochureFavoritesBookmarkController brochureFavoritesBookmarkController;
        private ViewTreeObserver.OnPreDrawListener imageOnPreDrawListener;
        private CardStackLayoutManager manager;

        public OfferViewHolder(View itemView) {
            super(itemView);
            // The app configuration is updated before the views are looked up.
            Utils.updateAppConfiguration(itemView.getContext());
            initViews();

            toggles = ComponentProvider.getInstance(itemView.getContext()).getApplicationComponent().getToggles();
        }

        /**
         * Views missing from the inflated layout stay null. Later code checks the optional views
         * before using them.
         */
        protected void initViews() {
            image = itemView.findViewById(R.id.offer_image);
            firstTextLine = itemView.findViewById(R.id.first_text_line);
            price = itemView.findViewById(R.id.price);
            secondTextLine = itemView.findViewById(R.id.second_text_line);
            offerBadge = itemView.findViewById(R.id.offer_badge);
            saleBadge = itemView.findViewById(R.id.sale_badge);
            brochureNewBadgeText = itemView.findViewById(R.id.brochure_badge_text);
            unitPrice = itemView.findViewById(R.id.unit_price);
            energyLabelImageView = itemView.findViewById(R.id.energy_label_image);
            tileoutButton = itemView.findViewById(R.id.tileout_button);
            priceLabel = itemView.findViewById(R.id.price_label);
            priceLabelContainer = itemView.findViewById(R.id.price_label_container);
            layerInactive = itemView.findViewById(R.id.offer_layer_inactive);
            brochureBookMarkButton = itemView.findViewById(R.id.brochure_bookmark_button);
            storeFavoriteButton = itemView.findViewById(R.id.store_favorite_button);
            storeFavoriteProgress = itemView.findViewById(R.id.store_favorite_progress);
        }

        public void hasTaggedBrochures(boolean hasTaggedBrochures) {
            this.hasTaggedBrochures = hasTaggedBrochures;
        }

        public void hasFavoriteStoreAndBookmark(boolean hasFavoriteStoreAndBookmark) {
            this.hasFavoriteStoreAndBookmark = hasFavoriteStoreAndBookmark;
        }

        public void setBrochureFavoritesBookmarkController(BrochureFavoritesBookmarkController brochureFavoritesBookmarkController) {
            this.brochureFavoritesBookmarkController = brochureFavoritesBookmarkController;
        }

        /**
         * Recycled holders keep the visibility, text and listeners of their previous offer. This
         * method resets the optional views to their default before filling them for the new offer.
         */
        public void init(Offer offer,
                         OnBrochureClickListener brochureClickListener,
                         OnProductClickListener productClickListener) {

            // The offer id becomes the content description of the root view.
            itemView.getRootView().setContentDescription(String.valueOf(offer.getId()));

            // Clears the old image so a recycled tile doesn't show the previous offer while the
            // new URL is pending.
            image.setImageURI((String) null);

            if (tileoutButton != null) {
                tileoutButton.setVisibility(View.GONE);
                firstTextLine.setVisibility(View.VISIBLE);
                secondTextLine.setVisibility(View.VISIBLE);
            }

            if (unitPrice != null) {
                unitPrice.setVisibility(View.INVISIBLE);
            }

            if (energyLabelImageView != null) {
                energyLabelImageView.setVisibility(View.INVISIBLE);
            }

            if (priceLabelContainer != null) {
                priceLabelContainer.setVisibility(View.GONE);
            }

            // Brochures open on their first page, so this path needs a non-empty page list. Every
            // other offer is treated as a Product.
            if (offer instanceof Brochure) {
                Brochure brochure = (Brochure) offer;
                Brochure.PageList.Page defaultPage = brochure.getPages().getList().get(0);
                String title = getRetailerTitle(offer);
                setBrochure(brochure, title, defaultPage, brochureClickListener);
            } else {
                String title = getRetailerTitle(offer);
                setProduct((Product) offer, title, productClickListener);
            }

            // Tagged brochure mode skips the offer and sale badges. Its badge comes from
            // initForTaggedBrochures.
            if (!hasTaggedBrochures && offerBadge != null) {
                OfferAdapterHelper.initBadge(offerBadge, saleBadge, offer);
            }
        }

        public String getPreviewUrl() {
            return previewUrl;
        }

        protected SimpleDraweeView getImage() {
            return image;
        }

        /**
         * Prefers the store title, falls back to the company title, and returns null when the
         * offer has neither.
         */
        private String getRetailerTitle(Offer offer) {
            Store offerStore = offer.getStore();
            if (offerStore != null) {
                return offerStore.getTitle();
            } else {
                Company company = offer.getCompany();
                return company != null ? company.title : null;
            }
        }

        public void setManager(CardStackLayoutManager manager) {
            this.manager = manager;
        }

        private void setProductUnitPrice(@NonNull Product offer) {
            if (unitPrice != null) {
                Resources res = unitPrice.getResources();
                String unitPriceText = ProductUtils.getUnitPrice(res, offer);
                if (unitPriceText != null) {
                    unitPrice.setText(unitPriceText);
                    unitPrice.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the space the unit price takes in the layout.
                    unitPrice.setVisibility(View.INVISIBLE);
                }
            }
        }

        private void setProductEnergyLabel(@NonNull Product offer) {
            if (energyLabelImageView != null) {
                EnergyLabelUtils.setEnergyLabel(energyLabelImageView, offer, (v, energyLabel) -> {
                    EnergyLabelUtils.INSTANCE.launchWebView(energyLabel, itemView.getContext());
                    return Unit.INSTANCE;
                });
            }
        }

        private void setProductPriceLabel(@NonNull Product offer) {
            if (priceLabelContainer != null) {
                String productPriceLabel = ProductUtils.getPriceLabel(offer);

                if (!TextUtils.isEmpty(productPriceLabel)) {
                    // Trims first so that leading or trailing spaces don't turn into empty lines,
                    // then puts each word on its own line.
                    priceLabel.setText(productPriceLabel.trim().replace(" ", "\n"));
                    priceLabel.setVisibility(View.VISIBLE);
                    priceLabelContainer.setVisibility(View.VISIBLE);
                } else {
                    priceLabel.setVisibility(View.GONE);
                    priceLabelContainer.setVisibility(View.GONE);
                }
            }

        }

        /**
         * Hides the brochure-only controls that a recycled holder might still show, before filling
         * the product views.
         */
        protected void setProduct(Product offer, String retailer, OnProductClickListener productClickListener) {
            updateViewVisibility(storeFavoriteProgress, View.GONE);
            updateViewVisibility(brochureBookMarkButton, View.GONE);
            updateViewVisibility(storeFavoriteButton, View.GONE);
            updateViewVisibility(brochureNewBadgeText, View.GONE);
            setProductUnitPrice(offer);
            setProductEnergyLabel(offer);
            setProductPriceLabel(offer);
            setProductClickListner(offer, productClickListener);


            if (offer.getImages() != null && !offer.getImages().isEmpty()) {
                loadImage(offer.getImages().get(0));
            }

            firstTextLine.setText(offer.getTitle());
            secondTextLine.setText(retailer);

            if (price != null) {
                // Only offers with the "single" variety show a price. Other varieties hide the
                // price view.
                if (offer.getVariety().equals("single")) {
                    price.setVisibility(View.VISIBLE);
                    price.setText(offer.getPriceFormatted(itemView.getResources()));
                } else {
                    price.setVisibility(View.GONE);
                }
            }
        }

        /**
         * A click goes to the product listener through Debounce.debounce. The touch listener turns
         * off horizontal scrolling of the card stack on any touch and returns false so the click
         * still arrives. With no listener, neither handler is set.
         */
        private void setProductClickListner(Product offer, OnProductClickListener productClickListener) {
            if (productClickListener != null) {
                itemView.setOnClickListener(Debounce.debounce(view -> productClickListener.onProductClick(offer)));
                itemView.setOnTouchListener((view, event) -> {
                    if (manager != null) {
                        manager.setCanScrollHorizontal(false);
                    }
                    return false;
                });
            }
        }

        private void updateViewVisibility(View view, int visibility) {
            if (view == null) {
                return;
            }
            view.setVisibility(visibility);
        }

        private void setBrochureBookMarkButton(Brochure brochure) {
            if (brochureBookMarkButton == null) {
                return;
            }

            // Bookmarking targets the first page, so a brochure without pages gets no button.
            if (brochure.getPages() == null || brochure.getPages().getList().isEmpty()) {
                return;
            }

            brochureBookMarkButton.setVisibility(View.VISIBLE);
            // The filled icon means the brochure is already bookmarked. The outline icon means it
            // isn't.
            int bookMarkImage = brochureFavoritesBookmarkController.isBookMark(brochure) ?
                    R.drawable.ic_bookmark_white_24dp : R.drawable.ic_bookmark_outline_white_24dp;
            brochureBookMarkButton.setImageResource(bookMarkImage);
            brochureBookMarkButton.setOnClickListener(Debounce.debounce(view ->
                brochureFavoritesBookmarkController.addBookMark(brochure, brochure.getPages().getList().get(0))));
        }

        /**
         * Shows the favorite toggle only for brochures with a store. A click shows the progress
         * spinner and asks the controller to add the store as a favorite. The next bind hides the
         * spinner again.
         */
        protected void setStoreFavoriteButton(Brochure brochure) {
            if (storeFavoriteButton == null) {
                return;
            }

            Store brochureStore = brochure.getStore();
            if (brochureStore == null) {
                return;
            }
            storeFavoriteButton.setVisibility(View.VISIBLE);
            Drawable drawable = OfferAdapterHelper.getStoreFavoriteButtonDrawable(storeFavoriteButton.getContext(), brochureFavoritesBookmarkController.isFavoriteStore(brochureStore));
            storeFavoriteButton.setImageDrawable(drawable);
            storeFavoriteButton.setOnClickListener(Debounce.debounce(view -> {
                storeFavoriteProgress.setVisibility(View.VISIBLE);
                brochureFavoritesBookmarkController.addFavStore(brochureStore, storeFavoriteButton.getContext());
            }));
        }

        private boolean hasNewBrochureUi() {
            return hasTaggedBrochures || hasFavoriteStoreAndBookmark;
        }

        /**
         * Hides the price and the extra controls, then sets the date range and title. Tagged
         * brochure mode may then overwrite the second line. The image is loaded last.
         */
        protected void setBrochure(Brochure brochure, String retailer, Brochure.PageList.Page defaultPage, OnBrochureClickListener brochureClickListener) {

            if (price != null) {
                price.setVisibility(View.GONE);
            }

            updateViewVisibility(storeFavoriteProgress, View.GONE);
            updateViewVisibility(brochureBookMarkButton, View.GONE);
            updateViewVisibility(storeFavoriteButton, View.GONE);
            updateViewVisibility(brochureNewBadgeText, View.GONE);

            secondTextLine.setText(brochure.getFormattedDatesRange(itemView.getResources()));
            setFirstTextLine(brochure, retailer);

            if (hasTaggedBrochures) {
                initForTaggedBrochures(brochure);
            }

            if (hasFavoriteStoreAndBookmark && brochureFavoritesBookmarkController != null) {
                setBrochureBookMarkButton(brochure);
                setStoreFavoriteButton(brochure);
            }

            if (tileoutButton != null) {
                // The tileout button needs both the feature toggle and an extractable tileout.
                // Layouts that contain the marker view also hide the text lines but keep their
                // space.
                boolean isTileable = toggles.hasTileoutButton() && brochure.extractTileout() != null;
                tileoutButton.setVisibility(isTileable ? View.VISIBLE : View.GONE);

                if (isTileable && itemView.findViewById(R.id.tileout_button_hide_text_lines) != null) {
                    firstTextLine.setVisibility(View.INVISIBLE);
                    secondTextLine.setVisibility(View.INVISIBLE);
                }
            }

            if (brochureClickListener != null) {
                View.OnClickListener clickListener = Debounce.debounce(view -> onBrochureClick(brochure, defaultPage, brochureClickListener));

                itemView.setOnClickListener(clickListener);
                itemView.setOnTouchListener((view, event) -> {
                    if (manager != null) {
                        manager.setCanScrollHorizontal(false);
                    }
                    return false;
                });
            }

            loadImage(defaultPage.getImage());
        }

        /**
         * Sends the brochure, its first page and a SharedBrochurePreview of the sized preview URL,
         * the page image and the image view. The URL is still null if the tile is clicked before
         * its first layout.
         */
        protected void onBrochureClick(Brochure brochure, Brochure.PageList.Page defaultPage, OnBrochureClickListener brochureClickListener) {
            brochureClickListener.onBrochureClick(brochure, defaultPage, new SharedBrochurePreview(getPreviewUrl(), defaultPage.getImage(), getImage()));
        }

        /**
         * The newer brochure UI shows the brochure's own title. Otherwise the retailer name is
         * shown.
         */
        private void setFirstTextLine(Brochure brochure, String retailer) {
            if (hasNewBrochureUi()) {
                firstTextLine.setText(BrochureUtils.INSTANCE.brochureTitle(brochure));
            } else {
                firstTextLine.setText(retailer);
            }
        }

        /**
         * The badge type decides both the new-badge text and the format and color of the second
         * line. That replaces the date range set earlier in setBrochure.
         */
        private void initForTaggedBrochures(Brochure brochure) {
            BrochureBadgeType type = TaggedBrochureUtils.INSTANCE.brochureBadgeType(brochure);
            if (brochureNewBadgeText != null) {
                OfferAdapterHelper.initNewBadge(brochureNewBadgeText, type);
            }
            OfferAdapterHelper.setTimeFormat(brochure, secondTextLine);
            OfferAdapterHelper.setTimeFormatColor(type, secondTextLine);
        }

        /**
         * The previous pre-draw listener is removed before anything else so that it can't load the
         * old offer's URL into this recycled view. A null image stops after that, leaving the
         * image cleared by init.
         */
        protected void loadImage(final Image image) {
            final SimpleDraweeView imageView = this.image;
            final ViewTreeObserver observer = imageView.getViewTreeObserver();
            resetPreDrawListener(observer);

            if (image == null) {
                return;
            }

            // set height of image if we already know it
            setSimpleDraweeViewHeight(image, imageView);
            this.imageOnPreDrawListener = getPreDrawListener(image, imageView);
            observer.addOnPreDrawListener(imageOnPreDrawListener);
        }

        /**
         * Returns true while the view has no width yet, letting the draw proceed, and waits for a
         * later pass. Once measured, it removes itself and caches the width. In a staggered grid
         * the height keeps the image's aspect ratio: a 540px width with an 800x1200 image gives
         * 810px. Other layouts get a square. The preview URL is requested at exactly that size.
         */
        private ViewTreeObserver.OnPreDrawListener getPreDrawListener(Image image, SimpleDraweeView imageView) {
            return new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (imageView.getMeasuredWidth() <= 0) {
                        // Not yet laid out
                        return true;
                    }

                    imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                    spanWidth = imageView.getMeasuredWidth();

                    if (itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
                        ViewGroup.LayoutParams frameLp = imageView.getLayoutParams();

                        int height = (int) ((float) spanWidth * image.getHeight() / image.getWidth());
                        if (frameLp.height != height) {
                            frameLp.height = height;
                            imageView.setLayoutParams(frameLp);
                        }
                        previewUrl = image.getUrl(spanWidth, frameLp.height);
                    } else {
                        imageView.setMinimumHeight(spanWidth);
                        previewUrl = image.getUrl(spanWidth, spanWidth);
                    }

                    imageView.setImageURI(previewUrl);
                    return true;
                }
            };
        }

        /**
         * Uses the width from an earlier layout so that a rebound tile takes its final height
         * right away. On the first bind spanWidth is 0, so only the pre-draw listener sizes the
         * image.
         */
        private void setSimpleDraweeViewHeight(Image image, SimpleDraweeView imageView) {
            if (itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams && spanWidth > 0) {
                ViewGroup.LayoutParams frameLp = imageView.getLayoutParams();

                int height = (int) ((float) spanWidth * image.getHeight() / image.getWidth());
                if (frameLp.height != height) {
                    frameLp.height = height;
                    imageView.setLayoutParams(frameLp);
                }
            }
        }

        private void resetPreDrawListener(ViewTreeObserver observer) {
            if (imageOnPreDrawListener != null) {
                observer.removeOnPreDrawListener(imageOnPreDrawListener);
                imageOnPreDrawListener = null;
            }
        }
    }

    /**
     * Used for positions that are neither an offer nor a banner, with the empty grid item layout.
     */
    private static class StubViewHolder extends ViewHolder {

        public StubViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The banner item layout must have a FrameLayout as its root. The ad view itself is owned by
     * the adapter's cache and only hosted here.
     */
    private static class DfpBannerHolder extends ViewHolder {
        private static final int AD_VIEW_MARGIN_DP = 4;
        private final FrameLayout container;
        private final int adViewMargin;

        public DfpBannerHolder(View itemView) {
            super(itemView);

            this.container = ((FrameLayout) itemView);

            // Converts the 4dp margin to pixels for this display, for example 8px at a density of
            // 2.0.
            this.adViewMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, AD_VIEW_MARGIN_DP, itemView.getResources().getDisplayMetrics());
        }

        public void removeAllViewsFromContainer() {
            container.removeAllViews();
        }

        /**
         * Clears the container first so it holds only one ad, even if it still has a child from an
         * earlier bind.
         */
        public void setAdView(AdManagerAdView adView) {
            container.removeAllViews();
            container.addView(adView);
        }

        /**
         * Builds an ad view that accepts both banner and medium rectangle sizes, centered
         * horizontally with an even margin. It starts hidden.
         */
        public AdManagerAdView buildAdView() {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = adViewMargin;
            layoutParams.bottomMargin = adViewMargin;
            layoutParams.leftMargin = adViewMargin;
            layoutParams.rightMargin = adViewMargin;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

            AdManagerAdView adView = new AdManagerAdView(container.getContext());
            adView.setAdSizes(AdSize.BANNER, AdSize.MEDIUM_RECTANGLE);
            adView.setLayoutParams(layoutParams);
            adView.setVisibility(View.GONE);
            return adView;
        }
    }
}
