/*
 * Converts Tracking.TrackingObject to and from JSON with the keys id, page and type, assigning id
 * and type directly and page through its setter. Non-object input yields null, and unknown keys
 * are skipped.
 */
package com.sybelix.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Tracking$TrackingObject$$JsonObjectMapper extends JsonMapper<Tracking.TrackingObject> {
  @Override
  public Tracking.TrackingObject parse(JsonParser jsonParser) throws IOException {
    Tracking.TrackingObject instance = new Tracking.TrackingObject();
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
  public void parseField(Tracking.TrackingObject instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      // id is a primitive long: an absent key keeps 0, and a JSON null or non-numeric text reads
      // as 0.
      instance.id = jsonParser.getValueAsLong();
    } else if ("page".equals(fieldName)) {
      // The Integer-typed expression selects the setPage(Integer) overload; a JSON null leaves
      // page null, while 3 gives page 3.
      instance.setPage(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? (Integer) jsonParser.getValueAsInt() : null);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(Tracking.TrackingObject object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // id is always written, so an object parsed without an id comes back out with "id":0.
    jsonGenerator.writeNumberField("id", object.getId());
    // page and type are left out when null.
    if (object.getPage() != null) {
      jsonGenerator.writeNumberField("page", object.getPage());
    }
    if (object.getType() != null) {
      jsonGenerator.writeStringField("type", object.getType());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
