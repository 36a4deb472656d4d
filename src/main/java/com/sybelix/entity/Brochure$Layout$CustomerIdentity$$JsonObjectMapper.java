/*
 * Maps the customer identity block of a layout between JSON and Brochure.Layout.CustomerIdentity.
 * The block holds eighteen scalar settings: seventeen strings and the boolean productDetailSkip,
 * each under a JSON key equal to its Java field name. parse drives the token loop, and parseField
 * assigns one field per key. serialize writes the public fields back directly, leaving out null
 * strings but always writing the boolean. No value is nested, so no other mapper is needed.
 */
package com.sybelix.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class Brochure$Layout$CustomerIdentity$$JsonObjectMapper extends JsonMapper<Brochure.Layout.CustomerIdentity> {
	/**
	 * Returns null when the value is not an object, for example when "ci" is JSON null. Otherwise
	 * it returns an instance in which keys absent from the input keep the values the no-argument
	 * constructor gave them.
	 */
	@Override
	public Brochure.Layout.CustomerIdentity parse(JsonParser jsonParser) throws IOException {
		Brochure.Layout.CustomerIdentity instance = new Brochure.Layout.CustomerIdentity();
		// On a fresh stream the parser is advanced onto its first token before the type check.
		if (jsonParser.getCurrentToken() == null) {
			jsonParser.nextToken();
		}
		if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
			// Consumes a non-object value whole so the caller's loop resumes at its next key.
			jsonParser.skipChildren();
			return null;
		}
		while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
			String fieldName = jsonParser.getCurrentName();
			jsonParser.nextToken();
			parseField(instance, fieldName, jsonParser);
			// Every branch of parseField reads only scalars, so an object or array found under any
			// key gives null or false and is then skipped here.
			jsonParser.skipChildren();
		}
		return instance;
	}

	/**
	 * Compares the key against each known name in turn; an unmatched key changes nothing.
	 */
	@Override
	public void parseField(Brochure.Layout.CustomerIdentity instance, String fieldName, JsonParser jsonParser) throws IOException {
		if ("activeObjectColor".equals(fieldName)) {
			// getValueAsString(null) returns the text of any scalar, so a number 12 becomes "12".
			// It returns null for a JSON null or for an object or array.
			instance.activeObjectColor = jsonParser.getValueAsString(null);
		} else if ("activeObjectTextColor".equals(fieldName)) {
			instance.activeObjectTextColor = jsonParser.getValueAsString(null);
		} else if ("brochureBackgroundColor".equals(fieldName)) {
			instance.brochureBackgroundColor = jsonParser.getValueAsString(null);
		} else if ("buttonTextColor".equals(fieldName)) {
			instance.buttonTextColor = jsonParser.getValueAsString(null);
		} else if ("clickoutButtonText".equals(fieldName)) {
			instance.clickoutButtonText = jsonParser.getValueAsString(null);
		} else if ("discountTagColor".equals(fieldName)) {
			instance.discountTagColor = jsonParser.getValueAsString(null);
		} else if ("discountTextColor".equals(fieldName)) {
			instance.discountTextColor = jsonParser.getValueAsString(null);
		} else if ("finalPriceColor".equals(fieldName)) {
			instance.finalPriceColor = jsonParser.getValueAsString(null);
		} else if ("iconsAndButtonsColor".equals(fieldName)) {
			instance.iconsAndButtonsColor = jsonParser.getValueAsString(null);
		} else if ("inactiveObjectColor".equals(fieldName)) {
			instance.inactiveObjectColor = jsonParser.getValueAsString(null);
		} else if ("inactiveObjectTextColor".equals(fieldName)) {
			instance.inactiveObjectTextColor = jsonParser.getValueAsString(null);
		} else if ("originalPriceColor".equals(fieldName)) {
			instance.originalPriceColor = jsonParser.getValueAsString(null);
		} else if ("pageSeparatorColor".equals(fieldName)) {
			instance.pageSeparatorColor = jsonParser.getValueAsString(null);
		} else if ("pageSeparatorTextColor".equals(fieldName)) {
			instance.pageSeparatorTextColor = jsonParser.getValueAsString(null);
		} else if ("productBackgroundColor".equals(fieldName)) {
			instance.productBackgroundColor = jsonParser.getValueAsString(null);
		} else if ("productDescriptionColor".equals(fieldName)) {
			instance.productDescriptionColor = jsonParser.getValueAsString(null);
		} else if ("productDetailSkip".equals(fieldName)) {
			// getValueAsBoolean gives true for JSON true and false for JSON null.
			instance.productDetailSkip = jsonParser.getValueAsBoolean();
		} else if ("productTitleColor".equals(fieldName)) {
			instance.productTitleColor = jsonParser.getValueAsString(null);
		}
	}

	/**
	 * Reads the public fields directly, except productDetailSkip, which goes through
	 * getProductDetailSkip. Null strings are left out, so a round trip turns an explicit JSON null
	 * into an absent key.
	 */
	@Override
	public void serialize(Brochure.Layout.CustomerIdentity object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
		if (writeStartAndEnd) {
			jsonGenerator.writeStartObject();
		}
		String strActiveObjectColor = object.activeObjectColor;
		if (strActiveObjectColor != null) {
			jsonGenerator.writeStringField("activeObjectColor", strActiveObjectColor);
		}
		String  strActiveObjectTextColor = object.activeObjectTextColor;
		if (strActiveObjectTextColor != null) {
			jsonGenerator.writeStringField("activeObjectTextColor", strActiveObjectTextColor);
		}
		String strBrochureBackgroundColor = object.brochureBackgroundColor;
		if (strBrochureBackgroundColor != null) {
			jsonGenerator.writeStringField("brochureBackgroundColor", strBrochureBackgroundColor);
		}
		String strButtonTextColor = object.buttonTextColor;
		if (strButtonTextColor != null) {
			jsonGenerator.writeStringField("buttonTextColor", strButtonTextColor);
		}
		String strClickoutButtonText = object.clickoutButtonText;
		if (strClickoutButtonText != null) {
			jsonGenerator.writeStringField("clickoutButtonText", strClickoutButtonText);
		}
		String strDiscountTagColor = object.discountTagColor;
		if (strDiscountTagColor != null) {
			jsonGenerator.writeStringField("discountTagColor", strDiscountTagColor);
		}
		String strDiscountTextColor = object.discountTextColor;
		if (strDiscountTextColor != null) {
			jsonGenerator.writeStringField("discountTextColor", strDiscountTextColor);
		}
		String strFinalPriceColor = object.finalPriceColor;
		if (strFinalPriceColor != null) {
			jsonGenerator.writeStringField("finalPriceColor", strFinalPriceColor);
		}
		String strIconsAndButtonsColor = object.iconsAndButtonsColor;
		if (strIconsAndButtonsColor != null) {
			jsonGenerator.writeStringField("iconsAndButtonsColor", strIconsAndButtonsColor);
		}
		String strInactiveObjectColor = object.inactiveObjectColor;
		if (strInactiveObjectColor != null) {
			jsonGenerator.writeStringField("inactiveObjectColor", strInactiveObjectColor);
		}
		String strInactiveObjectTextColor = object.inactiveObjectTextColor;
		if (strInactiveObjectTextColor != null) {
			jsonGenerator.writeStringField("inactiveObjectTextColor", strInactiveObjectTextColor);
		}
		String strOriginalPriceColor = object.originalPriceColor;
		if (strOriginalPriceColor != null) {
			jsonGenerator.writeStringField("originalPriceColor", strOriginalPriceColor);
		}
		String strPageSeparatorColor = object.pageSeparatorColor;
		if (strPageSeparatorColor != null) {
			jsonGenerator.writeStringField("pageSeparatorColor", strPageSeparatorColor);
		}
		String strPageSeparatorTextColor = object.pageSeparatorTextColor;
		if (strPageSeparatorTextColor != null) {
			jsonGenerator.writeStringField("pageSeparatorTextColor", strPageSeparatorTextColor);
		}
		String strProductBackgroundColor = object.productBackgroundColor;
		if (strProductBackgroundColor != null) {
			jsonGenerator.writeStringField("productBackgroundColor", strProductBackgroundColor);
		}
		String strProductDescriptionColor = object.productDescriptionColor;
		if (strProductDescriptionColor != null) {
			jsonGenerator.writeStringField("productDescriptionColor", strProductDescriptionColor);
		}
		// Written on every call with no null check, so the output always contains
		// productDetailSkip.
		jsonGenerator.writeBooleanField("productDetailSkip", object.getProductDetailSkip());
		String strProductTitleColor = object.productTitleColor;
		if (strProductTitleColor != null) {
			jsonGenerator.writeStringField("productTitleColor", strProductTitleColor);
		}
		// Closes the object only when this call opened it; when writeStartAndEnd is false, the
		// caller owns both braces.
		if (writeStartAndEnd) {
			jsonGenerator.writeEndObject();
		}
	}
}
