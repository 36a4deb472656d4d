/*
 * LoganSquare JSON model of one suggestion, mapping only its title field.
 */
package com.brivitro.android.entity;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public class Suggestion {
    @JsonField
    public String title;
}
