/*
 * Converts FavoriteList to and from JSON. The favorites array is handled element by element
 * through the Favorite mapper, and total is read as a nullable long. parse walks the fields of the
 * object and hands each one to parseField. serialize writes the array and the total only when they
 * are not null.
 */
package com.brivitro.android.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class FavoriteList$$JsonObjectMapper extends JsonMapper<FavoriteList> {
    private static final JsonMapper<Favorite> COM_BRIVITRO_ANDROID_ENTITY_FAVORITE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Favorite.class);

    public FavoriteList parse(JsonParser jsonParser) throws IOException {
        FavoriteList favoriteList = new FavoriteList();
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
            parseField(favoriteList, currentName, jsonParser);
            jsonParser.skipChildren();
        }
        return favoriteList;
    }

    /**
     * If favorites is not an array, including null, the list is left null rather than empty. Each
     * array element goes through the Favorite mapper, which returns null for an element that is
     * not an object, so the list can hold null entries. For example, [{...}, 5] yields two
     * entries, the second one null.
     */
    public void parseField(FavoriteList favoriteList, String str, JsonParser jsonParser) throws IOException {
        Long l = null;
        if ("favorites".equals(str)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<Favorite> arrayList = new ArrayList<>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    arrayList.add(COM_BRIVITRO_ANDROID_ENTITY_FAVORITE__JSONOBJECTMAPPER.parse(jsonParser));
                }
                favoriteList.setList(arrayList);
                return;
            }
            favoriteList.setList(null);
        } else if ("total".equals(str)) {
            // An explicit null total stores null instead of 0.
            if (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) {
                l = Long.valueOf(jsonParser.getValueAsLong());
            }
            favoriteList.setTotal(l);
        }
    }

    public void serialize(FavoriteList favoriteList, JsonGenerator jsonGenerator, boolean z) throws IOException {
        if (z) {
            jsonGenerator.writeStartObject();
        }
        List<Favorite> list = favoriteList.getList();
        if (list != null) {
            jsonGenerator.writeFieldName("favorites");
            jsonGenerator.writeStartArray();
            // Null entries are skipped on output, so a list parsed with nulls serializes shorter
            // than it was.
            for (Favorite favorite : list) {
                if (favorite != null) {
                    COM_BRIVITRO_ANDROID_ENTITY_FAVORITE__JSONOBJECTMAPPER.serialize(favorite, jsonGenerator, true);
                }
            }
            jsonGenerator.writeEndArray();
        }
        if (favoriteList.getTotal() != null) {
            jsonGenerator.writeNumberField("total", favoriteList.getTotal().longValue());
        }
        if (z) {
            jsonGenerator.writeEndObject();
        }
    }
}
