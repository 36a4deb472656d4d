/*
 * Wraps the activity_product_stack layout in a holder with typed, final references to its root
 * RelativeLayout, a CardStackView, a message TextView and a ProgressBar. Both inflate overloads
 * build the view tree and pass its root to bind, which finds each child by ID and constructs the
 * holder. bind also works on a tree inflated elsewhere. A missing child makes bind throw, so a
 * returned binding always has every field set.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;
import com.yuyakaido.android.cardstackview.CardStackView;

public final class ActivityProductStackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardStackView cardStackView;

  @NonNull
  public final TextView message;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityProductStackBinding(@NonNull RelativeLayout rootView,
      @NonNull CardStackView cardStackView, @NonNull TextView message,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.cardStackView = cardStackView;
    this.message = message;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductStackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductStackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the new root, which bind expects, while a non-null
    // parent still supplies matching layout params. The root is then added by hand, which requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_product_stack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductStackBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out leaves id at the ID of the first view not found, in lookup order.
    missingId: {
      id = R.id.card_stack_view;
      CardStackView cardStackView = ViewBindings.findChildViewById(rootView, id);
      if (cardStackView == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivityProductStackBinding((RelativeLayout) rootView, cardStackView, message,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
