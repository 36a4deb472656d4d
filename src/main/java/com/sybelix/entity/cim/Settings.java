/*
 * Holds runtime settings as public fields that Settings$$JsonObjectMapper reads and writes under
 * the same names. Because the mapper builds a Settings with new before filling it, each
 * initializer is the value kept when a parsed document lacks that key.
 */
package com.sybelix.entity.cim;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.sybelix.feature.RuntimeToggles;

import java.util.Collections;
import java.util.List;

@JsonObject
public class Settings {
    /**
     * One of two flags that default to true; a JSON null coerces it to false on parse.
     */
    @JsonField
    public boolean SUBSCRIBED_TO_STORE_NOTIFICATIONS = true;

    @JsonField
    public boolean SUBSCRIBED_TO_MANUAL_NOTIFICATIONS = true;

    @JsonField
    public String NOTIFICATIONS_URL = null;

    @JsonField
    public String NEW_STARTSCREEN_TYPE = RuntimeToggles.NewStartScreen.DISABLED.getValue();

    @JsonField
    public boolean HAS_DFP_BANNERSLOTS = false;

    /**
     * Collections.emptyList() is immutable, so adding to the default throws
     * UnsupportedOperationException, whereas a parsed list is a fresh ArrayList.
     */
    @JsonField
    public List<Long> HIDDEN_COMPANIES = Collections.emptyList();

    /**
     * Stays 17 when the key is absent from parsed JSON, while a JSON null parses as 0.
     */
    @JsonField
    public int MISSED_BROCHURES_SUBMISSION_HOUR = 17;

    @JsonField
    public boolean OFFER_COLLECTION_ENABLED = false;

    @JsonField
    public boolean OFFER_COLLECTION_HAS_NAVBAR = false;

    @JsonField
    public String NEXT_BROCHURE_TYPE = RuntimeToggles.NextBrochure.DISABLED.getValue();

    @JsonField
    public boolean HAS_PRODUCT_STACK_VIEW = false;

    @JsonField
    public boolean ANIMATED_BROCHURE = false;

    @JsonField
    public boolean HAS_DAILY_AUTO_PUSH_LIMIT = false;

    @JsonField
    public boolean HAS_TAGGED_BROCHURES = false;

    @JsonField
    public boolean HAS_FAVORITE_STORE_AND_BOOKMARK = false;

    @JsonField
    public boolean HAS_NEW_PRODUCT_DETAIL = false;

    @JsonField
    public boolean HAS_STARTSCREEN_HERO_BANNER = false;

    @JsonField
    public boolean HAS_FAVORITE_TAB = false;

    @JsonField
    public boolean HAS_NAVBAR_BOOKMARK_ICON = false;
}
