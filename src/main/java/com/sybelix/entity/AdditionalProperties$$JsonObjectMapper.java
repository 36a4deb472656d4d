/*
 * Reads and writes AdditionalProperties as JSON through Jackson streaming. parse loops over the
 * object's fields and routes each one through parseField. parseField assigns the six string fields
 * directly on the instance and delegates unitPrice to the UnitPrice mapper, which is held in a
 * static field. serialize writes each key only when its value is non-null.
 */
package com.sybelix.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class AdditionalProperties$$JsonObjectMapper extends JsonMapper<AdditionalProperties> {
  private static final JsonMapper<UnitPrice> COM_SHARED_ENTITY_UNITPRICE__JSONOBJECTMAPPER = LoganSquare.mapperFor(UnitPrice.class);

  @Override
  public AdditionalProperties parse(JsonParser jsonParser) throws IOException {
    AdditionalProperties instance = new AdditionalProperties();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object, including JSON null, is skipped and produces null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // This skips nested objects or arrays left unread, for example under a key parseField does
      // not recognise, so the loop resumes at the next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(AdditionalProperties instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Keys that match no branch fall through untouched. Their values are then skipped by parse.
    if ("energyLabel".equals(fieldName)) {
      // getValueAsString(null) returns null for JSON null and for non-scalar tokens. Numbers and
      // booleans come back as text, so 5 becomes "5".
      instance.energyLabel = jsonParser.getValueAsString(null);
    }
    else if ("energyLabelType".equals(fieldName)) {
      instance.energyLabelType = jsonParser.getValueAsString(null);
    }
    else if ("energyLabelUrl".equals(fieldName)) {
      instance.energyLabelUrl = jsonParser.getValueAsString(null);
    }
    else if ("priceLabel".equals(fieldName)) {
      instance.priceLabel = jsonParser.getValueAsString(null);
    }
    else if ("shippingInfo".equals(fieldName)) {
      instance.shippingInfo = jsonParser.getValueAsString(null);
    }
    else if ("taxInfo".equals(fieldName)) {
      instance.taxInfo = jsonParser.getValueAsString(null);
    }
    else if ("unitPrice".equals(fieldName)) {
      // If the value is JSON null, the nested mapper skips it and returns null, so unitPrice ends
      // up null.
      instance.unitPrice = COM_SHARED_ENTITY_UNITPRICE__JSONOBJECTMAPPER.parse(jsonParser);
    }
  }

  @Override
  public void serialize(AdditionalProperties object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Each null field is omitted rather than written as JSON null, so parsing the output leaves
    // those fields null again.
    if (object.getEnergyLabel() != null) {
      jsonGenerator.writeStringField("energyLabel", object.getEnergyLabel());
    }
    if (object.getEnergyLabelType() != null) {
      jsonGenerator.writeStringField("energyLabelType", object.getEnergyLabelType());
    }
    if (object.getEnergyLabelUrl() != null) {
      jsonGenerator.writeStringField("energyLabelUrl", object.getEnergyLabelUrl());
    }
    if (object.getPriceLabel() != null) {
      jsonGenerator.writeStringField("priceLabel", object.getPriceLabel());
    }
    if (object.getShippingInfo() != null) {
      jsonGenerator.writeStringField("shippingInfo", object.getShippingInfo());
    }
    if (object.getTaxInfo() != null) {
      jsonGenerator.writeStringField("taxInfo", object.getTaxInfo());
    }
    // The getter is named getUnitprice, but the key written is "unitPrice", which matches the key
    // parseField reads.
    if (object.getUnitprice() != null) {
      jsonGenerator.writeFieldName("unitPrice");
      COM_SHARED_ENTITY_UNITPRICE__JSONOBJECTMAPPER.serialize(object.getUnitprice(), jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
