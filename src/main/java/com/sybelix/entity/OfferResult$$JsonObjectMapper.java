/*
 * Converts OfferResult objects to and from JSON. The three nested objects are each delegated to
 * their own mapper. parse walks the fields the same way as the other mappers, and serialize writes
 * each nested object only when it is non-null.
 */
package com.sybelix.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class OfferResult$$JsonObjectMapper extends JsonMapper<OfferResult> {
	/**
	 * The nested mappers are fetched once, when the class loads, and reused for every call.
	 */
	private static final JsonMapper<IndustryList> COM_SHARED_ENTITY_INDUSTRYLIST__JSONOBJECTMAPPER = LoganSquare.mapperFor(com.sybelix.entity.IndustryList.class);
	private static final JsonMapper<OfferList> COM_SHARED_ENTITY_OFFERLIST__JSONOBJECTMAPPER = LoganSquare.mapperFor(com.sybelix.entity.OfferList.class);
	private static final JsonMapper<CompanyList> COM_SHARED_ENTITY_COMPANYLIST__JSONOBJECTMAPPER = LoganSquare.mapperFor(com.sybelix.entity.CompanyList.class);

	@Override
	public OfferResult parse(JsonParser jsonParser) throws IOException {
		com.sybelix.entity.OfferResult instance = new com.sybelix.entity.OfferResult();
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
	public void parseField(com.sybelix.entity.OfferResult instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("companies".equals(fieldName)) {
			// Each nested parse consumes the whole sub-object, so the skipChildren call in parse
			// has nothing left to skip.
			instance.setCompanies(COM_SHARED_ENTITY_COMPANYLIST__JSONOBJECTMAPPER.parse(jsonParser));
		} else if ("industries".equals(fieldName)) {
			instance.setIndustries(COM_SHARED_ENTITY_INDUSTRYLIST__JSONOBJECTMAPPER.parse(jsonParser));
		} else if ("result".equals(fieldName)) {
			instance.setOffers(COM_SHARED_ENTITY_OFFERLIST__JSONOBJECTMAPPER.parse(jsonParser));
		}
	}

	@Override
	public void serialize(OfferResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		if (object.getCompanies() != null) {
			jsonGenerator.writeFieldName("companies");
			// The field name is written first; passing true makes the nested mapper add the
			// object's own braces.
			COM_SHARED_ENTITY_COMPANYLIST__JSONOBJECTMAPPER.serialize(object.getCompanies(), jsonGenerator, true);
		}
		if (object.getIndustries() != null) {
			jsonGenerator.writeFieldName("industries");
			COM_SHARED_ENTITY_INDUSTRYLIST__JSONOBJECTMAPPER.serialize(object.getIndustries(), jsonGenerator, true);
		}
		if (object.getOffers() != null) {
			jsonGenerator.writeFieldName("result");
			COM_SHARED_ENTITY_OFFERLIST__JSONOBJECTMAPPER.serialize(object.getOffers(), jsonGenerator, true);
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
