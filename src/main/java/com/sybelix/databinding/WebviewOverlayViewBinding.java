/*
 * Binds the webview_overlay_view layout, which exposes an error container, a launch-browser
 * button, a progress bar and a reload card. inflate adds the layout's views into the caller's
 * parent and binds that parent, so getRoot returns the caller's ViewGroup. bind checks the four
 * children in a fixed order and reports the first missing id.
 */
package com.sybelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.sybelix.R;

import java.util.Objects;

public final class WebviewOverlayViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout error;

  @NonNull
  public final Button launchBrowser;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CardView reload;

  private WebviewOverlayViewBinding(@NonNull View rootView, @NonNull FrameLayout error,
      @NonNull Button launchBrowser, @NonNull ProgressBar progressBar, @NonNull CardView reload) {
    this.rootView = rootView;
    this.error = error;
    this.launchBrowser = launchBrowser;
    this.progressBar = progressBar;
    this.reload = reload;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewOverlayViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // This two-argument inflate attaches to the non-null parent. Its return value is dropped
    // because the views are then found through parent.
    inflater.inflate(R.layout.webview_overlay_view, parent);
    return bind(parent);
  }

  @NonNull
  public static WebviewOverlayViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // Lookup order is error, launch_browser, progress_bar, reload. Only the first missing id is
    // named, even if later ones are also absent.
    missingId: {
      id = R.id.error;
      FrameLayout error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.launch_browser;
      Button launchBrowser = ViewBindings.findChildViewById(rootView, id);
      if (launchBrowser == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.reload;
      CardView reload = ViewBindings.findChildViewById(rootView, id);
      if (reload == null) {
        break missingId;
      }

      return new WebviewOverlayViewBinding(rootView, error, launchBrowser, progressBar, reload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
