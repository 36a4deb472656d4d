/*
 * Renders one product of a product stack as a vertical card: title, first image, prices and
 * discount badge, unit price, price label, tax and shipping info, energy label, validity, a
 * description panel and a store or company card. The constructor has Dagger fill the injected
 * fields, inflates the layout and caches each child view in a field. setProduct binds one
 * ProductStackData: it re-registers the click handlers, which forward to callbacks carried by that
 * data, then calls one setter per section. Each setter writes both its shown and its hidden case.
 * The store and isFav fields are written during binding and read later by the favourite-button
 * handler.
 */
package com.brivitro.android.product_stack;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.brivitro.android.R;
import com.brivitro.android.dagger.ComponentProvider;
import com.brivitro.android.databinding.GridItemStoreSmallBinding;
import com.brivitro.android.databinding.StackProductViewBinding;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.widget.SaleBadge;
import com.sybelix.entity.Company;
import com.sybelix.entity.Image;
import com.sybelix.entity.Product;
import com.sybelix.entity.Store;
import com.sybelix.location.FormattedAddress;
import com.sybelix.misc.Settings;
import com.sybelix.misc.utils.CommonUtils;
import com.sybelix.misc.utils.EnergyLabelUtils;
import com.sybelix.misc.utils.LocaleUtils;
import com.sybelix.misc.utils.ProductUtils;
import com.sybelix.ui.utils.GalleryAdapter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import kotlin.Unit;

import static com.sybelix.misc.Debounce.debounce;

/**
 * Must be created with an AttributeSet, because its only constructor takes one.
 */
public class StackProductView extends LinearLayout {
    /**
     * The four injected fields are assigned by ComponentProvider.injectView in the constructor, so
     * they stay null until then.
     */
    @Inject
    Settings settings;
    @Inject
    @Named("application")
    ActivityLauncher activityLauncher;
    @Inject
    ProductStackManager productStackManager;
    @Inject
    Tracker tracker;

    /**
     * Replaced by initStoreCard on every setProduct and null when the product has no store, in
     * which case the card shows the company instead.
     */
    @Nullable
    private Store store;

    /**
     * Last value given to setStoreFavoriteStatus, passed to the push-notification popup helper
     * when the favourite button is clicked.
     */
    private boolean isFav = false;
    private TextView title;
    private RecyclerView imagesContainer;
    private TextView oldPrice;
    private TextView price;
    private TextView unitPrice;
    private ImageView energyLabelImageView;
    private SaleBadge priceDiscount;
    private RelativeLayout priceLabelContainer;
    private TextView validity;
    private View clickout;
    private TextView description;
    private ViewGroup storeContainer;
    private TextView storeHeader;
    /**
     * The header text from the layout is captured once, so that initStoreCard can put it back
     * after a company-only product has replaced it with R.string.company.
     */
    private CharSequence storeHeaderText;
    private SimpleDraweeView storeLogo;
    private TextView storeTitle;
    private TextView storeAddress1;
    private TextView storeAddress2;
    private TextView storeDistance;
    private ImageButton storeFavorite;
    private ProgressBar storeFavoriteProgress;
    private TextView taxInfo;
    private TextView deliveryInfo;
    private TextView priceLabel;
    private NestedScrollView description_container;
    private ProductDescriptionViewSmall productDescriptionView;
    private FloatingActionButton bookmark;

    /**
     * Price text color used when a different manufacturer price is shown struck through.
     */
    @ColorInt
    private int ciRed;
    /**
     * The price view's original color, captured before any binding, so that setPrice can reset a
     * red price from an earlier product.
     */
    @ColorInt
    private int priceColor;

