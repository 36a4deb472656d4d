/*
 * Reads and writes a link area on a brochure page: four float coordinates and an optional url.
 * parse uses the same loop as the page mapper, sending each key to parseField. serialize emits
 * every coordinate, but writes the url only when it is set.
 */
package com.sybelix.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Brochure$PageList$Page$Link$$JsonObjectMapper extends JsonMapper<Brochure.PageList.Page.Link> {
  @Override
  public Brochure.PageList.Page.Link parse(JsonParser jsonParser) throws IOException {
    Brochure.PageList.Page.Link object = new Brochure.PageList.Page.Link();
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
      parseField(object, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return object;
  }

  @Override
  public void parseField(Brochure.PageList.Page.Link object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("height".equals(fieldName)) {
      // Values are read as double and narrowed to float, so 0.1 comes back as the nearest float; a
      // non-numeric token yields 0.
      object.height = (float) jsonParser.getValueAsDouble();
    } else if ("left".equals(fieldName)) {
      object.left = (float) jsonParser.getValueAsDouble();
    } else if ("top".equals(fieldName)) {
      object.top = (float) jsonParser.getValueAsDouble();
    } else if ("url".equals(fieldName)) {
      // A JSON null or a non-scalar value yields null rather than a string.
      object.url = jsonParser.getValueAsString(null);
    } else if ("width".equals(fieldName)) {
      object.width = (float) jsonParser.getValueAsDouble();
    }
  }

  @Override
  public void serialize(Brochure.PageList.Page.Link object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Coordinates are written without any null check, unlike url, so each of the four keys always
    // appears.
    jsonGenerator.writeNumberField("height", object.getHeight());
    jsonGenerator.writeNumberField("left", object.getLeft());
    jsonGenerator.writeNumberField("top", object.getTop());
    if (object.getUrl() != null) {
      jsonGenerator.writeStringField("url", object.getUrl());
    }
    jsonGenerator.writeNumberField("width", object.getWidth());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
