/*
 * Enumerates the store list tabs; each constant holds the sort name and the only-open and
 * only-with-offers flags that tracking reports for that tab.
 */
package com.brivitro.android.adapter;

/**
 * The store list tabs, with the values their selection is tracked with.
 */
public enum StoreFilter {
    /**
     * WITH_OFFERS and NOW_OPEN track the same "popular" sort as POPULAR and differ from it only by
     * one flag.
     */
    WITH_OFFERS("popular", false, true),
    POPULAR("popular", false, false),
    NEAR_BY("nearby", false, false),
    NOW_OPEN("popular", true, false);

    private final String trackingSort;
    private final boolean trackingOnlyOpen;
    private final boolean trackingOnlyWithOffers;

    StoreFilter(String trackingSort, boolean trackingOnlyOpen, boolean trackingOnlyWithOffers) {
        this.trackingSort = trackingSort;
        this.trackingOnlyOpen = trackingOnlyOpen;
        this.trackingOnlyWithOffers = trackingOnlyWithOffers;
    }

    public String getTrackingSort() {
        return trackingSort;
    }

    public boolean getTrackingOnlyOpen() {
        return trackingOnlyOpen;
    }

    public boolean getTrackingOnlyWithOffers() {
        return trackingOnlyWithOffers;
    }
}
