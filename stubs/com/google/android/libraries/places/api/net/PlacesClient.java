/*
 * Stand-in for the Google Places SDK's PlacesClient (com.google.android.libraries.places: the
 * served 6.x needs newer AndroidX than this build and has no TypeFilter).
 */
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

public interface PlacesClient {
    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);

    Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request);
}
