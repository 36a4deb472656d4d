/*
 * Custom FrameLayout that shows one product card: an image slider, title, prices, discount badge,
 * energy label, price label and a bookmark toggle. The constructor injects the shopping list
 * manager and toaster, inflates a layout chosen by a styleable attribute, and rebuilds the layout
 * params of the title, price, discount and unit price views from XML attributes, stacking title,
 * then price, then discount. setItem binds an item and optional brochure, colours the views from
 * the brochure's customer identity, and subscribes to bookmark state through the caller's
 * CompositeDisposable. A click on the bookmark toggle runs onBookmarkClicked, which flips the
 * bookmark and reports the result.
 */
package com.galratra;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galratra.di.GalraTraComponentProvider;
import com.galratra.imageslider.ImageSliderAdapter;
import com.galratra.imageslider.ImageSliderUtils;
import com.galratra.ui.ClickoutButton;
import com.galratra.ui.ProductInfoButton;
import com.sybelix.bridge.Bridges;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.Image;
import com.sybelix.entity.Product;
import com.sybelix.misc.GalraTra;
import com.sybelix.misc.Toaster;
import com.sybelix.misc.utils.ProductUtils;
import com.sybelix.shoppinglist.ShoppingListManager;
import com.sybelix.ui.BadgeView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator2;

import timber.log.Timber;

@SuppressLint("NonConstantResourceId")
public class GalraTraProductView extends FrameLayout {

    /**
     * Fallback layout used when the XML sets no layout attribute.
     */
    private int defaultLayoutToInflate = R.layout.offer_collection_single_product_view;

    RecyclerView sliderList;

    private CircleIndicator2 sliderIndicator;

    private LinearLayout sliderRootView;

    private ViewGroup rootView;
    private TextView title;

    private TextView price;
    private TextView originalPrice;
    private TextView unitPrice;

    private ImageView energyLabelImageView;

    private BadgeView discount;

    private ImageView toggleBookmark;

    /**
     * Title size in pixels from a dimension resource, used when titleTextSize is absent.
     */
    private float defaultTitleSize;


    private RelativeLayout priceLabelContainer;
    private TextView priceLabel;

    private ConstraintLayout titleContainer;
    private LinearLayout priceContainer;

    ClickoutButton clickoutButton;

    ProductInfoButton productInfoButton;

    @Inject
    ShoppingListManager shoppingListManager;

    @Inject
    Toaster toaster;

    public GalraTraProductView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Injection comes first, so the two @Inject fields are filled before any setItem or
        // bookmark click can use them.
        GalraTraComponentProvider.injectView(context, this);

        // The helpers below read this TypedArray, so it stays open until they have all run and is
        // recycled only afterwards.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GalraTraProductView);

        int layoutId = typedArray.getResourceId(R.styleable.GalraTraProductView_layout, defaultLayoutToInflate);
        // Inflates into this view, so every findViewById below searches the chosen layout. A
        // custom layout must supply all these ids with the expected view types, because the fields
        // are used without null checks.
        inflate(context, layoutId, this);

        sliderRootView = findViewById(R.id.image_slider_root);
        sliderList = findViewById(R.id.image_slider_list);
        sliderIndicator = findViewById(R.id.image_slider_indicator);
        title = findViewById(R.id.title);
        price = findViewById(R.id.price);
        originalPrice = findViewById(R.id.original_price);
        unitPrice = findViewById(R.id.unit_price);
        energyLabelImageView = findViewById(R.id.energy_label_image);
        discount = findViewById(R.id.discount);
        toggleBookmark = findViewById(R.id.toggle_bookmark);

        defaultTitleSize = getResources().getDimension(R.dimen.offer_collection_product_card_default_title_size);

        priceLabelContainer = findViewById(R.id.price_label_container);
        priceLabel = findViewById(R.id.price_label);


        clickoutButton =  findViewById(R.id.offer_collection_product_content_clickout);
        productInfoButton =  findViewById(R.id.offer_collection_product_content_info_button);
        rootView = findViewById(R.id.offer_collection_product_root);
        titleContainer = findViewById(R.id.title_container);
        priceContainer = findViewById(R.id.price_container);

