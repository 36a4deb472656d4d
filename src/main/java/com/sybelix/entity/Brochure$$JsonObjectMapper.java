/*
 * Converts a Brochure to and from JSON using Jackson's streaming parser and generator under
 * LoganSquare's JsonMapper contract. parse walks one JSON object key by key and hands each value
 * to parseField. parseField either reads a scalar directly or delegates to the mapper for the
 * nested type. serialize writes the same keys back and leaves out null references. The nested
 * mappers are looked up once when the class loads and are shared by all calls, while the Date
 * converter is fetched on first use. Some JSON keys differ from the Java names; for example,
 * "pageResult" fills pages.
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
import java.util.Date;
import java.util.List;

public final class Brochure$$JsonObjectMapper extends JsonMapper<Brochure> {
	/**
	 * Mappers for the nested types are resolved through LoganSquare when this class is
	 * initialized, and every parse and serialize call shares them.
	 */
	private static final JsonMapper<AdditionalPage> COM_SHARED_ENTITY_ADDITIONALPAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(AdditionalPage.class);
	private static final JsonMapper<Company> COM_SHARED_ENTITY_COMPANY__JSONOBJECTMAPPER = LoganSquare.mapperFor(Company.class);
	private static final JsonMapper<Brochure.PageList> COM_SHARED_ENTITY_BROCHURE_PAGELIST__JSONOBJECTMAPPER = LoganSquare.mapperFor(Brochure.PageList.class);
	private static final JsonMapper<Brochure.Layout> COM_SHARED_ENTITY_BROCHURE_LAYOUT__JSONOBJECTMAPPER = LoganSquare.mapperFor(Brochure.Layout.class);
	private static final JsonMapper<Store> COM_SHARED_ENTITY_STORE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Store.class);
	private static final JsonMapper<Image> COM_SHARED_ENTITY_IMAGE__JSONOBJECTMAPPER = LoganSquare.mapperFor(Image.class);
	private static TypeConverter<Date> dateTypeConverter;

	/**
	 * Returns null, not an empty Brochure, when the value at the cursor is not an object, such as
	 * a JSON null or an array. Unknown keys are ignored, and a repeated key overwrites the earlier
	 * value.
	 */
	@Override
	public Brochure parse(JsonParser jsonParser) throws IOException {
		Brochure instance = new Brochure();
		// On a fresh stream there is no current token yet, so the parser is advanced once onto the
		// first token.
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			// Consumes the whole non-object value (for an array, up to its END_ARRAY) so the
			// caller's cursor stays aligned with the next token.
			jsonParser.skipChildren();
			return null;
		}
		// Each pass lands on a FIELD_NAME, and the loop stops at this object's closing brace.
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// Skips an object or array value that parseField left unread, such as one under an
			// unknown key. After a nested parse the cursor already sits on the closing token, so
			// nothing more is skipped.
			jsonParser.skipChildren();
		}
		return instance;
	}

	@Override
	public void parseField(Brochure instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("additionalPages".equals(fieldName)) {
			// A missing key leaves the list untouched, while a JSON null or any other non-array
			// value sets it to null rather than to an empty list.
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<AdditionalPage> list = new ArrayList<AdditionalPage>();
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					// The element mapper returns null for a non-object element, so such an element
					// becomes a null entry in the list.
					list.add(COM_SHARED_ENTITY_ADDITIONALPAGE__JSONOBJECTMAPPER.parse(jsonParser));
				}
				instance.setAdditionalPages(list);
			} else {
				instance.setAdditionalPages(null);
			}
		} else if ("company".equals(fieldName)) {
			instance.setCompany(COM_SHARED_ENTITY_COMPANY__JSONOBJECTMAPPER.parse(jsonParser));
		} else if ("favored".equals(fieldName)) {
			// Uses Jackson's getValueAsBoolean, so a JSON null gives false instead of an error.
			instance.favored = jsonParser.getValueAsBoolean();
		} else if ("hasLayout".equals(fieldName)) {
			instance.hasLayout = jsonParser.getValueAsBoolean();
		} else if ("id".equals(fieldName)) {
			instance.setId(jsonParser.getValueAsLong());
		} else if ("layout".equals(fieldName)) {
			instance.layout = COM_SHARED_ENTITY_BROCHURE_LAYOUT__JSONOBJECTMAPPER.parse(jsonParser);
		} else if ("logo".equals(fieldName)) {
			instance.logo = COM_SHARED_ENTITY_IMAGE__JSONOBJECTMAPPER.parse(jsonParser);
		} else if ("number".equals(fieldName)) {
			instance.number = jsonParser.getValueAsString(null);
		} else if ("pageResult".equals(fieldName)) {
			instance.pages = COM_SHARED_ENTITY_BROCHURE_PAGELIST__JSONOBJECTMAPPER.parse(jsonParser);
		} else if ("performance".equals(fieldName)) {
			// A JSON null keeps performance null. Any other value is read as a double and narrowed
			// to a Float, so 0.1 is stored as 0.10000000149011612.
			instance.performance = (jsonParser.getCurrentToken() == JsonToken.VALUE_NULL) ? null : new Float(jsonParser.getValueAsDouble());
		} else if ("store".equals(fieldName)) {
			instance.setStore(COM_SHARED_ENTITY_STORE__JSONOBJECTMAPPER.parse(jsonParser));
		} else if ("title".equals(fieldName)) {
			instance.title = jsonParser.getValueAsString(null);
		} else if ("trackingBugs".equals(fieldName)) {
			if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
				ArrayList<String> list = new ArrayList<String>();
				while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
					list.add(jsonParser.getValueAsString(null));
				}
				instance.trackingBugs = list;
			} else {
				instance.trackingBugs = null;
			}
		} else if ("validFrom".equals(fieldName)) {
			// Date parsing is delegated to the converter that LoganSquare supplies for Date.
			instance.validFrom = getDateTypeConverter().parse(jsonParser);
		} else if ("validTo".equals(fieldName)) {
			instance.validTo = getDateTypeConverter().parse(jsonParser);
		}
	}

	/**
	 * When writeStartAndEnd is false, only the key/value pairs are written, so the caller must
	 * already have opened the enclosing object and must close it.
	 */
	@Override
	public void serialize(Brochure object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		List<AdditionalPage> lsadditionalPages = object.getAdditionalPages();
		if (lsadditionalPages != null) {
			jsonGenerator.writeFieldName("additionalPages");
			jsonGenerator.writeStartArray();
			for (AdditionalPage element : lsadditionalPages) {
				// Null elements are skipped, so a three-element list holding one null is written
				// as a two-element array.
				if (element != null) {
					COM_SHARED_ENTITY_ADDITIONALPAGE__JSONOBJECTMAPPER.serialize(element, jsonGenerator, true);
				}
			}
			jsonGenerator.writeEndArray();
		}
		if (object.getCompany() != null) {
			jsonGenerator.writeFieldName("company");
			COM_SHARED_ENTITY_COMPANY__JSONOBJECTMAPPER.serialize(object.getCompany(), jsonGenerator, true);
		}
		// favored, hasLayout and id are written on every call with no null check, unlike the
		// reference fields around them.
		jsonGenerator.writeBooleanField("favored", object.favored);
		jsonGenerator.writeBooleanField("hasLayout", object.hasLayout());
		jsonGenerator.writeNumberField("id", object.getId());
		if (object.getLayout() != null) {
			jsonGenerator.writeFieldName("layout");
			COM_SHARED_ENTITY_BROCHURE_LAYOUT__JSONOBJECTMAPPER.serialize(object.getLayout(), jsonGenerator, true);
		}
		if (object.getLogo() != null) {
			jsonGenerator.writeFieldName("logo");
			COM_SHARED_ENTITY_IMAGE__JSONOBJECTMAPPER.serialize(object.getLogo(), jsonGenerator, true);
		}
		if (object.getNumber() != null) {
			jsonGenerator.writeStringField("number", object.getNumber());
		}
		if (object.getPages() != null) {
			jsonGenerator.writeFieldName("pageResult");
			COM_SHARED_ENTITY_BROCHURE_PAGELIST__JSONOBJECTMAPPER.serialize(object.getPages(), jsonGenerator, true);
		}
		if (object.getPerformance() != null) {
			jsonGenerator.writeNumberField("performance", object.getPerformance().floatValue());
		}
		if (object.getStore() != null) {
			jsonGenerator.writeFieldName("store");
			COM_SHARED_ENTITY_STORE__JSONOBJECTMAPPER.serialize(object.getStore(), jsonGenerator, true);
		}
		if (object.getTitle() != null) {
			jsonGenerator.writeStringField("title", object.getTitle());
		}
		List<String> lstrackingBugs = object.getTrackingBugs();
		if (lstrackingBugs != null) {
			jsonGenerator.writeFieldName("trackingBugs");
			jsonGenerator.writeStartArray();
			for (String element : lstrackingBugs) {
				if (element != null) {
					jsonGenerator.writeString(element);
				}
			}
			jsonGenerator.writeEndArray();
		}
		if (object.getValidFrom() != null) {
			// Passing true makes the converter write the "validFrom" key itself before the date
			// value.
			getDateTypeConverter().serialize(object.getValidFrom(), "validFrom", true, jsonGenerator);
		}
		if (object.getValidTo() != null) {
			getDateTypeConverter().serialize(object.getValidTo(), "validTo", true, jsonGenerator);
		}
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}

	/**
	 * Resolves the Date converter on the first call and caches it in the static field; later calls
	 * return the cached instance.
	 */
	private final static TypeConverter<Date> getDateTypeConverter() {
		if (dateTypeConverter == null) {
			dateTypeConverter = LoganSquare.typeConverterFor(Date.class);
		}
		return dateTypeConverter;
	}
}
