/*
 * Binds the loading placeholder layout, whose LinearLayout root holds two LoadingStub children
 * looked up by id. inflate creates the layout and passes its root to bind. bind checks both stubs
 * and throws an exception naming the first one that is absent.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;
import com.brivitro.android.widget.LoadingStub;

public final class ProductSummaryLoadingScreenBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind assigns the root itself to this field.
   */
  @NonNull
  public final LinearLayout loadingScreen;

  @NonNull
  public final LoadingStub stubTextLine1;

  @NonNull
  public final LoadingStub stubTextLine7;

  private ProductSummaryLoadingScreenBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout loadingScreen, @NonNull LoadingStub stubTextLine1,
      @NonNull LoadingStub stubTextLine7) {
    this.rootView = rootView;
    this.loadingScreen = loadingScreen;
    this.stubTextLine1 = stubTextLine1;
    this.stubTextLine7 = stubTextLine7;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductSummaryLoadingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductSummaryLoadingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is left false; addView below attaches the root only when asked, and parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.product_summary_loading_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductSummaryLoadingScreenBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root of another type fails with ClassCastException
    // before any missing id is checked.
    LinearLayout loadingScreen = (LinearLayout) rootView;

    int id;
    // id tracks the lookup in progress. Breaking out leaves it on the missing stub, which the
    // error path turns into a resource name for the message.
    missingId: {
      id = R.id.stub_text_line_1;
      LoadingStub stubTextLine1 = ViewBindings.findChildViewById(rootView, id);
      if (stubTextLine1 == null) {
        break missingId;
      }

      id = R.id.stub_text_line_7;
      LoadingStub stubTextLine7 = ViewBindings.findChildViewById(rootView, id);
      if (stubTextLine7 == null) {
        break missingId;
      }

      return new ProductSummaryLoadingScreenBinding((LinearLayout) rootView, loadingScreen,
          stubTextLine1, stubTextLine7);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
