/*
 * Maps an animation banner module made of three optional strings. The JSON key "sourceUrl"
 * corresponds to the url field, while clickoutUrl and title keep their names. Values that are
 * absent or null are left out on output, and parse returns null for a non-object value.
 */
package com.sybelix.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Brochure$Layout$Page$AnimationBannerModule$$JsonObjectMapper extends JsonMapper<Brochure.Layout.Page.AnimationBannerModule> {
	/**
	 * Unknown keys, and any object or array value, are skipped by skipChildren after parseField
	 * returns.
	 */
	@Override
	public Brochure.Layout.Page.AnimationBannerModule parse(JsonParser jsonParser) throws IOException {
		Brochure.Layout.Page.AnimationBannerModule instance = new Brochure.Layout.Page.AnimationBannerModule();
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
	public void parseField(Brochure.Layout.Page.AnimationBannerModule instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("clickoutUrl".equals(fieldName)) {
			// getValueAsString(null) leaves a field null for a JSON null or for an object or array
			// value.
			instance.clickoutUrl = jsonParser.getValueAsString(null);
		} else if ("title".equals(fieldName)) {
			instance.title = jsonParser.getValueAsString(null);
		} else if ("sourceUrl".equals(fieldName)) {
			instance.url = jsonParser.getValueAsString(null);
		}
	}

	@Override
	public void serialize(Brochure.Layout.Page.AnimationBannerModule object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		if (object.getClickoutUrl() != null) {
			jsonGenerator.writeStringField("clickoutUrl", object.getClickoutUrl());
		}
		if (object.getTitle() != null) {
			jsonGenerator.writeStringField("title", object.getTitle());
		}
		// Written under "sourceUrl", the same key parseField reads into url.
		if (object.getUrl() != null) {
			jsonGenerator.writeStringField("sourceUrl", object.getUrl());
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
