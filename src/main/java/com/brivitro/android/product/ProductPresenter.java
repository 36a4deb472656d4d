/*
 * Shows one product. Once a view is attached, the presenter subscribes to the product stream, and
 * for each product it gets, it updates the view, reports a click through the activity callbacks,
 * and loads the product's shopping-list bookmark state and its store's favorite state. It caches
 * the latest product and the bookmark and favorite flags, and the click handlers read these flags
 * to decide which way to toggle. Shopping-list clicks pass through a subject that is only
 * subscribed once a product has loaded. Every subscription goes into one composite, which is
 * cleared on detach, so attachView must run before any handler that calls getView.
 */
package com.brivitro.android.product;

import android.net.Uri;
import android.os.Bundle;

import com.google.auto.factory.AutoFactory;
import com.google.auto.factory.Provided;
import com.brivitro.android.R;
import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.misc.SurvicateManager;
import com.brivitro.android.presenter.Presenter;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.uri_matching.AppUriMatcher;
import com.sybelix.entity.Product;
import com.sybelix.entity.Store;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Toaster;
import com.sybelix.shoppinglist.ShoppingListManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

@AutoFactory
public class ProductPresenter extends Presenter<ProductPresenter.View> {
	/**
	 * Holds the product, lookup and toggle subscriptions alike; clear() in detachView disposes
	 * them but leaves the composite usable for a later attach.
	 */
	private final CompositeDisposable disposables = new CompositeDisposable();
	/**
	 * Carries the bookmark flag as it was at click time; a PublishSubject does not replay, so
	 * clicks emitted before any product has loaded reach no subscriber.
	 */
	private final Subject<Boolean> shoppingListClicks = PublishSubject.create();
	private final Observable<Product> productObservable;
	private final ActivityCallbacks activity;
	private final Tracker tracker;
	private final ShoppingListManager shoppingListManager;
	private final FavoritesManager favoritesManager;
	private final LocationManager locationManager;
	private final Toaster toaster;
	private final ActivityLauncher activityLauncher;

	/**
	 * Stays null until the first product reaches onProductLoaded.
	 */
	private Product product;
	/**
	 * Both flags mirror the last known server state and decide the direction of the next toggle.
	 */
	private boolean isBookmarked = false;
	private boolean isStoreFavored = false;
	private AppUriMatcher appUriMatcher;

	public interface View {
		void setPresenter(ProductPresenter presenter);
		void setProduct(Product product);
		void setStoreFavoriteProgress(boolean progress);
		void setStoreFavoriteStatus(boolean isFavored);
		void share(Product p, String url);
		void launchUri(Uri url);
	}

	public interface ActivityCallbacks {
		void setShoppingListVisible(boolean visible);
		void setShoppingListStatus(boolean isBookmarked);
		void setShareVisible(boolean visible);
		void showDescription();
		void trackClick(Product product);
		void trackClickout(Product product, Uri uri);
	}

	public ProductPresenter(
			Observable<Product> productObservable,
			ActivityCallbacks activityCallbacks,
			@Provided Tracker tracker,
			@Provided ShoppingListManager shoppingListManager,
			@Provided FavoritesManager favoritesManager,
			@Provided LocationManager locationManager,
			@Provided Toaster toaster,
			@Provided ActivityLauncher activityLauncher,
			AppUriMatcher appUriMatcher) {
		this.productObservable = productObservable;
		activity = activityCallbacks;
		this.tracker = tracker;
		this.shoppingListManager = shoppingListManager;
		this.favoritesManager = favoritesManager;
		this.locationManager = locationManager;
		this.toaster = toaster;
		this.activityLauncher = activityLauncher;
		this.appUriMatcher = appUriMatcher;
	}

	/**
	 * Nothing is restored here, and assembleState saves an empty Bundle, so the screen rebuilds
	 * entirely from productObservable.
	 */
	@Override
	public void parseState(Bundle savedInstanceState) {

	}

	@Override
	public Bundle assembleState() {
		return new Bundle();
	}

	@Override
	public void attachView(View view) {
		super.attachView(view);

		// Handed over before the subscription below, so the view can call back as soon as the
		// first product arrives.
		view.setPresenter(this);

		// Each emission runs the whole loading sequence again, including a new subscription to
		// shoppingListClicks.
		disposables.add(productObservable.subscribe(this::onProductLoaded));
	}

	@Override
	public Bundle detachView() {
		disposables.clear();
		return super.detachView();
	}

	public void onShoppingListClick() {
		// Sends the current flag, not the wanted one; toggleShoppingListStatus flips the state and
		// compares this value to decide whether to act.
		shoppingListClicks.onNext(isBookmarked);
	}

	public void onShareClick() {
		tracker.userAppEvent("singleoffer.share.click");

		getView().share(product, appUriMatcher.getProductShareUrl(product.getId()));
	}

