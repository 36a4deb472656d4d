/*
 * Card that shows a product rating as a star bar, a formatted average-and-count line hidden when
 * there are no ratings, an optional comment and a details button. Button clicks pass through
 * Debounce to whatever OnDetailClickListener is set at that moment; with none set, a click does
 * nothing.
 */
package com.brivitro.android.product_summary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;

import com.brivitro.android.databinding.RatingsViewBinding;
import com.sybelix.misc.Debounce;
import com.sybelix.product_summary.ProductSummary;

import java.util.Locale;

public class RatingsView extends CardView {

	private TextView comment;
	private RatingBar ratingBar;
	private TextView ratingDetail;
	private TextView showDetailsButton;
	private OnDetailClickListener detailClickListener;

	public RatingsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		RatingsViewBinding binding = RatingsViewBinding.inflate(LayoutInflater.from(context), this);
		comment = binding.comment;
		ratingBar = binding.bar;
		ratingDetail = binding.ratingDetail;
		showDetailsButton = binding.ratingsShowDetailsButton;
		// The lambda reads the field at click time, so the listener can be set or replaced after
		// construction.
		showDetailsButton.setOnClickListener(Debounce.debounce(view -> {
			if (detailClickListener != null) {
				detailClickListener.onDetailClick();
			}
		}));
	}

	public void setDetailClickListener(OnDetailClickListener detailClickListener) {
		this.detailClickListener = detailClickListener;
	}

	public void setData(ProductSummary.Entity.Product.Rating rating) {
		ratingBar.setRating(rating.rounded);
		// With a count of zero the detail line is hidden, but its text is still set.
		ratingDetail.setVisibility(rating.count > 0 ? View.VISIBLE : View.GONE);
		// Formatting uses the German locale regardless of device settings.
		ratingDetail.setText(ProductStringFormatter.INSTANCE.getRatingDetail(
				Locale.GERMAN, rating.rawAverage, rating.count
		));
	}

	/**
	 * Shows the comment view again if hideComment had hidden it.
	 */
	public void setComment(String text) {
		comment.setText(text);
		comment.setVisibility(View.VISIBLE);
	}

	public void hideComment() {
		comment.setVisibility(View.GONE);
	}

	public void setDetailButtonText(@StringRes int text) {
		showDetailsButton.setText(text);
	}

	interface OnDetailClickListener {
		void onDetailClick();
	}
}
