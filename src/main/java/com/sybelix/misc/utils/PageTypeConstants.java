/*
 * Uppercase page type names kept as plain strings. The favorites start screen constant has a value
 * that differs from its name.
 */
package com.sybelix.misc.utils;

public class PageTypeConstants {

    public static final String BROCHURE = "BROCHURE";
    public static final String STORE = "STORE";
    public static final String EXTERNAL = "EXTERNAL";
    public static final String STARTSCREEN = "STARTSCREEN";
    public static final String FAVORITES_STARTSCREEN = "STARTSCREENFAVORITES";
    public static final String UNKNOWN = "UNKNOWN";
    public static final String VOID = "VOID";
}
