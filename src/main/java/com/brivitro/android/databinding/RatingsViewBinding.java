/*
 * Binds the ratings layout, whose views are inflated directly into a required parent that then
 * serves as the root. inflate attaches the layout and calls bind on parent. bind finds the rating
 * bar and three text views by id in a fixed order and throws an exception naming the first one
 * missing.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class RatingsViewBinding {
  /**
   * Holds the parent passed through inflate, or whatever view bind was given directly.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RatingBar bar;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView ratingDetail;

  @NonNull
  public final TextView ratingsShowDetailsButton;

  private RatingsViewBinding(@NonNull View rootView, @NonNull RatingBar bar,
      @NonNull TextView comment, @NonNull TextView ratingDetail,
      @NonNull TextView ratingsShowDetailsButton) {
    this.rootView = rootView;
    this.bar = bar;
    this.comment = comment;
    this.ratingDetail = ratingDetail;
    this.ratingsShowDetailsButton = ratingsShowDetailsButton;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingsViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforces the non-null contract at run time. A null parent would otherwise give a detached
    // view, and bind would then receive null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, the inflater adds the layout's views under parent, and bind then
    // searches parent for them.
    inflater.inflate(R.layout.ratings_view, parent);
    return bind(parent);
  }

  @NonNull
  public static RatingsViewBinding bind(@NonNull View rootView) {
    int id;
    // A missing view breaks out with id still set to it; for example, an absent comment view
    // leaves id at R.id.comment.
    missingId: {
      id = R.id.bar;
      RatingBar bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.rating_detail;
      TextView ratingDetail = ViewBindings.findChildViewById(rootView, id);
      if (ratingDetail == null) {
        break missingId;
      }

      id = R.id.ratings_show_details_button;
      TextView ratingsShowDetailsButton = ViewBindings.findChildViewById(rootView, id);
      if (ratingsShowDetailsButton == null) {
        break missingId;
      }

      return new RatingsViewBinding(rootView, bar, comment, ratingDetail, ratingsShowDetailsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
