/*
 * Converts Settings to and from JSON through LoganSquare's JsonMapper contract on a Jackson
 * streaming parser and generator. parse starts from a fresh Settings, so its field initializers
 * act as defaults, then walks the top-level object and hands each value to parseField, which
 * matches the key against a fixed set of names and ignores the rest. serialize writes the same
 * keys, always emitting the booleans and the int but leaving out null strings and a null list.
 */
package com.sybelix.entity.cim;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class Settings$$JsonObjectMapper extends JsonMapper<Settings> {

    @Override
    public Settings parse(JsonParser jsonParser) throws IOException {
        Settings instance = new Settings();
        // A parser that has not been advanced yet has no current token, so step onto the first one
        // before checking for an object.
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A top-level value other than an object, such as an array or a scalar, is skipped whole
        // and yields null instead of a Settings.
        if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        // Each pass leaves the parser on a value's last token, so nextToken lands on the next
        // field name or on the closing brace.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            // Move from the field name onto its value before dispatching.
            jsonParser.nextToken();
            parseField(instance,fieldName,jsonParser);
            // skipChildren does nothing on a scalar or on the END_ARRAY of an already consumed
            // list, but steps past an unread object or array, e.g. an unknown key holding {"a":1},
            // keeping the loop aligned on field names.
            jsonParser.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(Settings instance, String fieldName, JsonParser jsonParser) throws IOException {
        if ("ANIMATED_BROCHURE".equals(fieldName)) {
            instance.ANIMATED_BROCHURE = jsonParser.getValueAsBoolean();
        } else if ("HAS_DAILY_AUTO_PUSH_LIMIT".equals(fieldName)) {
            instance.HAS_DAILY_AUTO_PUSH_LIMIT = jsonParser.getValueAsBoolean();
        } else if ("HAS_DFP_BANNERSLOTS".equals(fieldName)) {
            instance.HAS_DFP_BANNERSLOTS = jsonParser.getValueAsBoolean();
        } else if ("HAS_FAVORITE_STORE_AND_BOOKMARK".equals(fieldName)) {
            instance.HAS_FAVORITE_STORE_AND_BOOKMARK = jsonParser.getValueAsBoolean();
        } else if ("HAS_FAVORITE_TAB".equals(fieldName)) {
            instance.HAS_FAVORITE_TAB = jsonParser.getValueAsBoolean();
        } else if ("HAS_NAVBAR_BOOKMARK_ICON".equals(fieldName)) {
            instance.HAS_NAVBAR_BOOKMARK_ICON = jsonParser.getValueAsBoolean();
        } else if ("HAS_NEW_PRODUCT_DETAIL".equals(fieldName)) {
            instance.HAS_NEW_PRODUCT_DETAIL = jsonParser.getValueAsBoolean();
        } else if ("HAS_PRODUCT_STACK_VIEW".equals(fieldName)) {
            instance.HAS_PRODUCT_STACK_VIEW = jsonParser.getValueAsBoolean();
        } else if ("HAS_STARTSCREEN_HERO_BANNER".equals(fieldName)) {
            instance.HAS_STARTSCREEN_HERO_BANNER = jsonParser.getValueAsBoolean();
        } else if ("HAS_TAGGED_BROCHURES".equals(fieldName)) {
            instance.HAS_TAGGED_BROCHURES = jsonParser.getValueAsBoolean();
        } else if ("HIDDEN_COMPANIES".equals(fieldName)) {
            // Only an array fills the list; any other value, including JSON null, replaces the
            // empty-list default with null.
            if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
                ArrayList<Long> collection1 = new ArrayList<Long>();
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    // Null elements are kept as null and the rest are read as long, so [5, null,
                    // 6] becomes a list of 5, null, 6.
                    collection1.add(jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : jsonParser.getValueAsLong());
                }
                instance.HIDDEN_COMPANIES = collection1;
            } else {
                instance.HIDDEN_COMPANIES = null;
            }
        } else if ("MISSED_BROCHURES_SUBMISSION_HOUR".equals(fieldName)) {
            instance.MISSED_BROCHURES_SUBMISSION_HOUR = jsonParser.getValueAsInt();
        } else if ("NEW_STARTSCREEN_TYPE".equals(fieldName)) {
            // getValueAsString(null) yields null for a JSON null, so the non-null default is
            // overwritten with null.
            instance.NEW_STARTSCREEN_TYPE = jsonParser.getValueAsString(null);
        } else if ("NEXT_BROCHURE_TYPE".equals(fieldName)) {
            instance.NEXT_BROCHURE_TYPE = jsonParser.getValueAsString(null);
        } else if ("NOTIFICATIONS_URL".equals(fieldName)) {
            instance.NOTIFICATIONS_URL = jsonParser.getValueAsString(null);
        } else if ("OFFER_COLLECTION_ENABLED".equals(fieldName)) {
            instance.OFFER_COLLECTION_ENABLED = jsonParser.getValueAsBoolean();
        } else if ("OFFER_COLLECTION_HAS_NAVBAR".equals(fieldName)) {
            instance.OFFER_COLLECTION_HAS_NAVBAR = jsonParser.getValueAsBoolean();
        } else if ("SUBSCRIBED_TO_MANUAL_NOTIFICATIONS".equals(fieldName)) {
            instance.SUBSCRIBED_TO_MANUAL_NOTIFICATIONS = jsonParser.getValueAsBoolean();
        } else if ("SUBSCRIBED_TO_STORE_NOTIFICATIONS".equals(fieldName)) {
            instance.SUBSCRIBED_TO_STORE_NOTIFICATIONS = jsonParser.getValueAsBoolean();
        }
    }

    @Override
    public void serialize(Settings object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        // Passing false writes only the fields, letting a caller place them inside an object it
        // has already opened and will close itself.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
        }
        jsonGenerator.writeBooleanField("ANIMATED_BROCHURE", object.ANIMATED_BROCHURE);
        jsonGenerator.writeBooleanField("HAS_DAILY_AUTO_PUSH_LIMIT", object.HAS_DAILY_AUTO_PUSH_LIMIT);
        jsonGenerator.writeBooleanField("HAS_DFP_BANNERSLOTS", object.HAS_DFP_BANNERSLOTS);
        jsonGenerator.writeBooleanField("HAS_FAVORITE_STORE_AND_BOOKMARK", object.HAS_FAVORITE_STORE_AND_BOOKMARK);
        jsonGenerator.writeBooleanField("HAS_FAVORITE_TAB", object.HAS_FAVORITE_TAB);
        jsonGenerator.writeBooleanField("HAS_NAVBAR_BOOKMARK_ICON", object.HAS_NAVBAR_BOOKMARK_ICON);
        jsonGenerator.writeBooleanField("HAS_NEW_PRODUCT_DETAIL", object.HAS_NEW_PRODUCT_DETAIL);
        jsonGenerator.writeBooleanField("HAS_PRODUCT_STACK_VIEW", object.HAS_PRODUCT_STACK_VIEW);
        jsonGenerator.writeBooleanField("HAS_STARTSCREEN_HERO_BANNER", object.HAS_STARTSCREEN_HERO_BANNER);
        jsonGenerator.writeBooleanField("HAS_TAGGED_BROCHURES", object.HAS_TAGGED_BROCHURES);

        // A null list is left out entirely, so parsing the output again restores the empty-list
        // default rather than null.
        java.util.List<Long> lslist1 = object.HIDDEN_COMPANIES;
        if (lslist1 != null) {
            jsonGenerator.writeFieldName("HIDDEN_COMPANIES");
            jsonGenerator.writeStartArray();

            for (Long lslist1Item : lslist1) {
                // Null elements are dropped, so [5, null, 6] is written as [5, 6].
                if (lslist1Item != null) {
                    jsonGenerator.writeNumber(lslist1Item);
                }
            }

            jsonGenerator.writeEndArray();
        }

        jsonGenerator.writeNumberField("MISSED_BROCHURES_SUBMISSION_HOUR", object.MISSED_BROCHURES_SUBMISSION_HOUR);

        // Null strings are left out, so a NEW_STARTSCREEN_TYPE of null reads back as the Settings
        // default after a round trip; the two checks below behave the same way.
        if (object.NEW_STARTSCREEN_TYPE != null) {
            jsonGenerator.writeStringField("NEW_STARTSCREEN_TYPE", object.NEW_STARTSCREEN_TYPE);
        }

        if (object.NEXT_BROCHURE_TYPE != null) {
            jsonGenerator.writeStringField("NEXT_BROCHURE_TYPE", object.NEXT_BROCHURE_TYPE);
        }

        if (object.NOTIFICATIONS_URL != null) {
            jsonGenerator.writeStringField("NOTIFICATIONS_URL", object.NOTIFICATIONS_URL);
        }

        // Key order in the output does not matter to parse, which matches each name wherever it
        // appears.
        jsonGenerator.writeBooleanField("OFFER_COLLECTION_ENABLED", object.OFFER_COLLECTION_ENABLED);
        jsonGenerator.writeBooleanField("OFFER_COLLECTION_HAS_NAVBAR", object.OFFER_COLLECTION_HAS_NAVBAR);
        jsonGenerator.writeBooleanField("SUBSCRIBED_TO_MANUAL_NOTIFICATIONS", object.SUBSCRIBED_TO_MANUAL_NOTIFICATIONS);
        jsonGenerator.writeBooleanField("SUBSCRIBED_TO_STORE_NOTIFICATIONS", object.SUBSCRIBED_TO_STORE_NOTIFICATIONS);
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject();
        }
    }
}
