/*
 * Binds the loading-screen layout to typed fields. The inflate overloads build the view tree and
 * pass its root to bind, which checks that the one required child exists and wraps the root. The
 * root LinearLayout is stored twice, as rootView and as loadingScreen, so both fields refer to the
 * same object.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class StorecardOffersTabViewLoadingScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout brochureLoadingStubs;

  @NonNull
  public final LinearLayout loadingScreen;

  private StorecardOffersTabViewLoadingScreenBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout brochureLoadingStubs, @NonNull LinearLayout loadingScreen) {
    this.rootView = rootView;
    this.brochureLoadingStubs = brochureLoadingStubs;
    this.loadingScreen = loadingScreen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorecardOffersTabViewLoadingScreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StorecardOffersTabViewLoadingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching. Attaching happens only
    // through the addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.storecard_offers_tab_view_loading_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorecardOffersTabViewLoadingScreenBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves the labeled block with id still holding the ID it searched for, so
    // the exception after the block can name that view.
    missingId: {
      id = R.id.brochure_loading_stubs;
      LinearLayout brochureLoadingStubs = ViewBindings.findChildViewById(rootView, id);
      if (brochureLoadingStubs == null) {
        break missingId;
      }

      // The layout root itself is the loading screen, so no lookup is made. A root that is not a
      // LinearLayout fails this cast with ClassCastException.
      LinearLayout loadingScreen = (LinearLayout) rootView;

      return new StorecardOffersTabViewLoadingScreenBinding((LinearLayout) rootView,
          brochureLoadingStubs, loadingScreen);
    }
    // getResourceName turns the int ID into its resource name, so the message shows a readable ID
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
