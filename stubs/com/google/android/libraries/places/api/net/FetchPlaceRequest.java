/*
 * Stand-in for the Google Places SDK's FetchPlaceRequest (com.google.android.libraries.places: the
 * served 6.x needs newer AndroidX than this build and has no TypeFilter).
 */
package com.google.android.libraries.places.api.net;

import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;

import java.util.List;

public final class FetchPlaceRequest {
    private final String placeId;

    private FetchPlaceRequest(String placeId) {
        this.placeId = placeId;
    }

    public String getPlaceId() {
        return placeId;
    }

    public static Builder builder(String placeId, List<Place.Field> placeFields) {
        return new Builder(placeId);
    }

    public static final class Builder {
        private final String placeId;

        private Builder(String placeId) {
            this.placeId = placeId;
        }

        public Builder setSessionToken(AutocompleteSessionToken sessionToken) {
            return this;
        }

        public FetchPlaceRequest build() {
            return new FetchPlaceRequest(placeId);
        }
    }
}
