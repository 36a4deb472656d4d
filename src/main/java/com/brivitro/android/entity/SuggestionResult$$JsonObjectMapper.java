/*
 * Converts SuggestionResult to and from JSON, where the object carries three arrays: brochures,
 * companies and suggestions. parse walks the object's keys and hands each one to parseField, which
 * builds a new ArrayList for the matching key by calling the element type's own mapper once per
 * array entry; keys it does not know are skipped. serialize writes each non-null list back as an
 * array under the same key, with every element written as a full object by that same element
 * mapper.
 */
package com.brivitro.android.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.Company;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class SuggestionResult$$JsonObjectMapper extends JsonMapper<SuggestionResult> {
    /**
     * The three element mappers are fetched once per class load and shared by parsing and writing.
     */
    private static final JsonMapper<Company> COM_SHARED_ENTITY_COMPANY__JSONOBJECTMAPPER = LoganSquare.mapperFor(Company.class);
    private static final JsonMapper<Suggestion> COM_BRIVITRO_ANDROID_ENTITY_SUGGESTION__JSONOBJECTMAPPER = LoganSquare.mapperFor(Suggestion.class);
    private static final JsonMapper<Brochure> COM_SHARED_ENTITY_BROCHURE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Brochure.class);

    @Override
    public SuggestionResult parse(JsonParser jsonParser) throws IOException {
        SuggestionResult instance = new SuggestionResult();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        // Each pass reads one key, steps onto its value and lets parseField consume it; for
        // example {"companies":[{...}],"x":{...}} fills companies with one entry and skips the
        // object under "x".
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(SuggestionResult instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("brochures".equals(fieldName)) {
            // The loop's nextToken moves onto each element, and the element mapper reads to that
            // element's end, so the next call lands on the following element or on END_ARRAY. An
            // empty array gives an empty, modifiable list.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<Brochure> collection1 = new ArrayList<Brochure>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection1.add(COM_SHARED_ENTITY_BROCHURE__JSONOBJECTMAPPER.parse(jsonParser));
                }
                instance.brochures = collection1;
            } else {
                // A key that is present with a value that is not an array, such as null, replaces
                // the empty-list default with null; a key that is absent keeps that default.
                instance.brochures = null;
            }
        } else if ("companies".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<Company> collection2 = new ArrayList<Company>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection2.add(COM_SHARED_ENTITY_COMPANY__JSONOBJECTMAPPER.parse(jsonParser));
                }
                instance.companies = collection2;
            } else {
                instance.companies = null;
            }
        } else if ("suggestions".equals(fieldName)) {
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<Suggestion> collection3 = new ArrayList<Suggestion>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    collection3.add(COM_BRIVITRO_ANDROID_ENTITY_SUGGESTION__JSONOBJECTMAPPER.parse(jsonParser));
                }
                instance.suggestions = collection3;
            } else {
                instance.suggestions = null;
            }
        }
    }

    @Override
    public void serialize(SuggestionResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }

        // A null list is omitted, while an empty list is written as an empty array.
        List<Brochure> lslistbrochures = object.brochures;
        if (lslistbrochures != null) {
            jsonGenerator.writeFieldName("brochures");
            jsonGenerator.writeStartArray();

            for (Brochure element : lslistbrochures) {
                // Null elements are dropped, so a list of three with one null is written as an
                // array of two.
                if (element!= null)
                    COM_SHARED_ENTITY_BROCHURE__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);

            }

            jsonGenerator.writeEndArray();
        }

        List<Company> lslistcompanies = object.companies;
        if (lslistcompanies != null) {
            jsonGenerator.writeFieldName("companies");
            jsonGenerator.writeStartArray();

            for (Company element : lslistcompanies) {
                if (element!= null)
                    COM_SHARED_ENTITY_COMPANY__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);

            }

            jsonGenerator.writeEndArray();
        }

        List<Suggestion> lslistsuggestions = object.suggestions;
        if (lslistsuggestions != null) {
            jsonGenerator.writeFieldName("suggestions");
            jsonGenerator.writeStartArray();

            for (Suggestion element : lslistsuggestions) {
                if (element!= null)
                    COM_BRIVITRO_ANDROID_ENTITY_SUGGESTION__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);

            }

            jsonGenerator.writeEndArray();
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
