/*
 * Maps IndustryLink to and from JSON, reading only href and id and skipping any other key along
 * with its nested content.
 */
package com.sybelix.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class IndustryLink$$JsonObjectMapper extends JsonMapper<IndustryLink> {
  @Override
  public IndustryLink parse(JsonParser jsonParser) throws IOException {
    IndustryLink instance = new IndustryLink();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the FIELD_NAME token onto its value, which parseField expects as the current
      // token.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(IndustryLink instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("href".equals(fieldName)) {
      instance.href = jsonParser.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsLong();
    }
  }

  /**
   * When writeStartAndEnd is false, the two fields go into an object the caller has already
   * opened, as the mapper of an enclosing type would do. id is always written, so a link parsed
   * without an id comes back with id 0; a null href is omitted.
   */
  @Override
  public void serialize(IndustryLink object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.href != null) {
      jsonGenerator.writeStringField("href", object.href);
    }
    jsonGenerator.writeNumberField("id", object.getId());

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
