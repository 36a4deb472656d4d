/*
 * Stores feature switches that arrive from a remote settings object in SharedPreferences and reads
 * them back with fixed defaults. setFromRemoteSettings copies each remote field under its own key.
 * Booleans and strings are stored as they are, and the hidden-company list is stored as JSON array
 * text. The getters read those keys and fall back to false, the "disabled" value or an empty list
 * when a key is absent. Some getters also require a resource flag from Toggles, or rule out a
 * build flavor reported by Configuration, so a stored value alone cannot switch those features on.
 */
package com.sybelix.feature;

import android.content.SharedPreferences;

import com.sybelix.misc.Configuration;
import com.sybelix.misc.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import javax.inject.Inject;

/**
 * Holds no state of its own beyond the preferences handle, so several instances built on the same
 * Settings see the same stored values.
 */
public class RuntimeToggles {

    /**
     * Shared store for every key below; all reads and writes in this class go through it.
     */
    private final SharedPreferences preferences;
    /**
     * Resource-based switches, consulted only by hasDfpBanners.
     */
    private final Toggles toggles;

    /**
     * The preferences object is fetched once here, and later calls keep using that same instance.
     */
    @Inject
    public RuntimeToggles(Settings settings, Toggles toggles) {
        this.toggles = toggles;
        preferences = settings.getSharedPreferences();
    }

    /**
     * These strings are the persisted preference keys, and some of them lack the AB_ prefix their
     * constant names carry; renaming a string would leave values stored under the old key unread.
     */
    private static final String AB_HAS_DFP_BANNERSLOTS = "AB_HAS_DFP_BANNERSLOTS";
    private static final String AB_HAS_DAILY_AUTO_PUSH_LIMIT = "HAS_DAILY_AUTO_PUSH_LIMIT";
    private static final String AB_HAS_TAGGED_BROCHURES = "HAS_TAGGED_BROCHURES";
    private static final String AB_HAS_FAVORITE_STORE_AND_BOOKMARK = "HAS_FAVORITE_STORE_AND_BOOKMARK";
    private static final String AB_HAS_FAVORITE_TAB = "HAS_FAVORITE_TAB";

    private static final String AB_HAS_STARTSCREEN_HERO_BANNER = "HAS_STARTSCREEN_HERO_BANNER";
    private static final String AB_NEW_STARTSCREEN_TYPE = "NEW_STARTSCREEN_TYPE";
    private static final String AB_NEXT_BROCHURE_TYPE = "NEXT_BROCHURE_TYPE";
    private static final String AB_HAS_NEW_PRODUCT_DETAIL = "HAS_NEW_PRODUCT_DETAIL";
    private static final String AB_HAS_ANIMATED_BROCHURE = "HAS_ANIMATED_BROCHURE";
    private static final String AB_HIDDEN_COMPANIES = "AB_HIDDEN_COMPANIES";

    private static final String AB_HAS_PRODUCT_STACK_VIEW = "HAS_PRODUCT_STACK_VIEW";
    private static final String AB_HAS_NAVBAR_BOOKMARK_ICON = "HAS_NAVBAR_BOOKMARK_ICON";
    private static final String AB_OFFER_COLLECTION = "AB_OFFER_COLLECTION";
    private static final String AB_OFFER_COLLECTION_TABBAR = "AB_OFFER_COLLECTION_TABBAR";

