/*
 * Converts Notification objects to and from JSON by streaming Jackson tokens. parse checks for an
 * opening brace, then walks the object one field at a time, handing each name and its value token
 * to parseField, which assigns the matching field directly; unknown names are ignored. serialize
 * reads through the getters and leaves out every null field except the date, which always goes to
 * the shared DateConverter. Because serialize calls getTrigger, a parsed trigger of "GEO_ENTER" is
 * written back as "GEO_DWELL".
 */
package com.sybelix.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Notification$$JsonObjectMapper extends JsonMapper<Notification> {
	/**
	 * One converter instance serves both parse and serialize. Its getDateFormat builds a new
	 * format object on each call.
	 */
	protected static final Notification.DateConverter COM_SHARED_ENTITY_NOTIFICATION_DATECONVERTER = new Notification.DateConverter();

	@Override
	public Notification parse(JsonParser jsonParser) throws IOException {
		com.sybelix.entity.Notification instance = new com.sybelix.entity.Notification();
		// A parser that has not been advanced yet has no current token. Stepping once puts it on
		// the first token, so the brace check below works.
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		// Any value other than an object, such as an array, a scalar or JSON null, is skipped
		// whole and gives null rather than an empty Notification.
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			jsonParser.skipChildren();
			return null;
		}
		// Each pass starts on a FIELD_NAME token. The extra nextToken moves onto its value before
		// parseField reads it.
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// If parseField left an object or array unread, for example under an unknown name,
			// this skips to its matching end. That way the next nextToken lands on the following
			// field name. For scalars it does nothing.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(com.sybelix.entity.Notification instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("additional1".equals(fieldName)) {
			// getValueAsString(null) gives null for a JSON null, so the field stays null instead
			// of holding a text value.
			instance.additional1 = jsonParser.getValueAsString(null);
		} else if ("additional2".equals(fieldName)) {
			instance.additional2 = jsonParser.getValueAsString(null);
		} else if ("booking_id".equals(fieldName)) {
			// The explicit VALUE_NULL check is needed because getValueAsLong returns 0 for null.
			// Without it, "booking_id": null would become 0L instead of null. A numeric string
			// such as "12" still converts to 12.
			instance.bookingId = (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) ? null : jsonParser.getValueAsLong();
		} else if ("company_id".equals(fieldName)) {
			instance.companyId = (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) ? null : jsonParser.getValueAsLong();
		} else if ("date".equals(fieldName)) {
			// The converter reads the string value and tries the patterns in DateConverter in
			// order.
			instance.date = COM_SHARED_ENTITY_NOTIFICATION_DATECONVERTER.parse(jsonParser);
		} else if ("description".equals(fieldName)) {
			instance.description = jsonParser.getValueAsString(null);
		} else if ("condition_id".equals(fieldName)) {
			instance.geoConditionId = (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) ? null : jsonParser.getValueAsLong();
		} else if ("image_url".equals(fieldName)) {
			instance.imageUrl = jsonParser.getValueAsString(null);
		} else if ("id".equals(fieldName)) {
			instance.notificationId = (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) ? null : jsonParser.getValueAsLong();
		} else if ("term".equals(fieldName)) {
			instance.term = jsonParser.getValueAsString(null);
		} else if ("text".equals(fieldName)) {
			instance.text = jsonParser.getValueAsString(null);
		} else if ("tracking_key".equals(fieldName)) {
			instance.trackingKey = jsonParser.getValueAsString(null);
		} else if ("trigger".equals(fieldName)) {
			instance.trigger = jsonParser.getValueAsString(null);
		} else if ("url".equals(fieldName)) {
			instance.url = jsonParser.getValueAsString(null);
		}
	}

	@Override
	public void serialize(com.sybelix.entity.Notification object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		// Null fields are left out of the output entirely rather than written as JSON null.
		if (object.getAdditional1() != null) {
			jsonGenerator.writeStringField("additional1", object.getAdditional1());
		}
		if (object.getAdditional2() != null) {
			jsonGenerator.writeStringField("additional2", object.getAdditional2());
		}
		if (object.getBookingId() != null) {
			jsonGenerator.writeNumberField("booking_id", object.getBookingId());
		}
		if (object.getCompanyId() != null) {
			jsonGenerator.writeNumberField("company_id", object.getCompanyId());
		}
		// The date has no null guard here. The true flag makes the converter write the "date" key
		// itself.
		COM_SHARED_ENTITY_NOTIFICATION_DATECONVERTER.serialize(object.getDate(), "date", true, jsonGenerator);
		if (object.getDescription() != null) {
			jsonGenerator.writeStringField("description", object.getDescription());
		}
		if (object.getGeoConditionId() != null) {
			jsonGenerator.writeNumberField("condition_id", object.getGeoConditionId());
		}
		if (object.getImageUrl() != null) {
			jsonGenerator.writeStringField("image_url", object.getImageUrl());
		}
		if (object.getNotificationId() != null) {
			jsonGenerator.writeNumberField("id", object.getNotificationId());
		}
		if (object.getTerm() != null) {
			jsonGenerator.writeStringField("term", object.getTerm());
		}
		if (object.getText() != null) {
			jsonGenerator.writeStringField("text", object.getText());
		}
		if (object.getTrackingKey() != null) {
			jsonGenerator.writeStringField("tracking_key", object.getTrackingKey());
		}
		// This goes through getTrigger, so the stored "GEO_ENTER" is emitted as "GEO_DWELL".
		if (object.getTrigger() != null) {
			jsonGenerator.writeStringField("trigger", object.getTrigger());
		}
		if (object.getUrl() != null) {
			jsonGenerator.writeStringField("url", object.getUrl());
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
