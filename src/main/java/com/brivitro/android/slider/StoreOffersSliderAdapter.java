package com.brivitro.android.slider;

/**
 * Slider of one store's offers.
 */
public class StoreOffersSliderAdapter extends OffersSliderAdapter {
}
