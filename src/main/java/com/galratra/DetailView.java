/*
 * Shows one offer-collection item's product in a panel: title, filtered HTML description,
 * horizontal image slider with circle indicator, bookmark toggle, clickout button and
 * price-related fields. The constructor injects a ShoppingListManager and Toaster, inflates the
 * layout, binds the child views and installs a touch listener that settles slider swipes against
 * the parent's scrolling. Each show call fills the panel from the item, or blanks it through
 * onProductNull, and replaces the bookmark and clickout handlers. Bookmark state comes from RxJava
 * subscriptions held in one CompositeDisposable that show and detaching both clear. Colors from
 * setCustomerIdentity persist across later show calls.
 */
package com.galratra;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.HtmlCompat;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galratra.di.GalraTraComponentProvider;
import com.galratra.imageslider.ImageSliderUtils;
import com.sybelix.bridge.Bridges;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.Image;
import com.sybelix.entity.Product;
import com.sybelix.misc.GalraTra;
import com.sybelix.misc.TagHandler;
import com.sybelix.misc.Toaster;
import com.sybelix.shoppinglist.ShoppingListManager;
import com.sybelix.ui.BadgeView;
import com.sybelix.ui.utils.GalleryAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator2;

import timber.log.Timber;

/**
 * The three listener setters come from DetailViewClickListener. The close handler goes straight
 * onto the close view, while the image and clickout consumers are stored and called from handlers
 * built in getAdapter and show.
 */
public class DetailView extends FrameLayout implements DetailViewClickListener {

    /**
     * Holds the isBookmarked subscription and any bookmark toggle subscriptions. clear() disposes
     * them but leaves the container usable, so one instance serves every show call and a
     * reattached view.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private Consumer<GalraTra.Block.Module.Item> clickoutClickListener;
    private Consumer<Image> imageClickListener;
    private RecyclerView.OnItemTouchListener onItemTouchListener;

    @Inject ShoppingListManager shoppingListManager;
    @Inject Toaster toaster;

    private View close;
    private RecyclerView sliderList;
    private CircleIndicator2 sliderIndicator;
    private TextView title;
    private View descriptionHeader;
    private TextView description;
    private TextView clickout;
    private TextView price;
    private TextView originalPrice;
    private TextView unitPrice;
    private TextView taxInfo;
    private RelativeLayout priceLabelContainer;
    private TextView deliveryInfo;
    private TextView priceLabel;
    private ImageView energyLabelImageView;
    private BadgeView discount;
    private ImageView toggleBookmark;

    /**
     * Color for the final price. It starts as the grey resource, is replaced by
     * setCustomerIdentity, and is applied again at the end of every show.
     */
    private int finalPriceColor;

    public DetailView(Context context) {
        this(context, null);
    }

    public DetailView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Injection.
        GalraTraComponentProvider.injectView(context,this);

        // Inflate layout and bind views.
        FrameLayout.inflate(context, R.layout.offer_collection_detail_view, this);
        close = findViewById(R.id.detail_close);
        sliderList = findViewById(R.id.image_slider_list);
        sliderIndicator = findViewById(R.id.image_slider_indicator);
        title = findViewById(R.id.detail_title);
        descriptionHeader = findViewById(R.id.detail_description_header);
        description = findViewById(R.id.detail_description);
        clickout = findViewById(R.id.detail_clickout);
        price = findViewById(R.id.detail_price);
        originalPrice = findViewById(R.id.detail_original_price);
        unitPrice = findViewById(R.id.unit_price);
        taxInfo = findViewById(R.id.tax_info);
        priceLabelContainer = findViewById(R.id.price_label_container);
        deliveryInfo = findViewById(R.id.delivery_info);
        priceLabel = findViewById(R.id.price_label);
        energyLabelImageView = findViewById(R.id.energy_label_image);
        discount = findViewById(R.id.detail_discount);
        toggleBookmark = findViewById(R.id.detail_toggle_bookmark);
        finalPriceColor = getResources().getColor(R.color.ci_grey_dark, null);
        // Keeps any existing paint flags and adds strike-through, so the original price is always
        // drawn crossed out.
        originalPrice.setPaintFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Styling.
        setBackgroundColor(Color.WHITE);

