/*
 * Shows one offer-collection product in a scrollable view: an image slider, title, HTML
 * description, prices, a bookmark toggle, a clickout button and a list of next products. Callers
 * fill the view with show(), which falls back to onProductNull() when the item carries no product.
 * Once setNestedScrollChangeListener() is called, each non-zero scroll first runs
 * notifyClickoutVisibility(), which reports the clickout's visibility and sets
 * tempBottomMenuHeight. It then runs trackProductImpression(), which uses that height to decide
 * which next-product rows have been fully seen. Bookmark subscriptions share one
 * CompositeDisposable that is cleared on every show() and on detach.
 */
package com.galratra.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Consumer;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galratra.DetailViewClickListener;
import com.galratra.GalraTraActivity;
import com.galratra.R;
import com.galratra.di.GalraTraComponentProvider;
import com.galratra.imageslider.ImageSliderUtils;
import com.galratra.tracking.ProductTracker.ProductBrowsedState;
import com.galratra.ui.ExpandableTextView;
import com.sybelix.bridge.Bridges;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.Brochure.Layout.CustomerIdentity;
import com.sybelix.entity.Image;
import com.sybelix.entity.Product;
import com.sybelix.misc.GalraTra;
import com.sybelix.misc.GalraTra.Block;
import com.sybelix.misc.GalraTra.Block.Module.Item;
import com.sybelix.misc.TagHandler;
import com.sybelix.misc.Toaster;
import com.sybelix.misc.utils.ViewUtils;
import com.sybelix.shoppinglist.ShoppingListManager;
import com.sybelix.tracking.utils.TrackerState;
import com.sybelix.ui.BadgeView;
import com.sybelix.ui.utils.GalleryAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

import javax.inject.Inject;

/**
 * Besides the DetailViewClickListener setters for close, image and clickout clicks, it adds its
 * own listeners for clickout visibility and next-product impressions.
 */
public class ProductDetail extends FrameLayout implements DetailViewClickListener {

  @Inject ShoppingListManager shoppingListManager;
  @Inject Toaster toaster;
  @Inject NextProductAdapter nextProductAdapter;
  /**
   * Only cleared, never disposed, so the same container keeps accepting subscriptions across
   * repeated show() calls.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Keyed by row title plus child index. Entries are added as rows are seen and never removed, so
   * the map lives as long as the view.
   */
  private final Map<String, ProductBrowsedState> productBrowsedState = new HashMap<>();
  /**
   * The usable viewport bottom for impressions is screen bottom minus tempBottomMenuHeight. The
   * temp value is 0 while the clickout is fully visible and equals bottomMenuHeight once the
   * clickout is fully off the band. It starts at 0 until notifyClickoutVisibility() decides
   * otherwise.
   */
  private final int bottomMenuHeight;
  private int tempBottomMenuHeight;
  /**
   * Fixed at construction: from the tabbar plus window top bar down to the screen bottom. It is
   * not updated on rotation or resize.
   */
  private final Rect screenCoordinates;
  private final Point screenSize;
  private OnViewVisibilityChangeListener onViewVisibilityChangeListener;
  private OnNextProductVisibleListener onNextProductVisibleListener;
  private Consumer<GalraTra.Block.Module.Item> clickoutClickListener;
  private Consumer<Image> imageClickListener;
  private RecyclerView nextProducts;
  private NestedScrollView nestedScrollView;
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
  ExpandableTextView expandableDetailDescription;
  private FrameLayout topHeader;
  private RecyclerView.OnItemTouchListener onItemTouchListener;
  /**
   * Passed as the block position in every next-product impression callback.
   */
  private int blockNumber;
  /**
   * Starts as the dark grey resource and is replaced by setCustomerIdentity(); show() reapplies it
   * to the price each time.
   */
  private int finalPriceColor;

  public ProductDetail(final Context context) {
    this(context, null);
  }

