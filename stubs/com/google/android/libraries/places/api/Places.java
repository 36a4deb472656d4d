/*
 * Stand-in for the Google Places SDK's Places entry point (com.google.android.libraries.places: the
 * served 6.x needs newer AndroidX than this build and has no TypeFilter). Its client answers from
 * the data set's cities (stubs/backend/data/cities.json; country code, name, country name, latitude, longitude):
 * predictions are the places whose name or address holds the query (case and accents ignored, name
 * prefixes first), and a place's coordinates come from the same list.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Places {
    private static final Object[][] PLACES = {
            {"HU", "Budapest", "Magyarország", 47.4979, 19.0402},
            {"HU", "Debrecen", "Magyarország", 47.5316, 21.6273},
            {"HU", "Szeged", "Magyarország", 46.2530, 20.1414},
            {"HU", "Miskolc", "Magyarország", 48.1035, 20.7784},
            {"HU", "Pécs", "Magyarország", 46.0727, 18.2323},
            {"HU", "Győr", "Magyarország", 47.6875, 17.6504},
            {"HU", "Budaörs", "Magyarország", 47.4621, 18.9580},
    };

    private static boolean initialized;

    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
        initialized = true;
    }

    public static PlacesClient createClient(Context context) {
        if (!initialized) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new ListPlacesClient();
    }

    private static String fold(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "")
                .toLowerCase(Locale.ROOT);
    }

    private static String placeId(Object[] place) {
        return place[0] + ":" + fold((String) place[1]);
    }

    private static final class ListPlacesClient implements PlacesClient {
        @Override
        public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(
                FindAutocompletePredictionsRequest request) {
            // Answers from the fixed PLACES table, not the Places service: a blank query gives
            // nothing, a country must match the code exactly, and names starting with the folded
            // query come before other matches, so "bud" gives Budapest, then Budaörs.
            String query = fold(request.getQuery() == null ? "" : request.getQuery().trim());
            List<AutocompletePrediction> prefixMatches = new ArrayList<>();
            List<AutocompletePrediction> otherMatches = new ArrayList<>();
            for (Object[] place : PLACES) {
                if (query.isEmpty() || (request.getCountry() != null && !request.getCountry().equals(place[0]))) {
                    continue;
                }
                String name = (String) place[1];
                String country = (String) place[2];
                AutocompletePrediction prediction = new AutocompletePrediction(placeId(place), name, country);
                if (fold(name).startsWith(query)) {
                    prefixMatches.add(prediction);
                } else if (fold(name + ", " + country).contains(query)) {
                    otherMatches.add(prediction);
                }
            }
            prefixMatches.addAll(otherMatches);
            return Tasks.forResult(FindAutocompletePredictionsResponse.newInstance(prefixMatches));
        }

        @Override
        public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
            // Ids here are the country code plus the folded name, such as "HU:pecs", and address
            // and coordinates are always filled, whatever fields were asked for.
            for (Object[] place : PLACES) {
                if (placeId(place).equals(request.getPlaceId())) {
                    return Tasks.forResult(FetchPlaceResponse.newInstance(new Place(
                            place[1] + ", " + place[2],
                            new LatLng((Double) place[3], (Double) place[4]))));
                }
            }
            return Tasks.forException(new ApiException(
                    new Status(CommonStatusCodes.ERROR, "No place with id " + request.getPlaceId())));
        }
    }
}
