/*
 * Binds the activity_startscreen layout: a CoordinatorLayout root with two FrameLayouts, a
 * FABMenu, an included dim overlay and a StartscreenToolbar. inflate builds the tree and hands its
 * root to bind, which looks up the five children in a fixed order and throws, naming the first one
 * not found. The dim overlay is exposed as a nested DimOverlayBinding built from its view, not as
 * a bare view.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;
import com.brivitro.android.activity.startscreen.StartscreenToolbar;
import com.brivitro.android.widget.FABMenu;

public final class ActivityStartscreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final FrameLayout contentWrapper;

  @NonNull
  public final FABMenu fabMenu;

  /**
   * Nested binding created in bind by passing the view with ID screen_dim to
   * DimOverlayBinding.bind.
   */
  @NonNull
  public final DimOverlayBinding screenDim;

  @NonNull
  public final StartscreenToolbar startscreenToolbar;

  private ActivityStartscreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout content, @NonNull FrameLayout contentWrapper,
      @NonNull FABMenu fabMenu, @NonNull DimOverlayBinding screenDim,
      @NonNull StartscreenToolbar startscreenToolbar) {
    this.rootView = rootView;
    this.content = content;
    this.contentWrapper = contentWrapper;
    this.fabMenu = fabMenu;
    this.screenDim = screenDim;
    this.startscreenToolbar = startscreenToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the root that bind needs. The optional parent only
    // supplies layout params, and the root is added to it below when requested, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_startscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartscreenBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which ID is reported. With both content and fab_menu absent, the first
    // check breaks with id equal to R.id.content, so only that name appears in the exception.
    missingId: {
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_wrapper;
      FrameLayout contentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (contentWrapper == null) {
        break missingId;
      }

      id = R.id.fab_menu;
      FABMenu fabMenu = ViewBindings.findChildViewById(rootView, id);
      if (fabMenu == null) {
        break missingId;
      }

      id = R.id.screen_dim;
      View screenDim = ViewBindings.findChildViewById(rootView, id);
      if (screenDim == null) {
        break missingId;
      }
      // The found view is wrapped only after its null check, so DimOverlayBinding.bind is never
      // passed null.
      DimOverlayBinding binding_screenDim = DimOverlayBinding.bind(screenDim);

      id = R.id.startscreen_toolbar;
      StartscreenToolbar startscreenToolbar = ViewBindings.findChildViewById(rootView, id);
      if (startscreenToolbar == null) {
        break missingId;
      }

      return new ActivityStartscreenBinding((CoordinatorLayout) rootView, content, contentWrapper,
          fabMenu, binding_screenDim, startscreenToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
