/*
 * Exposes the start screen toolbar views from the startscreen_toolbar layout: a dim view, a
 * collapsing layout, the toolbar, its card frame and a search field. inflate attaches the layout
 * to a given parent and binds that parent, which becomes the root. bind resolves five ids in order
 * and throws an error naming the first one missing; otherwise each field is set once.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.brivitro.android.R;

import java.util.Objects;

public final class StartscreenToolbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Declared as a plain View, so only View methods are reachable through this field.
   */
  @NonNull
  public final View dim;

  @NonNull
  public final CollapsingToolbarLayout frame;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CardView toolbarFrame;

  @NonNull
  public final AppCompatAutoCompleteTextView toolbarSearch;

  private StartscreenToolbarBinding(@NonNull View rootView, @NonNull View dim,
      @NonNull CollapsingToolbarLayout frame, @NonNull Toolbar toolbar,
      @NonNull CardView toolbarFrame, @NonNull AppCompatAutoCompleteTextView toolbarSearch) {
    this.rootView = rootView;
    this.dim = dim;
    this.frame = frame;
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
  public static StartscreenToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws here with the message "parent" instead of inside the inflater.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null parent attaches the views to parent and returns
    // parent, so the return value can be ignored.
    inflater.inflate(R.layout.startscreen_toolbar, parent);
    // Lookups then search everything inside parent, not only the views this layout added.
    return bind(parent);
  }

  @NonNull
  public static StartscreenToolbarBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The order is dim, frame, toolbar, toolbar_frame, then toolbar_search. For example, if
    // toolbar is absent, the message names toolbar, and toolbar_frame and toolbar_search are never
    // looked up.
    missingId: {
      id = R.id.dim;
      View dim = ViewBindings.findChildViewById(rootView, id);
      if (dim == null) {
        break missingId;
      }

      id = R.id.frame;
      CollapsingToolbarLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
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

      return new StartscreenToolbarBinding(rootView, dim, frame, toolbar, toolbarFrame,
          toolbarSearch);
    }
    // Reached only through a break; id still holds the view that was not found, so the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
