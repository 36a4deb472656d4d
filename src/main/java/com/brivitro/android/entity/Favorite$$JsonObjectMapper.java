/*
 * Converts Favorite to and from JSON with a streaming Jackson parser and generator. parse visits
 * each field of one object and lets parseField store the six known keys, writing directly into the
 * package-visible fields where no setter exists. serialize writes each property only when it is
 * not null, so a round trip keeps absent fields absent.
 */
package com.brivitro.android.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Favorite$$JsonObjectMapper extends JsonMapper<Favorite> {
    public Favorite parse(JsonParser jsonParser) throws IOException {
        Favorite favorite = new Favorite();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String currentName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(favorite, currentName, jsonParser);
            jsonParser.skipChildren();
        }
        return favorite;
    }

    /**
     * Numeric fields tell an explicit JSON null, which stores null, apart from a value, which is
     * read through getValueAsInt or getValueAsLong. String fields use getValueAsString with a null
     * default, so a JSON null or an object or array value stores null.
     */
    public void parseField(Favorite favorite, String str, JsonParser jsonParser) throws IOException {
        Long l = null;
        if ("brochure_page".equals(str)) {
            // For example, brochure_page: 3 stores Integer 3, while brochure_page: null stores
            // null instead of 0.
            favorite.setBrochurePage((jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Integer.valueOf(jsonParser.getValueAsInt())));
        } else if ("id".equals(str)) {
            favorite.mId = jsonParser.getValueAsString(null);
        } else if ("latitude".equals(str)) {
            // Coordinates are stored as received; parsing does not round them to four decimals the
            // way the setters do.
            favorite.mLatitude = jsonParser.getValueAsString(null);
        } else if ("longitude".equals(str)) {
            favorite.mLongitude = jsonParser.getValueAsString(null);
        } else if ("storeId".equals(str)) {
            if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) {
                l = Long.valueOf(jsonParser.getValueAsLong());
            }
            favorite.setStoreId(l);
        } else if ("resource".equals(str)) {
            // A JSON null here replaces the default resource value with null, which then drops the
            // key when serializing.
            favorite.resource = jsonParser.getValueAsString(null);
        }
    }

    public void serialize(Favorite favorite, JsonGenerator jsonGenerator, boolean z) throws IOException {
        if (z) {
            jsonGenerator.writeStartObject();
        }
        if (favorite.getBrochurePage() != null) {
            jsonGenerator.writeNumberField("brochure_page", favorite.getBrochurePage().intValue());
        }
        if (favorite.getId() != null) {
            jsonGenerator.writeStringField("id", favorite.getId());
        }
        if (favorite.mLatitude != null) {
            jsonGenerator.writeStringField("latitude", favorite.mLatitude);
        }
        if (favorite.mLongitude != null) {
            jsonGenerator.writeStringField("longitude", favorite.mLongitude);
        }
        if (favorite.getStoreId() != null) {
            jsonGenerator.writeNumberField("storeId", favorite.getStoreId().longValue());
        }
        if (favorite.resource != null) {
            jsonGenerator.writeStringField("resource", favorite.resource);
        }
        if (z) {
            jsonGenerator.writeEndObject();
        }
    }
}
