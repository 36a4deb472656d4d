/*
 * Renders one product detail screen as a vertical layout and serves as the presenter's view.
 * setPresenter wires debounced taps on the clickout, store card, store favorite button and
 * description button back to the presenter. setProduct fills the title, prices, labels, image
 * gallery, validity and the store or company card from a Product. The presenter then calls share,
 * launchUri and the two store-favorite methods to start intents or update the favorite icon and
 * its progress. The favorite tap handler reads the store kept by setProduct and the flag kept by
 * setStoreFavoriteStatus, so both must be set before that button is used.
 */
package com.brivitro.android.product;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.R;
import com.brivitro.android.dagger.ComponentProvider;
import com.brivitro.android.databinding.GridItemStoreBinding;
import com.brivitro.android.databinding.ProductViewBinding;
import com.brivitro.android.misc.FlavourUtils;
import com.brivitro.android.misc.Utils;
import com.brivitro.android.widget.SaleBadge;
import com.sybelix.entity.Company;
import com.sybelix.entity.Image;
import com.sybelix.entity.Product;
import com.sybelix.entity.Store;
import com.sybelix.location.FormattedAddress;
import com.sybelix.misc.Debounce;
import com.sybelix.misc.Settings;
import com.sybelix.misc.utils.CommonUtils;
import com.sybelix.misc.utils.EnergyLabelUtils;
import com.sybelix.misc.utils.LocaleUtils;
import com.sybelix.misc.utils.ProductUtils;
import com.sybelix.ui.utils.GalleryAdapter;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

import me.relex.circleindicator.CircleIndicator2;

public class ProductView extends LinearLayout implements ProductPresenter.View {
    /**
     * Only a gallery of more than one image gets overscroll; a single image, or the one-element
     * placeholder list, gives OVER_SCROLL_NEVER.
     */
    private static int getOverScrollMode(List<Image> images) {
        return images.size() > 1 ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER;
    }

    /**
     * Last status passed to setStoreFavoriteStatus; handed to the push-notification popup check
     * when the favorite button is tapped.
     */
    private boolean isFav = false;

    /**
     * Filled by ComponentProvider.injectView in the constructor, through
     * ProductView_MembersInjector.injectSettings.
     */
    @Inject
    Settings settings;

    /**
     * Store of the shown product, or null when it has none; set in initStoreCard and read by the
     * favorite tap handler for its company title.
     */
    private Store store;

    private TextView title;
    private RecyclerView imagesContainer;
    private CircleIndicator2 imagesIndicator;
    private TextView oldPrice;
    private TextView price;
    private TextView unitPrice;
    private TextView priceLabel;
    private ImageView energyLabelImageView;
    private SaleBadge priceDiscount;
    private RelativeLayout priceLabelContainer;
    private TextView validity;
    private View clickout;
    /**
     * Resolved once in the constructor; used as the current price colour when a different
     * manufacturer price is shown struck through.
     */
    private int ciRed;
    private View description;
    private View descriptionDivider;

    private ViewGroup storeContainer;
    private TextView storeHeader;
    private SimpleDraweeView storeLogo;
    private TextView storeTitle;
    private TextView storeAddress1;
    private TextView storeAddress2;
    private TextView storeDistance;
    private ImageButton storeFavorite;
    private ProgressBar storeFavoriteProgress;
    private TextView taxInfo;
    private TextView deliveryInfo;

    /**
     * Injection runs first, then the binding inflates the layout with this view as parent and each
     * needed view is cached in a field. Clipping is turned off so children may draw beyond the
     * bounds and padding. The gallery gets its horizontal layout manager here, while its adapter
     * is only set in setProduct.
     */
    public ProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        ComponentProvider.injectView(context, this);

