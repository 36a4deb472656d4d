/*
 * Binds the industry_item layout, a LinearLayout root with an icon image and a title text. Callers
 * use an inflate overload, which creates the layout, optionally attaches it by hand, and calls
 * bind; they can also call bind on a row inflated elsewhere. bind looks up the icon first, then
 * the title, and throws an exception naming the first id it cannot find.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class IndustryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Icon view found under the root by R.id.industry_icon.
   */
  @NonNull
  public final ImageView industryIcon;

  /**
   * Title text found under the root by R.id.industry_title.
   */
  @NonNull
  public final TextView industryTitle;

  private IndustryItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView industryIcon,
      @NonNull TextView industryTitle) {
    this.rootView = rootView;
    this.industryIcon = industryIcon;
    this.industryTitle = industryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndustryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndustryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the item's root. A given parent still supplies layout
    // params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.industry_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndustryItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    // id tracks the view being searched, so a break reports it. For example, a missing title
    // leaves id equal to R.id.industry_title, while a missing icon stops the search before the
    // title is tried.
    missingId: {
      id = R.id.industry_icon;
      ImageView industryIcon = ViewBindings.findChildViewById(rootView, id);
      if (industryIcon == null) {
        break missingId;
      }

      id = R.id.industry_title;
      TextView industryTitle = ViewBindings.findChildViewById(rootView, id);
      if (industryTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new IndustryItemBinding((LinearLayout) rootView, industryIcon, industryTitle);
    }
    // Converts the id to package:id/entry form for the thrown message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