  public ProductDetail(final Context context, final AttributeSet attrs) {
    super(context, attrs);

    //Inject dependency injection first.
    GalraTraComponentProvider.injectView(context, this);

    // Injection happens before this point because configureNextProducts() below needs the injected
    // nextProductAdapter.
    final View inflated = inflate(context, R.layout.offer_collection_product_detail, this);
    nextProducts = findViewById(R.id.offer_collection_product_detail_next_products);
    nestedScrollView = findViewById(R.id.offer_collection_product_detail_root);
    sliderList = findViewById(R.id.image_slider_list);
    sliderIndicator = findViewById(R.id.image_slider_indicator);
    title = findViewById(R.id.offer_collection_product_detail_title);
    descriptionHeader =
        findViewById(R.id.offer_collection_product_detail_description_header);
    description = findViewById(R.id.offer_collection_expandable_detail_description);
    clickout = findViewById(R.id.offer_collection_product_detail_clickout);
    price = findViewById(R.id.offer_collection_product_detail_price);
    originalPrice =
        findViewById(R.id.offer_collection_product_detail_original_price);
    unitPrice = findViewById(R.id.offer_collection_product_detail_unit_price);
    taxInfo = findViewById(R.id.offer_collection_product_detail_tax_info);
    priceLabelContainer =
        findViewById(R.id.offer_collection_product_detail_price_label_container);
    deliveryInfo =
        findViewById(R.id.offer_collection_product_detail_delivery_info);
    priceLabel = findViewById(R.id.offer_collection_product_detail_price_label);
    energyLabelImageView =
        findViewById(R.id.offer_collection_product_detail_energy_label_image);
    discount = findViewById(R.id.offer_collection_product_detail_discount);
    toggleBookmark = findViewById(R.id.offer_collection_product_detail_toggle_bookmark);
    expandableDetailDescription = findViewById(R.id.offer_collection_product_detail_expandable_description);
    topHeader = findViewById(R.id.offer_collection_product_detail_top_header);
    finalPriceColor = getResources().getColor(R.color.ci_grey_dark, null);

    // No layout manager is set on nextProducts in code. If the inflated layout leaves it null, the
    // divider is skipped with only a warning.
    configureNextProducts();
    // Adds strike-through to the existing paint flags so other flags set by the layout are kept.
    originalPrice.setPaintFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    inflated.setBackgroundColor(Color.WHITE);
    sliderList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

    // Created only after sliderList is assigned, because the listener's field initializer reads
    // sliderList's context.
    onItemTouchListener = getOnItemTouchListener();
    screenSize = ViewUtils.INSTANCE.getScreenSize(context);
    // Example: a 56 px tabbar plus a 24 px top bar on a 1080x1920 screen gives the region (0, 80,
    // 1080, 1920).
    screenCoordinates = new Rect(0, getTopHeight(), screenSize.x, screenSize.y);
    bottomMenuHeight = (int) context.getResources().getDimension(R.dimen.offer_collection_detail_bottom_menu_height);
    sliderList.addOnItemTouchListener(onItemTouchListener);
  }

  /**
   * Sums the tabbar dimension and the window top bar height; this is the first visible pixel row
   * below the fixed headers.
   */
  private int getTopHeight() {
    final int tabbarHeight = (int) getResources().getDimension(R.dimen.offer_collection_tabbar_height);
    return tabbarHeight + ViewUtils.INSTANCE.getWindowTopBarHeight(getContext());
  }

