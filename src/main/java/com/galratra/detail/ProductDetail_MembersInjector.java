package com.galratra.detail;

import com.sybelix.misc.Toaster;
import com.sybelix.shoppinglist.ShoppingListManager;

import dagger.MembersInjector;

/**
 * This writes straight into ProductDetail's fields, so shoppingListManager, toaster and
 * nextProductAdapter must stay non-private and in this package.
 */
public final class ProductDetail_MembersInjector implements MembersInjector<ProductDetail> {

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
