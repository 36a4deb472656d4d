/*
 * Binds the company item layout, whose root is a CardView, to typed fields. The inflate overloads
 * create the tree detached, optionally add it to a parent, and pass the root to bind. bind looks
 * up one child by ID and exposes the root a second time as storeViewMain.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class TopDealCompanyItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView companyTitle;

  /**
   * The same CardView as rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final CardView storeViewMain;

  private TopDealCompanyItemBinding(@NonNull CardView rootView, @NonNull TextView companyTitle,
      @NonNull CardView storeViewMain) {
    this.rootView = rootView;
    this.companyTitle = companyTitle;
    this.storeViewMain = storeViewMain;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TopDealCompanyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopDealCompanyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so a list parent can supply layout params while attaching stays under the
    // caller's control.
    View root = inflater.inflate(R.layout.top_deal_company_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopDealCompanyItemBinding bind(@NonNull View rootView) {
    int id;
    // Only company_title is looked up; if it is absent, the break leaves id set for the error
    // message below.
    missingId: {
      id = R.id.company_title;
      TextView companyTitle = ViewBindings.findChildViewById(rootView, id);
      if (companyTitle == null) {
        break missingId;
      }

      // The root itself is the storeViewMain view, so no lookup is made; a root that is not a
      // CardView throws ClassCastException.
      CardView storeViewMain = (CardView) rootView;

      return new TopDealCompanyItemBinding((CardView) rootView, companyTitle, storeViewMain);
    }
    // Reached only when the company_title lookup failed; getResourceName gives that ID's name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