        // Configure slider.
        sliderList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // sliderList must already be bound here, because the listener reads its touch-slop field
        // from sliderList's context when the listener is created.
        onItemTouchListener = getOnItemTouchListener();
        sliderList.addOnItemTouchListener(onItemTouchListener);
    }

    /**
     * Builds the listener that decides, once per gesture, whether a touch on the slider belongs to
     * the slider or to the parent. It never consumes events: onInterceptTouchEvent returns false,
     * so the RecyclerView still scrolls by itself.
     */
    private RecyclerView.OnItemTouchListener getOnItemTouchListener() {
        return new RecyclerView.OnItemTouchListener() {
            final ViewConfiguration vc = ViewConfiguration.get(sliderList.getContext());
            // A move must exceed this device-scaled touch slop, in pixels, on one axis before the
            // gesture is classed as vertical or horizontal.
            private final int SCROLL_THRESHOLD = vc.getScaledTouchSlop();

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    // On touch-down the parent is blocked from intercepting at once, so a
                    // horizontal swipe is not taken away before it passes the slop. The start
                    // point is kept for the move checks.
                    case MotionEvent.ACTION_DOWN:
                        initialDownX = motionEvent.getX();
                        initialDownY = motionEvent.getY();
                        isClicked = true;
                        recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The vertical test runs first, so a diagonal move past the slop on both
                        // axes counts as vertical. Example with a slop of 16 px: moving 20 px down
                        // and 30 px across hands interception back to the parent. isClicked turns
                        // false after either branch, so later moves in the same gesture change
                        // nothing.
                        if (isClicked && Math.abs(initialDownY - motionEvent.getY()) > SCROLL_THRESHOLD) {
                            isClicked = false;
                            recyclerView.getParent().requestDisallowInterceptTouchEvent(false); // don't disallow intercept for recyclerview if scrolling vertically
                        } else if (isClicked && Math.abs(initialDownX - motionEvent.getX()) > SCROLL_THRESHOLD) {
                            isClicked = false;
                            recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        break;
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
                // Do nothing
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
                // Do nothing
            }

            private float initialDownX;
            private float initialDownY;
            // These fields of the anonymous listener persist between the events of one gesture.
            // isClicked is true from touch-down until the gesture is classified.
            boolean isClicked;
        };
    }

    public void setOnCloseClickListener(OnClickListener listener) {
        close.setOnClickListener(listener);
    }

    public void setOnImageClickListener(final Consumer<Image> listener) {
        this.imageClickListener = listener;
    }

    public void setOnClickoutClickListener(final Consumer<GalraTra.Block.Module.Item> listener) {
        this.clickoutClickListener = listener;
    }

    /**
     * Applies the branding colors and the clickout text; ci is dereferenced directly, so it must
     * not be null. finalPriceColor is stored as well as applied because show sets the price color
     * again on each call.
     */
    public void setCustomerIdentity(final Brochure.Layout.CustomerIdentity ci) {
        finalPriceColor = ci.getFinalPriceColor(getContext());
        description.setTextColor(ci.getProductDescriptionColor(getContext()));
        price.setTextColor(finalPriceColor);
        originalPrice.setTextColor(ci.getOriginalPriceColor(getContext()));
        clickout.setTextColor(ci.getButtonTextColor(getContext()));
        clickout.setBackgroundTintList(ColorStateList.valueOf(ci.getIconsAndButtonsColor(getContext())));
        discount.setTextColor(ci.getDiscountTextColor(getContext()));
        discount.setBadgeColor(ci.getDiscountTagColor(getContext()));
        clickout.setText(ci.getClickoutButtonText(getContext()));
    }

    /**
     * Picks the white icon when bookmarked and the regular one otherwise. The isBookmarked check
     * and the toggle result both use it.
     */
    private void updateBookMark(boolean isBookmarked) {
        toggleBookmark.setImageResource(isBookmarked ? R.drawable.ic_bookmark_white_24dp : R.drawable.ic_bookmark_24dp);
    }

    /**
     * Show the view using the specified offer collection product.
     *
     * @param item          The offer collection item with the product.
     * @param brochureId    The brochure ID hosting the product.
     * @param companyId     The company ID hosting the product.
     */
    public void show(final GalraTra.Block.Module.Item item,
                     final Long brochureId,
                     final Long companyId) {
        // Product.
        final Product product = item.product;
        // An item without a product blanks and disables the panel. On this path no handlers are
        // replaced and no subscriptions are cleared.
        if (product == null) {
            onProductNull();
            return;
        }

        // Title.
        title.setText(product.getTitle());

        // Description.
        descriptionHeader.setVisibility(TextUtils.isEmpty(product.getDescription()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(product.getDescription())) {
            description.setVisibility(View.VISIBLE);
            // Order matters. Unlisted tags are stripped before li is renamed to li1, because the
            // filter would remove li1 as an unlisted tag. The result is parsed in legacy mode, and
            // HtmlCompat hands the renamed tags to TagHandler.
            String productDescription = removeUnwantedHtmlTags(product.getDescription());
            productDescription = createUnknownTags(productDescription);
            description.setText(HtmlCompat.fromHtml(productDescription, HtmlCompat.FROM_HTML_MODE_LEGACY, null, new TagHandler()));
        } else {
            description.setVisibility(View.GONE);
        }

        // Image slider.
        configureImageSlider(product);

        // Bookmark.
        toggleBookmark.setEnabled(true);
        // Replaces the previous item's handler. The lambda captures this item and its product.
        toggleBookmark.setOnClickListener(view -> {
            // The brochure is looked up at click time. Outside GalraTraActivity it is null
            // and the click does nothing.
            final Brochure brochure = getBrochure();
            if (brochure != null) {

                // The emitted boolean is the new state after toggling. The subscription goes into
                // disposables, so it is cancelled if show runs again or the view detaches before
                // it completes.
                disposables.add(shoppingListManager.toggleBookmark(brochure, item.product)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(bookmarked -> {

                            Bridges bridges = Bridges.INSTANCE;
                            if (bridges.getTrackerBridge() != null) {
                                // This analytics event is tagged added or removed and is sent only
                                // if a tracker bridge is registered; brochure.getCompany() is
                                // dereferenced here.
                                bridges.getTrackerBridge().userAppEvent("offer_collection.productbookmark.click",
                                        "offercollectionitemid", product.getId(),
                                        "offercollectionitemname", product.getTitle(),
                                        "brochureid", brochure.getId(),
                                        "companyid", brochure.getCompany().id,
                                        "state", bookmarked ? "added" : "removed");
                            }

                            // The survey event fires only when the product was added, never on
                            // removal.
                            if (bookmarked && (bridges.getSurvicateManagerBridge() != null)) {
                                bridges.getSurvicateManagerBridge().invokeEvent("productLiked");
                            }

                            toaster.showShort(bookmarked ? R.string.shopping_list_toast_marked : R.string.shopping_list_toast_unmarked);
                            updateBookMark(bookmarked);
                        }, throwable -> {
                            Timber.e(throwable, "Failed to toggle bookmark");
                            toaster.informUserOfRequestError(throwable);
                        }));
            }
        });

        // Drops the earlier item's isBookmarked subscription and any pending toggle, so a late
        // result for the old product cannot set this item's icon. The clear runs after the new
        // click handler is set but before the new check subscribes, so the new check survives.
        disposables.clear();
        final Brochure brochure = getBrochure();
        if (brochure != null) {
            // Sets the initial icon from the stored state on the main thread. Without a brochure,
            // the icon keeps whatever image it showed before.
            disposables.add(shoppingListManager.isBookmarked(brochure, item.product).observeOn(AndroidSchedulers.mainThread()).subscribe(this::updateBookMark));
        }

        // Clickout.
        if (product.getUrl() != null) {
            clickout.setVisibility(View.VISIBLE);
            clickout.setOnClickListener(view -> {

                final Bridges bridges = Bridges.INSTANCE;
                if (bridges.getTrackerBridge() != null) {
                    // Uses the brochure and company IDs passed to show, not the activity's
                    // brochure, so clickout tracking does not depend on the context type.
                    bridges.getTrackerBridge().userAppEvent("offer_collection.clickout.click",
                            "offercollectionitemid", product.getId(),
                            "offercollectionitemname", product.getTitle(),
                            "brochureid", brochureId,
                            "companyid", companyId);
                }

                // The tracking event is sent even when no clickout listener is set.
                if (clickoutClickListener != null) {
                    clickoutClickListener.accept(item);
                }
            });
        } else {
            clickout.setVisibility(View.GONE);
        }

        // The item fills its own price, unit price, delivery, tax, price label and energy label
        // views. onProductNull hides several of these views, and this class never makes them
        // visible again itself, so they reappear only through these calls.
        item.showPrice(price, originalPrice, discount);
        item.showUnitPrice(unitPrice);
        item.showDeliveryInformation(deliveryInfo);
        item.showTaxInfo(taxInfo);
        item.showPriceLabel(priceLabel, priceLabelContainer);
        item.showEnergyLabel(energyLabelImageView);

        // This runs after the item's calls, so it is the last price color applied here. Without a
        // manufacturer price, the price takes the original price's colors instead of
        // finalPriceColor, for example the customer identity's original price color.
        price.setTextColor(finalPriceColor);
        if (product.getManufacturerPrice() == null) {
            price.setTextColor(originalPrice.getTextColors());
        }
    }

    /**
     * Clears or hides each content view. The price text is emptied, but the price view itself
     * stays visible.
     */
    private void onProductNull() {
        title.setText(null);
        descriptionHeader.setVisibility(View.GONE);
        description.setText(null);
        sliderList.setVisibility(View.GONE);
        sliderIndicator.setVisibility(View.GONE);
        toggleBookmark.setEnabled(false);
        toggleBookmark.setImageResource(R.drawable.ic_bookmark_24dp);
        clickout.setVisibility(View.GONE);
        discount.setVisibility(View.GONE);
        originalPrice.setVisibility(View.GONE);
        energyLabelImageView.setVisibility(View.GONE);
        unitPrice.setVisibility(View.GONE);
        taxInfo.setVisibility(View.GONE);
        deliveryInfo.setVisibility(View.GONE);
        priceLabel.setVisibility(View.GONE);
        priceLabelContainer.setVisibility(View.GONE);
        price.setText(null);
    }

    /**
     * Rebuilds the adapter from ImageSliderUtils' image list on each show. The indicator is bound
     * before the adapter's data observer is registered, and enableGalraTraSlider runs last with
     * the same list.
     */
    private void configureImageSlider(final Product product) {
        sliderList.setVisibility(View.VISIBLE);
        sliderIndicator.setVisibility(View.VISIBLE);

        List<Image> productImages = ImageSliderUtils.INSTANCE.getProductImages(product);
        GalleryAdapter adapter = getAdapter(productImages, product);
        sliderList.setAdapter(adapter);

        bindIndicatorWithImages();

        // Keeps the indicator's dot count in step with later changes to the adapter's data.
        adapter.registerAdapterDataObserver(sliderIndicator.getAdapterDataObserver());

        ImageSliderUtils.INSTANCE.enableGalraTraSlider(sliderList, sliderIndicator, productImages);
    }

    private GalleryAdapter getAdapter(List<Image> productImages, Product product) {
        // The adapter receives the slider's height as set in its layout params.
        GalleryAdapter adapter = new GalleryAdapter(productImages, sliderList.getLayoutParams().height);
        adapter.setOnItemClickListener((view, position) -> {

            // Bounds are checked against product.getImages(). Null or empty lists and out-of-range
            // positions are ignored; for example, with three images a tap at position 3 or -1
            // returns without calling the listener.
            List<Image> images = product.getImages();
            if (images == null || images.isEmpty() || position < 0 || position >= images.size()) {
                return;
            }

            // restricted to non-null images, only.
            if (images.get(position) == null) { return; }

            imageClickListener.accept(images.get(position));
        });
        return adapter;
    }

    private void bindIndicatorWithImages() {
        // Clears any fling listener left by an earlier show before bindIndicatorWithList runs
        // again on the same RecyclerView.
        if (sliderList.getOnFlingListener() != null) {
            sliderList.setOnFlingListener(null);
        }
        ImageSliderUtils.INSTANCE.bindIndicatorWithList(sliderList, sliderIndicator);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // This also enables or disables the bookmark button, but a later show with a product
        // enables it again.
        super.setEnabled(enabled);
        toggleBookmark.setEnabled(enabled);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Uses clear rather than dispose, so subscriptions added after the view is reattached are
        // still accepted.
        disposables.clear();
        super.onDetachedFromWindow();
    }

    private Brochure getBrochure() {
        // The brochure is only available when the context is GalraTraActivity itself. A
        // wrapped context yields null and disables bookmarking.
        return (getContext() instanceof GalraTraActivity) ? ((GalraTraActivity) getContext()).brochure : null;
    }

    // Only leave the tags what is needed for our design with the other tags.
    private String removeUnwantedHtmlTags(String htmlString) {
        // Regex: only allow listed tags to pass through and remove others.
        String regex = "(?i)<(?!(?:/?(?:li|br|p|em|s|u|sub|sup|strong|i|b|ul|ol|a|/)[ >]))[^>]+>";
        // Example: "<div class=x><span>Hi</span> <b>there</b></div>" becomes "Hi <b>there</b>".
        // "<span>" is removed even though "s" is allowed, because a kept name must be followed by
        // a space or '>'. Matching ignores case.
        return htmlString.replaceAll(regex, "");
    }

    // Renames li tags to li1 so HtmlCompat treats them as unknown tags and hands them to the TagHandler.
    public static String createUnknownTags(String desc) {
        if (desc == null) {
            return null;
        }
        // Example: "<ul><li>A</li></ul>" becomes "<ul><li1>A</li1></ul>". The first replace leaves
        // closing tags alone because "</li" does not contain "<li". Null input returns null.
        return desc.replace("<li", "<li1").replace("</li>", "</li1>");
    }
}
