/*
 * Reads fixed boolean feature switches from app resources. Each method fetches a resource id from
 * CommonResource.INSTANCE and reads it through Resources.getBoolean, caching nothing, so every
 * call repeats the lookup. Resource values can vary by build flavor or device configuration, but
 * not at runtime through preferences. RuntimeToggles uses hasDfpBanners as a gate over its stored
 * remote value.
 */
package com.sybelix.feature;

import android.content.res.Resources;

import com.sybelix.misc.CommonResource;

import javax.inject.Inject;

/**
 * Each method follows the same one-line pattern, so a new switch needs only a matching resource id
 * on CommonResource.
 */
public class Toggles {

    /**
     * Source of every value returned here; getBoolean throws Resources.NotFoundException if an id
     * has no resource.
     */
    private final Resources resources;

    @Inject
    public Toggles(Resources resources) {
        this.resources = resources;
    }

    public boolean hasScanner() {
        return resources.getBoolean(CommonResource.INSTANCE.getBoolHasScanner());
    }
    public boolean hasMarktjagdSearch() {
        return resources.getBoolean(CommonResource.INSTANCE.getBoolHasMarktjagdSearch());
    }
    public boolean hasSourcesMenuItem() {
        return resources.getBoolean(CommonResource.INSTANCE.getBoolHasSourcesMenuItem());
    }
    public boolean hasOnboarding() {
        return resources.getBoolean(CommonResource.INSTANCE.getBoolHasOnBoarding());
    }
    public boolean hasMarktjagdSearchAutocomplete() {
        return resources.getBoolean(CommonResource.INSTANCE.getBoolHasMarktjagdSearchAutoComplete());
    }
    public boolean hasLanguageSwitcher() {
        return resources.getBoolean(CommonResource.INSTANCE.getBoolHasLanguageSwitcher());
    }
    public boolean hasVoiceSearch() {
        return resources.getBoolean(CommonResource.INSTANCE.getBoolHasVoiceSearch());
    }
    public boolean hasStorefilterStartscreen() {
        return resources.getBoolean(CommonResource.INSTANCE.getBoolHasStorefilterStartscreen());
    }
    public boolean hasAppCenterCrashReporting() {
        return resources.getBoolean(CommonResource.INSTANCE.getBoolHasAppCenterCrashReporting());
    }
    /**
     * Acts as an upper bound for RuntimeToggles.hasDfpBanners: when this is false, the remote
     * setting is ignored.
     */
    public boolean hasDfpBanners() {
        return resources.getBoolean(CommonResource.INSTANCE.getBoolHasDfpBanners());
    }
    public boolean hasBrochurestream() {
        return resources.getBoolean(CommonResource.INSTANCE.getBoolHasBrochurestream());
    }
    public boolean hasCompanyClickTrack() {
        return resources.getBoolean(CommonResource.INSTANCE.getBoolHasCompanyClickTrack());
    }
    public boolean hasNearbyStartscreen() {
        return resources.getBoolean(CommonResource.INSTANCE.getBoolHasNearbyStartscreen());
    }
    public boolean hasSharing() {
        return resources.getBoolean(CommonResource.INSTANCE.getBoolHasSharing());
    }
    /**
     * Unlike the other methods, this one has no "has" prefix, but it reads the id named
     * getBoolHasSendAdvertisingId.
     */
    public boolean sendAdvertisingId() {
        return resources.getBoolean(CommonResource.INSTANCE.getBoolHasSendAdvertisingId());
    }
    public boolean hasGdprNotice() {
        return resources.getBoolean(CommonResource.INSTANCE.getBoolHasGdprNotice());
    }
    public boolean hasTileoutButton() {
        return resources.getBoolean(CommonResource.INSTANCE.getBoolHasTileoutButton());
    }
    public boolean hasBiggerClickableZone() {
        return resources.getBoolean(CommonResource.INSTANCE.getBoolHasBiggerClickableZone());
    }
    public boolean hasRatingReminderWording() {
        return resources.getBoolean(CommonResource.INSTANCE.getBoolHasRatingReminderWording());
    }
    /**
     * The compact methods from here on work exactly like the ones above.
     */
    public boolean hasDeStoreSortingEnabled(){return resources.getBoolean(CommonResource.INSTANCE.getBoolHasDeStoreSortingEnabled());}
    public boolean hasEnglishSupport(){ return resources.getBoolean(CommonResource.INSTANCE.getBoolHasEnglishSupport());}
    public boolean hasBrochureAutoplay() { return resources.getBoolean(CommonResource.INSTANCE.getBoolHasBrochureAutoplay());}
    public boolean hasPnReminderPopup() { return resources.getBoolean(CommonResource.INSTANCE.getBoolHasPnReminderPopup());}
    public boolean hasCategoryClickTrackType1() { return resources.getBoolean(CommonResource.INSTANCE.getBoolHasCategoryClickTrackType1());}
}
