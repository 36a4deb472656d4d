/*
 * Maps one layout page. Brochure.Layout.Page.Module.Converter reads and writes the whole "modules"
 * value, and the JSON key "pageMetaphor" fills the title field and is written from it. parse
 * follows the same token loop as the other mappers and returns null for a non-object value.
 */
package com.sybelix.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Brochure$Layout$Page$$JsonObjectMapper extends JsonMapper<Brochure.Layout.Page> {
	/**
	 * A single converter instance serves every parse and serialize of a page.
	 */
	protected static final Brochure.Layout.Page.Module.Converter COM_SHARED_ENTITY_BROCHURE_LAYOUT_PAGE_MODULE_CONVERTER = new Brochure.Layout.Page.Module.Converter();

	@Override
	public Brochure.Layout.Page parse(JsonParser jsonParser) throws IOException {
		Brochure.Layout.Page instance = new Brochure.Layout.Page();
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
	public void parseField(Brochure.Layout.Page instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("modules".equals(fieldName)) {
			// The converter receives the parser positioned on the modules value. Anything
			// structured that it leaves unread is skipped by parse afterwards.
			instance.modules = COM_SHARED_ENTITY_BROCHURE_LAYOUT_PAGE_MODULE_CONVERTER.parse(jsonParser);
		} else if ("pageMetaphor".equals(fieldName)) {
			instance.title = jsonParser.getValueAsString(null);
		}
	}

	@Override
	public void serialize(Brochure.Layout.Page object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		// Called without a null check, so the output for null modules depends on the converter.
		COM_SHARED_ENTITY_BROCHURE_LAYOUT_PAGE_MODULE_CONVERTER.serialize(object.getModules(), "modules", true, jsonGenerator);
		if (object.getTitle() != null) {
			jsonGenerator.writeStringField("pageMetaphor", object.getTitle());
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