    public StackProductView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);

        setOrientation(LinearLayout.VERTICAL);

        // Injection runs first so that the click handlers and the favourite popup find their
        // fields set.
        ComponentProvider.injectView(ctx, this);

        StackProductViewBinding binding = StackProductViewBinding.inflate(LayoutInflater.from(ctx), this);

        // Lets child views draw outside this view's bounds and its padding area.
        setClipChildren(false);
        setClipToPadding(false);

        title = binding.offerTitle;
        imagesContainer = binding.offerImages;
        oldPrice = binding.offerOldPrice;
        price = binding.offerPrice;
        unitPrice = binding.unitPrice;
        energyLabelImageView = binding.energyLabelImage;
        priceDiscount = binding.offerSaleBadge;
        priceLabelContainer = binding.priceLabelContainer;
        validity = binding.offerValidity;
        clickout = binding.productClickout;
        description = binding.offerDescriptionButton;

        storeContainer = binding.containerStore;
        storeHeader = binding.headerStore;
        storeHeaderText = storeHeader.getText();
        GridItemStoreSmallBinding storeCard = binding.storeCard;
        storeLogo = storeCard.storeLogo;
        storeTitle = storeCard.storeTitle;
        storeAddress1 = storeCard.storeAddressLine1;
        storeAddress2 = storeCard.storeAddressLine2;
        storeDistance = storeCard.storeDistance;
        storeFavorite = storeCard.storeBtnFavorite;
        storeFavoriteProgress = storeCard.storeProgressFavorite;

        taxInfo = binding.taxInfo;
        deliveryInfo = binding.deliveryInfo;
        priceLabel = binding.priceLabel;
        description_container=binding.descriptionContainer;
        productDescriptionView = binding.description;
        bookmark=binding.bookmark;

        // Resolved once here rather than on every bind.
        ciRed = getResources().getColor(R.color.marktjagd_ci_red, null);
        priceColor = price.getCurrentTextColor();

        // The image list scrolls sideways; setImages attaches a PagerSnapHelper so it settles on
        // whole pages.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        imagesContainer.setLayoutManager(layoutManager);
    }

    /**
     * Replaces every listener on each call, so each handler captures the data bound most recently.
     * Each handler is wrapped in debounce.
     */
    public void setClickListners(ProductStackViewModal.ProductStackData productStackData){
        description.setOnClickListener( debounce (v -> {
            productStackData.getOnExpandViewClick().invoke(productStackData);
        }));
        bookmark.setOnClickListener( debounce (v -> {
            productStackData.getOnBookMarkClick().invoke(productStackData.getProducts());
        }));
        storeFavorite.setOnClickListener( debounce(v-> {
            // The spinner stays visible until the next setProduct hides it again.
            storeFavoriteProgress.setVisibility(VISIBLE);
            // Hands the callback the store together with the favourite flag from the data, so the
            // callback can decide the new state.
            productStackData.getOnFavStoreClick().invoke(productStackData.getProducts().getStore(),productStackData.getHasFavStore());
            // Reads the store and isFav fields set by the latest binding, not productStackData.
            Utils.showEnablePushNotificationPopupIfRequired(getContext(), settings, store.getCompany().title, isFav);
        }));

        clickout.setOnClickListener( debounce(v -> {
            String targetUrl = productStackData.getProducts().getUrl();
            // With no URL nothing is tracked or opened; setProduct also hides this view when the
            // URL is null or empty.
            if (targetUrl == null) {
                return;
            }
          Map<String,Object> params = new HashMap<>();
          params.put("target",targetUrl);
          // The event carries the target URL under the key "target" and is recorded before the
          // browser intent is sent.
          productStackManager.addUserEventTrack("productstack.clickout.click",params);
            Uri uri = Uri.parse(targetUrl);
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }));
        storeContainer.setOnClickListener(debounce(v->{
            Store store = productStackData.getProducts().getStore();
            // The referrer is recorded before either activity is launched, whichever branch is
            // taken.
            productStackManager.addReferrerElement("startscreen.productstack");
            if (store != null) {
                activityLauncher.storeActivity(store).start();
            } else {
              // Without a store, the product's company screen opens instead.
              activityLauncher.companyActivity(productStackData.getProducts().getCompany()).start();
            }
        }));
    }


    public void setProduct(ProductStackViewModal.ProductStackData productStackData) {
        // Clears any spinner left over from a favourite click made while an earlier product was
        // bound.
        storeFavoriteProgress.setVisibility(GONE);
        setClickListners(productStackData);
        Product product = productStackData.getProducts();
        // Collapsed by default; setDiscription shows it again only when the data says the view is
        // expanded.
        description_container.setVisibility(GONE);
        Resources resources = getResources();

        title.setText(product.toString());
        setStoreFavoriteStatus(productStackData.getHasFavStore());
        setShoppingListStatus(productStackData.getHasBookMarked());
        setUnitPrice(product);
        setPriceLabel(product);
        setTaxInfo(product);
        setShippingInfo(product);
        setEnergyLabel(product);
        setImages(product);
        setPrice(product);

        String validityString = product.getValidityFormatted(resources);
        validity.setText(validityString);

        // TextUtils.isEmpty treats both null and "" as empty, so either case hides the clickout.
        if (!TextUtils.isEmpty(product.getUrl())) {
            clickout.setVisibility(VISIBLE);
        } else {
            clickout.setVisibility(GONE);
        }
        setDiscription(productStackData);
        // The store card is filled last and also updates the store field that the favourite
        // handler reads.
        initStoreCard(product);
    }

    private void setImages(Product product){
        // only the first image is shown; without images a single empty entry is used
        List<Image> images = product.getImages();
        if (images == null || images.isEmpty()) {
            // The single null entry keeps subList(0, 1) in range; with three images, for example,
            // only index 0 is kept.
            images = Collections.singletonList(null);
        }
        images = images.subList(0, 1);
        // The adapter is given the container's layout height to size its items.
        GalleryAdapter galleryAdapter = new GalleryAdapter(images, imagesContainer.getLayoutParams().height);

        imagesContainer.setAdapter(galleryAdapter);

        SnapHelper snapHelper = new PagerSnapHelper();
        // SnapHelper.attachToRecyclerView throws IllegalStateException when a fling listener is
        // already set, so the listener from the previous bind is cleared first.
        imagesContainer.setOnFlingListener(null);
        snapHelper.attachToRecyclerView(imagesContainer);
    }

    private void setEnergyLabel(Product product){
        // The lambda implements a Kotlin function type, which is why it returns Unit.INSTANCE;
        // tapping the label opens its URL in a web view.
        EnergyLabelUtils.setEnergyLabel(energyLabelImageView, product, (image,url)->{
            EnergyLabelUtils.INSTANCE.launchWebView(url,getContext());
            return Unit.INSTANCE;
        } );
    }

    private void setPriceLabel(Product product){
        String priceLabelText = ProductUtils.getPriceLabel(product);
        if (!TextUtils.isEmpty(priceLabelText)) {
            // Trims the text, then turns each space into a line break: " Top Deal " becomes
            // "Top\nDeal".
            priceLabel.setText(priceLabelText.trim().replace(" ", "\n"));
            priceLabel.setVisibility(VISIBLE);
            priceLabelContainer.setVisibility(VISIBLE);
        } else {
            priceLabel.setVisibility(GONE);
            priceLabelContainer.setVisibility(GONE);
        }
    }

    private void setTaxInfo(Product product){
        String tax = ProductUtils.getTaxInfo(product);
        if (!TextUtils.isEmpty(tax)) {
            taxInfo.setText(tax);
            taxInfo.setVisibility(VISIBLE);
        } else {
            taxInfo.setVisibility(GONE);
        }
    }

    private void setShippingInfo(Product product){
        String delivery = ProductUtils.getShippingInfo(product);

        if (!TextUtils.isEmpty(delivery)) {
            deliveryInfo.setText(delivery);
            deliveryInfo.setVisibility(VISIBLE);
        } else {
            deliveryInfo.setVisibility(GONE);
        }
    }

    private void setUnitPrice(Product product){
        // Only null hides the value; an empty string is still shown.
        String unitPriceVal = ProductUtils.getUnitPrice(unitPrice.getResources(), product);
        if (unitPriceVal != null) {
            unitPrice.setText(unitPriceVal);
            unitPrice.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the unit price's space in the layout.
            unitPrice.setVisibility(INVISIBLE);
        }
    }

    private void setPrice(Product product) {
        // The card may be reused: what the previous product showed is cleared first.
        oldPrice.setVisibility(GONE);
        priceDiscount.setVisibility(GONE);
        price.setTextColor(priceColor);
        // The struck-through old price appears when a manufacturer price exists and the price is
        // missing or differs from it. For example, 19.99 against 14.99 shows both with the price
        // in red, and 19.99 against 19.99 shows neither change.
        if (product.getManufacturerPrice()!=null) {
            if (product.getPrice() == null || !product.getManufacturerPrice().equals(product.getPrice())) {
                oldPrice.setText(CommonUtils.getStringInLocale(getResources(), LocaleUtils.getPriceLocale(), R.string.price_format, product.getManufacturerPrice()));
                // ORs the strike-through flag into the existing paint flags so the other flags are
                // kept.
                oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                oldPrice.setVisibility(VISIBLE);

                price.setTextColor(ciRed);
            }
        }

        // Only the "single" variety shows the price and the percent badge; any other value hides
        // the price.
        if(product.getVariety().equals("single")){
            price.setText(product.getPriceFormatted(getResources()), TextView.BufferType.SPANNABLE);
            price.setVisibility(VISIBLE);

            if (product.getSpecialPricePercent() != null) {
                // The badge text is a leading minus sign followed by the formatted percent string.
                priceDiscount.setText("-" + getContext().getString(R.string.badge_special_price_percent, product.getSpecialPricePercent()));
                priceDiscount.setVisibility(VISIBLE);
            }
        }else {
            price.setVisibility(GONE);
        }
    }

    private void setDiscription(ProductStackViewModal.ProductStackData productStackData) {
        Product product = productStackData.getProducts();
        // The description button is hidden only when all eight fields are null or empty; one
        // filled field is enough to show it.
        if (TextUtils.isEmpty(product.getDescription())
                && TextUtils.isEmpty(product.getBrandsConcat())
                && TextUtils.isEmpty(product.getManufacturerNumber())
                && TextUtils.isEmpty(product.getEan())
                && TextUtils.isEmpty(product.getSize())
                && TextUtils.isEmpty(product.getColor())
                && TextUtils.isEmpty(product.getAmount())
      && TextUtils.isEmpty(product.getShipping())) {
          description.setVisibility(GONE);
        } else {
          productDescriptionView.setProduct(product);
          description.setVisibility(VISIBLE);
          // The expanded state is kept in the data, so a rebind restores whether the panel was
          // open.
          description_container.setVisibility(productStackData.getHasExpandedView() ? VISIBLE : GONE);
        }
    }

    public void setStoreFavoriteStatus(boolean isStoreFavorite) {
        isFav = isStoreFavorite;

        Resources res = getResources();
        // The filled star is tinted with ci_primary; the outline star keeps its own color.
        Drawable starFavorite = res.getDrawable(R.drawable.ic_favorite_24dp, null);
        starFavorite.setTint(res.getColor(R.color.ci_primary, null));
        Drawable starUnFavorited = res.getDrawable(R.drawable.ic_favorite_outline_grey_24dp, null);
        storeFavorite.setImageDrawable(isStoreFavorite ? starFavorite : starUnFavorited);
    }

  public void setShoppingListStatus(boolean hasBookMarked) {
    bookmark.setImageResource(hasBookMarked ? R.drawable.ic_bookmark_white_24dp : R.drawable.ic_bookmark_outline_white_24dp);
  }

    private void initStoreCard(Product product) {
        // Also read by the favourite-button handler for the company title.
        store = product.getStore();
        if (store != null) {
            // Restores the header text captured in the constructor, which the company branch may
            // have replaced.
            storeHeader.setText(storeHeaderText);
            storeFavorite.setVisibility(View.VISIBLE);
            FormattedAddress addr = store.getFormattedAddress();

            setStoreLogo(store.getLogo());
            storeTitle.setText(store.getTitle());
            storeAddress1.setText(addr.getAddressLine1());

            String address2 = addr.getAddressLine2();
            if (!TextUtils.isEmpty(address2)) {
                storeAddress2.setText(address2);
                storeAddress2.setVisibility(View.VISIBLE);
            } else {
                storeAddress2.setVisibility(View.GONE);
            }

            // The distance string is formatted by the store using the view's resources.
            storeDistance.setText(store.getDistance(getResources()));
        } else {
            storeHeader.setText(R.string.company);
            // A company cannot be favourited here, so the button is hidden.
            storeFavorite.setVisibility(View.GONE);

            Company company = product.getCompany();
            setStoreLogo(company.logo);
            storeTitle.setText(company.title);
        }
    }

    private void setStoreLogo(final Image logo) {
        // A null logo leaves the view's current image unchanged.
        if (logo == null) {
            return;
        }

        // Loading waits for the view to be measured so that the requested URL matches its pixel
        // size.
        storeLogo.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int size = storeLogo.getMeasuredWidth();
                // During load the view is not yet measured, so measured width is 0
                if (size != 0) {
                    // The listener removes itself after the first measured pass, so each call
                    // loads the logo once. Returning true lets that frame draw.
                    storeLogo.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Requests a square image: a 96-pixel-wide view asks for 96×96.
                    storeLogo.setImageURI(logo.getUrl(size, size));
                }

                return true;
            }
        });
    }
}
