/*
 * Lowercase tag texts for brochures. Two of them contain a space.
 */
package com.sybelix.misc.utils;

public class TaggedBrochureConstants {
    public static final String BROCHURE_TAG_NEW = "new";
    public static final String BROCHURE_TAG_EXPIRING_SOON = "expiring soon";
    public static final String BROCHURE_TAG_SOON = "soon";
    public static final String BROCHURE_TAG_LAST_CHANCE = "last chance";
}
