package com.brivitro.android.presenter;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.brivitro.android.dagger.ComponentProvider;
import com.sybelix.misc.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * Presenter for the dialog that switches the backend base URL, and for the history of endpoints
 * entered before.
 */
public class ChangeBackendEndpointPresenter extends Presenter<ChangeBackendEndpointPresenter.View> {

	private final RecentEnteredUris recentEnteredUris;

	private final ComponentProvider componentProvider;

	@Inject
	public ChangeBackendEndpointPresenter(RecentEnteredUris recentEnteredUris, ComponentProvider componentProvider) {

		this.recentEnteredUris = recentEnteredUris;
		this.componentProvider = componentProvider;
	}

	@Override
	public void attachView(View view) {
		super.attachView(view);

		// The first read loads the history from preferences and inserts the default endpoint, so
		// the list is never empty here.
		getView().updateHistoryList(recentEnteredUris.getRecentEndpointOverrides());
	}

	@Override
	public Bundle assembleState() {
		return new Bundle();
	}

	@Override
	public void parseState(Bundle state) {

	}

	/**
	 * The index must be valid for the list passed to updateHistoryList. Choosing an entry re-adds
	 * it, which moves it to the front.
	 */
	public void onSelectUriFromHistory(int index) {
		String endpoint = recentEnteredUris.getRecentEndpointOverrides().get(index);

		overrideEndpointUri(endpoint);

		getView().dismissDialog();
		getView().showSuccessfulUriChangeToast(endpoint);
	}

	public void onEnteredUri(String endpoint) {

		// A null entry is ignored and the dialog stays open.
		if (endpoint == null)
			return;

		endpoint = normalizeUri(endpoint);

		overrideEndpointUri(endpoint);

		getView().dismissDialog();
		getView().showSuccessfulUriChangeToast(endpoint);
	}

	/**
	 * The base URL is changed first, then the endpoint is recorded as the most recent one.
	 */
	private void overrideEndpointUri(String uri) {
		componentProvider.setCimBaseUrl(uri);
		recentEnteredUris.addEndpointOverride(uri);
	}

	/**
	 * Removes trailing slash of a valid remote URI.
	 *
	 * @param uri Provided URI.
	 * @return Normalized URI.
	 */
	private String normalizeUri(String uri) {
		if (uri.endsWith("/"))
			return uri.substring(0, uri.length() - 1);
		else
			return uri;
	}

	public interface View {
		void updateHistoryList(List<String> uris);

		void dismissDialog();

		void showSuccessfulUriChangeToast(String endpoint);
	}

	/**
	 * Stores recently entered URIs and their order for querying. Internally will take care of persisting as necessary.
	 */
	public static class RecentEnteredUris {
		/**
		 * Stores the maximum number of endpoint overrides.
		 */
		private static final int MAX_ENDPOINT_OVERRIDES_COUNT = 5;

		/**
		 * For persistent storage of endpoint overrides and their order.
		 */
		private final SharedPreferences sharedPreferences;

		/**
		 * Caches stored URIs.
		 */
		private List<String> uris;

		@Inject
		public RecentEnteredUris(Settings settings) {
			this.sharedPreferences = settings.getSharedPreferences();
		}

		/**
		 * Returns a list of recently overridden endpoints, most recent first.
		 *
		 * @return Got endpoint overrides.
		 */
		public List<String> getRecentEndpointOverrides() {
			// uris is set before addEndpointOverride runs, so its own call back into this method
			// sees a loaded cache and does not recurse. The default endpoint is then promoted to
			// the front and saved on every load.
			if (uris == null) {
				uris = parse(sharedPreferences.getString("endpoint_overrides", null));

				// Ensure default endpoint.
				addEndpointOverride("https://www.default-endpoint.example");
			}
			return uris;
		}

		/**
		 * Updates endpoint overrides to contain the given endpoint, and promotes it to be the most recent endpoint.
		 *
		 * @param endpoint The endpoint to insert into endpoint overrides as most recent endpoint.
		 */
		public void addEndpointOverride(String endpoint) {
			if (endpoint == null)
				return;

			// Loads the cache before uris is changed.
			getRecentEndpointOverrides();

			if (uris.size() == 0) {
				uris.add(endpoint);
			}
			else if (uris.size() < MAX_ENDPOINT_OVERRIDES_COUNT) {
				uris.remove(endpoint); // Ensures unique history.
				uris.add(0, endpoint); // Promotes endpoint to be most recent.
			}
			else if (uris.size() == MAX_ENDPOINT_OVERRIDES_COUNT) {
				if (uris.remove(endpoint))
					uris.add(0, endpoint);
				else {
					uris.remove(4);
					uris.add(0, endpoint);
				}
			}

			saveEndpointOverrides(uris);
		}

		/**
		 * Parses a string of endpoints that are separated by a semicolon.
		 *
		 * @param endpoints String of endpoints.
		 * @return Parsed endpoint array.
		 */
		private List<String> parse(String endpoints) {
			// Null and "" both give an empty list. Arrays.asList is wrapped in an ArrayList
			// because the fixed-size list would throw on add and remove.
			if (TextUtils.isEmpty(endpoints))
				return new ArrayList<>();
			else
				return new ArrayList<>(Arrays.asList(endpoints.split(";")));
		}

		/**
		 * Persists the given list of endpoint overrides.
		 */
		private void saveEndpointOverrides(List<String> uris) {
			// Endpoints are joined with ";", so an endpoint that contains ";" is read back as two
			// entries.
			String endpoints = TextUtils.join(";", uris);
			sharedPreferences.edit().putString("endpoint_overrides", endpoints).apply();
		}
	}
}
