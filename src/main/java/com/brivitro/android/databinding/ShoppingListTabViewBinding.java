/*
 * Wraps the inflated shopping_list_tab_view layout in an object that exposes its root FrameLayout,
 * a fallback frame and its text, the groups list, a progress bar and a nested binding for the
 * retry area. Callers get an instance from inflate, which inflates the layout and then calls bind,
 * or from bind directly on a view that is already inflated. bind looks up each child by id in a
 * fixed order. It builds the binding only when all of them are found, and otherwise throws an
 * exception naming the first id that is missing.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class ShoppingListTabViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fallback;

  @NonNull
  public final TextView fallbackText;

  @NonNull
  public final RecyclerView groups;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ItemFailureContentBinding retry;

  private ShoppingListTabViewBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fallback,
      @NonNull TextView fallbackText, @NonNull RecyclerView groups, @NonNull ProgressBar loading,
      @NonNull ItemFailureContentBinding retry) {
    this.rootView = rootView;
    this.fallback = fallback;
    this.fallbackText = fallbackText;
    this.groups = groups;
    this.loading = loading;
    this.retry = retry;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a parent and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingListTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent. The call
    // still returns the inflated root, because inflating with attach true would return parent
    // instead.
    View root = inflater.inflate(R.layout.shopping_list_tab_view, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since this call is made on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingListTabViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // A failed lookup breaks out of this block with id still set to the view that was missing.
    // That skips construction and lands on the throw below.
    missingId: {
      id = R.id.fallback;
      FrameLayout fallback = ViewBindings.findChildViewById(rootView, id);
      if (fallback == null) {
        break missingId;
      }

      id = R.id.fallback_text;
      TextView fallbackText = ViewBindings.findChildViewById(rootView, id);
      if (fallbackText == null) {
        break missingId;
      }

      id = R.id.groups;
      RecyclerView groups = ViewBindings.findChildViewById(rootView, id);
      if (groups == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.retry;
      View retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }
      // The retry child is stored as its ItemFailureContentBinding rather than as the raw view.
      ItemFailureContentBinding binding_retry = ItemFailureContentBinding.bind(retry);

      // The root itself must be a FrameLayout, or this cast throws ClassCastException.
      return new ShoppingListTabViewBinding((FrameLayout) rootView, fallback, fallbackText, groups,
          loading, binding_retry);
    }
    // Reached only after a break. If only loading is absent, the first three lookups succeed and
    // the message carries the resource name of R.id.loading.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