    /**
     * Every field is written on every call, so a false remote value overwrites an earlier true
     * one. Passing a null string to putString removes the key, so after a null
     * NEW_STARTSCREEN_TYPE, getAbHasNewStartscreen returns "disabled" again.
     */
    public void setFromRemoteSettings(com.sybelix.entity.cim.Settings settings) {
        setBoolean(AB_HAS_DFP_BANNERSLOTS, settings.HAS_DFP_BANNERSLOTS);
        setList(AB_HIDDEN_COMPANIES, settings.HIDDEN_COMPANIES);
        setBoolean(AB_OFFER_COLLECTION, settings.OFFER_COLLECTION_ENABLED);
        setBoolean(AB_OFFER_COLLECTION_TABBAR, settings.OFFER_COLLECTION_HAS_NAVBAR);
        setString(AB_NEW_STARTSCREEN_TYPE, settings.NEW_STARTSCREEN_TYPE);
        setString(AB_NEXT_BROCHURE_TYPE, settings.NEXT_BROCHURE_TYPE);
        setBoolean(AB_HAS_DAILY_AUTO_PUSH_LIMIT, settings.HAS_DAILY_AUTO_PUSH_LIMIT);
        setBoolean(AB_HAS_PRODUCT_STACK_VIEW, settings.HAS_PRODUCT_STACK_VIEW);
        setBoolean(AB_HAS_ANIMATED_BROCHURE, settings.ANIMATED_BROCHURE);
        setBoolean(AB_HAS_TAGGED_BROCHURES, settings.HAS_TAGGED_BROCHURES);
        setBoolean(AB_HAS_FAVORITE_STORE_AND_BOOKMARK, settings.HAS_FAVORITE_STORE_AND_BOOKMARK);
        setBoolean(AB_HAS_NEW_PRODUCT_DETAIL, settings.HAS_NEW_PRODUCT_DETAIL);
        setBoolean(AB_HAS_STARTSCREEN_HERO_BANNER, settings.HAS_STARTSCREEN_HERO_BANNER);
        setBoolean(AB_HAS_FAVORITE_TAB, settings.HAS_FAVORITE_TAB);
        setBoolean(AB_HAS_NAVBAR_BOOKMARK_ICON, settings.HAS_NAVBAR_BOOKMARK_ICON);
    }

    /**
     * Both sources must agree. If the resource flag is false, the preference is not even read, so
     * the remote value can only narrow the feature and never enable it on its own.
     */
    public boolean hasDfpBanners(){
        return toggles.hasDfpBanners() && get(AB_HAS_DFP_BANNERSLOTS, false);
    }

    /**
     * With no stored value, this and the plain getters below read false.
     */
    public boolean hasDailyAutoPushLimit() {
        return get(AB_HAS_DAILY_AUTO_PUSH_LIMIT, false);
    }

    public boolean hasTaggedBrochures() {
        return get(AB_HAS_TAGGED_BROCHURES, false);
    }

    public boolean hasFavoriteStoreAndBookmark() {
        return get(AB_HAS_FAVORITE_STORE_AND_BOOKMARK, false);
    }

    public boolean hasFavoriteTab() {
        return get(AB_HAS_FAVORITE_TAB, false);
    }

    /**
     * The enum is never stored; only its string values are compared against the raw stored text,
     * with case-sensitive equals, so a stored "For_You" matches no constant.
     */
    public enum NewStartScreen {
        DISABLED("disabled"),
        FOR_YOU("for_you"),
        TOP_DEALS("top_deals");

        /**
         * The lowercase text compared against the stored start-screen setting.
         */
        private String value;

        public String getValue() {
            return value;
        }

        NewStartScreen(String value) {
            this.value = value;
        }
    }

    public boolean hasNavBarBookMarkIcon() { return get(AB_HAS_NAVBAR_BOOKMARK_ICON, false); }

    public boolean hasStartScreenHeroBanner() {
        return get(AB_HAS_STARTSCREEN_HERO_BANNER, false);
    }

    /**
     * Returns the raw stored string rather than an enum. An unknown value such as "grid" passes
     * through and makes both hasForYouSection and hasTopDealSection false.
     */
    public String getAbHasNewStartscreen() {
        return get(AB_NEW_STARTSCREEN_TYPE, NewStartScreen.DISABLED.value);
    }

    /**
     * The flavor test ignores case, so on "WogibtsWas" this is false whatever value is stored.
     * Only the exact stored text "for_you" enables it elsewhere.
     */
    public boolean hasForYouSection() {
        return !Configuration.INSTANCE.getFlavor().equalsIgnoreCase("wogibtswas") &&
                getAbHasNewStartscreen().equals(NewStartScreen.FOR_YOU.value);
    }

