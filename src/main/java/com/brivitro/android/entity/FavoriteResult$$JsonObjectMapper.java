/*
 * Converts FavoriteResult to and from JSON. The only known key, result, holds a FavoriteList,
 * which the FavoriteList mapper handles. parse writes straight into the package-visible favorites
 * field, and serialize leaves result out when it is null.
 */
package com.brivitro.android.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class FavoriteResult$$JsonObjectMapper extends JsonMapper<FavoriteResult> {
    private static final JsonMapper<FavoriteList> COM_BRIVITRO_ANDROID_ENTITY_FAVORITELIST__JSONOBJECTMAPPER = LoganSquare.mapperFor(FavoriteList.class);

    public FavoriteResult parse(JsonParser jsonParser) throws IOException {
        FavoriteResult favoriteResult = new FavoriteResult();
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
            parseField(favoriteResult, currentName, jsonParser);
            // Unknown keys are ignored by parseField and skipped whole here, nested values
            // included.
            jsonParser.skipChildren();
        }
        return favoriteResult;
    }

    public void parseField(FavoriteResult favoriteResult, String str, JsonParser jsonParser) throws IOException {
        if ("result".equals(str)) {
            // A result that is not an object leaves favorites null, because the nested parse
            // returns null for it.
            favoriteResult.favorites = COM_BRIVITRO_ANDROID_ENTITY_FAVORITELIST__JSONOBJECTMAPPER.parse(jsonParser);
        }
    }

    public void serialize(FavoriteResult favoriteResult, JsonGenerator jsonGenerator, boolean z) throws IOException {
        if (z) {
            jsonGenerator.writeStartObject();
        }
        if (favoriteResult.getFavorites() != null) {
            jsonGenerator.writeFieldName("result");
            COM_BRIVITRO_ANDROID_ENTITY_FAVORITELIST__JSONOBJECTMAPPER.serialize(favoriteResult.getFavorites(), jsonGenerator, true);
        }
        if (z) {
            jsonGenerator.writeEndObject();
        }
    }
}
