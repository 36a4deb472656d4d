/*
 * Holds the city list found under the JSON key result.
 */
package com.sybelix.entity;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public final class CityResult {

    @JsonField(name = "result")
    public CityList cities;
}
