/*
 * A paged list of stores. The stores array backs the list and total holds the server's count, so
 * pages are appended with concat until hasAllStores is true.
 */
package com.sybelix.entity;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.ArrayList;
import java.util.List;

@JsonObject
public class StoreList extends ResourceList<Store> {
    @JsonField(name = "stores")
    List<Store> list;
    @JsonField
    long total;

    public StoreList() {
        list = new ArrayList<>();
    }

    /**
     * Copies the list itself but not the Store objects in it.
     */
    public StoreList(StoreList other) {
        list = new ArrayList<>(other.list);
        total = other.total;
    }

    public boolean hasAllStores() {
        return list.size() >= total;
    }

    public void concat(StoreList moreStores) {
        if (list.isEmpty()) {
            // While empty, it takes over the other page's list object itself, so both StoreLists
            // then share one list.
            list = moreStores.list;
            total = moreStores.total;
        } else {
            addAll(moreStores);
            // addAll appends through ResourceList.add, and total keeps the larger of the two
            // counts.
            total = Math.max(total, moreStores.total);
        }
    }

    @Override
    public List<Store> getList() {
        return list;
    }
}
