/*
 * A page of offers with the server's total count. It can merge further pages and insert single
 * items at a view position. The no-arg constructor starts with an empty list and a total of zero.
 */
package com.sybelix.entity;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.List;

@JsonObject
public class OfferList extends ResourceList<Offer>{
    @JsonField(name = "offers")
    private List<Offer> list;
    @JsonField
    private long total;

    public void setTotal(long total) {
        this.total = total;
    }

    public void setList(List<Offer> list) {
        this.list = list;
    }

    public OfferList() {
        list = new ArrayList<>();
        total = 0;
    }

    public OfferList(List<Offer> list, long total) {
        this.list = list;
        this.total = total;
    }

    /**
     * Copies the list into a new ArrayList, so the copy's list is separate from the original's.
     * Throws if the other's list is null.
     */
    public OfferList(OfferList other) {
        this.list = new ArrayList<>(other.getList());
        this.total = other.getTotal();
    }

    public long getTotal() {
        return total;
    }

    /**
     * With 20 offers loaded and a total of 45, this returns false. A null list, which parsing can
     * set, throws.
     */
    public boolean hasAllOffers() {
        return list.size() >= total;
    }

    /**
     * An empty list adopts the other page's list object itself, shared rather than copied.
     * Otherwise the list appends and keeps the larger of the two totals.
     */
    public void concat(OfferList moreOffers) {
        if (list.isEmpty()) {
            list = moreOffers.list;
            total = moreOffers.total;
        } else {
            addAll(moreOffers);
            total = Math.max(total, moreOffers.total);
        }
    }

    @Override
    public List<Offer> getList() {
        return list;
    }

    /**
     * A position at or past the end appends instead of inserting.
     */
    public void inject(int viewPosition, Offer injectable) {
        if (viewPosition >= this.size()) {
            add(injectable);
        } else {
            add(viewPosition, injectable);
        }
    }
}
