/*
 * Converts the wine traffic-light group of a product summary between JSON and its object form
 * under the LoganSquare mapper contract. parse walks one JSON object key by key and hands each
 * value to parseField. parseField fills price, rating and user_rating by passing their values to
 * the shared mapper for a single light. serialize mirrors this and writes only the entries that
 * are not null.
 */
package com.sybelix.product_summary;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ProductSummary$Entity$Product$WineTrafficLights$$JsonObjectMapper extends JsonMapper<ProductSummary.Entity.Product.WineTrafficLights> {
  /**
   * Looked up once when the class loads and reused for all three fields, since each field holds
   * the same nested light type.
   */
  private static final JsonMapper<ProductSummary.Entity.Product.WineTrafficLights.WineTrafficLight> WINE_TRAFFIC_LIGHT_MAPPER = LoganSquare.mapperFor(ProductSummary.Entity.Product.WineTrafficLights.WineTrafficLight.class);

  @Override
  public ProductSummary.Entity.Product.WineTrafficLights parse(JsonParser jsonParser) throws IOException {
    ProductSummary.Entity.Product.WineTrafficLights instance = new ProductSummary.Entity.Product.WineTrafficLights();
    // A parser that has not been advanced yet has no current token, so it is moved once to reach
    // the opening brace.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any other value, such as a JSON null or an array, is skipped whole and yields null rather
    // than an empty object.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // For an unknown key whose value is an object or array, this skips the whole value. After a
      // nested parse the token already sits on its closing brace, so nothing more is skipped.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ProductSummary.Entity.Product.WineTrafficLights instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("price".equals(fieldName)) {
      instance.price = WINE_TRAFFIC_LIGHT_MAPPER.parse(jsonParser);
    } else if ("rating".equals(fieldName)) {
      instance.rating = WINE_TRAFFIC_LIGHT_MAPPER.parse(jsonParser);
    } else if ("user_rating".equals(fieldName)) {
      instance.userRating = WINE_TRAFFIC_LIGHT_MAPPER.parse(jsonParser);
    }
  }

  @Override
  public void serialize(ProductSummary.Entity.Product.WineTrafficLights object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With false, the fields are written into an object the caller has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.price != null) {
      jsonGenerator.writeFieldName("price");
      // True makes each nested light its own braced object under its field name.
      WINE_TRAFFIC_LIGHT_MAPPER.serialize(object.price, jsonGenerator, true);
    }
    if (object.rating != null) {
      jsonGenerator.writeFieldName("rating");
      WINE_TRAFFIC_LIGHT_MAPPER.serialize(object.rating, jsonGenerator, true);
    }
    if (object.userRating != null) {
      jsonGenerator.writeFieldName("user_rating");
      WINE_TRAFFIC_LIGHT_MAPPER.serialize(object.userRating, jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
