/*
 * Binds a CoordinatorLayout that holds a pager sheet, a bottom menu and an AppBarLayout top
 * section. inflate() creates the layout unattached, optionally adds it to parent, then hands the
 * root to bind(). bind() finds each child by id, wraps the pager and menu children in their own
 * bindings, and throws naming the first missing id. The root is stored twice, as the private
 * rootView and as the public parent field.
 */
package com.galratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.galratra.R;

public final class GalraTraDetailBottomSheetBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final GalraTraDetailPagerViewBinding bottomSheet;

  @NonNull
  public final GalraTraDetailBottomMenuBinding galraTraDetailBottomSheetMenu;

  @NonNull
  public final AppBarLayout galraTraDetailBottomSheetTopSection;

  /**
   * Same object as rootView, cast a second time in bind(); this class has no getRoot(), so this
   * field is the public way to reach the root.
   */
  @NonNull
  public final CoordinatorLayout parent;

  private GalraTraDetailBottomSheetBinding(@NonNull CoordinatorLayout rootView,
      @NonNull GalraTraDetailPagerViewBinding bottomSheet,
      @NonNull GalraTraDetailBottomMenuBinding galraTraDetailBottomSheetMenu,
      @NonNull AppBarLayout galraTraDetailBottomSheetTopSection,
      @NonNull CoordinatorLayout parent) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.galraTraDetailBottomSheetMenu = galraTraDetailBottomSheetMenu;
    this.galraTraDetailBottomSheetTopSection = galraTraDetailBottomSheetTopSection;
    this.parent = parent;
  }

  @NonNull
  public static GalraTraDetailBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent supply layout params without attaching the view; it is
    // added by hand below, so when attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.offer_collection_detail_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalraTraDetailBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_sheet;
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }
      GalraTraDetailPagerViewBinding binding_bottomSheet = GalraTraDetailPagerViewBinding.bind(bottomSheet);

      id = R.id.offer_collection_detail_bottom_sheet_menu;
      View galraTraDetailBottomSheetMenu = ViewBindings.findChildViewById(rootView, id);
      if (galraTraDetailBottomSheetMenu == null) {
        break missingId;
      }
      // Nested binds run before the later lookups, so an error inside the menu, such as its
      // missing next button, is reported before a missing top section here.
      GalraTraDetailBottomMenuBinding binding_galraTraDetailBottomSheetMenu = GalraTraDetailBottomMenuBinding.bind(galraTraDetailBottomSheetMenu);

      id = R.id.offer_collection_detail_bottom_sheet_top_section;
      AppBarLayout galraTraDetailBottomSheetTopSection = ViewBindings.findChildViewById(rootView, id);
      if (galraTraDetailBottomSheetTopSection == null) {
        break missingId;
      }

      // The root must itself be a CoordinatorLayout; a root of any other class fails this cast
      // with ClassCastException.
      CoordinatorLayout parent = (CoordinatorLayout) rootView;

      return new GalraTraDetailBottomSheetBinding((CoordinatorLayout) rootView,
          binding_bottomSheet, binding_galraTraDetailBottomSheetMenu,
          galraTraDetailBottomSheetTopSection, parent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
