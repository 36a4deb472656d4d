/*
 * Dagger module for dagger.android member injection of eleven classes. It installs one
 * subcomponent per class and binds each subcomponent's factory into the map of AndroidInjector
 * factories keyed by class. An injector lookup for an instance of one of these classes therefore
 * finds the factory that builds its injector. Every method is abstract, so Dagger supplies the
 * bindings, and the module holds no state.
 */
package com.galratra.di.module;

import com.galratra.DetailPagerView;
import com.galratra.DetailView;
import com.galratra.FullScreenPlayer;
import com.galratra.GalraTraActivity;
import com.galratra.GalraTraProductView;
import com.galratra.detail.ProductDetail;
import com.galratra.detail.ProductDetailPager;
import com.galratra.imageslider.ImageSlider;
import com.galratra.ui.BrochureCoverPageLayout;
import com.sybelix.webview.WebViewFragment;

import dagger.Binds;
import dagger.Module;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Listing the subcomponents here makes them children of the component that includes this module,
 * which is what makes their Factory types available to the binds below.
 */
@Module(subcomponents = {
        GalraTraInjectorModule_BaseProduct$GalraTraProductViewSubcomponent.class,
        GalraTraInjectorModule_BrochureCoverPageLayout$BrochureCoverPageLayoutSubcomponent.class,
        GalraTraInjectorModule_DetailPagerView$DetailPagerViewSubcomponent.class,
        GalraTraInjectorModule_DetailView$DetailViewSubcomponent.class,
        GalraTraInjectorModule_FullScreenPlayer$FullScreenPlayerSubcomponent.class,
        GalraTraInjectorModule_GalraTraActivity$GalraTraActivitySubcomponent.class,
        GalraTraInjectorModule_GalraTraActivityModel$ModelSubcomponent.class,
        GalraTraInjectorModule_ImageSliderView$ImageSliderSubcomponent.class,
        GalraTraInjectorModule_ProductDetailPagerView$ProductDetailPagerSubcomponent.class,
        GalraTraInjectorModule_ProductDetailView$ProductDetailSubcomponent.class,
        GalraTraInjectorModule_WebViewFragment$WebViewFragmentSubcomponent.class
})
public abstract class GalraTraInjectorModule {
    // The map key is the class in @ClassKey, not the method name; each key may appear only once
    // per map, and Dagger rejects duplicates when it builds the graph.
    @Binds @IntoMap @ClassKey(GalraTraProductView.class)
    abstract AndroidInjector.Factory<?> baseProduct(GalraTraInjectorModule_BaseProduct$GalraTraProductViewSubcomponent.Factory factory);

    @Binds @IntoMap @ClassKey(BrochureCoverPageLayout.class)
    abstract AndroidInjector.Factory<?> brochureCoverPageLayout(GalraTraInjectorModule_BrochureCoverPageLayout$BrochureCoverPageLayoutSubcomponent.Factory factory);

    @Binds @IntoMap @ClassKey(DetailPagerView.class)
    abstract AndroidInjector.Factory<?> detailPagerView(GalraTraInjectorModule_DetailPagerView$DetailPagerViewSubcomponent.Factory factory);

    @Binds @IntoMap @ClassKey(DetailView.class)
    abstract AndroidInjector.Factory<?> detailView(GalraTraInjectorModule_DetailView$DetailViewSubcomponent.Factory factory);

    @Binds @IntoMap @ClassKey(FullScreenPlayer.class)
    abstract AndroidInjector.Factory<?> fullScreenPlayer(GalraTraInjectorModule_FullScreenPlayer$FullScreenPlayerSubcomponent.Factory factory);

    @Binds @IntoMap @ClassKey(GalraTraActivity.class)
    abstract AndroidInjector.Factory<?> galraTraActivity(GalraTraInjectorModule_GalraTraActivity$GalraTraActivitySubcomponent.Factory factory);

    // The nested Model class gets its own key, separate from the activity itself.
    @Binds @IntoMap @ClassKey(GalraTraActivity.Model.class)
    abstract AndroidInjector.Factory<?> galraTraActivityModel(GalraTraInjectorModule_GalraTraActivityModel$ModelSubcomponent.Factory factory);

    @Binds @IntoMap @ClassKey(ImageSlider.class)
    abstract AndroidInjector.Factory<?> imageSliderView(GalraTraInjectorModule_ImageSliderView$ImageSliderSubcomponent.Factory factory);

    @Binds @IntoMap @ClassKey(ProductDetailPager.class)
    abstract AndroidInjector.Factory<?> productDetailPagerView(GalraTraInjectorModule_ProductDetailPagerView$ProductDetailPagerSubcomponent.Factory factory);

    @Binds @IntoMap @ClassKey(ProductDetail.class)
    abstract AndroidInjector.Factory<?> productDetailView(GalraTraInjectorModule_ProductDetailView$ProductDetailSubcomponent.Factory factory);

    // @Binds exposes the factory as AndroidInjector.Factory<?>, the value type the class-keyed map
    // expects.
    @Binds @IntoMap @ClassKey(WebViewFragment.class)
    abstract AndroidInjector.Factory<?> webViewFragment(GalraTraInjectorModule_WebViewFragment$WebViewFragmentSubcomponent.Factory factory);
}
