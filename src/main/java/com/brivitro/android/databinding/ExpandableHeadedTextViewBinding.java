/*
 * Binds a header text view and a body text view that are inflated straight into a caller-supplied
 * parent instead of under a root of their own. The binding's root is that parent, so getRoot
 * returns the container passed to inflate, and both children are looked up beneath it.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class ExpandableHeadedTextViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView text;

  private ExpandableHeadedTextViewBinding(@NonNull View rootView, @NonNull TextView header,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.header = header;
    this.text = text;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableHeadedTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is required because the layout is attached to it at once and then bound through it;
    // a null parent fails here, before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.expandable_headed_text_view, parent);
    // bind searches the whole parent, not just the views this layout added, so the ids header and
    // text must be unique among the parent's children.
    return bind(parent);
  }

  @NonNull
  public static ExpandableHeadedTextViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ExpandableHeadedTextViewBinding(rootView, header, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