  /**
   * The order inside the callback matters. notifyClickoutVisibility() sets tempBottomMenuHeight,
   * which trackProductImpression() then reads. A scroll back to scrollY 0 runs neither.
   */
  @SuppressLint("NewApi")
  public void setNestedScrollChangeListener() {
    nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
      if (scrollY != 0) {
        notifyClickoutVisibility();
        trackProductImpression();
      }
    });
  }

  /**
   * Each row's top and bottom edge are latched separately, so a tall row can count as seen after
   * its top and bottom were on screen at different scrolls. A row reports once, then is ineligible
   * until both edges leave the viewport. Example: the viewport is 80..1920 and
   * tempBottomMenuHeight is 200, so the limit is 1720. A row at 1600..1900 latches only its top;
   * after scrolling to 1300..1600 its bottom latches too and it reports.
   */
  private void trackProductImpression() {
    int top, bottom;
    final int[] location = new int[2];
    for (int index = 0; index < nextProducts.getChildCount(); index++) {
      // Every attached child is cast to NextProductView, so the adapter must only produce that
      // view type.
      final NextProductView child = (NextProductView) nextProducts.getChildAt(index);
      child.getLocationOnScreen(location);
      //Get top and bottom coordinates of the child view.
      top = location[1];
      bottom = top + child.getHeight();
      // The index is the child's position among attached children, not its adapter position, so a
      // recycled row can map to a different key.
      final String productIndexKey = child.getTitle() + index;

      // The top edge may sit exactly on the viewport top, while the bottom edge must be strictly
      // below it.
      final boolean isTopVisible = top >= screenCoordinates.top && top <= screenCoordinates.bottom - tempBottomMenuHeight;
      final boolean isBottomVisible = bottom > screenCoordinates.top && bottom <= screenCoordinates.bottom - tempBottomMenuHeight;
      if (!productBrowsedState.containsKey(productIndexKey)) {
        productBrowsedState.put(productIndexKey, new ProductBrowsedState());
      }

      setProductBrowsedState(productIndexKey, isTopVisible, isBottomVisible);

      final ProductBrowsedState productState = productBrowsedState.get(productIndexKey);
      // Both edges have been seen and the row has not reported since it last left, so it reports
      // now and is blocked from reporting again.
      if (productState != null && productState.isTopVisible() && productState.isBottomVisible() && productState.isProductEligibleForTrack()) {
        nextProductVisible(child);
        productState.setProductEligibleForTrack(false);
      } else if (productState != null && !isTopVisible && !isBottomVisible && !productState.isProductEligibleForTrack()) {
        productState.setProductEligibleForTrack(true);
        productState.setTopVisible(false);
        productState.setBottomVisible(false);
      }
    }
  }

  /**
   * Both helpers only ever turn a flag on; clearing happens solely in the re-arm branch of
   * trackProductImpression().
   */
  private void setProductBrowsedState(String productIndexKey, boolean isTopVisible, boolean isBottomVisible) {
    onProductStartInsideViewport(productIndexKey, isTopVisible);
    onProductEndInsideViewport(productIndexKey, isBottomVisible);
  }

  private void onProductEndInsideViewport(String productIndexKey, boolean isBottomVisible) {
    final ProductBrowsedState productState = productBrowsedState.get(productIndexKey);
    if (productState != null && !productState.isBottomVisible()) {
      if (isBottomVisible) {
        productState.setBottomVisible(true);
      }
    }
  }

  private void onProductStartInsideViewport(String productIndexKey, boolean isTopVisible) {
    final ProductBrowsedState productState = productBrowsedState.get(productIndexKey);
    if (productState != null && !productState.isTopVisible()) {
      if (isTopVisible) {
        productState.setTopVisible(true);
      }
    }
  }


  /**
   * Does nothing until a listener is set. Otherwise it forwards the row's product id and title
   * with the current blockNumber.
   */
  private void nextProductVisible(final NextProductView nextProductView) {
    if (onNextProductVisibleListener == null) {
      return;
    }

    if (nextProductView == null) {
      return;
    }

    onNextProductVisibleListener.onNextProductVisible(nextProductView.getProductId(), nextProductView.getTitle(), blockNumber);

  }

  /**
   * Lets callers check the rows without a scroll, for example right after layout. It uses whatever
   * tempBottomMenuHeight the last clickout check left.
   */
  public void trackInitialProductImpression() {
    trackProductImpression();
  }

  /**
   * Measures the clickout against the band below the top header. Example: the band starts at 80 +
   * 56 = 136; a clickout at 1000..1120 inside a 1920 screen reports true and zeroes the bottom
   * margin. A clickout fully outside the band reports false and restores bottomMenuHeight. A
   * partly visible clickout reports nothing and keeps the previous margin.
   */
  @SuppressLint("NewApi")
  public void notifyClickoutVisibility() {
    if (onViewVisibilityChangeListener == null) return;

    final int[] location = new int[2];
    clickout.getLocationOnScreen(location);
    //Get top and bottom coordinates of the child view.
    final float top = location[1];
    final float bottom = top + clickout.getHeight();

    // Height of the top header that covers the upper part of the screen.
    final int actionButtonHeight = (int) getResources()
        .getDimension(R.dimen.offer_collection_product_detail_top_header_height);

    final boolean isClickoutVisible;
    // The bottom edge must be strictly below the band top, while the top edge may touch it.
    final int clickoutVisibleBottom = bottom > (screenCoordinates.top + actionButtonHeight) && bottom <= screenCoordinates.bottom ? 1 : 0;
    final int clickoutVisibleTop = top >= (screenCoordinates.top + actionButtonHeight) && top <= screenCoordinates.bottom ? 1 : 0;
    if (clickoutVisibleTop == 0 && clickoutVisibleBottom == 0) {
      isClickoutVisible = false;
      onViewVisibilityChangeListener.onViewVisibilityChanged(isClickoutVisible);
      tempBottomMenuHeight = bottomMenuHeight;
    } else if (clickoutVisibleTop != 0 && clickoutVisibleBottom != 0) {
      isClickoutVisible = true;
      onViewVisibilityChangeListener.onViewVisibilityChanged(isClickoutVisible);
      tempBottomMenuHeight = 0;
    }
  }


  private void configureNextProducts() {
    nextProducts.setAdapter(nextProductAdapter);
    addItemDecorator();
  }

  /**
   * Adds the divider at most once, so calling this again adds no duplicate line. The divider
   * follows the layout manager's orientation.
   */
  private void addItemDecorator() {
    final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) nextProducts.getLayoutManager();
    if (linearLayoutManager == null) {
      Timber.w("Failed to add item decorator as layout manager is null");
      return;
    }
    if (nextProducts.getItemDecorationCount() >= 1) return;
    final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(nextProducts.getContext(),
        linearLayoutManager.getOrientation());
    nextProducts.addItemDecoration(dividerItemDecoration);
  }

  /**
   * On finger down the slider claims the gesture from its parents. Movement past the touch slop
   * vertically hands the gesture back so the nested scroll view can scroll. Horizontal movement
   * keeps the claim for swiping images. Vertical is checked first, so a diagonal move past the
   * slop on both axes counts as vertical. It never intercepts, returning false each time.
   */
  private RecyclerView.OnItemTouchListener getOnItemTouchListener() {
    return new RecyclerView.OnItemTouchListener() {

      // Touch slop is read once per listener, scaled for the slider's display density.
      final ViewConfiguration vc = ViewConfiguration.get(sliderList.getContext());
      private final int scrollThreshold = vc.getScaledTouchSlop();
      boolean isClicked;
      private float initialDownX;
      private float initialDownY;

      @Override
      public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
        final int action = event.getAction() & MotionEvent.ACTION_MASK;
        boolean shouldIntercept = false;
        switch (action) {

          case MotionEvent.ACTION_DOWN:
            initialDownX = event.getX();
            initialDownY = event.getY();

            isClicked = true;
            rv.getParent().requestDisallowInterceptTouchEvent(true);
            break;

          case MotionEvent.ACTION_MOVE:
            if (isClicked && (Math.abs(initialDownY - event.getY()) > scrollThreshold)) {
              isClicked = false;
              rv.getParent().requestDisallowInterceptTouchEvent(false);

            } else if (isClicked && (Math.abs(initialDownX - event.getX()) > scrollThreshold)) {
              isClicked = false;
              rv.getParent().requestDisallowInterceptTouchEvent(true);

            }
            break;

          default:
            break;
        }
        return shouldIntercept;
      }

      @Override
      public void onTouchEvent(RecyclerView rv, MotionEvent e) {
      }

      @Override
      public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
      }
    };
  }

  @Override
  public void setOnCloseClickListener(OnClickListener clickListener) {
    // The whole top header acts as the close target, not a single button.
    topHeader.setOnClickListener(clickListener);
  }

  @Override
  public void setOnImageClickListener(Consumer<Image> imageConsumer) {
    this.imageClickListener = imageConsumer;
  }


  @Override
  public void setOnClickoutClickListener(Consumer<Item> clickoutClickListener) {
    this.clickoutClickListener = clickoutClickListener;
  }

  /**
   * Stores the final price color so later show() calls reapply it, and passes the identity on to
   * the next-products adapter. It can be called before or after show().
   */
  public void setCustomerIdentity(final CustomerIdentity customerIdentity) {
    finalPriceColor = customerIdentity.getFinalPriceColor(getContext());
    description.setTextColor(customerIdentity.getProductDescriptionColor(getContext()));
    price.setTextColor(finalPriceColor);
    originalPrice.setTextColor(customerIdentity.getOriginalPriceColor(getContext()));
    clickout.setTextColor(customerIdentity.getButtonTextColor(getContext()));
    clickout.setBackgroundTintList(ColorStateList.valueOf(customerIdentity.getIconsAndButtonsColor(getContext())));
    discount.setTextColor(customerIdentity.getDiscountTextColor(getContext()));
    discount.setBadgeColor(customerIdentity.getDiscountTagColor(getContext()));
    clickout.setText(customerIdentity.getClickoutButtonText(getContext()));
    nextProductAdapter.setCustomerIdentity(customerIdentity);
  }

  private void updateBookMark(final boolean isBookmarked) {
    toggleBookmark.setImageResource(
        isBookmarked ? R.drawable.ic_bookmark_white_24dp : R.drawable.ic_bookmark_24dp);
  }

  /**
   * Views are filled in a fixed order, with the price color applied after the item's price helpers
   * run. Each call ends by scrolling back to the top.
   */
  public void show(
      @NotNull final Item item,
      final Long brochureId,
      final Long companyId) {

    final Product product = item.product;
    if (product == null) {
      onProductNull();
      return;
    }

    title.setText(product.getTitle());
    final boolean isDescriptionEmpty = TextUtils.isEmpty(product.getDescription());
    setDescriptionHeaderVisibility(isDescriptionEmpty);

    setDescription(product);

    configureImageSlider(product);

    toggleBookmark.setEnabled(true);
    // The brochure is looked up again at click time, so a click does nothing if the context has no
    // brochure then.
    toggleBookmark.setOnClickListener(view -> onToggleBookmark(getBrochure(), item, product, brochureId, companyId));

    // Disposing earlier subscriptions stops a bookmark result for a previously shown item from
    // changing this item's icon. It also cancels any toggle still in flight.
    disposables.clear();
    final Brochure brochure = getBrochure();
    if (brochure != null) {
      disposables.add(shoppingListManager.isBookmarked(brochure, item.product).observeOn(AndroidSchedulers.mainThread())
                                         .subscribe(this::updateBookMark));
    }

    setClickout(product, brochureId, companyId, item);

    item.showPrice(price, originalPrice, discount);
    item.showUnitPrice(unitPrice);
    item.showDeliveryInformation(deliveryInfo);
    item.showTaxInfo(taxInfo);
    item.showPriceLabel(priceLabel, priceLabelContainer);
    item.showEnergyLabel(energyLabelImageView);

    // Ensure final price has always applied currently set final price color.
    price.setTextColor(finalPriceColor);
    // Without a manufacturer price the price reuses the original-price colors, replacing the final
    // price color set just above.
    if (product.getManufacturerPrice() == null) {
      price.setTextColor(originalPrice.getTextColors());
    }
    scrollNestedScrollView(0, 0);

  }

  private void setDescriptionHeaderVisibility(final boolean isDescriptionEmpty) {
    descriptionHeader.setVisibility(isDescriptionEmpty ? GONE : VISIBLE);
  }

  /**
   * Does nothing when the brochure is null. On success it tracks the new state, fires the liked
   * event only when the item is added, toasts and updates the icon. On failure it logs and shows a
   * request-error toast.
   */
  private void onToggleBookmark(@Nullable final Brochure brochure,
                                final Item item, final Product product, final Long brochureId,
                                final Long companyId) {
    if (brochure != null) {
      disposables.add(shoppingListManager.toggleBookmark(brochure, item.product).observeOn(AndroidSchedulers.mainThread())
                                         .subscribe(isBookmarked -> {
                                           final Bridges bridges = Bridges.INSTANCE;
                                           if (bridges.getTrackerBridge() != null) {
                                             bridges.getTrackerBridge()
                                                    .userAppEvent("offer_collection.productbookmark.click",
                                                        "offercollectionitemid", product.getId(),
                                                        "offercollectionitemname", product.getTitle(),
                                                        "brochureid", brochureId,
                                                        "companyid", companyId,
                                                        "state", isBookmarked ?
                                                            TrackerState.added.name() :
                                                            TrackerState.removed.name()
                                                    );
                                           }
                                           if (isBookmarked && bridges.getSurvicateManagerBridge() != null) {
                                             bridges.getSurvicateManagerBridge().invokeEvent("productLiked");
                                           }
                                           toaster.showShort(isBookmarked ? R.string.shopping_list_toast_marked : R.string.shopping_list_toast_unmarked);
                                           updateBookMark(isBookmarked);
                                         }, throwable -> {
                                           Timber.e(throwable, "Failed to toggle bookmark");
                                           toaster.informUserOfRequestError(throwable);
                                         }));
    }
  }

  /**
   * The button shows only when the product has a URL. A click first sends the tracking event and
   * then hands the item to the clickout listener, if one is set.
   */
  private void setClickout(final Product product, final Long brochureId, final Long companyId, final Item item) {
    if (product.getUrl() != null) {
      clickout.setVisibility(VISIBLE);
      clickout.setOnClickListener(view -> {
        final Bridges bridges = Bridges.INSTANCE;
        if (bridges.getTrackerBridge() != null) {
          bridges.getTrackerBridge()
                 .userAppEvent("offer_collection.clickout.click",
                     "offercollectionitemid", product.getId(),
                     "offercollectionitemname", product.getTitle(),
                     "brochureid", brochureId,
                     "companyid", companyId
                 );
        }
        if (clickoutClickListener != null) {
          clickoutClickListener.accept(item);
        }
      });
    } else {
      clickout.setVisibility(GONE);
    }
  }

  /**
   * The description runs through the tag allow-list, then li renaming, then Html.fromHtml with
   * TagHandler. The header and the expandable container follow the same empty check.
   */
  private void setDescription(final Product product) {
    if (!TextUtils.isEmpty(product.getDescription())) {
      expandableDetailDescription.setVisibility(View.VISIBLE);
      description.setText(
          Html.fromHtml(createUnknownTags(removeUnwantedHtmlTags(product.getDescription())), null,
              new TagHandler()));
    }else {
      expandableDetailDescription.setVisibility(View.GONE);
    }
  }

  /**
   * Resets the views for an item without a product. Click listeners and existing subscriptions are
   * left as they were.
   */
  private void onProductNull() {
    title.setText(null);
    descriptionHeader.setVisibility(GONE);
    description.setText(null);
    sliderList.setVisibility(GONE);
    toggleBookmark.setEnabled(false);
    toggleBookmark.setImageResource(R.drawable.ic_bookmark_24dp);
    clickout.setVisibility(GONE);
    discount.setVisibility(GONE);
    originalPrice.setVisibility(GONE);
    energyLabelImageView.setVisibility(GONE);
    unitPrice.setVisibility(GONE);
    taxInfo.setVisibility(GONE);
    deliveryInfo.setVisibility(GONE);
    price.setText(null);
    sliderIndicator.setVisibility(GONE);
    priceLabel.setVisibility(GONE);
    priceLabelContainer.setVisibility(GONE);
  }

  /**
   * Posting defers the scroll until pending layout is done, so the new content's height is known
   * when it runs.
   */
  public void scrollNestedScrollView(final int x, final int y) {
    nestedScrollView.post(() -> nestedScrollView.scrollTo(x, y));
  }

  /**
   * Builds a new adapter on every show(). The indicator is bound first, then it observes the
   * adapter for count changes, and only then is the slider enabled with the image list.
   */
  private void configureImageSlider(final Product product) {
    sliderList.setVisibility(VISIBLE);
    sliderIndicator.setVisibility(VISIBLE);

    final List<Image> productImages = ImageSliderUtils.INSTANCE.getProductImages(product);
    final GalleryAdapter galleryAdapter = getAdapter(productImages, product);

    sliderList.setAdapter(galleryAdapter);

    bindIndicatorWithImages();
    galleryAdapter.registerAdapterDataObserver(sliderIndicator.getAdapterDataObserver());

    ImageSliderUtils.INSTANCE.enableGalraTraSlider(sliderList, sliderIndicator, productImages);
  }

  @NotNull
  private GalleryAdapter getAdapter(final List<Image> productImages, final Product product) {
    // Each image cell takes the slider's layout-params height.
    final GalleryAdapter galleryAdapter = new GalleryAdapter(productImages, sliderList.getLayoutParams().height);
    galleryAdapter.setOnItemClickListener((view, position) -> {
      // Bounds are checked against product.getImages(), and the clicked image is taken from that
      // list, not from the list given to the adapter.
      final List<Image> images = product.getImages();
      if (images != null && !images.isEmpty() && (position >= 0 && position < images.size())) {
        if (images.get(position) == null) return;
        imageClickListener.accept(images.get(position));
      }
    });
    return galleryAdapter;
  }

  /**
   * Removes any fling listener left from an earlier show() before binding, so repeated binding
   * starts without one.
   */
  private void bindIndicatorWithImages() {
    if (sliderList.getOnFlingListener() != null) {
      sliderList.setOnFlingListener(null);
    }
    ImageSliderUtils.INSTANCE.bindIndicatorWithList(sliderList, sliderIndicator);
  }

  /**
   * Keeps the bookmark toggle in step with the view's enabled state.
   */
  @Override
  public void setEnabled(final boolean enabled) {
    super.setEnabled(enabled);
    toggleBookmark.setEnabled(enabled);
  }

  /**
   * Clears subscriptions and removes the scroll listener. After the view is reattached,
   * setNestedScrollChangeListener() must be called again for clickout and impression tracking.
   */
  @SuppressLint("NewApi")
  @Override
  protected void onDetachedFromWindow() {
    disposables.clear();
    nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
    super.onDetachedFromWindow();
  }

  @Nullable
  private Brochure getBrochure() {
    // A brochure exists only when this view's context is GalraTraActivity itself. Otherwise
    // it is null, and bookmarking does nothing.
    return getContext() instanceof GalraTraActivity ? ((GalraTraActivity) getContext()).getBrochure() : null;
  }

  /**
   * Removes every tag whose name is not on the allow-list. The name must be followed by a space or
   * '>', so "<p>" and "<a href=x>" stay while "<div>" and "<br/>" are removed. The match ignores
   * case.
   */
  private String removeUnwantedHtmlTags(final String text) {
    String regex
        = "(?i)<(?!(?:/?(?:li|br|p|em|s|u|sub|sup|strong|i|b|ul|ol|a|/)[ >]))[^>]+>";
    return text.replaceAll(regex, "");
  }

  /**
   * Renames li tags to li1 so Html.fromHtml treats them as unknown and passes them to the
   * TagHandler. A null input returns null.
   */
  public static String createUnknownTags(final String text) {
    if (text == null) return null;
    return text.replace("<li", "<li1").replace("</li>", "</li1>");
  }

  public ExpandableTextView getExpandableDetailDescription() {
    return expandableDetailDescription;
  }

  public void setItems(List<Block> items) {
    nextProductAdapter.setItems(items);
  }

  public void setProductPosition(int position) {
    nextProductAdapter.setProductPosition(position);
  }


  /**
   * Stored here for impression callbacks and also forwarded so the adapter uses the same block
   * number.
   */
  public void setBlockNumber(int blockNumber) {
    nextProductAdapter.setBlockNumber(blockNumber);
    this.blockNumber = blockNumber;
  }

  public void setNextProductItemClickListener(NextProductAdapter.OnNextProductItemClickListener onItemClickListener) {
    nextProductAdapter.setOnNextItemProductClickListener(onItemClickListener);
  }

  public void setOnViewVisibilityChangeListener(OnViewVisibilityChangeListener onViewVisibilityChangeListener) {
    this.onViewVisibilityChangeListener = onViewVisibilityChangeListener;
  }

  public void setOnNextProductVisibleListener(OnNextProductVisibleListener onNextProductVisibleListener) {
    this.onNextProductVisibleListener = onNextProductVisibleListener;
  }

  /**
   * Called with false when the clickout leaves the band below the header, and with true when it is
   * fully inside it.
   */
  public interface OnViewVisibilityChangeListener {
    void onViewVisibilityChanged(boolean isVisible);
  }

  /**
   * Called at most once for each time a next-product row is fully seen, until the row leaves the
   * viewport again.
   */
  public interface OnNextProductVisibleListener {
    void onNextProductVisible(long productId, String productTitle, int blockPosition);
  }

}
