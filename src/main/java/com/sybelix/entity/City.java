/*
 * Holds one city's identifier, coordinates, titles, distance text and optional hit count; each
 * annotation names the JSON key the city mapper reads and writes.
 */
package com.sybelix.entity;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

@JsonObject
public final class City {

    @JsonField(name = "distance")
    public String distance;

    @JsonField(name = "hits")
    public Long   hits;

    @JsonField(name = "id")
    public long   id;

    @JsonField(name = "latitude")
    public double latitude;

    @JsonField(name = "longitude")
    public double longitude;

    @JsonField(name = "title")
    public String title;

    @JsonField(name = "uniqueTitle")
    public String uniqueTitle;
}
