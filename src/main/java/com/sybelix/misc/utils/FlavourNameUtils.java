/*
 * Holds the two flavour name strings. The class cannot be instantiated.
 */
package com.sybelix.misc.utils;

public class FlavourNameUtils {

    public static final String BARCOO = "barcoo";
    public static final String WOGIBTSWAS = "wogibtswas";

    private FlavourNameUtils() {
        // Never to be instantiated
    }
}
