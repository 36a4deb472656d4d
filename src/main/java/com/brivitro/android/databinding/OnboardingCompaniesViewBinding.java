/*
 * Binds an onboarding screen for choosing companies. The screen is inflated into a caller-supplied
 * parent, which becomes the root. The binding exposes the company RecyclerView, a header card with
 * its header and subheader text, a NestedScrollView and a ProgressBar. inflate attaches the
 * content to the parent and then calls bind on the parent. bind fetches six children in a fixed
 * order and stops at the first absent one.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class OnboardingCompaniesViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView companies;

  @NonNull
  public final TextView favoriteCompaniesHeader;

  @NonNull
  public final CardView favoriteCompaniesHeaderContainer;

  @NonNull
  public final TextView favoriteCompaniesSubheader;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar progress;

  private OnboardingCompaniesViewBinding(@NonNull View rootView, @NonNull RecyclerView companies,
      @NonNull TextView favoriteCompaniesHeader,
      @NonNull CardView favoriteCompaniesHeaderContainer,
      @NonNull TextView favoriteCompaniesSubheader, @NonNull NestedScrollView nestedScrollView,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.companies = companies;
    this.favoriteCompaniesHeader = favoriteCompaniesHeader;
    this.favoriteCompaniesHeaderContainer = favoriteCompaniesHeaderContainer;
    this.favoriteCompaniesSubheader = favoriteCompaniesSubheader;
    this.nestedScrollView = nestedScrollView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingCompaniesViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated content directly to parent. No separate root view results, so bind is
    // given parent itself.
    inflater.inflate(R.layout.onboarding_companies_view, parent);
    return bind(parent);
  }

  @NonNull
  public static OnboardingCompaniesViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.companies;
      // Each id is searched for in rootView's descendants. A view nested inside the scroll view or
      // the header card therefore still resolves from here, and nesting depth does not change the
      // lookup.
      RecyclerView companies = ViewBindings.findChildViewById(rootView, id);
      if (companies == null) {
        break missingId;
      }

      id = R.id.favorite_companies_header;
      TextView favoriteCompaniesHeader = ViewBindings.findChildViewById(rootView, id);
      if (favoriteCompaniesHeader == null) {
        break missingId;
      }

      id = R.id.favorite_companies_header_container;
      // The lookup casts to the declared type on assignment. If a view of a different class
      // carries this id, a ClassCastException is thrown instead of the missing-view message.
      CardView favoriteCompaniesHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (favoriteCompaniesHeaderContainer == null) {
        break missingId;
      }

      id = R.id.favorite_companies_subheader;
      TextView favoriteCompaniesSubheader = ViewBindings.findChildViewById(rootView, id);
      if (favoriteCompaniesSubheader == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // All six references are captured once. Fields are final, so a later change to the view tree
      // is not reflected in this holder.
      return new OnboardingCompaniesViewBinding(rootView, companies, favoriteCompaniesHeader,
          favoriteCompaniesHeaderContainer, favoriteCompaniesSubheader, nestedScrollView, progress);
    }
    // For example, with companies and both headers found but favorite_companies_subheader missing,
    // id is R.id.favorite_companies_subheader and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
