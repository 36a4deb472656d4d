/*
 * Binds a card item holding a company logo shown by Fresco's SimpleDraweeView, a favorite image
 * button and a progress bar. The inflate overloads create the card and pass its root to bind. bind
 * resolves the three children by id in order and wraps them with the root cast to CardView, or
 * throws, naming the first id it could not find.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.R;

public final class FavoriteCompanyItemBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final SimpleDraweeView companyLogo;

  @NonNull
  public final ImageButton storeBtnFavorite;

  @NonNull
  public final ProgressBar storeProgressFavorite;

  private FavoriteCompanyItemBinding(@NonNull CardView rootView,
      @NonNull SimpleDraweeView companyLogo, @NonNull ImageButton storeBtnFavorite,
      @NonNull ProgressBar storeProgressFavorite) {
    this.rootView = rootView;
    this.companyLogo = companyLogo;
    this.storeBtnFavorite = storeBtnFavorite;
    this.storeProgressFavorite = storeProgressFavorite;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FavoriteCompanyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the card's own layout_* attributes are not turned into layout
    // params, and the caller must insert getRoot() into a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FavoriteCompanyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView rather than by inflate, so a true flag with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.favorite_company_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteCompanyItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.company_logo;
      SimpleDraweeView companyLogo = ViewBindings.findChildViewById(rootView, id);
      if (companyLogo == null) {
        break missingId;
      }

      id = R.id.store_btn_favorite;
      ImageButton storeBtnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (storeBtnFavorite == null) {
        break missingId;
      }

      id = R.id.store_progress_favorite;
      ProgressBar storeProgressFavorite = ViewBindings.findChildViewById(rootView, id);
      if (storeProgressFavorite == null) {
        break missingId;
      }

      // If the layout root is not a CardView, this cast throws ClassCastException even though all
      // three lookups have already succeeded.
      return new FavoriteCompanyItemBinding((CardView) rootView, companyLogo, storeBtnFavorite,
          storeProgressFavorite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
