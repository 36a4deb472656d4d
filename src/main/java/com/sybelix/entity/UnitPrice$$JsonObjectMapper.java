/*
 * Converts UnitPrice to and from JSON with two string keys, value and unit, which it assigns
 * directly rather than through setters. parse skips unknown keys, and serialize leaves out
 * whichever string is null.
 */
package com.sybelix.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class UnitPrice$$JsonObjectMapper extends JsonMapper<UnitPrice> {
  @Override
  public UnitPrice parse(JsonParser jsonParser) throws IOException {
    UnitPrice instance = new UnitPrice();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input returns null instead of an empty UnitPrice.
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
  public void parseField(UnitPrice instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("unit".equals(fieldName)) {
      // A JSON number is returned as its text, so "value": 1.99 becomes "1.99", and null gives
      // null.
      instance.unit = jsonParser.getValueAsString(null);
    } else if ("value".equals(fieldName)) {
      instance.value = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(UnitPrice object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null unit or value is left out rather than written as JSON null.
    if (object.getUnit() != null) {
      jsonGenerator.writeStringField("unit", object.getUnit());
    }
    if (object.getValue() != null) {
      jsonGenerator.writeStringField("value", object.getValue());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
