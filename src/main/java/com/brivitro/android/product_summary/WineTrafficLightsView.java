/*
 * A card of three traffic-light rows (rating, user rating and price) filled from one
 * WineTrafficLights object. Each light that is null gets that row's fallback text and a grey
 * background. The category is first mapped to a German plural, which is then formatted into the
 * description strings.
 */
package com.brivitro.android.product_summary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.cardview.widget.CardView;

import com.brivitro.android.R;
import com.brivitro.android.databinding.WineTrafficLightsViewBinding;
import com.sybelix.product_summary.ProductSummary;

public class WineTrafficLightsView extends CardView {
	/**
	 * This sentinel stands in for the source of a null rating, so that the switch falls to its
	 * default branch instead of switching on null.
	 */
	private static final String NO_DATA = "no_data";

	private WineTrafficLightView rating;
	private WineTrafficLightView userRating;
	private WineTrafficLightView price;

	/**
	 * This constructor is for creating the view in code, without XML attributes.
	 */
	public WineTrafficLightsView(Context context) {
		this(context, null);
	}

	public WineTrafficLightsView(Context context, AttributeSet attrs) {
		super(context, attrs);

		WineTrafficLightsViewBinding binding = WineTrafficLightsViewBinding.inflate(LayoutInflater.from(context), this);
		rating = binding.rating;
		userRating = binding.userRatings;
		price = binding.price;
	}

	public void setData(ProductSummary.Entity.Product.WineTrafficLights wineTrafficLights, String category) {
		// The mapping is exact-match. For example, "Rosé" becomes "Roséweine" and any unlisted
		// category becomes "Weine". A null category would throw in the switch.
		category = getPluralizedCategory(category);

		ProductSummary.Entity.Product.WineTrafficLights.WineTrafficLight ratingLight = wineTrafficLights.rating;
		setupTrafficLight(rating, ratingLight, getRatingDescription(ratingLight, category), R.string.no_rating, R.string.rating);
		// The user-rating and price descriptions are always built, even when the light is null,
		// but they are then unused because the fallback resource is shown instead.
		setupTrafficLight(userRating, wineTrafficLights.userRating, getResources().getString(R.string.user_rating_info, category), R.string.no_user_rating_info, R.string.user_rating);
		setupTrafficLight(price, wineTrafficLights.price, getResources().getString(R.string.price_info, category), R.string.no_wine_price, R.string.price);
	}

	private void setupTrafficLight(WineTrafficLightView wineTrafficLightView, ProductSummary.Entity.Product.WineTrafficLights.WineTrafficLight trafficLight, String description, int fallbackDescriptionRes, int kindRes) {
		if (trafficLight != null) {
			wineTrafficLightView.setup(trafficLight.label, description, trafficLight.color, kindRes);
		} else {
			wineTrafficLightView.setupFallback(fallbackDescriptionRes, kindRes);
		}
	}

	private String getRatingDescription(ProductSummary.Entity.Product.WineTrafficLights.WineTrafficLight rating, String category) {
		String source = rating == null ? NO_DATA : rating.source;

		// The rating description depends on the rating's source code. Any unrecognized source gets
		// the same no-rating text as a missing rating.
		switch (source) {
			case "gfw":
				return getResources().getString(R.string.rating_info_gfw_source, category);
			case "wm":
				return getResources().getString(R.string.rating_info_wm_source, category);
			default:
				return getResources().getString(R.string.no_rating);
		}
	}

	private String getPluralizedCategory(String category) {
		switch (category) {
			case "Glühwein":
				return "Glühweine";
			case "Rosé":
				return "Roséweine";
			default:
				return "Weine";
		}
	}
}
