/*
 * Fills the three injected fields of ProductDetail, which are its shopping list manager, toaster
 * and next product adapter, taking one value from each provider per injectMembers call.
 */
package com.galratra.detail;

import com.sybelix.misc.Toaster;
import com.sybelix.shoppinglist.ShoppingListManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetail_MembersInjector implements MembersInjector<ProductDetail> {

    private final Provider<ShoppingListManager> shoppingListManagerProvider;

    private final Provider<Toaster> toasterProvider;

    private final Provider<NextProductAdapter> nextProductAdapterProvider;

    public ProductDetail_MembersInjector(
        Provider<ShoppingListManager> shoppingListManagerProvider,
        Provider<Toaster> toasterProvider,
        Provider<NextProductAdapter> nextProductAdapterProvider) {
        this.shoppingListManagerProvider = shoppingListManagerProvider;
        this.toasterProvider = toasterProvider;
        this.nextProductAdapterProvider = nextProductAdapterProvider;
    }

    /**
     * Each call asks every provider again, so each detail view gets whatever instance its provider
     * returns at that moment.
     */
    @Override
    public void injectMembers(ProductDetail instance) {
        injectShoppingListManager(instance, shoppingListManagerProvider.get());
        injectToaster(instance, toasterProvider.get());
        injectNextProductAdapter(instance, nextProductAdapterProvider.get());
    }

    /**
     * Static setters write the package-visible fields of ProductDetail directly, without a
     * provider.
     */
    public static void injectShoppingListManager(ProductDetail productDetail, ShoppingListManager shoppingListManager) {
        productDetail.shoppingListManager = shoppingListManager;
    }

    public static void injectToaster(ProductDetail productDetail, Toaster toaster) {
        productDetail.toaster = toaster;
    }

    public static void injectNextProductAdapter(ProductDetail productDetail, NextProductAdapter nextProductAdapter) {
        productDetail.nextProductAdapter = nextProductAdapter;
    }
}