    /**
     * Defaults to "disabled" when no value has been stored.
     */
    public String getAbHasNextBrochure() {
        return get(AB_NEXT_BROCHURE_TYPE, NextBrochure.DISABLED.value);
    }

    public boolean getAbHasNewProductDetail() {
        return get(AB_HAS_NEW_PRODUCT_DETAIL, false);
    }

    /**
     * Like hasForYouSection, a case-insensitive flavor match turns this off before the preference
     * is read.
     */
    public boolean getAbHasAnimatedBrochure() {
        return !Configuration.INSTANCE.getFlavor().equalsIgnoreCase("barcoo") && get(AB_HAS_ANIMATED_BROCHURE, false); }

    /**
     * Its string values are matched against the stored next-brochure text in the same way as
     * NewStartScreen.
     */
    public enum NextBrochure {
        DISABLED("disabled"),
        SWIPE("swipe"),
        BUTTON("button");

        private String value;

        public String getValue() { return value; }

        NextBrochure(String value) { this.value = value; }
    }

    /**
     * This and hasNextSwipe read the same single stored string, so at most one of them is true at
     * a time.
     */
    public boolean hasNextButton() { return getAbHasNextBrochure().equals(NextBrochure.BUTTON.value); }

    public boolean hasNextSwipe() { return getAbHasNextBrochure().equals(NextBrochure.SWIPE.value); }

    /**
     * Unlike hasForYouSection, this has no flavor exclusion.
     */
    public boolean hasTopDealSection() {
        return getAbHasNewStartscreen().equals(NewStartScreen.TOP_DEALS.value);
    }

    /**
     * When no value is stored or it cannot be parsed, the shared immutable empty list comes back,
     * so callers must not add to the result.
     */
    public List<Long> getHiddenCompanies() {
        return getLongList(AB_HIDDEN_COMPANIES, Collections.emptyList());
    }

    public boolean hasProductStack() {
        return get(AB_HAS_PRODUCT_STACK_VIEW, false);
    }

    /**
     * Backed by the key written from OFFER_COLLECTION_ENABLED.
     */
    public boolean hasGalraTra(){ return get(AB_OFFER_COLLECTION, false);}

    /**
     * Backed by the key written from OFFER_COLLECTION_HAS_NAVBAR.
     */
    public boolean hasGalraTraTabbar(){ return get(AB_OFFER_COLLECTION_TABBAR, false);}

    /**
     * The overload is chosen by the type of the default. SharedPreferences throws
     * ClassCastException if a key holds another type, and each key here is written with only one
     * type.
     */
    private boolean get(String key, boolean defaultValue){
        return preferences.getBoolean(key, defaultValue);
    }

    private String get(String key, String defaultValue){
        return preferences.getString(key, defaultValue);
    }

    /**
     * One bad element discards the whole list. For example, "[12,34]" yields [12, 34], but
     * "[12,\"x\"]" fails on getLong and returns the default. ClassCastException covers the case
     * where the key holds a non-string value.
     */
    private List<Long> getLongList(String key, List<Long> defaultValue) {
        String stringList = preferences.getString(key, null);

        if (stringList == null) {
            return defaultValue;
        } else {
            try {
                JSONArray jsonArray = new JSONArray(stringList);
                List<Long> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    list.add(jsonArray.getLong(i));
                }
                return list;
            } catch (JSONException | ClassCastException e) {
                return defaultValue;
            }
        }
    }

    /**
     * Each setter opens its own editor. apply updates the in-memory values at once and writes them
     * to disk in the background.
     */
    private void setBoolean(String key, boolean value){
        preferences.edit().putBoolean(key, value).apply();
    }

    private void setString(String key, String value){
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Writes the list as JSON array text, for example [5, 9] becomes "[5,9]", which getLongList
     * parses back. Elements that are not numbers would make that read return the empty default.
     */
    private <T> void setList(String key, List<T> list) {
        preferences.edit().putString(key, new JSONArray(list).toString()).apply();
    }

    public String getActiveFeaturesHeader() {
        return null;
    }
}
