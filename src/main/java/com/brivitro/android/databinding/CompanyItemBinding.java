/*
 * Binds company_item: a ConstraintLayout root, reached only through getRoot(), holding a
 * BadgeView, a SimpleDraweeView and a TextView. The inflate overloads inflate unattached,
 * optionally add the root to parent, and defer to bind, which looks up badge, logo and title in
 * that order, throws naming the first id absent, then casts the root.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.R;
import com.sybelix.ui.BadgeView;

public final class CompanyItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BadgeView companyBadge;

  /**
   * bind only finds this view; no image is set on it here.
   */
  @NonNull
  public final SimpleDraweeView companyLogo;

  @NonNull
  public final TextView companyTitle;

  private CompanyItemBinding(@NonNull ConstraintLayout rootView, @NonNull BadgeView companyBadge,
      @NonNull SimpleDraweeView companyLogo, @NonNull TextView companyTitle) {
    this.rootView = rootView;
    this.companyBadge = companyBadge;
    this.companyLogo = companyLogo;
    this.companyTitle = companyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompanyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompanyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params for parent while leaving the
    // adding to whoever owns parent, unless attachToParent asks for it below.
    View root = inflater.inflate(R.layout.company_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompanyItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.company_badge;
      BadgeView companyBadge = ViewBindings.findChildViewById(rootView, id);
      if (companyBadge == null) {
        break missingId;
      }

      id = R.id.company_logo;
      SimpleDraweeView companyLogo = ViewBindings.findChildViewById(rootView, id);
      if (companyLogo == null) {
        break missingId;
      }

      id = R.id.company_title;
      TextView companyTitle = ViewBindings.findChildViewById(rootView, id);
      if (companyTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all three children are found; a wrong root
      // type then throws ClassCastException.
      return new CompanyItemBinding((ConstraintLayout) rootView, companyBadge, companyLogo,
          companyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
