/*
 * Lists referring UI elements as screen.element strings, which follow the ID naming without an
 * action segment. Several of them are prefixes of IDs, such as startscreen.reminder for
 * ID_STARTSCREEN_REMINDER_SHOW.
 */
package com.sybelix.tracking.utils

object TrackerReferenceElementConstants {

    const val REFERENCE_ELEMENT_ONBOARDING_GDPR = "onboarding.gdpr"

    const val REFERENCE_ELEMENT_ONBOARDING_LOCAL = "onboarding.local"

    const val REFERENCE_ELEMENT_STARTSCREEN_SEARCHAUTOCOMPLETE = "startscreen.searchautocomplete"

    const val REFERENCE_ELEMENT_STARTSCREEN_BROCHURESLIDER = "startscreen.brochureslider"

    const val REFERENCE_ELEMENT_STARTSCREEN_SINGLEOFFERSLIDER = "startscreen.singleofferslider"

    const val REFERENCE_ELEMENT_STARTSCREEN_REMINDER = "startscreen.reminder"

    /**
     * The name drops STARTSCREEN, but the value still starts with startscreen.
     */
    const val REFERENCE_ELEMENT_PUSH_REMINDER_POPUP = "startscreen.pushreminderpopup"

    const val REFERENCE_ELEMENT_STARTSCREEN_FAVORITEOFFERSLIDER = "startscreen.favoriteofferslider"

    const val REFERENCE_ELEMENT_STARTSCREEN_FOR_YOU_SLIDER = "startscreen.foryouslider"

    /**
     * These two values fold the action into the element segment, relatedbrochuresclick versus
     * relatedbrochuresswipe, instead of using a third segment.
     */
    const val REFERENCE_ELEMENT_BROCHURE_RELATEDBROCHURESCLICK = "brochure.relatedbrochuresclick"

    const val REFERENCE_ELEMENT_BROCHURE_RELATEDBROCHURESSWIPE = "brochure.relatedbrochuresswipe"

    const val REFERENCE_ELEMENT_STARTSCREEN_TOP_DEAL_SLIDER = "startscreen.topdealslider"

    const val REFERENCE_ELEMENT_RELATEDBROCHURES_RELATEDBROCHURE = "relatedbrochures.relatedbrochure"

    const val REFERENCE_ELEMENT_OFFER_COLLECTION_RELATEDBROCHURE = "offer_collection.relatedbrochure"

    const val REFERENCE_ELEMENT_OFFER_COLLECTION_NEXTBROCHURE = "offer_collection.nextbrochure"

    const val REFERENCE_ELEMENT_START_SCREEN_PRODUCT_STACK = "startscreen.productstack"
}
