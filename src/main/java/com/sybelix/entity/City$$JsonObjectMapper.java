/*
 * Maps a city between JSON and its fields, reading each key of an object through parseField and
 * writing the fields back as one object. Strings and the boxed hit count are written only when
 * non-null, while id and both coordinates always appear.
 */
package com.sybelix.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class City$$JsonObjectMapper extends JsonMapper<City> {
  @Override
  public City parse(JsonParser jsonParser) throws IOException {
    City object = new City();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // Any non-object value, including a JSON null, is skipped whole and the city comes back as
      // null; callers such as the city list mapper then store that null.
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(object, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(City object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("distance".equals(fieldName)) {
      object.distance = jsonParser.getValueAsString(null);
    } else if ("hits".equals(fieldName)) {
      // Checking for JSON null keeps hits null instead of 0, so a later serialize omits the key
      // rather than writing hits: 0.
      object.hits = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("id".equals(fieldName)) {
      // id is a primitive, so a null or non-numeric token becomes 0.
      object.id = jsonParser.getValueAsLong();
    } else if ("latitude".equals(fieldName)) {
      object.latitude = jsonParser.getValueAsDouble();
    } else if ("longitude".equals(fieldName)) {
      object.longitude = jsonParser.getValueAsDouble();
    } else if ("title".equals(fieldName)) {
      object.title = jsonParser.getValueAsString(null);
    } else if ("uniqueTitle".equals(fieldName)) {
      object.uniqueTitle = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(City object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.distance != null) {
      jsonGenerator.writeStringField("distance", object.distance);
    }
    if (object.hits != null) {
      // Unboxes hits; the null check above is what keeps this from throwing.
      jsonGenerator.writeNumberField("hits", object.hits);
    }
    jsonGenerator.writeNumberField("id", object.id);
    jsonGenerator.writeNumberField("latitude", object.latitude);
    jsonGenerator.writeNumberField("longitude", object.longitude);
    if (object.title != null) {
      jsonGenerator.writeStringField("title", object.title);
    }
    if (object.uniqueTitle != null) {
      jsonGenerator.writeStringField("uniqueTitle", object.uniqueTitle);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
