/*
 * Maps IndustryList to and from JSON. The industries key holds an array of objects, each parsed
 * and written through the Industry mapper, and total is a nullable count. The Industry mapper is
 * looked up once and shared by every call.
 */
package com.sybelix.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class IndustryList$$JsonObjectMapper extends JsonMapper<IndustryList> {
  private static final JsonMapper<Industry> COM_SHARED_ENTITY_INDUSTRY__JSONOBJECTMAPPER = LoganSquare.mapperFor(Industry.class);

  @Override
  public IndustryList parse(JsonParser jsonParser) throws IOException {
    IndustryList instance = new IndustryList();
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
  public void parseField(IndustryList instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("industries".equals(fieldName)) {
      // Any value other than an array, including JSON null, sets list to null; an empty array
      // gives an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<Industry> collection1 = new ArrayList<Industry>();
        // Each nextToken lands on an element's first token, and the Industry mapper consumes that
        // element up to its END_OBJECT, so the next pass sees the next element or END_ARRAY. A
        // null element makes that mapper return null, which is added as is: [null, {"id":3}]
        // yields a list of two whose first entry is null.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection1.add(COM_SHARED_ENTITY_INDUSTRY__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.list = collection1;
      } else {
        instance.list = null;
      }
    } else if ("total".equals(fieldName)) {
      instance.total = (jsonParser.getCurrentToken() != JsonToken.VALUE_NULL) ? jsonParser.getValueAsLong() : null;
    }
  }

  @Override
  public void serialize(IndustryList object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    List<Industry> lslist = object.getList();
    if (lslist != null) {
      jsonGenerator.writeFieldName("industries");
      jsonGenerator.writeStartArray();
      for (Industry lslistElement : lslist) {
        // Null elements are dropped, so that example list is written back with one element.
        if (lslistElement != null) {
          COM_SHARED_ENTITY_INDUSTRY__JSONOBJECTMAPPER.serialize(lslistElement, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }

    if (object.getTotal() != null) {
      jsonGenerator.writeNumberField("total", object.getTotal());
    }

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
