/*
 * Binds a LinearLayout image slider made of a RecyclerView list and a CircleIndicator2 indicator.
 * inflate() inflates the layout unattached, adds it to parent when asked and binds it. bind()
 * finds the indicator, then the list, by id and throws naming the first missing one. The root is
 * exposed as the public imageSliderRoot field, since there is no getRoot().
 */
package com.galratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.galratra.R;

import me.relex.circleindicator.CircleIndicator2;

public final class ImageSliderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleIndicator2 imageSliderIndicator;

  @NonNull
  public final RecyclerView imageSliderList;

  /**
   * Same object as the private rootView; it is cast only after both child lookups succeed.
   */
  @NonNull
  public final LinearLayout imageSliderRoot;

  private ImageSliderBinding(@NonNull LinearLayout rootView,
      @NonNull CircleIndicator2 imageSliderIndicator, @NonNull RecyclerView imageSliderList,
      @NonNull LinearLayout imageSliderRoot) {
    this.rootView = rootView;
    this.imageSliderIndicator = imageSliderIndicator;
    this.imageSliderList = imageSliderList;
    this.imageSliderRoot = imageSliderRoot;
  }

  @NonNull
  public static ImageSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageSliderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image_slider_indicator;
      CircleIndicator2 imageSliderIndicator = ViewBindings.findChildViewById(rootView, id);
      if (imageSliderIndicator == null) {
        break missingId;
      }

      id = R.id.image_slider_list;
      RecyclerView imageSliderList = ViewBindings.findChildViewById(rootView, id);
      if (imageSliderList == null) {
        break missingId;
      }

      // A root that is not a LinearLayout passes both lookups and fails only here, with
      // ClassCastException.
      LinearLayout imageSliderRoot = (LinearLayout) rootView;

      return new ImageSliderBinding((LinearLayout) rootView, imageSliderIndicator, imageSliderList,
          imageSliderRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
