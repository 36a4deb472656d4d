/*
 * Pairs a list of cities, read from the JSON key cities, with an optional total count, and returns
 * that list through the getList override.
 */
package com.sybelix.entity;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

import java.util.List;

@JsonObject
public final class CityList extends ResourceList<City> {

    @JsonField(name = "total")
    Long total;

    @JsonField(name = "cities")
    List<City> list;

    @Override
    public List<City> getList() {
        return list;
    }
}
