/*
 * Binds the fragment_brochure layout's views to typed final fields, with a CoordinatorLayout as
 * the root. Either inflate overload inflates the layout and passes its root to bind. bind looks up
 * the five child views by id and builds the binding only when all of them are found; otherwise it
 * throws a NullPointerException naming the first id it could not find. The private constructor
 * sets every field once, so a binding keeps the same views for its whole life.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;
import com.brivitro.android.brochure.BrochureTabbar;

public final class FragmentBrochureBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final RelativeLayout progressBar;

  @NonNull
  public final BrochureTabbar tabbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout toolbarFrame;

  private FragmentBrochureBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout content,
      @NonNull RelativeLayout progressBar, @NonNull BrochureTabbar tabbar, @NonNull Toolbar toolbar,
      @NonNull FrameLayout toolbarFrame) {
    this.rootView = rootView;
    this.content = content;
    this.progressBar = progressBar;
    this.tabbar = tabbar;
    this.toolbar = toolbar;
    this.toolbarFrame = toolbarFrame;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrochureBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent layout params and is returned unattached;
    // attachToParent must stay false here because parent is null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrochureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout root rather than the parent,
    // which is what bind needs. Attaching is done by hand below, and a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_brochure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrochureBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing one can be reported by name.
    int id;
    // Each lookup sets id before searching, and a null result breaks out of this block to the
    // throw below. Lookups run in declaration order, so if content and toolbar are both absent,
    // the error names content.
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      RelativeLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tabbar;
      BrochureTabbar tabbar = ViewBindings.findChildViewById(rootView, id);
      if (tabbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_frame;
      FrameLayout toolbarFrame = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFrame == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a CoordinatorLayout.
      return new FragmentBrochureBinding((CoordinatorLayout) rootView, content, progressBar,
          tabbar, toolbar, toolbarFrame);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
