/*
 * Binds a LinearLayout section holding a button, a header text, a CardView and a RecyclerView, and
 * exposes the root as a field too. Each inflate overload builds the hierarchy and hands it to
 * bind. bind finds the four children by id in field order and throws NullPointerException naming
 * the first id it cannot find. The root is returned by getRoot and also stored as previewStores.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class ListPreviewStoresBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonAllStores;

  @NonNull
  public final TextView headerStores;

  @NonNull
  public final CardView hintNoStores;

  @NonNull
  public final LinearLayout previewStores;

  @NonNull
  public final RecyclerView previewStoresList;

  /**
   * Private, so instances exist only after bind has found all four children and cast the root.
   */
  private ListPreviewStoresBinding(@NonNull LinearLayout rootView, @NonNull Button buttonAllStores,
      @NonNull TextView headerStores, @NonNull CardView hintNoStores,
      @NonNull LinearLayout previewStores, @NonNull RecyclerView previewStoresList) {
    this.rootView = rootView;
    this.buttonAllStores = buttonAllStores;
    this.headerStores = headerStores;
    this.hintNoStores = hintNoStores;
    this.previewStores = previewStores;
    this.previewStoresList = previewStoresList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPreviewStoresBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root is left unattached and gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPreviewStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; attaching is done
    // separately below. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.list_preview_stores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPreviewStoresBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup sets id before searching, so a break leaves id on the failing view. For example,
    // if button_all_stores and header_stores are found but hint_no_stores is not, id equals
    // R.id.hint_no_stores when the block exits.
    missingId: {
      id = R.id.button_all_stores;
      Button buttonAllStores = ViewBindings.findChildViewById(rootView, id);
      if (buttonAllStores == null) {
        break missingId;
      }

      id = R.id.header_stores;
      TextView headerStores = ViewBindings.findChildViewById(rootView, id);
      if (headerStores == null) {
        break missingId;
      }

      id = R.id.hint_no_stores;
      CardView hintNoStores = ViewBindings.findChildViewById(rootView, id);
      if (hintNoStores == null) {
        break missingId;
      }

      // The root itself serves as previewStores. A root that is not a LinearLayout throws
      // ClassCastException here, before the RecyclerView lookup runs.
      LinearLayout previewStores = (LinearLayout) rootView;

      id = R.id.preview_stores_list;
      RecyclerView previewStoresList = ViewBindings.findChildViewById(rootView, id);
      if (previewStoresList == null) {
        break missingId;
      }

      return new ListPreviewStoresBinding((LinearLayout) rootView, buttonAllStores, headerStores,
          hintNoStores, previewStores, previewStoresList);
    }
    // Reached only through a break. The failing id is turned into its resource name so the
    // exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
