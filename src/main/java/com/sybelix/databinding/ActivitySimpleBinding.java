/*
 * Binds the views of the activity_simple layout to typed fields. The two-argument inflate adds the
 * layout's views to the caller's parent and then binds that parent, so getRoot returns the
 * caller's ViewGroup and not a new view. bind looks up content and contentDim under the root and
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.sybelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.sybelix.R;

import java.util.Objects;

public final class ActivitySimpleBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final View contentDim;

  private ActivitySimpleBinding(@NonNull View rootView, @NonNull FrameLayout content,
      @NonNull View contentDim) {
    this.rootView = rootView;
    this.content = content;
    this.contentDim = contentDim;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent, this inflate call attaches the new views to parent, so its return
    // value is not needed and parent becomes the root that is bound.
    inflater.inflate(R.layout.activity_simple, parent);
    return bind(parent);
  }

  @NonNull
  public static ActivitySimpleBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the id that failed;
    // the code after the block turns that id into a resource name for the exception message.
    missingId: {
      id = R.id.content;
      FrameLayout context = ViewBindings.findChildViewById(rootView, id);
      if (context == null) {
        break missingId;
      }

      id = R.id.content_dim;
      View contentDim = ViewBindings.findChildViewById(rootView, id);
      if (contentDim == null) {
        break missingId;
      }

      return new ActivitySimpleBinding(rootView, context, contentDim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