	public void onClickoutClick() {
		// Takes only the first emission; an empty stream errors, and the error is ignored, so
		// nothing happens.
		disposables.add(productObservable.firstOrError().subscribe(product -> {
			final String url = product.getUrl();

			// Without a URL the click is neither tracked nor launched.
			if (url == null) {
				return;
			}

			Uri uri = Uri.parse(url);

			activity.trackClickout(product, uri);
			tracker.userAppEvent("singleoffer.clickout.click", "target", url);

			getView().launchUri(uri);
		}, e -> {}));
	}

	public void onStoreClick() {
		disposables.add(productObservable.firstOrError().subscribe(product -> {
			final Store store = product.getStore();

			if (store != null) {
				// A store page is preferred; the company page is shown only when the product has
				// no store.
				activityLauncher.storeActivity(store).start();

			} else {
				activityLauncher.companyActivity(product.getCompany()).start();
			}
		}, e -> {}));
	}

	public void onStoreFavoriteClick() {
		disposables.add(productObservable.firstOrError().subscribe(product -> {
			final Store store = product.getStore();

			// Without a store, no progress indicator is shown and no event is tracked.
			if (store == null) return;

			getView().setStoreFavoriteProgress(true);

			// The direction comes from the cached flag, which onStoreFavoriteChangeResult updates
			// only after a successful change.
			if (isStoreFavored) {
				tracker.userAppEvent("singleoffer.storefavorite.click", "state", "removed");

				disposables.add(favoritesManager.remove(store)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(success -> onStoreFavoriteChangeResult(false, success)));
			} else {
				tracker.userAppEvent("singleoffer.storefavorite.click", "state", "added");

				disposables.add(favoritesManager.add(store, locationManager.getLastLocation())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(success -> onStoreFavoriteChangeResult(true, success)));
			}
		}));
	}

	public void onDescriptionClick() {
		tracker.userAppEvent("singleoffer.info.click");

		activity.showDescription();
	}

	private void onProductLoaded(Product product) {
		this.product = product;

		getView().setProduct(product);

		activity.trackClick(product);
		activity.setShareVisible(true);

		// The two lookups run independently, and each updates its own part of the screen when it
		// completes.
		updateShoppingListStatus(product);
		updateStoreFavoriteStatus(product);

		// With several emissions, several subscribers get each click; the first one flips
		// isBookmarked, so the others fail the guard and drop it.
		disposables.add(shoppingListClicks.subscribe(targetIsBookmarked -> toggleShoppingListStatus(product, targetIsBookmarked)));
	}

	private void updateShoppingListStatus(Product product) {
		disposables.add(shoppingListManager.isBookmarked(product)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(isBookmarked -> {
					this.isBookmarked = isBookmarked;
					activity.setShoppingListStatus(isBookmarked);
					// The shopping-list action appears only once its status is known, so it never
					// shows a stale state.
					activity.setShoppingListVisible(true);
				}));
	}

	private void updateStoreFavoriteStatus(Product product) {
		final Store store = product.getStore();

		// Products without a store get no favorite state, and the progress indicator never starts.
		if (store == null) return;

		getView().setStoreFavoriteProgress(true);

		disposables.add(favoritesManager.isFavored(store)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(isFavored -> {
					isStoreFavored = isFavored;

					getView().setStoreFavoriteStatus(isFavored);
					getView().setStoreFavoriteProgress(false);
				}));
	}

	/**
	 * Example: isBookmarked is false, so a click emits false; the check passes, the flag becomes
	 * true, and the bookmark is added.
	 */
	private void toggleShoppingListStatus(Product product, boolean targetIsBookmarked) {
		if (targetIsBookmarked != isBookmarked) {
			// Drop clicks whose state no longer matches the current bookmark state.
			return;
		}

		final boolean targetContentIsBookmarked = !isBookmarked;
		// The flag flips before the server answers, so a fast second click emits true and toggles
		// back; a failed call does not restore it.
		isBookmarked = targetContentIsBookmarked;

		tracker.userAppEvent("singleoffer.bookmark.click", "state", targetContentIsBookmarked ? "added" : "removed");

		disposables.add(shoppingListManager.toggleBookmark(product)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(success -> {
					// The status and the toast follow the target state whatever the result; only
					// the survey event depends on success.
					activity.setShoppingListStatus(targetContentIsBookmarked);

					if (success) {
						SurvicateManager.invokeEvent("productLiked");
					}

					toaster.showShort(targetContentIsBookmarked ? R.string.shopping_list_toast_marked : R.string.shopping_list_toast_unmarked);
				}));
	}

	private void onStoreFavoriteChangeResult(boolean targetIsFavored, boolean success) {
		// The progress indicator is cleared on both success and failure.
		getView().setStoreFavoriteProgress(false);

		// On failure the flag and the displayed status keep their previous values.
		if (!success) {
			toaster.showShort(R.string.fav_stores_network_failure);
			return;
		}

		isStoreFavored = targetIsFavored;

		getView().setStoreFavoriteStatus(targetIsFavored);
		toaster.showShort(targetIsFavored ? R.string.store_marked_favorite : R.string.store_unmarked_favorite);
	}
}
