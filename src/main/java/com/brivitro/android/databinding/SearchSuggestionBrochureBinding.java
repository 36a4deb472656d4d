/*
 * Binds the search_suggestion_brochure layout, whose views are inflated directly into a caller's
 * container. inflate adds them to the parent and binds the parent. The parent must contain both an
 * image and a title view, or bind throws naming the first one missing.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.R;

public final class SearchSuggestionBrochureBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SimpleDraweeView image;

  @NonNull
  public final TextView title;

  private SearchSuggestionBrochureBinding(@NonNull View rootView,
      @NonNull SimpleDraweeView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSuggestionBrochureBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects null explicitly because @NonNull is not enforced at run time, and bind needs the
    // parent as its root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.search_suggestion_brochure, parent);
    return bind(parent);
  }

  @NonNull
  public static SearchSuggestionBrochureBinding bind(@NonNull View rootView) {
    int id;
    // If the image lookup fails, id still holds R.id.image, so that is the name reported after the
    // block; title is then never searched.
    missingId: {
      id = R.id.image;
      SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SearchSuggestionBrochureBinding(rootView, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
