/*
 * Converts Tracking.Screen to and from a flat JSON object holding integer height and width and a
 * float scale. parse and parseField follow the same token walk as the other entity mappers,
 * skipping non-object input and unknown keys.
 */
package com.sybelix.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Tracking$Screen$$JsonObjectMapper extends JsonMapper<Tracking.Screen> {
  @Override
  public Tracking.Screen parse(JsonParser jsonParser) throws IOException {
    Tracking.Screen instance = new Tracking.Screen();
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
  public void parseField(Tracking.Screen instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("height".equals(fieldName)) {
      // Missing keys leave the int or float at 0, and a JSON null is also read as 0.
      instance.setHeight(jsonParser.getValueAsInt());
    } else if ("scale".equals(fieldName)) {
      // Parsed as a double and then narrowed, so 1.5 stays 1.5 while extra precision is lost.
      instance.setScale((float) jsonParser.getValueAsDouble());
    } else if ("width".equals(fieldName)) {
      instance.setWidth(jsonParser.getValueAsInt());
    }
  }

  @Override
  public void serialize(Tracking.Screen object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // All three values are primitives, so they are always written, even when 0.
    jsonGenerator.writeNumberField("height", object.getHeight());
    jsonGenerator.writeNumberField("scale", object.getScale());
    jsonGenerator.writeNumberField("width", object.getWidth());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
