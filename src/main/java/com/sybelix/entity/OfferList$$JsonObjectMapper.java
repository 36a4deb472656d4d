/*
 * Converts OfferList objects to and from JSON. The "offers" array holds elements of the abstract
 * Offer type, so each element is read and written through the type converter that LoganSquare has
 * registered for Offer. That converter is looked up once and cached. The "total" field travels as
 * a plain number.
 */
package com.sybelix.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class OfferList$$JsonObjectMapper extends JsonMapper<OfferList> {
	/**
	 * Null until the getter below first looks up the converter.
	 */
	private static TypeConverter<Offer> com_sybelix_entity_Offer_type_converter = null;

	@Override
	public OfferList parse(JsonParser jsonParser) throws IOException {
		com.sybelix.entity.OfferList instance = new com.sybelix.entity.OfferList();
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
			parseField(instance, fieldName, jsonParser);
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(com.sybelix.entity.OfferList instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("offers".equals(fieldName)) {
			// A non-array value, such as JSON null, sets the list to null and replaces the empty
			// list the constructor made.
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<Offer> collection1 = new ArrayList<Offer>();
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					collection1.add(getcom_shared_entity_Offer_type_converter().parse(jsonParser));
				}
				instance.setList(collection1);
			} else {
				instance.setList(null);
			}
		} else if ("total".equals(fieldName)) {
			// getValueAsLong turns JSON null or unconvertible text into 0.
			instance.setTotal(jsonParser.getValueAsLong());
		}
	}

	@Override
	public void serialize(OfferList object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		List<Offer> lslist = object.getList();
		if (lslist != null) {
			jsonGenerator.writeFieldName("offers");
			jsonGenerator.writeStartArray();
			for (Offer lslistElement : lslist) {
				// Null elements are skipped, so a list containing nulls comes back shorter after a
				// round trip.
				if (lslistElement != null) {
					// A null field name with false makes the converter write only the element's
					// value inside the array.
					getcom_shared_entity_Offer_type_converter().serialize(lslistElement, null, false, jsonGenerator);
				}
			}
			jsonGenerator.writeEndArray();
		}
		// total is written always, even when the list is null.
		jsonGenerator.writeNumberField("total", object.getTotal());
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}

	/**
	 * Looks up the converter on first use and returns the cached one afterwards.
	 */
	private static final TypeConverter<Offer> getcom_shared_entity_Offer_type_converter() {
		if (com_sybelix_entity_Offer_type_converter == null) {
			com_sybelix_entity_Offer_type_converter = (TypeConverter<Offer>)LoganSquare.typeConverterFor(Offer.class);
		}
		return com_sybelix_entity_Offer_type_converter;
	}
}
