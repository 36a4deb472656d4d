package com.galratra.detail;

import com.galratra.DetailPagerAdapter;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.misc.SessionTimer;
import com.sybelix.misc.Settings;

import dagger.MembersInjector;

/**
 * Fields are assigned directly, so adapter, runtimeToggles, settings and productDuration in
 * ProductDetailPager must stay non-private and in this package.
 */
public final class ProductDetailPager_MembersInjector implements MembersInjector<ProductDetailPager> {

    public static void injectRuntimeToggles(ProductDetailPager productDetailPager, RuntimeToggles runtimeToggles) {
        productDetailPager.runtimeToggles = runtimeToggles;
    }

    public static void injectAdapter(ProductDetailPager productDetailPager, DetailPagerAdapter adapter) {
        productDetailPager.adapter = adapter;
    }

    public static void injectSettings(ProductDetailPager productDetailPager, Settings settings) {
        productDetailPager.settings = settings;
    }

    public static void injectProductDuration(ProductDetailPager productDetailPager, SessionTimer productDuration) {
        productDetailPager.productDuration = productDuration;
    }
}
