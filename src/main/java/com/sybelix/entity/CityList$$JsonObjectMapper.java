/*
 * Converts a page of cities between JSON and a city list. The array under the cities key goes
 * element by element through the city mapper into the list field, and total is read as a nullable
 * count. serialize writes the same two keys, leaving out null entries and a null total.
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

public final class CityList$$JsonObjectMapper extends JsonMapper<CityList> {
  private static final JsonMapper<City> COM_SHARED_ENTITY_CITY__JSONOBJECTMAPPER = LoganSquare.mapperFor(City.class);

  @Override
  public CityList parse(JsonParser jsonParser) throws IOException {
    CityList object = new CityList();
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
  public void parseField(CityList object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("cities".equals(fieldName)) {
      // Anything other than an array, including JSON null, leaves list null; an empty array gives
      // an empty list, so the two cases stay distinguishable.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<City> cities = new ArrayList<City>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          City city;
          city = COM_SHARED_ENTITY_CITY__JSONOBJECTMAPPER.parse(jsonParser);
          // A null or non-object element is added as null, so the list can hold nulls.
          cities.add(city);
        }
        object.list = cities;
      } else {
        object.list = null;
      }
    } else if ("total".equals(fieldName)) {
      // Same null check as for city hits: a JSON null keeps total null, so serialize leaves the
      // key out.
      object.total = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    }
  }

  @Override
  public void serialize(CityList object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<City> lslist = object.getList();
    if (lslist != null) {
      jsonGenerator.writeFieldName("cities");
      jsonGenerator.writeStartArray();
      for (City lslistitem : lslist) {
        // Null cities are dropped on write, so a list of three with one null is written as a
        // two-element array.
        if (lslistitem != null) {
          COM_SHARED_ENTITY_CITY__JSONOBJECTMAPPER.serialize(lslistitem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.total != null) {
      jsonGenerator.writeNumberField("total", object.total);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
