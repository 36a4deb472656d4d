/*
 * Holds the three result lists of a suggestion response; each starts as an immutable empty list,
 * so a key missing from the JSON leaves an empty list, while a key with a non-array value leaves
 * null.
 */
package com.brivitro.android.entity;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.Company;

import java.util.Collections;
import java.util.List;

@JsonObject
public class SuggestionResult {
    @JsonField
    public List<Suggestion> suggestions = Collections.emptyList();
    @JsonField
    public List<Company> companies = Collections.emptyList();
    @JsonField
    public List<Brochure> brochures = Collections.emptyList();
}
