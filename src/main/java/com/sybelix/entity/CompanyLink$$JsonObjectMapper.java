/*
 * Converts CompanyLink to and from JSON with Jackson's streaming parser and generator. parse walks
 * one JSON object and hands each field's value to parseField, which fills href, id and title by
 * key and ignores any other key. serialize writes the same three keys back and leaves out null
 * strings.
 */
package com.sybelix.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class CompanyLink$$JsonObjectMapper extends JsonMapper<CompanyLink> {
  @Override
  public CompanyLink parse(JsonParser jsonParser) throws IOException {
    CompanyLink instance = new CompanyLink();
    // A parser fresh from the factory has no current token yet, so it is advanced once onto the
    // first token.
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
      // When parseField did not consume a nested object or array, this skips all of it; for scalar
      // values it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(CompanyLink instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("href".equals(fieldName)) {
      instance.href = jsonParser.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsLong();
    } else if ("title".equals(fieldName)) {
      instance.title = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(CompanyLink object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.href != null) {
      jsonGenerator.writeStringField("href", object.href);
    }
    jsonGenerator.writeNumberField("id", object.getId());
    if (object.getTitle() != null) {
      jsonGenerator.writeStringField("title", object.getTitle());
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
