/*
 * Binds the endpoint list text view layout: a LinearLayout root holding one text view with id
 * endpoint_url. inflate creates the tree and passes its root to bind, which finds that child or
 * throws, naming its id.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class EndpointListTextViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView endpointUrl;

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private EndpointListTextViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView endpointUrl) {
    this.rootView = rootView;
    this.endpointUrl = endpointUrl;
  }

  @NonNull
  public static EndpointListTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EndpointListTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens through addView, which throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.endpoint_list_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EndpointListTextViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.endpoint_url;
      TextView endpointUrl = ViewBindings.findChildViewById(rootView, id);
      if (endpointUrl == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other type fails with
      // ClassCastException even when endpoint_url exists.
      return new EndpointListTextViewBinding((LinearLayout) rootView, endpointUrl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
