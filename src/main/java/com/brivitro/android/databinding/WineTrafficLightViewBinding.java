/*
 * Holds typed references to one traffic light row: a button image, description, kind and label
 * texts, and a top FrameLayout section. This layout is inflated straight into the given parent, so
 * the parent serves as the view passed to bind and returned by getRoot. bind looks up each child
 * by id in a fixed order and throws with the resource name of the first one that is missing.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

import java.util.Objects;

public final class WineTrafficLightViewBinding implements ViewBinding {
  /**
   * Root is whatever view was handed to bind; after inflate it is the parent the layout was added
   * to.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView button;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView kind;

  @NonNull
  public final TextView label;

  @NonNull
  public final FrameLayout topSection;

  private WineTrafficLightViewBinding(@NonNull View rootView, @NonNull ImageView button,
      @NonNull TextView description, @NonNull TextView kind, @NonNull TextView label,
      @NonNull FrameLayout topSection) {
    this.rootView = rootView;
    this.button = button;
    this.description = description;
    this.kind = kind;
    this.label = label;
    this.topSection = topSection;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is annotated nullable but is checked at once, so null throws NullPointerException with
   * the message parent. The two-argument inflate attaches the inflated content to parent, and bind
   * then searches parent itself. CheckResult marks that the returned binding is meant to be used.
   */
  @NonNull
  @CheckResult
  @UiThread
  public static WineTrafficLightViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.wine_traffic_light_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WineTrafficLightViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several children are missing, only the first in
      // this sequence is named.
      id = R.id.button;
      ImageView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.kind;
      TextView kind = ViewBindings.findChildViewById(rootView, id);
      if (kind == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.top_section;
      FrameLayout topSection = ViewBindings.findChildViewById(rootView, id);
      if (topSection == null) {
        break missingId;
      }

      return new WineTrafficLightViewBinding(rootView, button, description, kind, label,
          topSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
