/*
 * Reads and writes the JSON form of IndustryResult with the Jackson streaming API, for use through
 * LoganSquare. parse checks that the parser sits on an object, then walks its fields and passes
 * each one to parseField, which hands the value under "result" to the IndustryList mapper.
 * serialize writes that same key back through the same mapper.
 */
package com.brivitro.android.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.sybelix.entity.IndustryList;

import java.io.IOException;

public final class IndustryResult$$JsonObjectMapper extends JsonMapper<IndustryResult> {
    /**
     * Looked up once when the class loads and reused for both reading and writing.
     */
    private static final JsonMapper<IndustryList> COM_SHARED_ENTITY_INDUSTRYLIST__JSONOBJECTMAPPER = LoganSquare.mapperFor(IndustryList.class);

    @Override
    public IndustryResult parse(JsonParser jsonParser) throws IOException {
        IndustryResult instance = new IndustryResult();
        // A fresh parser has no current token yet, so it is advanced once; a parser already
        // positioned inside an enclosing document is used as it stands.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // Any value other than an object, such as a JSON null or a string, is skipped whole and
        // yields null rather than an empty instance.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Moves past any array or object the field left unread, so unknown keys with nested
            // values do not derail the loop; after a value that parseField consumed it does
            // nothing.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(IndustryResult instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("result".equals(fieldName)) {
            instance.industries = COM_SHARED_ENTITY_INDUSTRYLIST__JSONOBJECTMAPPER.parse(jsonParser);
        }
    }

    @Override
    public void serialize(IndustryResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // A null list is left out entirely, so the object is written as {} rather than with
        // "result": null.
        if (object.getIndustries() != null) {
            jsonGenerator.writeFieldName("result");
            COM_SHARED_ENTITY_INDUSTRYLIST__JSONOBJECTMAPPER.serialize(object.getIndustries(), jsonGenerator, true);
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
