/*
 * Fills the four injected fields of ProductDetailPager from providers. injectMembers calls get()
 * on each provider once per call and sets the fields in a fixed order, so whether instances are
 * shared depends only on the providers.
 */
package com.galratra.detail;

import com.galratra.DetailPagerAdapter;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.misc.SessionTimer;
import com.sybelix.misc.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProductDetailPager_MembersInjector implements MembersInjector<ProductDetailPager> {

    private final Provider<RuntimeToggles> runtimeTogglesProvider;

    private final Provider<DetailPagerAdapter> adapterProvider;

    private final Provider<Settings> settingsProvider;

    private final Provider<SessionTimer> productDurationProvider;

    public ProductDetailPager_MembersInjector(
        Provider<RuntimeToggles> runtimeTogglesProvider,
        Provider<DetailPagerAdapter> adapterProvider,
        Provider<Settings> settingsProvider,
        Provider<SessionTimer> productDurationProvider) {
        this.runtimeTogglesProvider = runtimeTogglesProvider;
        this.adapterProvider = adapterProvider;
        this.settingsProvider = settingsProvider;
        this.productDurationProvider = productDurationProvider;
    }

    /**
     * All four fields must be set before the pager's constructor goes on, because it reads adapter
     * and runtimeToggles right after injection.
     */
    @Override
    public void injectMembers(ProductDetailPager instance) {
        injectRuntimeToggles(instance, runtimeTogglesProvider.get());
        injectAdapter(instance, adapterProvider.get());
        injectSettings(instance, settingsProvider.get());
        injectProductDuration(instance, productDurationProvider.get());
    }

    /**
     * Static setters let one field be set without a provider; they write the package-visible
     * fields directly, so the pager must stay in this package.
     */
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
