/*
 * Wraps the Places SDK's autocomplete and place lookup in RxJava streams with a 10-second timeout,
 * and checks coordinates against per-country bounding boxes. Predictions are biased toward a
 * 2-degree box around the last history entry, or toward the configured country's box when history
 * is empty. For the "barcoo" flavor, a second query restricted to Austria runs as well, and the
 * two result lists are merged and sorted by primary text. One session token is shared by the
 * prediction queries and the following fetchPlace call. It is created lazily and cleared after a
 * successful place fetch.
 */
package com.sybelix.location;

import android.annotation.SuppressLint;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.sybelix.misc.Configuration;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Places {
    /**
     * Read once when the class loads. Later changes to the configured country do not affect
     * autocomplete queries.
     */
    private static final String AUTOCOMPLETE_RESULTS_COUNTRY = Configuration.INSTANCE.getCountryCode();

    private static final String COUNTRY_CODE_AUSTRIA = "AT";

    /**
     * Each box is built from two points, and build returns the smallest box containing both. Here
     * those points are the south-west and north-east corners.
     */
    private static final LatLngBounds BOUNDING_BOX_GERMANY = new LatLngBounds
        .Builder().include(new LatLng(47.2701, 5.8663))
        .include(new LatLng(55.0991, 15.0419)).build();

    private static final LatLngBounds BOUNDING_BOX_AUSTRIA = new LatLngBounds.Builder()
        .include(new LatLng(46.3723, 9.5307))
        .include(new LatLng(49.0205, 17.16080)).build();

    private static final LatLngBounds BOUNDING_BOX_ROMANIA = new LatLngBounds.Builder()
        .include(new LatLng(43.6708, 20.2417))
        .include(new LatLng(48.2634, 29.7058)).build();

    private static final LatLngBounds BOUNDING_BOX_BULGARIA = new LatLngBounds.Builder()
        .include(new LatLng(41.2353, 22.3571))
        .include(new LatLng(44.21670, 28.8875)).build();

    private static final LatLngBounds BOUNDING_BOX_HUNGARY = new LatLngBounds.Builder()
        .include(new LatLng(45.7594811061, 16.2022982113))
        .include(new LatLng(48.6238540716, 22.710531447)).build();

    private static final LatLngBounds BOUNDING_BOX_POLAND = new LatLngBounds.Builder()
        .include(new LatLng(49.0273953314, 14.0745211117))
        .include(new LatLng(54.8515359564, 24.0299857927)).build();

    private static final long REQUEST_TIMEOUT = 10;

    private final LocationHistory locationHistory;
    private final PlacesClient client;

    /**
     * Mutable state shared by fetchForQuery and fetchPlace. It stays null until the first query
     * and goes back to null only after a place fetch succeeds.
     */
    private AutocompleteSessionToken autocompleteSessionToken;

    public Places(LocationHistory locationHistory, PlacesClient client) {
        this.locationHistory = locationHistory;
        this.client = client;
    }

    /**
     * Fetch {@link AutocompletePrediction} for a {@link String query}.
     *
     * @param query the query to fetch predictions for
     *
     * @return an {@link Observable} emitting either one {@link AutocompletePrediction} for each
     *         match value, or an error
     */
    public Observable<AutocompletePrediction> predictionsForQuery(String query) {
        // The prediction list is flattened into one emission per prediction. An empty list makes
        // the Observable complete without emitting anything.
        return Single.<List<AutocompletePrediction>>create(emitter -> fetchForQuery(emitter, query))
                     .timeout(REQUEST_TIMEOUT, TimeUnit.SECONDS)
                     .flattenAsObservable(predictions -> predictions);
    }

    /**
     * Fetch {@link UserLocation} for a {@link AutocompletePrediction prediction}.
     *
     * @param prediction an {@link AutocompletePrediction} from
     *                   {@link #predictionsForQuery(String query)}
     *
     * @return a {@link Single } emitting either resulting {@link UserLocation}, or an error
     */
    public Single<UserLocation> forPrediction(AutocompletePrediction prediction) {
        return forPlaceId(prediction.getPlaceId());
    }

    /**
     * Validate that the coordinates provided are inside the countries bounding box.
     *
     * @param latitude latitude provided by the location provider
     * @param longitude longitude provided by the location provider
     *
     * @return true if the coordinates fall within the bounding box, false otherwise
     */
    public boolean isLocationInValidCountry(double latitude, double longitude) {
        LatLng latLng = new LatLng(latitude, longitude);
        String flavor = Configuration.INSTANCE.getFlavor();
        // The "barcoo" flavor accepts either the German or the Austrian box. For example, (48.2,
        // 16.4) lies east of Germany's 15.0419 limit but inside Austria's 9.5307–17.1608 range, so
        // it is valid. Other flavors use only the box for the configured country code.
        if (flavor.equals("barcoo")) {
            return BOUNDING_BOX_GERMANY.contains(latLng) || BOUNDING_BOX_AUSTRIA.contains(latLng);
        }
        return getBoundingBox().contains(latLng);
    }

    Single<UserLocation> forPlaceId(String placeId) {
        return Single.<UserLocation>create(emitter -> fetchPlace(emitter, placeId))
                     .timeout(REQUEST_TIMEOUT, TimeUnit.SECONDS);
    }

    private void fetchForQuery(
        SingleEmitter<List<AutocompletePrediction>> emitter, String query
    ) {
        LatLngBounds boundingBox = getHintBounds();
        // The same token is reused across successive queries, so one typing session until a place
        // is picked counts as one autocomplete session.
        if (autocompleteSessionToken == null) {
            autocompleteSessionToken = AutocompleteSessionToken.newInstance();
        }
        Task<FindAutocompletePredictionsResponse> findAutocompletePredictionsResponseTask = fetchForQueryAndCountry(
            query, AUTOCOMPLETE_RESULTS_COUNTRY, boundingBox, autocompleteSessionToken);
        if (Configuration.INSTANCE.getFlavor().equals("barcoo")) {
            // This Austrian query starts at once, in parallel with the main one. It is biased to
            // the Austrian box only when there is no history; otherwise it uses the same hint box.
            Task<FindAutocompletePredictionsResponse> atPredictionsTask = fetchForQueryAndCountry(
                query,
                COUNTRY_CODE_AUSTRIA,
                locationHistory.isEmpty() ? BOUNDING_BOX_AUSTRIA : boundingBox,
                autocompleteSessionToken);
            // The continuation waits for the main task and then for the Austrian task, so the
            // merged response is produced only once both have finished.
            findAutocompletePredictionsResponseTask = findAutocompletePredictionsResponseTask.continueWithTask(
                predictions ->
                    atPredictionsTask.continueWith(
                        atPredictions -> {
                            // Calling getResult on a failed task throws inside the continuation.
                            // That makes the merged task fail, so a failure of either query
                            // reaches the emitter as an error.
                            List<AutocompletePrediction> predictionList = new ArrayList<>(
                                predictions.getResult().getAutocompletePredictions()
                            );
                            predictionList.addAll(
                                atPredictions.getResult().getAutocompletePredictions());
                            // The merged list is ordered by String.compareTo on the unstyled
                            // primary text, which is case-sensitive. This replaces the per-query
                            // relevance order.
                            Collections.sort(predictionList, (o1, o2) ->
                                    o1.getPrimaryText(null).toString().compareTo(o2.getPrimaryText(null).toString())
                            );
                            return FindAutocompletePredictionsResponse.newInstance(
                                predictionList);
                        })
            );
        }
        findAutocompletePredictionsResponseTask
            .addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    emitter.onSuccess(task.getResult().getAutocompletePredictions());
                } else if (task.getException() != null) {
                    emitter.tryOnError(task.getException());
                } else {
                    emitter.tryOnError(new RuntimeException("Failed to predictions: unavailable"));
                }
            });
    }

    @SuppressLint("MissingPermission")
    private Task<FindAutocompletePredictionsResponse> fetchForQueryAndCountry(
        String query,
        String countryCode,
        LatLngBounds boundingBox,
        AutocompleteSessionToken autocompleteSessionToken) {
        // The country code restricts results, while the bounding box only biases them.
        // TypeFilter.GEOCODE limits predictions to geocoded results.
        FindAutocompletePredictionsRequest autocompletePredictionsRequest =
            FindAutocompletePredictionsRequest.builder()
                .setQuery(query)
                .setLocationBias(RectangularBounds.newInstance(boundingBox))
                .setCountry(countryCode)
                .setTypeFilter(TypeFilter.GEOCODE)
                .setSessionToken(autocompleteSessionToken)
                .build();

        return client.findAutocompletePredictions(autocompletePredictionsRequest);
    }

    private void fetchPlace(SingleEmitter<UserLocation> emitter, String placeId) {
        // Only name, address and coordinates are requested. getLocationForPlace reads address and
        // coordinates, so those two fields must stay in this list.
        FetchPlaceRequest placeRequest = FetchPlaceRequest.builder(placeId, Arrays.asList(
            Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG
        )).setSessionToken(autocompleteSessionToken).build();

        client.fetchPlace(placeRequest)
              .addOnCompleteListener(task -> {
                  if (task.isSuccessful()) {
                      // The token is cleared only on success, so a failed fetch keeps the current
                      // session for a retry.
                      autocompleteSessionToken = null;
                      emitter.onSuccess(
                          getLocationForPlace(
                              task.getResult().getPlace(), UserLocation.SOURCE_UNKNOWN
                          )
                      );
                  } else if (task.getException() != null) {
                      emitter.tryOnError(task.getException());
                  } else {
                      emitter.tryOnError(new RuntimeException("Failed to place: unavailable"));
                  }
              });
    }

    /**
     * The hint box spans 1 degree on each side of the last location. For example, (52.5, 13.4)
     * gives corners (51.5, 12.4) and (53.5, 14.4).
     */
    private LatLngBounds getHintBounds() {
        UserLocation lastLocation = locationHistory.getLast();
        if (lastLocation == null) {
            return getBoundingBox();
        }
        return new LatLngBounds.Builder()
            .include(
                new LatLng(
                    lastLocation.getLatitude() - 1.0, lastLocation.getLongitude() - 1.0)
            )
            .include(
                new LatLng(
                    lastLocation.getLatitude() + 1.0, lastLocation.getLongitude() + 1.0)
            )
            .build();
    }

    /**
     * Relies on LAT_LNG and ADDRESS having been requested in fetchPlace. The address text becomes
     * the location's display text.
     */
    private UserLocation getLocationForPlace(Place place, @UserLocation.Source int source) {
        //noinspection ConstantConditions
        LatLng latLng = place.getLatLng();

        return new UserLocation(
            latLng.latitude, latLng.longitude, place.getAddress().toString(), source
        );
    }

    /**
     * Maps the configured country code to its box. Any code not listed here, including "DE", falls
     * back to the German box.
     */
    private static LatLngBounds getBoundingBox() {
        Configuration configuration = Configuration.INSTANCE;
        if (configuration.getCountryCode().equals(COUNTRY_CODE_AUSTRIA)) {
            return BOUNDING_BOX_AUSTRIA;
        }
        if (configuration.getCountryCode().equals("BG")) {
            return BOUNDING_BOX_BULGARIA;
        }
        if (configuration.getCountryCode().equals("RO")) {
            return BOUNDING_BOX_ROMANIA;
        }
        if (configuration.getCountryCode().equals("HU")) {
            return BOUNDING_BOX_HUNGARY;
        }
        if (configuration.getCountryCode().equals("PL")) {
            return BOUNDING_BOX_POLAND;
        }
        return BOUNDING_BOX_GERMANY;
    }
}
