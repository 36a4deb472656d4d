/*
 * Binds the card shown when content fails to load. The card has a CardView root holding a divider,
 * a header, an icon, a reload text and a body text. The root is exposed twice: through getRoot and
 * as failureContent, which are the same object. inflate builds the tree from item_failure_content
 * and hands it to bind. bind checks the five children in a fixed order and throws with the
 * resource name of the first one it cannot find.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class ItemFailureContentBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the same CardView instance that getRoot returns, not a separate child view.
   */
  @NonNull
  public final CardView failureContent;

  /**
   * Typed as a plain View, so any view class under this ID is accepted, and only View methods are
   * available without a cast.
   */
  @NonNull
  public final View fallbackContentDividier;

  @NonNull
  public final TextView fallbackContentHeader;

  @NonNull
  public final ImageView fallbackContentIcon;

  @NonNull
  public final TextView fallbackContentReload;

  @NonNull
  public final TextView fallbackContentText;

  /**
   * Private, so instances come only from bind, after every child lookup has succeeded.
   */
  private ItemFailureContentBinding(@NonNull CardView rootView, @NonNull CardView failureContent,
      @NonNull View fallbackContentDividier, @NonNull TextView fallbackContentHeader,
      @NonNull ImageView fallbackContentIcon, @NonNull TextView fallbackContentReload,
      @NonNull TextView fallbackContentText) {
    this.rootView = rootView;
    this.failureContent = failureContent;
    this.fallbackContentDividier = fallbackContentDividier;
    this.fallbackContentHeader = fallbackContentHeader;
    this.fallbackContentIcon = fallbackContentIcon;
    this.fallbackContentReload = fallbackContentReload;
    this.fallbackContentText = fallbackContentText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFailureContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the card comes back detached and the caller must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFailureContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so bind receives the card itself, then attaches it with
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_failure_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFailureContentBinding bind(@NonNull View rootView) {
    // The root view itself is the failure content card.
    CardView failureContent = (CardView) rootView;
    // Because the cast above runs first, a root that is not a CardView fails with a
    // ClassCastException before any child ID is checked.
    int id;
    missingId: {
      // Lookups run in the order divider, header, icon, reload, text. The first one that returns
      // null decides the ID reported in the exception.
      id = R.id.fallback_content_dividier;
      View fallbackContentDividier = ViewBindings.findChildViewById(rootView, id);
      if (fallbackContentDividier == null) {
        break missingId;
      }

      id = R.id.fallback_content_header;
      TextView fallbackContentHeader = ViewBindings.findChildViewById(rootView, id);
      if (fallbackContentHeader == null) {
        break missingId;
      }

      id = R.id.fallback_content_icon;
      ImageView fallbackContentIcon = ViewBindings.findChildViewById(rootView, id);
      if (fallbackContentIcon == null) {
        break missingId;
      }

      id = R.id.fallback_content_reload;
      TextView fallbackContentReload = ViewBindings.findChildViewById(rootView, id);
      if (fallbackContentReload == null) {
        break missingId;
      }

      id = R.id.fallback_content_text;
      TextView fallbackContentText = ViewBindings.findChildViewById(rootView, id);
      if (fallbackContentText == null) {
        break missingId;
      }

      // rootView and failureContent refer to one object, so changes made through either field
      // affect the same card.
      return new ItemFailureContentBinding((CardView) rootView, failureContent,
          fallbackContentDividier, fallbackContentHeader, fallbackContentIcon,
          fallbackContentReload, fallbackContentText);
    }
    // For example, a missing reload view is reported as
    // com.brivitro.android:id/fallback_content_reload.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
