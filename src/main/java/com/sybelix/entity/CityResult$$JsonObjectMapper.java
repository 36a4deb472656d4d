/*
 * Unwraps the object stored under the result key into a city list, handing the whole nested object
 * to the city list mapper in both directions. parse skips every other key.
 */
package com.sybelix.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class CityResult$$JsonObjectMapper extends JsonMapper<CityResult> {
  private static final JsonMapper<CityList> COM_SHARED_ENTITY_CITYLIST__JSONOBJECTMAPPER = LoganSquare.mapperFor(CityList.class);

  @Override
  public CityResult parse(JsonParser jsonParser) throws IOException {
    CityResult object = new CityResult();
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
  public void parseField(CityResult object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("result".equals(fieldName)) {
      // The nested mapper leaves the parser on the inner object's end, so the skipChildren call in
      // parse has nothing left to skip; a non-object result value becomes null.
      object.cities = COM_SHARED_ENTITY_CITYLIST__JSONOBJECTMAPPER.parse(jsonParser);
    }
  }

  @Override
  public void serialize(CityResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null city list omits the result key entirely, giving {} when the start and end are
    // written.
    if (object.cities != null) {
      jsonGenerator.writeFieldName("result");
      COM_SHARED_ENTITY_CITYLIST__JSONOBJECTMAPPER.serialize(object.cities, jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
