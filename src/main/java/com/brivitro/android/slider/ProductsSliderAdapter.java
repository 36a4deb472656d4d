package com.brivitro.android.slider;

/**
 * Slider of single offers (products).
 */
public class ProductsSliderAdapter extends OffersSliderAdapter {
}
