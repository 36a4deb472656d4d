/*
 * Creates ProductPresenter objects. The constructor keeps one Provider per injected service, and
 * create combines the caller's three arguments with a fresh get() from each provider. Every value
 * is null-checked and reported by its position.
 */
package com.brivitro.android.product;

import com.brivitro.android.misc.FavoritesManager;
import com.brivitro.android.startup.ActivityLauncher;
import com.brivitro.android.tracking.Tracker;
import com.brivitro.android.uri_matching.AppUriMatcher;
import com.sybelix.entity.Product;
import com.sybelix.location.LocationManager;
import com.sybelix.misc.Toaster;
import com.sybelix.shoppinglist.ShoppingListManager;

import io.reactivex.Observable;

import javax.inject.Provider;
import javax.inject.Inject;

public final class ProductPresenterFactory {
    private final Provider<Tracker> trackerProvider;
    private final Provider<ShoppingListManager> shoppingListManagerProvider;
    private final Provider<FavoritesManager> favoritesManagerProvider;
    private final Provider<LocationManager> locationManagerProvider;
    private final Provider<Toaster> toasterProvider;
    private final Provider<ActivityLauncher> activityLauncherProvider;

    @Inject
    public ProductPresenterFactory(Provider<Tracker> trackerProvider, Provider<ShoppingListManager> shoppingListManagerProvider, Provider<FavoritesManager> favoritesManagerProvider, Provider<LocationManager> locationManagerProvider, Provider<Toaster> toasterProvider, Provider<ActivityLauncher> activityLauncherProvider) {
        // Indices 1 to 6 match this constructor's parameter order.
        this.trackerProvider = checkNotNull(trackerProvider, 1);
        this.shoppingListManagerProvider = checkNotNull(shoppingListManagerProvider, 2);
        this.favoritesManagerProvider = checkNotNull(favoritesManagerProvider, 3);
        this.locationManagerProvider = checkNotNull(locationManagerProvider, 4);
        this.toasterProvider = checkNotNull(toasterProvider, 5);
        this.activityLauncherProvider = checkNotNull(activityLauncherProvider, 6);
    }

    public ProductPresenter create(Observable<Product> productObservable, ProductPresenter.ActivityCallbacks activityCallbacks, AppUriMatcher appUriMatcher) {
        // Here the indices follow ProductPresenter's constructor, not this class's: for example, a
        // null Toaster from its provider is reported as index 7, not 5. Services are resolved on
        // every create call, so their binding scope decides whether presenters share them.
        return new ProductPresenter(checkNotNull(productObservable, 1), checkNotNull(activityCallbacks, 2), checkNotNull(trackerProvider.get(), 3), checkNotNull(shoppingListManagerProvider.get(), 4), checkNotNull(favoritesManagerProvider.get(), 5), checkNotNull(locationManagerProvider.get(), 6), checkNotNull(toasterProvider.get(), 7), checkNotNull(activityLauncherProvider.get(), 8), checkNotNull(appUriMatcher, 9));
    }

    /**
     * Returns the reference unchanged, so a check can wrap an argument inline.
     */
    private static <T> T checkNotNull(T reference, int argumentIndex) {
        if (reference == null) {
            throw new NullPointerException("@AutoFactory method argument is null but is not marked @Nullable. Argument index: " + argumentIndex);
        }
        return reference;
    }
}
