/*
 * Converts one wine traffic light, with its three string fields color, label and source, between
 * JSON and its object form under the LoganSquare mapper contract. parse walks the keys of one
 * object and lets parseField pick the matching field. serialize writes back only the fields that
 * are set.
 */
package com.sybelix.product_summary;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ProductSummary$Entity$Product$WineTrafficLights$WineTrafficLight$$JsonObjectMapper extends JsonMapper<ProductSummary.Entity.Product.WineTrafficLights.WineTrafficLight> {
  @Override
  public ProductSummary.Entity.Product.WineTrafficLights.WineTrafficLight parse(JsonParser jsonParser) throws IOException {
    ProductSummary.Entity.Product.WineTrafficLights.WineTrafficLight instance = new ProductSummary.Entity.Product.WineTrafficLights.WineTrafficLight();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object returns null, so the parent mapper stores null for that light.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Keys other than the three known ones may carry objects or arrays; skipping their children
      // keeps the loop on the next key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProductSummary.Entity.Product.WineTrafficLights.WineTrafficLight instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("color".equals(fieldName)) {
      // getValueAsString(null) turns a JSON null or a nested object into null, and returns the
      // text of numbers and booleans.
      instance.color = jsonParser.getValueAsString(null);
    } else if ("label".equals(fieldName)) {
      instance.label = jsonParser.getValueAsString(null);
    } else if ("source".equals(fieldName)) {
      instance.source = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ProductSummary.Entity.Product.WineTrafficLights.WineTrafficLight object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Null fields are left out rather than written as JSON null.
    if (object.color != null) {
      jsonGenerator.writeStringField("color", object.color);
    }
    if (object.label != null) {
      jsonGenerator.writeStringField("label", object.label);
    }
    if (object.source != null) {
      jsonGenerator.writeStringField("source", object.source);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
