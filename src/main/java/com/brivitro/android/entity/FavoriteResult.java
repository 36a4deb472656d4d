/*
 * Wraps a FavoriteList read from the JSON key result; with no setter, it is filled through the
 * package-visible field.
 */
package com.brivitro.android.entity;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class FavoriteResult {
    @JsonField(name = "result")
    FavoriteList favorites;

    public FavoriteResult() {
    }

    public FavoriteList getFavorites() {
        return favorites;
    }
}
