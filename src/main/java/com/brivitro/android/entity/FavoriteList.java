/*
 * Holds one page of favorites, read from the JSON key favorites, with the total count that is
 * reported alongside it.
 */
package com.brivitro.android.entity;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.sybelix.entity.ResourceList;

import java.util.List;

@JsonObject
public class FavoriteList extends ResourceList<Favorite> {

    @JsonField
    private Long total;

    @JsonField(name = "favorites")
    private List<Favorite> list;

    public FavoriteList() {
    }

    public void setTotal(Long total) {
        this.total = total;
    }

    public void setList(List<Favorite> list) {
        this.list = list;
    }

    public Long getTotal() {
        return total;
    }

    @Override
    protected List<Favorite> getList() {
        return list;
    }

    /**
     * True once the loaded list holds at least total items. Both list and total must be set, since
     * the comparison unboxes total and calls size on list.
     */
    public boolean hasAll() {
        return list.size() >= total;
    }
}
