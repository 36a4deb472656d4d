/*
 * Stand-in for the Google Places SDK's AutocompleteSessionToken
 * (com.google.android.libraries.places: the served 6.x needs newer AndroidX than this build and has
 * no TypeFilter).
 */
package com.google.android.libraries.places.api.model;

public final class AutocompleteSessionToken {
    private AutocompleteSessionToken() {
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken();
    }
}
