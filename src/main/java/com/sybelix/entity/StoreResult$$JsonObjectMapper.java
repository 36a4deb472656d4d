/*
 * Converts StoreResult to and from JSON with Jackson's streaming parser and generator, handing
 * each nested list to the mapper LoganSquare returns for its type. parse walks the object's keys
 * and passes each to parseField, which stores the three known keys and ignores the rest. serialize
 * writes only the lists that are non-null.
 */
package com.sybelix.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class StoreResult$$JsonObjectMapper extends JsonMapper<StoreResult> {
  /**
   * Nested mappers are looked up once, when the class is initialised, and shared by every parse
   * and serialize call.
   */
  private static final JsonMapper<IndustryList> COM_SHARED_ENTITY_INDUSTRYLIST__JSONOBJECTMAPPER = LoganSquare.mapperFor(IndustryList.class);
  private static final JsonMapper<CompanyList> COM_SHARED_ENTITY_COMPANYLIST__JSONOBJECTMAPPER = LoganSquare.mapperFor(CompanyList.class);
  private static final JsonMapper<StoreList> COM_SHARED_ENTITY_STORELIST__JSONOBJECTMAPPER = LoganSquare.mapperFor(StoreList.class);

  @Override
  public StoreResult parse(JsonParser jsonParser) throws IOException {
    StoreResult instance = new StoreResult();
    // A fresh parser has no current token yet, so it is advanced once; a parser already positioned
    // by an enclosing mapper is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value other than an object, such as null or an array, yields null, and skipChildren
    // moves past a whole array so the stream stays aligned.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the rest of an unknown key's nested object or array; after a known nested key the
      // parser already sits on its closing token, so this does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(StoreResult instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("companies".equals(fieldName)) {
      instance.setCompanies(COM_SHARED_ENTITY_COMPANYLIST__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("industries".equals(fieldName)) {
      instance.setIndustries(COM_SHARED_ENTITY_INDUSTRYLIST__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("result".equals(fieldName)) {
      instance.setStores(COM_SHARED_ENTITY_STORELIST__JSONOBJECTMAPPER.parse(jsonParser));
    }
  }

  @Override
  public void serialize(StoreResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // False when the caller has already opened the enclosing object; nested lists are always
    // written with true so each gets its own braces.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getCompanies() != null) {
      jsonGenerator.writeFieldName("companies");
      COM_SHARED_ENTITY_COMPANYLIST__JSONOBJECTMAPPER.serialize(object.getCompanies(), jsonGenerator, true);
    }
    if (object.getIndustries() != null) {
      jsonGenerator.writeFieldName("industries");
      COM_SHARED_ENTITY_INDUSTRYLIST__JSONOBJECTMAPPER.serialize(object.getIndustries(), jsonGenerator, true);
    }
    if (object.getStores() != null) {
      jsonGenerator.writeFieldName("result");
      COM_SHARED_ENTITY_STORELIST__JSONOBJECTMAPPER.serialize(object.getStores(), jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
