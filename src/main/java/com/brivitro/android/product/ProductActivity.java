/*
 * Shows one product with its description and related offers. onCreate reads the product, product
 * id and company id from the launching Intent, loads the product and its related offers through
 * two ViewModels, and hands the presenter a BehaviorSubject that receives the first loaded
 * product. The description, the page-impression data and the more-tile click all subscribe to that
 * subject, so each gets the product even if it subscribes after it arrived. The presenter drives
 * the menu through three Boolean subjects, which replay their latest value when
 * onCreateOptionsMenu subscribes. Subscriptions in disposables end at onPause and those in
 * viewDisposables end at onDestroy; onPause also reports the screen view and the time spent since
 * the last product click.
 */
package com.brivitro.android.product;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;

import com.brivitro.android.R;
import com.brivitro.android.activity.SimpleActivity;
import com.brivitro.android.databinding.ActivityProductBinding;
import com.brivitro.android.offers.OffersAdapter;
import com.brivitro.android.slider.OffersSliderAdapter;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.PageImpressionManager;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.uri_matching.AppUriMatcher;
import com.brivitro.android.use_case.CompanyUseCase;
import com.brivitro.android.view_models.ViewModelFactory;
import com.sybelix.brochure.SharedBrochurePreview;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.Company;
import com.sybelix.entity.Product;
import com.sybelix.entity.Store;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.feature.Toggles;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.SessionTimer;
import com.sybelix.misc.Toaster;
import com.sybelix.tracking.Track;
import com.sybelix.use_case.ProductUseCase;

import dagger.android.AndroidInjection;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.Date;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

/**
 * Acts as the presenter's callback target and as the click and impression listener of the related
 * offers list.
 */
