/*
 * Reads and writes Tracking as JSON, key by key, with Jackson's streaming parser and generator.
 * parse opens the object and hands each key to parseField, which converts the token to the
 * matching Java type and calls a setter, or assigns resource directly; unknown keys are skipped.
 * Nested screen and object values go through their own mappers, and the two CharSequence fields
 * through a converter fetched on first use. serialize writes only non-null values.
 */
package com.sybelix.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Tracking$$JsonObjectMapper extends JsonMapper<Tracking> {
  private static final JsonMapper<Tracking.TrackingObject> COM_SHARED_ENTITY_TRACKING_TRACKINGOBJECT__JSONOBJECTMAPPER = LoganSquare.mapperFor(Tracking.TrackingObject.class);
  private static final JsonMapper<Tracking.Screen> COM_SHARED_ENTITY_TRACKING_SCREEN__JSONOBJECTMAPPER = LoganSquare.mapperFor(Tracking.Screen.class);
  /**
   * Cached converter, empty until getjava_lang_CharSequence_type_converter first runs.
   */
  private static TypeConverter<CharSequence> java_lang_CharSequence_type_converter;

  @Override
  public Tracking parse(JsonParser jsonParser) throws IOException {
    Tracking instance = new Tracking();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass reads a key, steps onto its value and lets parseField consume it; skipChildren
    // then jumps over any array or object that parseField left unread.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(Tracking instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("action".equals(fieldName)) {
      // getValueAsString(null) returns null for a JSON null, and also for an object or array
      // value.
      instance.setAction(jsonParser.getValueAsString(null));
    } else if ("client".equals(fieldName)) {
      instance.setClient(jsonParser.getValueAsString(null));
    } else if ("duration".equals(fieldName)) {
      // A JSON null leaves duration null; any other token is read as a double and narrowed to
      // float, so 1.25 stays 1.25 but text that is not a number reads as 0.
      instance.setDuration(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? (Float) (float) jsonParser.getValueAsDouble() : null);
    } else if ("latitude".equals(fieldName)) {
      instance.setLatitude(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? (Float) (float) jsonParser.getValueAsDouble() : null);
    } else if ("longitude".equals(fieldName)) {
      instance.setLongitude(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? (Float) (float) jsonParser.getValueAsDouble() : null);
    } else if ("referrer".equals(fieldName)) {
      // The CharSequence converter registered with LoganSquare decides how the token becomes a
      // CharSequence.
      instance.setReferrer(getjava_lang_CharSequence_type_converter().parse(jsonParser));
    } else if ("resource".equals(fieldName)) {
      // resource has no setter and is assigned directly; a JSON null here replaces the "tracking"
      // default with null.
      instance.resource = jsonParser.getValueAsString(null);
    } else if ("screen".equals(fieldName)) {
      instance.setScreen(COM_SHARED_ENTITY_TRACKING_SCREEN__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("source".equals(fieldName)) {
      instance.setSource(getjava_lang_CharSequence_type_converter().parse(jsonParser));
    } else if ("target".equals(fieldName)) {
      instance.setTarget(jsonParser.getValueAsString(null));
    } else if ("object".equals(fieldName)) {
      instance.setTrackingObject(COM_SHARED_ENTITY_TRACKING_TRACKINGOBJECT__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("uuid".equals(fieldName)) {
      instance.setUuid(jsonParser.getValueAsString(null));
    } else if ("variant".equals(fieldName)) {
      // Same null handling as duration, but as an int: 2 becomes variant 2 and null leaves variant
      // null.
      instance.setVariant(jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? (int) jsonParser.getValueAsInt() : null);
    } else if ("visitorId".equals(fieldName)) {
      instance.setVisitorId(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(Tracking object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getAction() != null) {
      jsonGenerator.writeStringField("action", object.getAction());
    }
    if (object.getClient() != null) {
      jsonGenerator.writeStringField("client", object.getClient());
    }
    if (object.getDuration() != null) {
      jsonGenerator.writeNumberField("duration", object.getDuration());
    }
    if (object.getLatitude() != null) {
      jsonGenerator.writeNumberField("latitude", object.getLatitude());
    }
    if (object.getLongitude() != null) {
      jsonGenerator.writeNumberField("longitude", object.getLongitude());
    }
    if (object.getReferrer() != null) {
      // The converter writes the field name itself, hence the name and true passed in.
      getjava_lang_CharSequence_type_converter().serialize(object.getReferrer(), "referrer", true, jsonGenerator);
    }
    // With the default value, "resource":"tracking" is written even for an instance that was never
    // parsed.
    if (object.resource != null) {
      jsonGenerator.writeStringField("resource", object.resource);
    }
    if (object.getScreen() != null) {
      // Screen is written as a nested object under "screen", with its own braces.
      jsonGenerator.writeFieldName("screen");
      COM_SHARED_ENTITY_TRACKING_SCREEN__JSONOBJECTMAPPER.serialize(object.getScreen(), jsonGenerator, true);
    }
    if (object.getSource() != null) {
      getjava_lang_CharSequence_type_converter().serialize(object.getSource(), "source", true, jsonGenerator);
    }
    if (object.getTarget() != null) {
      jsonGenerator.writeStringField("target", object.getTarget());
    }
    if (object.getTrackingObject() != null) {
      jsonGenerator.writeFieldName("object");
      COM_SHARED_ENTITY_TRACKING_TRACKINGOBJECT__JSONOBJECTMAPPER.serialize(object.getTrackingObject(), jsonGenerator, true);
    }
    if (object.getUuid() != null) {
      jsonGenerator.writeStringField("uuid", object.getUuid());
    }
    if (object.getVariant() != null) {
      jsonGenerator.writeNumberField("variant", object.getVariant());
    }
    if (object.getVisitorId() != null) {
      jsonGenerator.writeStringField("visitorId", object.getVisitorId());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Fetches the CharSequence converter from LoganSquare on the first call and returns the stored
   * one afterwards.
   */
  private static final TypeConverter<CharSequence> getjava_lang_CharSequence_type_converter() {
    if (java_lang_CharSequence_type_converter == null) {
      java_lang_CharSequence_type_converter = LoganSquare.typeConverterFor(CharSequence.class);
    }
    return java_lang_CharSequence_type_converter;
  }
}
