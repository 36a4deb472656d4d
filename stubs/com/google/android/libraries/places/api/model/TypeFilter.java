/*
 * Stand-in for the Google Places SDK's TypeFilter (com.google.android.libraries.places: the served
 * 6.x needs newer AndroidX than this build and has no TypeFilter).
 */
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    GEOCODE
}
