/*
 * Binds the fragment_offers_tab layout, a RelativeLayout root with one RecyclerView child. inflate
 * inflates the layout detached, attaches it by hand if asked, and passes the root to bind. bind
 * finds the RecyclerView by id or throws a NullPointerException naming it.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class FragmentOffersTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView offers;

  private FragmentOffersTabBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView offers) {
    this.rootView = rootView;
    this.offers = offers;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOffersTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the caller adds the root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOffersTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the returned view the layout root; with attachToParent true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.fragment_offers_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOffersTabBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      // offers is the only required child, so it is the only id the error can name.
      id = R.id.offers;
      RecyclerView offers = ViewBindings.findChildViewById(rootView, id);
      if (offers == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new FragmentOffersTabBinding((RelativeLayout) rootView, offers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