        ProductViewBinding binding = ProductViewBinding.inflate(LayoutInflater.from(context), this);
        title = binding.offerTitle;
        imagesContainer = binding.offerImages;
        imagesIndicator = binding.offerImagesIndicator;
        oldPrice = binding.offerOldPrice;
        price = binding.offerPrice;
        unitPrice = binding.unitPrice;
        energyLabelImageView = binding.energyLabelImage;
        priceDiscount = binding.offerSaleBadge;
        priceLabelContainer = binding.priceLabelContainer;
        validity = binding.offerValidity;
        clickout = binding.productClickout;
        description = binding.offerDescriptionButton;
        descriptionDivider = binding.offerDescriptionDivider;

        storeContainer = binding.containerStore;
        storeHeader = binding.headerStore;
        GridItemStoreBinding storeCard = binding.storeCard;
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

        ciRed = getResources().getColor(R.color.marktjagd_ci_red, null);

        setClipChildren(false);
        setClipToPadding(false);

        imagesContainer.setLayoutManager(new LinearLayoutManager(getContext(), HORIZONTAL, false));
    }

    /**
     * Only wires listeners, each wrapped in Debounce.debounce. The favorite handler calls the
     * presenter first and then the popup check with the store's company title and whatever isFav
     * holds at that moment.
     */
    @Override
    public void setPresenter(final ProductPresenter presenter) {
        clickout.setOnClickListener(Debounce.debounce(v -> presenter.onClickoutClick()));
        storeContainer.setOnClickListener(Debounce.debounce(v -> presenter.onStoreClick()));
        storeFavorite.setOnClickListener(Debounce.debounce(v -> {
            presenter.onStoreFavoriteClick();
            Utils.showEnablePushNotificationPopupIfRequired(getContext(), settings,
                    store.getCompany().title, isFav);
        }));
        description.setOnClickListener(Debounce.debounce(v -> presenter.onDescriptionClick()));
    }

    // without images, a list with a single null element is returned so GalleryAdapter shows a placeholder
    private List<Image> getProductImage(Product product) {
        // A null list and an empty list are treated the same way.
        final List<Image> images = product.getImages();
        return (images == null || images.isEmpty()) ? Collections.singletonList(null) : images;
    }

    /**
     * Fills every section in turn; the small text setters each hide their view when given empty
     * input. Each call creates a new GalleryAdapter sized with the gallery's layout-param height,
     * a new PagerSnapHelper and a fresh indicator binding. Dots and overscroll appear only for
     * more than one image: three images show three dots, while a product with no images gets the
     * one-slot placeholder and no dots.
     */
    @Override
    public void setProduct(Product product) {
        final Resources resources = getResources();

        title.setText(product.toString());
        setUnitPrice(ProductUtils.getUnitPrice(unitPrice.getResources(), product));
        setPriceLabel(ProductUtils.getPriceLabel(product));
        setTaxInfo(ProductUtils.getTaxInfo(product));
        setDeliveryInfo(ProductUtils.getShippingInfo(product));
        // A tap on the energy label opens its url in a web view; the callback returns
        // Unit.INSTANCE because it implements a Kotlin function type that returns Unit.
        EnergyLabelUtils.setEnergyLabel(energyLabelImageView, product, (view, url) -> {
            EnergyLabelUtils.INSTANCE.launchWebView(url, getContext());
            return Unit.INSTANCE;
        });

        List<Image> productImage = getProductImage(product);
        GalleryAdapter adapter = new GalleryAdapter(productImage, imagesContainer.getLayoutParams().height);
        imagesContainer.setAdapter(adapter);
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(imagesContainer);
        imagesIndicator.attachToRecyclerView(imagesContainer, snapHelper);
        // The indicator's observer keeps the dot count in step with the adapter's data.
        adapter.registerAdapterDataObserver(imagesIndicator.getAdapterDataObserver());
        imagesContainer.setOverScrollMode(getOverScrollMode(productImage));
        imagesIndicator.setVisibility(productImage.size() > 1 ? View.VISIBLE : View.GONE);

        setOldPrice(product);
        updateUiByProductVariety(product);

        validity.setText(product.getValidityFormatted(resources));
        // The clickout button is shown only when the product has a url.
        clickout.setVisibility(product.getUrl() == null ? View.GONE : View.VISIBLE);

        // The description button and its divider are hidden only when every one of the eight
        // fields checked below is empty.
        if(checkIsDescriptionViewHide(product)) {
            description.setVisibility(View.GONE);
            descriptionDivider.setVisibility(View.GONE);
        }
        initStoreCard(product);
    }

    /**
     * True only when all eight text fields are null or empty; a single non-empty one, such as only
     * an EAN, keeps the description button.
     */
    private boolean checkIsDescriptionViewHide(final Product product) {
        return TextUtils.isEmpty(product.getDescription())
                && TextUtils.isEmpty(product.getBrandsConcat())
                && TextUtils.isEmpty(product.getManufacturerNumber())
                && TextUtils.isEmpty(product.getEan())
                && TextUtils.isEmpty(product.getSize())
                && TextUtils.isEmpty(product.getColor())
                && TextUtils.isEmpty(product.getAmount())
                && TextUtils.isEmpty(product.getShipping());
    }

    /**
     * Only the variety "single" shows a formatted price. It is set as SPANNABLE so the formatted
     * text keeps its spans. Any other variety hides the price. The sale badge appears only when a
     * special-price percent exists, showing "-" followed by the formatted badge string.
     */
    private void updateUiByProductVariety(Product product) {
        if (product.getVariety().equals("single")) {
            price.setText(product.getPriceFormatted(getResources()), TextView.BufferType.SPANNABLE);
            if (product.getSpecialPricePercent() != null) {
                priceDiscount.setText("-" + getContext().getString(R.string.badge_special_price_percent,
                        product.getSpecialPricePercent()));
                priceDiscount.setVisibility(View.VISIBLE);
            }
        } else {
            price.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the struck-through old price and colours the current price with ciRed only when a
     * manufacturer price exists and differs from the price. Examples: manufacturer 19.99 with
     * price 14.99 shows it, equal values return early, and a manufacturer price with a null price
     * still shows it. The text is formatted in the price locale, and the strike-through flag is
     * OR-ed into the existing paint flags so the others stay set.
     */
    private void setOldPrice(Product product) {
        boolean isYourSavingsReady = (product.getManufacturerPrice() != null &&
                !(product.getPrice() != null && product.getManufacturerPrice().equals(product.getPrice())));
        if (!isYourSavingsReady) {
            return;
        }

        oldPrice.setText(CommonUtils.getStringInLocale(getResources(), LocaleUtils.getPriceLocale(),
                R.string.price_format,
                product.getManufacturerPrice()));
        oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        oldPrice.setVisibility(View.VISIBLE);

        price.setTextColor(ciRed);
    }

    /**
     * A null or empty string hides the delivery line.
     */
    private void setDeliveryInfo(String deliveryInfo) {
        if (TextUtils.isEmpty(deliveryInfo)) {
            this.deliveryInfo.setVisibility(View.GONE);
        } else {
            this.deliveryInfo.setText(deliveryInfo);
            this.deliveryInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null or empty string hides the tax line.
     */
    private void setTaxInfo(String taxInfo) {
        if (TextUtils.isEmpty(taxInfo)) {
            this.taxInfo.setVisibility(View.GONE);
        } else {
            this.taxInfo.setVisibility(View.VISIBLE);
            this.taxInfo.setText(taxInfo);
        }
    }

    /**
     * The label and its container share one visibility. After trimming, every space becomes a line
     * break, so "per 100 g" shows on three lines.
     */
    private void setPriceLabel(String priceLabelString) {
        if (TextUtils.isEmpty(priceLabelString)) {
            priceLabel.setVisibility(View.GONE);
            priceLabelContainer.setVisibility(View.GONE);
        } else {
            priceLabel.setVisibility(View.VISIBLE);
            priceLabelContainer.setVisibility(View.VISIBLE);
            this.priceLabel.setText(priceLabelString.trim().replace(" ", "\n"));
        }
    }

    /**
     * Only null hides the view, and it uses INVISIBLE rather than GONE so the unit price keeps its
     * space in the layout; an empty string is still shown as empty text.
     */
    private void setUnitPrice(String unitPrice) {
        if (unitPrice == null) {
            this.unitPrice.setVisibility(View.INVISIBLE);
        } else {
            this.unitPrice.setText(unitPrice);
            this.unitPrice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a plain-text ACTION_SEND intent. Its subject holds the company title and the app
     * name; its body adds the product title, the given link, the app name twice and
     * FlavourUtils.URL. It is then started through a chooser with the offer share title.
     */
    @Override
    public void share(Product product, String link) {
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, getContext().getString(R.string.msg_product_share_subject, product
                .getCompany()
                .title, Utils.appName(getContext())));
        i.putExtra(android.content.Intent.EXTRA_TEXT, getContext().getString(R.string.msg_product_share_text, product
                        .getCompany()
                        .title,
                product.getTitle(), link, Utils.appName(getContext()),
                Utils.appName(getContext()), FlavourUtils.URL));

        getContext().startActivity(Intent.createChooser(i, getContext().getString(R.string.share_title_offer)));
    }

    @Override
    public void launchUri(final Uri uri) {
        getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    @Override
    public void setStoreFavoriteProgress(final boolean show) {
        storeFavoriteProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps the status for the next favorite tap and swaps the icon: the filled icon tinted with
     * ci_primary when favorite, the grey outline otherwise. Both drawables are loaded on every
     * call.
     */
    @Override
    public void setStoreFavoriteStatus(final boolean isFav) {
        this.isFav = isFav;
        Resources res = getResources();
        Drawable icFav24dp = res.getDrawable(R.drawable.ic_favorite_24dp, null);
        icFav24dp.setTint(res.getColor(R.color.ci_primary, null));
        Drawable icFavOutlineGrey24dp = res.getDrawable(R.drawable.ic_favorite_outline_grey_24dp, null);
        storeFavorite.setImageDrawable(isFav ? icFav24dp : icFavOutlineGrey24dp);
    }

    /**
     * With a store, shows its logo, title, first address line and distance, and shows the second
     * address line only when it is non-empty, hiding it otherwise. Without a store, the header is
     * relabelled as company, the favorite button is hidden, and the product's company logo and
     * title are shown instead.
     */
    private void initStoreCard(Product product) {
        store = product.getStore();
        if (store != null) {
            final FormattedAddress fa = store.getFormattedAddress();
            setStoreLogo(store.getLogo());
            storeTitle.setText(store.getTitle());
            storeAddress1.setText(fa.getAddressLine1());
            final String addressLine2 = fa.getAddressLine2();
            if (!TextUtils.isEmpty(addressLine2)) {
                storeAddress2.setText(addressLine2);
            } else {
                storeAddress2.setVisibility(GONE);
            }
            storeDistance.setText(store.getDistance(getResources()));
        } else {
            storeHeader.setText(R.string.company);
            storeFavorite.setVisibility(GONE);

            final Company company = product.getCompany();
            setStoreLogo(company.logo);
            storeTitle.setText(company.title);
        }
    }

    /**
     * The logo URL needs the rendered width, so loading waits for a pre-draw pass with a nonzero
     * measured width and then requests a square image of that size; a 96 px wide logo asks for
     * logo.getUrl(96, 96). Returning true lets every draw go ahead. A null logo leaves the view
     * unchanged.
     */
    private void setStoreLogo(final Image logo) {
        if (logo == null) return;
        storeLogo.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                final int logoSize = storeLogo.getMeasuredWidth();
                if (logoSize != 0) {
                    // a width of 0 means the view has not been laid out yet, so wait for the next pass

                    storeLogo.getViewTreeObserver().removeOnPreDrawListener(this); // no further calls of this method
                    storeLogo.setImageURI(logo.getUrl(logoSize, logoSize));
                }
                return true;
            }
        });
    }

}
