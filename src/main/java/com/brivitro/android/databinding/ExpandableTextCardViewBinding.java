/*
 * Binds a content text view, a fade out view and a toggle image, all inflated directly into a
 * caller's parent, which then serves as the binding's root. inflate attaches the layout first and
 * binds the parent second, so getRoot returns that parent rather than a view created by this
 * layout.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class ExpandableTextCardViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final View fadeOut;

  @NonNull
  public final ImageView toggle;

  private ExpandableTextCardViewBinding(@NonNull View rootView, @NonNull TextView content,
      @NonNull View fadeOut, @NonNull ImageView toggle) {
    this.rootView = rootView;
    this.content = content;
    this.fadeOut = fadeOut;
    this.toggle = toggle;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableTextCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected up front because the parent is both the attach target and the view that
    // bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.expandable_text_card_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ExpandableTextCardViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // fade_out is bound as a plain View, so any view type with that id satisfies the lookup;
      // only content and toggle must be a TextView and an ImageView.
      id = R.id.fade_out;
      View fadeOut = ViewBindings.findChildViewById(rootView, id);
      if (fadeOut == null) {
        break missingId;
      }

      id = R.id.toggle;
      ImageView toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      return new ExpandableTextCardViewBinding(rootView, content, fadeOut, toggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
