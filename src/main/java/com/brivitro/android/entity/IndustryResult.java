/*
 * Holds the industry list found under the JSON key "result"; the field is package-private so its
 * mapper can assign it directly.
 */
package com.brivitro.android.entity;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.sybelix.entity.IndustryList;

@JsonObject
public final class IndustryResult {
    @JsonField(name = "result")
    IndustryList industries;

    public IndustryList getIndustries() {
        return industries;
    }
}