        configureSliderImages(typedArray);
        // The unit is TypedValue.COMPLEX_UNIT_PX, matching getDimension, which returns pixels.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(R.styleable.GalraTraProductView_titleTextSize, defaultTitleSize));
        // Fresh ids are assigned before any params are built. The price and discount params use
        // RelativeLayout.BELOW with these ids, and unique ids keep several cards in one parent
        // from clashing.
        titleContainer.setId(View.generateViewId());
        priceContainer.setId(View.generateViewId());
        // Order matters: title first, price below title, discount below the price container. Each
        // helper reads the view's inflated margins before this line replaces its params.
        titleContainer.setLayoutParams(getTitleContainerLayoutParams(typedArray));
        priceContainer.setLayoutParams(getPriceContainerLayoutParams(typedArray));
        discount.setLayoutParams(getDiscountLayoutParams());
        unitPrice.setLayoutParams(getUnitPriceLayoutParams(typedArray));


        typedArray.recycle();

        // OR-ing in the strike-through flag keeps any paint flags the layout already set while
        // crossing out the old price.
        originalPrice.setPaintFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        // Resolves the theme's borderless selectable background, reads android:foreground from the
        // resource it points to, and sets the result as this card's foreground.
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.selectableItemBackgroundBorderless, typedValue, true);
        TypedArray propertyArray = context.obtainStyledAttributes(typedValue.resourceId, new int[]{android.R.attr.foreground});
        setForeground(propertyArray.getDrawable(0));
        propertyArray.recycle();
    }

    public GalraTraProductView(Context context, AttributeSet attrs) {
        // Passes 0 as defStyleAttr, so no default style attribute applies.
        this(context, attrs, 0);
    }

    /**
     * Sets the list direction and margins once per view; the adapter is attached per product in
     * configureImageSlider.
     */
    private void configureSliderImages(TypedArray styledAttributes) {
        setLayoutManager();
        setMargin(styledAttributes);

    }

    private void setMargin(TypedArray styledAttributes) {
        // The cast requires the slider list's parent to give it margin-capable params. Each
        // attribute falls back to the inflated margin: with only imageMarginTop set, the other
        // three margins stay as inflated.
        ViewGroup.MarginLayoutParams sliderListParams = (ViewGroup.MarginLayoutParams) sliderList.getLayoutParams();

        sliderListParams.topMargin = styledAttributes.getDimensionPixelSize(
                R.styleable.GalraTraProductView_imageMarginTop, sliderListParams.topMargin);
        sliderListParams.bottomMargin = styledAttributes.getDimensionPixelSize(
                R.styleable.GalraTraProductView_imageMarginBottom, sliderListParams.bottomMargin);
        sliderListParams.setMarginStart(styledAttributes.getDimensionPixelSize(
                R.styleable.GalraTraProductView_imageMarginStart, sliderListParams.getMarginStart()));
        sliderListParams.setMarginEnd(styledAttributes.getDimensionPixelSize(
                R.styleable.GalraTraProductView_imageMarginEnd, sliderListParams.getMarginEnd()));

        sliderList.setLayoutParams(sliderListParams);

    }

    private void setLayoutManager() {
        // Horizontal and not reversed, so images run from start to end in list order.
        sliderList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }


    private ViewGroup.LayoutParams getUnitPriceLayoutParams(TypedArray styledAttributes) {

        // These are LinearLayout params, so the unit price view is expected inside a LinearLayout.
        // The unitPriceGravity value is used as-is, with Gravity.START as the default.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = styledAttributes.getInt(R.styleable.GalraTraProductView_unitPriceGravity, Gravity.START);

        return layoutParams;
    }

    private ViewGroup.LayoutParams getDiscountLayoutParams() {
        // New params replace the inflated ones, keeping only the inflated top margin; start, end
        // and bottom margins become 0.
        RelativeLayout.LayoutParams discountLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ViewGroup.MarginLayoutParams discountMargin = (ViewGroup.MarginLayoutParams) discount.getLayoutParams();
        discountLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        // Depends on priceContainer having its generated id, which the constructor assigns before
        // calling this.
        discountLayoutParams.addRule(RelativeLayout.BELOW, priceContainer.getId());
        discountLayoutParams.setMargins(0, discountMargin.topMargin, 0, 0);

        return discountLayoutParams;
    }

    private ViewGroup.LayoutParams getPriceContainerLayoutParams(TypedArray styledAttributes) {
        RelativeLayout.LayoutParams priceLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ViewGroup.MarginLayoutParams priceMargin = (ViewGroup.MarginLayoutParams) priceContainer.getLayoutParams();
        // The priceGravity value is used as a RelativeLayout rule verb, such as
        // ALIGN_PARENT_START, so its enum values must be rule constants, not Gravity flags.
        priceLayoutParams.addRule(styledAttributes.getInt(R.styleable.GalraTraProductView_priceGravity, RelativeLayout.ALIGN_PARENT_START));
        priceLayoutParams.addRule(RelativeLayout.BELOW, titleContainer.getId());
        priceLayoutParams.setMargins(0, priceMargin.topMargin, 0, 0);

        return priceLayoutParams;
    }

    private ViewGroup.LayoutParams getTitleContainerLayoutParams(TypedArray styledAttributes) {
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ViewGroup.MarginLayoutParams titleMargin = (ViewGroup.MarginLayoutParams) titleContainer.getLayoutParams();
        // Same rule-verb use as for the price container. The title has no BELOW rule because it
        // heads the stack.
        titleLayoutParams.addRule(styledAttributes.getInt(R.styleable.GalraTraProductView_titleGravity, RelativeLayout.ALIGN_PARENT_START));
        titleLayoutParams.setMargins(0, titleMargin.topMargin, 0, 0);

        return titleLayoutParams;
    }


    /**
     * Binds one item. With a null brochure or brochure layout, colours and button visibility stay
     * as they were. The disposable holds the bookmark subscriptions, so disposing it stops updates
     * for this card; the brochure is used unchecked in the bookmark click handler.
     */
    public void setItem(GalraTra.Block.Module.Item item, Brochure brochure, CompositeDisposable disposable) {
        // Brochure colours are applied before the product branch so the manufacturer-price check
        // below can override the final-price colour.
        if (brochure != null && brochure.getLayout() != null) {
            Brochure.Layout.CustomerIdentity customerIdentity = brochure.getLayout().getCustomerIdentity();
            title.setTextColor(customerIdentity.getProductTitleColor(getContext()));
            price.setTextColor(customerIdentity.getFinalPriceColor(getContext()));
            originalPrice.setTextColor(customerIdentity.getOriginalPriceColor(getContext()));
            discount.setTextColor(customerIdentity.getDiscountTextColor(getContext()));
            discount.setBadgeColor(customerIdentity.getDiscountTagColor(getContext()));
            checkToEnableClickout(customerIdentity);
            updatePriorityProductUi(customerIdentity, item.layoutProduct);
        }

        Product product = item.product;

        // An item without a product clears the title and price, shows the unmarked icon on a
        // disabled bookmark, and hides the discount, original price and both buttons. The slider
        // and the unit, energy and price labels are not touched here.
        if (product == null) {
            title.setText(null);
            toggleBookmark.setEnabled(false);
            toggleBookmark.setImageResource(R.drawable.ic_bookmark_24dp);
            discount.setVisibility(GONE);
            originalPrice.setVisibility(GONE);
            price.setText(null);
            clickoutButton.setVisibility(GONE);
            productInfoButton.setVisibility(GONE);
            return;
        }

        configureImageSlider(product);

        title.setText(product.getTitle());
        // The item decides what price, original price and discount show.
        item.showPrice(price, originalPrice, discount);

        // Without a manufacturer price, the final price takes the original-price colours. This
        // replaces the brochure's final-price colour set above.
        if (product.getManufacturerPrice() == null) {
            price.setTextColor(originalPrice.getTextColors());
        }

        item.showUnitPrice(unitPrice);
        item.showPriceLabel(priceLabel, priceLabelContainer);
        item.showEnergyLabel(energyLabelImageView);

        // The listener captures this item's brochure and product; binding another item replaces
        // it.
        toggleBookmark.setOnClickListener(

                view ->  onBookmarkClicked(brochure, product, disposable));

        // Results are observed on the main thread because they update an ImageView. A bookmarked
        // product gets the white icon variant, any other gets the plain one.
        disposable.add(
                shoppingListManager.isBookmarked(brochure, product)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(bookMarked -> toggleBookmark.setImageResource(bookMarked ? R.drawable.ic_bookmark_white_24dp : R.drawable.ic_bookmark_24dp))
        );
    }

    /**
     * Only a layout product whose priority equals PRODUCT_PRIORITY_MAX recolours the card. The
     * root and the slider get the same colour so the images sit on it. Any other priority, or
     * none, changes no background here.
     */
    private void updatePriorityProductUi(Brochure.Layout.CustomerIdentity customerIdentity, Brochure.Layout.Page.Module.Product product) {
        if (product == null || product.getPriority() == null) {
            return;
        }

        if (product.getPriority() == ProductUtils.PRODUCT_PRIORITY_MAX) {
            int colorBackground = customerIdentity.getProductBackgroundColor(getContext());
            rootView.setBackgroundColor(colorBackground);
            sliderRootView.setBackgroundColor(colorBackground);
        }
    }

    private void configureImageSlider(Product product) {
        // Each product gets a new adapter. The indicator is bound to the list and registered as an
        // observer of that adapter, so its dots follow the image count.
        List<Image> productImages = ImageSliderUtils.INSTANCE.getProductImages(product);
        ImageSliderAdapter imageSliderAdapter = new ImageSliderAdapter(productImages);
        sliderList.setAdapter(imageSliderAdapter);
        // Clears any fling listener left by an earlier bind before the slider setup below. A
        // SnapHelper, for one, refuses to attach to a RecyclerView that already has a fling
        // listener.
        sliderList.setOnFlingListener(null);
        ImageSliderUtils.INSTANCE.bindIndicatorWithList(sliderList, sliderIndicator);
        imageSliderAdapter.registerAdapterDataObserver(sliderIndicator.getAdapterDataObserver());
        ImageSliderUtils.INSTANCE.enableGalraTraSlider(sliderList, sliderIndicator, productImages);
    }

    /**
     * The toggle's outcome drives tracking, an optional survey event and a toast. The subscription
     * joins the caller's disposable, so disposing it drops a pending toggle's callbacks.
     */
    private void onBookmarkClicked(Brochure brochure, Product product, CompositeDisposable disposable) {
        disposable.add(
                shoppingListManager.toggleBookmark(brochure, product)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                bookmarked -> {
                                    // Each bridge is optional and skipped when absent.
                                    if (Bridges.INSTANCE.getTrackerBridge() != null) {
                                        // Reports the new state as added or removed, with product,
                                        // brochure and company ids; the brochure and its company
                                        // are read without null checks.
                                        Bridges.INSTANCE.getTrackerBridge().userAppEvent(
                                                "offer_collection.bookmark.click",
                                                "offercollectionitemid", product.getId(),
                                                "offercollectionitemname", product.getTitle(),
                                                "brochureid", brochure.getId(),
                                                "companyid", brochure.getCompany().id,
                                                "state", bookmarked ? "added" : "removed"
                                        );
                                    }

                                    // Only adding a bookmark fires productLiked; removing one does
                                    // not.
                                    if (bookmarked && Bridges.INSTANCE.getSurvicateManagerBridge() != null) {
                                        Bridges.INSTANCE.getSurvicateManagerBridge().invokeEvent("productLiked");
                                    }

                                    toaster.showShort(bookmarked ? R.string.shopping_list_toast_marked : R.string.shopping_list_toast_unmarked);
                                },
                                error -> {
                                    // Failures are logged and shown to the user through the
                                    // toaster.
                                    Timber.e(error, "Failed to toggle bookmark");
                                    toaster.informUserOfRequestError(error);
                                }
                        )
        );
    }


    /**
     * Exactly one of the two buttons is visible afterwards: the clickout button when the identity
     * skips the product detail, the info button otherwise.
     */
    public void checkToEnableClickout(Brochure.Layout.CustomerIdentity customerIdentity) {
        if(customerIdentity.getProductDetailSkip()) {
            clickoutButton.setVisibility(VISIBLE);
            productInfoButton.setVisibility(GONE);
        } else {
            clickoutButton.setVisibility(GONE);
            productInfoButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Reflects the last checkToEnableClickout or null-product bind, or the inflated visibility if
     * neither has run.
     */
    public boolean isClickoutButtonEnable() {
        return clickoutButton.getVisibility() == VISIBLE;
    }
}
