/*
 * Converts a company between JSON and its fields. parse walks each key of the input object through
 * parseField, which reads scalars directly, hands the industry and logo objects to their own
 * mappers and collects trackingBugs as a string list. serialize writes the same keys. It always
 * includes id, favored and hasOffers, and it omits any nullable value that is null.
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

public final class Company$$JsonObjectMapper extends JsonMapper<Company> {
  /**
   * Both nested mappers are looked up once at class load and reused for every company.
   */
  private static final JsonMapper<Image> COM_SHARED_ENTITY_IMAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Image.class);
  private static final JsonMapper<IndustryLink> COM_SHARED_ENTITY_INDUSTRYLINK__JSONOBJECTMAPPER = LoganSquare.mapperFor(IndustryLink.class);

  @Override
  public Company parse(JsonParser jsonParser) throws IOException {
    Company object = new Company();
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
  public void parseField(Company object, String fieldName, JsonParser jsonParser) throws IOException {
    if ("description".equals(fieldName)) {
      object.description = jsonParser.getValueAsString(null);
    } else if ("favored".equals(fieldName)) {
      // Reads JSON true as true and null as false; an absent key leaves the value the no-argument
      // constructor set, which is false.
      object.favored = jsonParser.getValueAsBoolean();
    } else if ("hasOffers".equals(fieldName)) {
      object.hasOffers = jsonParser.getValueAsBoolean();
    } else if ("hits".equals(fieldName)) {
      // Unlike the no-argument constructor's 0, a JSON null here sets hits to null, which
      // serialize then leaves out.
      object.hits = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsLong() : null;
    } else if ("href".equals(fieldName)) {
      object.href = jsonParser.getValueAsString(null);
    } else if ("id".equals(fieldName)) {
      object.id = jsonParser.getValueAsLong();
    } else if ("industry".equals(fieldName)) {
      // A non-object industry value, such as null, makes the nested parse return null.
      object.industry = COM_SHARED_ENTITY_INDUSTRYLINK__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("logo".equals(fieldName)) {
      object.logo = COM_SHARED_ENTITY_IMAGE__JSONOBJECTMAPPER.parse(jsonParser);
    } else if ("title".equals(fieldName)) {
      object.title = jsonParser.getValueAsString(null);
    } else if ("trackingBugs".equals(fieldName)) {
      // A non-array value sets trackingBugs to null; each array element is read as text, so a JSON
      // null element is stored as null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> trackingBugs = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          String trackingBug;
          trackingBug = jsonParser.getValueAsString(null);
          trackingBugs.add(trackingBug);
        }
        object.trackingBugs = trackingBugs;
      } else {
        object.trackingBugs = null;
      }
    }
  }

  @Override
  public void serialize(Company object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.description != null) {
      jsonGenerator.writeStringField("description", object.description);
    }
    jsonGenerator.writeBooleanField("favored", object.favored);
    jsonGenerator.writeBooleanField("hasOffers", object.hasOffers);
    if (object.hits != null) {
      jsonGenerator.writeNumberField("hits", object.hits);
    }
    if (object.href != null) {
      jsonGenerator.writeStringField("href", object.href);
    }
    // id is written unconditionally, so a company parsed without an id key is written with id 0.
    jsonGenerator.writeNumberField("id", object.id);
    if (object.industry != null) {
      jsonGenerator.writeFieldName("industry");
      COM_SHARED_ENTITY_INDUSTRYLINK__JSONOBJECTMAPPER.serialize(object.industry, jsonGenerator, true);
    }
    if (object.logo != null) {
      jsonGenerator.writeFieldName("logo");
      COM_SHARED_ENTITY_IMAGE__JSONOBJECTMAPPER.serialize(object.logo, jsonGenerator, true);
    }
    if (object.title != null) {
      jsonGenerator.writeStringField("title", object.title);
    }
    // Reads through getTrackingBugs, which returns the field itself; null elements are skipped, so
    // ["a", null] is written as ["a"].
    List<String> lstrackingBugs = object.getTrackingBugs();
    if (lstrackingBugs != null) {
      jsonGenerator.writeFieldName("trackingBugs");
      jsonGenerator.writeStartArray();
      for (String lstrackingBugsitem : lstrackingBugs) {
        if (lstrackingBugsitem != null) {
          jsonGenerator.writeString(lstrackingBugsitem);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
