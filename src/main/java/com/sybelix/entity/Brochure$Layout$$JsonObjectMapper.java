/*
 * Converts a Brochure.Layout to and from JSON. The "ci" key holds the customer identity and
 * "pages" holds an array of page objects, and each is handled by its own LoganSquare mapper. parse
 * and parseField follow the same cursor handling as the Brochure mapper, and serialize writes only
 * the parts that are not null.
 */
package com.sybelix.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Brochure$Layout$$JsonObjectMapper extends JsonMapper<Brochure.Layout> {
	/**
	 * The nested mappers are resolved once, at class initialization.
	 */
	private static final JsonMapper<Brochure.Layout.CustomerIdentity> COM_SHARED_ENTITY_BROCHURE_LAYOUT_CUSTOMERIDENTITY__JSONOBJECTMAPPER = LoganSquare.mapperFor(Brochure.Layout.CustomerIdentity.class);
	private static final JsonMapper<Brochure.Layout.Page> COM_SHARED_ENTITY_BROCHURE_LAYOUT_PAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Brochure.Layout.Page.class);

	/**
	 * Returns null when the current value is not a JSON object. Keys other than "ci" and "pages"
	 * reach parseField without effect, and the skipChildren call after it skips their values.
	 */
	@Override
	public Brochure.Layout parse(JsonParser jsonParser) throws IOException {
		Brochure.Layout instance = new Brochure.Layout();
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
	public void parseField(Brochure.Layout instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("ci".equals(fieldName)) {
			instance.customerIdentity = COM_SHARED_ENTITY_BROCHURE_LAYOUT_CUSTOMERIDENTITY__JSONOBJECTMAPPER.parse(jsonParser);
		} else if ("pages".equals(fieldName)) {
			// A missing "pages" key leaves pages untouched, while a JSON null or any non-array
			// value sets it to null.
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<Brochure.Layout.Page> list = new ArrayList<Brochure.Layout.Page>();
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					// Each element is parsed with the cursor on its first token, and a non-object
					// element yields a null entry.
					list.add(COM_SHARED_ENTITY_BROCHURE_LAYOUT_PAGE__JSONOBJECTMAPPER.parse(jsonParser));
				}
				instance.pages = list;
			} else {
				instance.pages = null;
			}
		}
	}

	@Override
	public void serialize(Brochure.Layout object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		if (object.getCustomerIdentity() != null) {
			jsonGenerator.writeFieldName("ci");
			COM_SHARED_ENTITY_BROCHURE_LAYOUT_CUSTOMERIDENTITY__JSONOBJECTMAPPER.serialize(object.getCustomerIdentity(), jsonGenerator, true);
		}
		List<Brochure.Layout.Page> lspages = object.getPages();
		if (lspages != null) {
			jsonGenerator.writeFieldName("pages");
			jsonGenerator.writeStartArray();
			for (Brochure.Layout.Page element : lspages) {
				// Null pages are dropped, so a parsed list that holds null entries is written back
				// shorter.
				if (element != null) {
					COM_SHARED_ENTITY_BROCHURE_LAYOUT_PAGE__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
				}
			}
			jsonGenerator.writeEndArray();
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
