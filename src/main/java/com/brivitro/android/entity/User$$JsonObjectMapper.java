/*
 * Maps User to and from a flat JSON object with the keys legacy_id, resource and uuid. parse
 * checks that it starts on an object and feeds each key to parseField, which sets the matching
 * property through User's setters and ignores other keys. serialize reads the getters and writes
 * only the properties that are not null.
 */
package com.brivitro.android.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class User$$JsonObjectMapper extends JsonMapper<User> {

    @Override
    public User parse(JsonParser jsonParser) throws IOException {
        User instance = new User();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(User instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("legacy_id".equals(fieldName)) {
            // A JSON null gives a null id rather than 0; any other value goes through
            // getValueAsLong, so a number such as 42 gives 42 and text that cannot be read as a
            // number gives 0.
            instance.setLegacyId(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null);
        } else if ("resource".equals(fieldName)) {
            // A JSON null sets the property to null, replacing the "user" value that User starts
            // with.
            instance.setResource(jsonParser.getValueAsString(null));
        } else if ("uuid".equals(fieldName)) {
            instance.setUuid(jsonParser.getValueAsString(null));
        }
    }

    @Override
    public void serialize(User object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        // Unset properties are omitted, so new User("a", null) writes only resource and uuid.
        if (object.getLegacyId() != null) {
            jsonGenerator.writeNumberField("legacy_id", object.getLegacyId());
        }

        if (object.getResource() != null) {
           jsonGenerator.writeStringField("resource", object.getResource());
        }

        if (object.getUuid() != null) {
           jsonGenerator.writeStringField("uuid", object.getUuid());
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }

}
