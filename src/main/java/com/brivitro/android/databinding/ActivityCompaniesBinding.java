/*
 * Wraps the activity_companies layout. Its root view is itself a CompaniesView, so the binding
 * holds that single view twice: once as the root and once as the companiesView field. inflate
 * inflates the layout and delegates to bind, which does no id lookup and only casts the root.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.brivitro.android.R;
import com.brivitro.android.company.CompaniesView;

public final class ActivityCompaniesBinding implements ViewBinding {
  @NonNull
  private final CompaniesView rootView;

  @NonNull
  public final CompaniesView companiesView;

  private ActivityCompaniesBinding(@NonNull CompaniesView rootView,
      @NonNull CompaniesView companiesView) {
    this.rootView = rootView;
    this.companiesView = companiesView;
  }

  @Override
  @NonNull
  public CompaniesView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompaniesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompaniesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_companies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompaniesBinding bind(@NonNull View rootView) {
    // Casting null succeeds without error, so without this check a null root would be stored in
    // both fields instead of failing with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and companiesView are the same object. A root of any other class throws
    // ClassCastException here.
    CompaniesView companiesView = (CompaniesView) rootView;
    return new ActivityCompaniesBinding((CompaniesView) rootView, companiesView);
  }
}
