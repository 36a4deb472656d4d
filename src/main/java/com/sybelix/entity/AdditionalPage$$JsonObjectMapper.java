/*
 * Reads and writes AdditionalPage as JSON through Jackson's streaming parser and generator. parse
 * walks the object's fields and hands each one to parseField. parseField sets id directly and
 * delegates pageResult to the Brochure.PageList mapper, which is looked up once and held in a
 * static field. serialize writes the same two keys.
 */
package com.sybelix.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class AdditionalPage$$JsonObjectMapper extends JsonMapper<AdditionalPage> {
  private static final JsonMapper<Brochure.PageList> COM_SHARED_ENTITY_BROCHURE_PAGELIST__JSONOBJECTMAPPER = LoganSquare.mapperFor(Brochure.PageList.class);

  @Override
  public AdditionalPage parse(JsonParser jsonParser) throws IOException {
    AdditionalPage instance = new AdditionalPage();
    // A parser that has not been advanced yet has no current token. Stepping once lets this method
    // work both on a fresh parser and when called for a nested value that is already on its first
    // token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any non-object value, such as JSON null or an array, is skipped and yields null instead of
    // an instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // After parseField, this skips any object or array value that was not consumed, such as one
      // under an unknown key. For scalars, or for values a nested mapper already read, it does
      // nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(AdditionalPage instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      // Jackson's getValueAsLong falls back to 0 when the value cannot be converted to a long.
      instance.setId(jsonParser.getValueAsLong());
    }
    else if ("pageResult".equals(fieldName)) {
      instance.setPageResult(COM_SHARED_ENTITY_BROCHURE_PAGELIST__JSONOBJECTMAPPER.parse(jsonParser));
    }
  }

  @Override
  public void serialize(AdditionalPage object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // id is always written, even when it is 0, while pageResult is omitted when null. A round trip
    // therefore keeps a null page list absent.
    jsonGenerator.writeNumberField("id", object.getId());
    if (object.getPageResult() != null) {
      jsonGenerator.writeFieldName("pageResult");
      // Passing true makes the nested mapper write its own braces, since only the field name was
      // written here.
      COM_SHARED_ENTITY_BROCHURE_PAGELIST__JSONOBJECTMAPPER.serialize(object.getPageResult(), jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
