/*
 * Binds the searchbar_view layout, inflated directly into a container the caller provides,
 * exposing a dim overlay, a toolbar, its card frame and an autocomplete search field. inflate
 * merges the views into the parent and binds the parent, so getRoot returns that container. bind
 * checks the four views in a fixed order and throws on the first one it cannot find.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class SearchbarViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout dim;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CardView toolbarFrame;

  @NonNull
  public final AppCompatAutoCompleteTextView toolbarSearch;

  private SearchbarViewBinding(@NonNull View rootView, @NonNull FrameLayout dim,
      @NonNull Toolbar toolbar, @NonNull CardView toolbarFrame,
      @NonNull AppCompatAutoCompleteTextView toolbarSearch) {
    this.rootView = rootView;
    this.dim = dim;
    this.toolbar = toolbar;
    this.toolbarFrame = toolbarFrame;
    this.toolbarSearch = toolbarSearch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the annotation does not guard against null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflater's return value is dropped; the views are now children of parent, which bind
    // searches.
    inflater.inflate(R.layout.searchbar_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SearchbarViewBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id comes before its lookup, so a break leaves id pointing at the view
    // that was not found.
    missingId: {
      id = R.id.dim;
      FrameLayout dim = ViewBindings.findChildViewById(rootView, id);
      if (dim == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_frame;
      CardView toolbarFrame = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFrame == null) {
        break missingId;
      }

      id = R.id.toolbar_search;
      AppCompatAutoCompleteTextView toolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSearch == null) {
        break missingId;
      }

      return new SearchbarViewBinding(rootView, dim, toolbar, toolbarFrame, toolbarSearch);
    }
    // For example, with toolbar_frame absent the message names toolbar_frame, and toolbar_search
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
