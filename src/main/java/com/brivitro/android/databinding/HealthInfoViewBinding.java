/*
 * Binds the health_info_view layout, whose content is inflated straight into a caller-supplied
 * parent. That parent then serves as the binding's root. inflate attaches the content and calls
 * bind on the parent, which finds the header text, the image and the source text by id. It throws
 * an exception naming the first id it cannot find.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class HealthInfoViewBinding implements ViewBinding {
  /**
   * A plain View, because the root is whatever parent the content was placed in, not a view
   * declared by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView source;

  private HealthInfoViewBinding(@NonNull View rootView, @NonNull TextView header,
      @NonNull ImageView image, @NonNull TextView source) {
    this.rootView = rootView;
    this.header = header;
    this.image = image;
    this.source = source;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HealthInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the content has no root of its own to return.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, and its return value is ignored. bind then
    // searches the parent, so other children of the parent share the id namespace.
    inflater.inflate(R.layout.health_info_view, parent);
    return bind(parent);
  }

  @NonNull
  public static HealthInfoViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below.
    int id;
    // id is assigned before each lookup so that a break leaves it naming the missing view. The
    // order is header, image, source, and only the first absent one is reported.
    missingId: {
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.source;
      TextView source = ViewBindings.findChildViewById(rootView, id);
      if (source == null) {
        break missingId;
      }

      return new HealthInfoViewBinding((View) rootView, header, image, source);
    }
    // Resource name of the missing id, in the form package:id/entry, for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
