/*
 * Binds change_backend_endpoint_preference: a LinearLayout root with a RecyclerView and an
 * EditText inside it. Unlike several sibling bindings, the root is not exposed as a public field,
 * only through getRoot(). The inflate overloads inflate unattached, optionally add the root to
 * parent, and defer to bind, which finds both children, throws naming the first absent id, and
 * casts the root last.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class ChangeBackendEndpointPreferenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind only finds this view; no adapter or layout manager is set on it here.
   */
  @NonNull
  public final RecyclerView changeBackendOptions;

  @NonNull
  public final EditText editEndpointUrl;

  private ChangeBackendEndpointPreferenceBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView changeBackendOptions, @NonNull EditText editEndpointUrl) {
    this.rootView = rootView;
    this.changeBackendOptions = changeBackendOptions;
    this.editEndpointUrl = editEndpointUrl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeBackendEndpointPreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChangeBackendEndpointPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.change_backend_endpoint_preference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeBackendEndpointPreferenceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.change_backend_options;
      RecyclerView changeBackendOptions = ViewBindings.findChildViewById(rootView, id);
      if (changeBackendOptions == null) {
        break missingId;
      }

      // Checked after changeBackendOptions, so if both are missing only
      // R.id.change_backend_options is reported.
      id = R.id.edit_endpoint_url;
      EditText editEndpointUrl = ViewBindings.findChildViewById(rootView, id);
      if (editEndpointUrl == null) {
        break missingId;
      }

      // The root cast happens here, so a root that is not a LinearLayout throws ClassCastException
      // only after both children are found.
      return new ChangeBackendEndpointPreferenceBinding((LinearLayout) rootView,
          changeBackendOptions, editEndpointUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
