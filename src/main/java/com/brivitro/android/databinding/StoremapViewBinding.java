/*
 * Binds the store map screen's views to typed fields. The views are inflated directly into a
 * caller-supplied parent, which then becomes the binding's root. bind resolves twelve required
 * children in a fixed order and throws at the first one that is absent. The fields are typed as
 * the concrete widgets of the layout, including a MapView, a TabLayout and a LockableViewPager, so
 * callers can use them without casting.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.brivitro.android.R;
import com.brivitro.android.widget.LockableViewPager;

public final class StoremapViewBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent, since bind receives the parent rather than a new
   * layout root.
   */
  @NonNull
  private final View rootView;

  /**
   * Kept as a plain View, so no widget-specific methods are available through this field without a
   * cast.
   */
  @NonNull
  public final View actionbarBackdrop;

  @NonNull
  public final FrameLayout bottomSheet;

  @NonNull
  public final LinearLayout bottomSheetContent;

  @NonNull
  public final AppCompatTextView companyTitle;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final MapView map;

  @NonNull
  public final TextView storeAddress;

  @NonNull
  public final FloatingActionButton storeFavorite;

  @NonNull
  public final TextView storeMoreInfos;

  @NonNull
  public final LockableViewPager storePager;

  @NonNull
  public final TabLayout storeTabs;

  @NonNull
  public final TextView storeTitle;

  private StoremapViewBinding(@NonNull View rootView, @NonNull View actionbarBackdrop,
      @NonNull FrameLayout bottomSheet, @NonNull LinearLayout bottomSheetContent,
      @NonNull AppCompatTextView companyTitle, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull MapView map, @NonNull TextView storeAddress,
      @NonNull FloatingActionButton storeFavorite, @NonNull TextView storeMoreInfos,
      @NonNull LockableViewPager storePager, @NonNull TabLayout storeTabs,
      @NonNull TextView storeTitle) {
    this.rootView = rootView;
    this.actionbarBackdrop = actionbarBackdrop;
    this.bottomSheet = bottomSheet;
    this.bottomSheetContent = bottomSheetContent;
    this.companyTitle = companyTitle;
    this.coordinatorLayout = coordinatorLayout;
    this.map = map;
    this.storeAddress = storeAddress;
    this.storeFavorite = storeFavorite;
    this.storeMoreInfos = storeMoreInfos;
    this.storePager = storePager;
    this.storeTabs = storeTabs;
    this.storeTitle = storeTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StoremapViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent would leave the views nowhere to attach, so it fails here with the parameter
    // name as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null. The returned view,
    // which is parent, is ignored.
    inflater.inflate(R.layout.storemap_view, parent);
    // Lookups search parent's whole subtree, so views parent already held are searched along with
    // the new ones.
    return bind(parent);
  }

  @NonNull
  public static StoremapViewBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out with id naming the view. The order of the steps decides which ID
    // gets reported when several are missing.
    missingId: {
      id = R.id.actionbar_backdrop;
      View actionbarBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (actionbarBackdrop == null) {
        break missingId;
      }

      id = R.id.bottom_sheet;
      FrameLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_content;
      LinearLayout bottomSheetContent = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContent == null) {
        break missingId;
      }

      id = R.id.company_title;
      AppCompatTextView companyTitle = ViewBindings.findChildViewById(rootView, id);
      if (companyTitle == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.map;
      // The MapView is only found and stored here. This binding calls none of its lifecycle
      // methods.
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.store_address;
      TextView storeAddress = ViewBindings.findChildViewById(rootView, id);
      if (storeAddress == null) {
        break missingId;
      }

      id = R.id.store_favorite;
      FloatingActionButton storeFavorite = ViewBindings.findChildViewById(rootView, id);
      if (storeFavorite == null) {
        break missingId;
      }

      id = R.id.store_more_infos;
      TextView storeMoreInfos = ViewBindings.findChildViewById(rootView, id);
      if (storeMoreInfos == null) {
        break missingId;
      }

      id = R.id.store_pager;
      LockableViewPager storePager = ViewBindings.findChildViewById(rootView, id);
      if (storePager == null) {
        break missingId;
      }

      id = R.id.store_tabs;
      TabLayout storeTabs = ViewBindings.findChildViewById(rootView, id);
      if (storeTabs == null) {
        break missingId;
      }

      id = R.id.store_title;
      TextView storeTitle = ViewBindings.findChildViewById(rootView, id);
      if (storeTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded, so every field is non-null.
      return new StoremapViewBinding(rootView, actionbarBackdrop, bottomSheet, bottomSheetContent,
          companyTitle, coordinatorLayout, map, storeAddress, storeFavorite, storeMoreInfos,
          storePager, storeTabs, storeTitle);
    }
    // Converts the int ID of the first missing view into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