public final class ProductActivity extends SimpleActivity implements ProductPresenter.ActivityCallbacks,
    OffersAdapter.OnProductClickListener, OffersAdapter.OnBrochureClickListener, OffersSliderAdapter.OnMoreTileClickListener {
    /**
     * Intent extra keys read in onCreate; at least ARG_PRODUCT or ARG_PRODUCT_ID must be present,
     * otherwise onCreate throws.
     */
    public static final String ARG_PRODUCT = "product";
    public static final String ARG_PRODUCT_ID = "product_id";
    public static final String ARG_COMPANY_ID = "company_id";

    @Inject Toggles toggles;
    @Inject Tracker tracker;
    @Inject PageImpressionManager pageImpressionManager;
    @Inject ProductPresenterFactory presenterFactory;
    private ProductPresenter presenter;
    @Inject ActivityLauncher activityLauncher;
    @Inject AppUriMatcher appUriMatcher;
    @Inject ProductUseCase productUseCase;
    @Inject CompanyUseCase companyUseCase;
    @Inject LocationManager locationManager;
    @Inject Toaster toaster;
    @Inject RuntimeToggles runtimeToggles;

    private ProductView productView;
    private View descriptionContainer;
    private ProductDescriptionView description;

    /**
     * Shared product state: initProductViewModel pushes only the first loaded value, and being a
     * BehaviorSubject it replays that value to every later subscriber.
     */
    private final BehaviorSubject<Product> product = BehaviorSubject.create();

    private RelatedOffersView relatedOffersView;

    /**
     * Menu state starts as false, so share and shopping list items start hidden with the outline
     * bookmark icon until the presenter pushes other values.
     */
    private final Subject<Boolean> shareVisibility = BehaviorSubject.createDefault(false);
    private final Subject<Boolean> shoppingListVisibility = BehaviorSubject.createDefault(false);
    private final Subject<Boolean> shoppingListStatus = BehaviorSubject.createDefault(false);
    /**
     * Set by trackClick and consumed once in onPause, where the elapsed time since the click is
     * reported against this track.
     */
    private Track currentProductClickTrack;
    private final SessionTimer productViewTimer = new SessionTimer();
    /**
     * Reset in onResume, filled from the product by setPageImpressionContextData, and sent with
     * the screen view in onPause.
     */
    private final Map<String,Object> screenViewProperties = new ArrayMap<>();
    private ActivityProductBinding binding;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /** Subscriptions of the views and the menu, kept until onDestroy. */
    private final CompositeDisposable viewDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before anything else so that presenterFactory and the other fields are
        // set before they are used below.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        // The presenter gets the subject, not a product, so it can be created before the product
        // has been loaded.
        presenter = presenterFactory.create(product, this, appUriMatcher);

        Intent intent = getIntent();
        Product product = intent.getParcelableExtra(ARG_PRODUCT);
        // getLongExtra returns -1 when the extra is absent; for example, with only a product extra
        // whose id is 42, productId becomes 42 on the next line.
        Long productId = intent.getLongExtra(ARG_PRODUCT_ID, -1);
        if (productId == -1 && product != null)
            productId = product.getId();
        // If neither the extra nor a product gives a company, companyId stays -1 and is passed on
        // as null by initProductViewModel.
        Long companyId = intent.getLongExtra(ARG_COMPANY_ID, -1);
        if (companyId == -1 && product != null)
            companyId = product.getCompany().id;

        // The product id is the one value every path needs, since the related offers are loaded by
        // it.
        if (productId == -1)
            throw new IllegalArgumentException("Neither product nor product id given!");

        binding = ActivityProductBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        productView = binding.productView;
        descriptionContainer = binding.descriptionContainer;
        description = binding.description;

        relatedOffersView = binding.relatedOffersView;
        relatedOffersView.setProductClickListener(this);
        relatedOffersView.setBrochureClickListener(this);
        relatedOffersView.setOfferImpressionListener(tracker::offerImpression);
        relatedOffersView.setMoreButtonClickListener(this);

        // Both loads start before the presenter is attached, and their results arrive through
        // LiveData observers bound to this activity's lifecycle.
        initProductViewModel(product, productId, companyId);
        initRelatedOffersViewModel(productId);

        presenter.attachView(productView);

        // Kept until onDestroy, so the description is filled whenever the product arrives,
        // including after a pause.
        viewDisposables.add(this.product.subscribe(description::setProduct));
    }

    /**
     * Each subscription below immediately replays the latest state from its subject, so presenter
     * calls made before the menu existed still take effect.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        ActionBar supportActionBar = getSupportActionBar();

        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(true);
        }

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.shopping_list_product, menu);

        // The share item and its visibility subscription exist only when sharing is enabled;
        // otherwise setShareVisible only updates the subject.
        if (toggles.hasSharing()) {
            inflater.inflate(R.menu.share, menu);
            MenuItem shareMenuItem = menu.findItem(R.id.action_share);
            viewDisposables.add(shareVisibility.subscribe(shareMenuItem::setVisible));
        }

        MenuItem shoppingListMenuItem = menu.findItem(R.id.action_shopping_list);
        viewDisposables.add(shoppingListVisibility.subscribe(shoppingListMenuItem::setVisible));
        // true selects the filled bookmark icon, false the outline icon.
        viewDisposables.add(shoppingListStatus.subscribe(status -> shoppingListMenuItem.setIcon(
                status
                        ? R.drawable.ic_bookmark_white_24dp
                        : R.drawable.ic_bookmark_outline_white_24dp
        )));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_share:
                presenter.onShareClick();
                return true;
            case R.id.action_shopping_list:
                presenter.onShoppingListClick();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map is rebuilt on each resume with a fresh createdAt, so a report covers one resumed
        // period.
        screenViewProperties.clear();
        screenViewProperties.put("createdAt", new Date());
        // If the product is already loaded, the subject replays it at once and the map is filled
        // now; otherwise it is filled when the product arrives.
        disposables.add(product.subscribe(this::setPageImpressionContextData));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disposes the subscriptions added in onResume and onMoreTileClick.
        disposables.clear();
        // If the product never arrived, the report carries only createdAt.
        tracker.screenView("singleoffer", screenViewProperties);

        // The duration is reported at most once per click: clearing the track and stopping the
        // timer keep the next pause from reporting again.
        if (currentProductClickTrack != null && productViewTimer.isRunning()) {
            tracker.productDuration(currentProductClickTrack, Math.round(productViewTimer.getDuration()));
            currentProductClickTrack = null;
            productViewTimer.stopTimer();
        }
    }

    @Override
    protected void onDestroy() {
        // View and menu subscriptions are cleared before the presenter detaches, so no subject
        // pushes into views that are being torn down.
        viewDisposables.clear();
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While the description panel is shown, back slides it out to the right by its own width
        // and hides it at the end; only when it is hidden does back leave the screen.
        if (descriptionContainer.getVisibility() == View.VISIBLE) {
            View container = descriptionContainer;
            container.animate().translationX(container.getWidth()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    container.setVisibility(View.GONE);
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void trackClick(Product product) {
        // Starts the timer that onPause reads to report how long the product was viewed.
        currentProductClickTrack = tracker.productClick(product);
        productViewTimer.restartTimer();
    }

    @Override
    public void trackClickout(Product product, Uri url) {
        tracker.productClickout(product, url.toString());
    }

    @Override
    public void setShareVisible(boolean visible) {
        shareVisibility.onNext(visible);
    }

    @Override
    public void setShoppingListStatus(boolean status) {
        shoppingListStatus.onNext(status);
    }

    @Override
    public void setShoppingListVisible(boolean visible) {
        shoppingListVisibility.onNext(visible);
    }

    @Override
    public void showDescription() {
        descriptionContainer.setVisibility(View.INVISIBLE); // Hide while we wait for the layout pass to finish
        // Posting defers the rest until after layout, so getWidth returns the real width for the
        // off-screen start position.
        descriptionContainer.post(() -> {
            descriptionContainer.setVisibility(View.VISIBLE);
            descriptionContainer.setTranslationX(descriptionContainer.getWidth());
            // The view reuses one animator, so clearing the listener stops the hide-on-end
            // listener from onBackPressed from hiding the panel when this slide-in ends.
            descriptionContainer.animate().translationX(0).setListener(null);
        });
    }

    @Override
    public void onProductClick(Product product) {
        activityLauncher.productActivity(product).start();
    }

    @Override
    public void onBrochureClick(Brochure brochure, Brochure.PageList.Page page, SharedBrochurePreview sharedBrochure) {
        // The launcher receives a page number one lower than the one given; for example, page 3 is
        // passed as 2.
        activityLauncher.brochureActivity(brochure, page.getNumber() - 1, sharedBrochure, this).start();
    }

    @Override
    public void onMoreTileClick() {
        // Launches at once if the product is loaded, otherwise when it arrives; the subscription
        // is dropped at onPause, so a click made before the load does nothing if the screen pauses
        // first.
        disposables.add(product.subscribe(product ->
                activityLauncher.offerListActivityForRelatedToSingleOffer(product).start()));
    }

    /**
     * The provider returns the view model already stored for this activity when there is one, so
     * loaded data survives recreation.
     */
    private void initProductViewModel(final Product product, final Long productId, final Long companyId) {
        @SuppressWarnings("ConstantConditions")
        ProductViewModel productViewModel = new ViewModelProvider(this,
                new ViewModelFactory<>(new ProductViewModel(productUseCase, companyUseCase))
        ).get(ProductViewModel.class);

        // loadProduct is called only while the LiveData holds no value; a missing company id (-1)
        // is passed as null.
        if (productViewModel.getProduct().getValue() == null)
            productViewModel.loadProduct(productId, product, companyId == -1 ? null : companyId, locationManager, toaster);

        productViewModel.getProduct().observe(this, loadedProduct -> {
            // Only the first loaded product is forwarded, so subscribers see a single product for
            // the life of this activity.
            if (!this.product.hasValue())
                this.product.onNext(loadedProduct);
        });
    }

    private void initRelatedOffersViewModel(final long productId) {
        @SuppressWarnings({"unchecked", "ConstantConditions"})
                RelatedOffersViewModel relatedOffersViewModel = new ViewModelProvider(this,
                new ViewModelFactory<>(new RelatedOffersViewModel(productUseCase))
        ).get(RelatedOffersViewModel.class);

        // The same rule as for the product: offers are requested only while the LiveData is empty,
        // and every later value replaces the list in the view.
        if (relatedOffersViewModel.getOffers().getValue() == null)
            relatedOffersViewModel.loadOffers(productId, locationManager, toaster, runtimeToggles);

        //noinspection unchecked
        relatedOffersViewModel.getOffers().observe(this, (offers) -> relatedOffersView.setOffers(offers));
    }

    /**
     * Builds the impression context from the store. For example, store 7 with company 3 gives
     * "store_id:7,company_id:3"; without a store the context stays null and no storeid is
     * recorded. Locale.ENGLISH keeps the digits ASCII.
     */
    private void setPageImpressionContextData(@NonNull Product product) {
        Store store = product.getStore();
        String context = null;

        if (store != null) {
            context = String.format(Locale.ENGLISH, "store_id:%d", store.getId());
            Company company = store.getCompany();
            if (company != null) {
                context = String.format(Locale.ENGLISH, "%s,company_id:%s", context, company.id);
            }

            screenViewProperties.put("storeid", store.getId());
        }
        screenViewProperties.put("singleofferid", product.getId());
        // The company id comes from the product itself, not from the store used above.
        screenViewProperties.put("companyid", product.getCompany().id);
        screenViewProperties.put("revenue", product.getPerformance());

        pageImpressionManager.updatePageImpression(
                this,
                null,
                context,
                String.format(Locale.ENGLISH, "offer_id:%d", product.getId()));
    }
}
