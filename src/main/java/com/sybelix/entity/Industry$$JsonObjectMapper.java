/*
 * Maps Industry to and from JSON by reading hits, id and title by key. Industry's fields carry no
 * annotations because its JsonObject policy takes every non-private field. Keys this mapper does
 * not know are passed over, and the loop in parse skips their nested content.
 */
package com.sybelix.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Industry$$JsonObjectMapper extends JsonMapper<Industry> {
  @Override
  public Industry parse(JsonParser jsonParser) throws IOException {
    Industry instance = new Industry();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // A JSON null, a scalar or an array in place of an object yields null rather than an empty
      // Industry; skipChildren first moves past an array so the caller's parser stays aligned.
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
  public void parseField(Industry instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("hits".equals(fieldName)) {
      // hits keeps a JSON null as null, as getHits documents; id is a primitive and falls back to
      // 0.
      instance.hits = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? jsonParser.getValueAsLong() : null;
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsLong();
    } else if ("title".equals(fieldName)) {
      instance.title = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(Industry object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.getHits() != null) {
      jsonGenerator.writeNumberField("hits", object.getHits());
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
