/*
 * Binds the fragment_brochure_overview layout. Its FrameLayout root is exposed both through
 * getRoot and as the pagesOverview field. inflate inflates the layout and passes its root to bind.
 * bind finds the RecyclerView and ProgressBar children by id and throws a NullPointerException
 * naming the first one that is absent.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class FragmentBrochureOverviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView brochurePages;

  @NonNull
  public final FrameLayout pagesOverview;

  @NonNull
  public final ProgressBar progress;

  private FragmentBrochureOverviewBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView brochurePages, @NonNull FrameLayout pagesOverview,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.brochurePages = brochurePages;
    this.pagesOverview = pagesOverview;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrochureOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrochureOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation so that bind always gets the layout root, not the
    // parent; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_brochure_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrochureOverviewBinding bind(@NonNull View rootView) {
    // id always holds the view looked up last, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.brochure_pages;
      RecyclerView brochurePages = ViewBindings.findChildViewById(rootView, id);
      if (brochurePages == null) {
        break missingId;
      }

      // pagesOverview is the root view itself, taken by cast rather than lookup. It cannot trigger
      // the break, and it is the same object that getRoot returns.
      FrameLayout pagesOverview = (FrameLayout) rootView;

      // If both brochure_pages and progress are missing, brochure_pages is reported, because its
      // check runs first.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Both casts of rootView throw ClassCastException unless the root is a FrameLayout.
      return new FragmentBrochureOverviewBinding((FrameLayout) rootView, brochurePages,
          pagesOverview, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
