/*
 * Binds the English-language-support popup: its text, a later icon, an OK button, and the popup's
 * FrameLayout root, which also serves as the background field. inflate builds the layout detached,
 * optionally adds it to a parent, then runs bind on the new root. bind can also wrap an existing
 * view. An absent child id aborts binding with that id's resource name.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class PopupEnglishLanguageSupportBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView englishLanguageSupportText;

  @NonNull
  public final FrameLayout popupElsBackground;

  @NonNull
  public final ImageView popupElsBtnLater;

  @NonNull
  public final Button popupElsOk;

  private PopupEnglishLanguageSupportBinding(@NonNull FrameLayout rootView,
      @NonNull TextView englishLanguageSupportText, @NonNull FrameLayout popupElsBackground,
      @NonNull ImageView popupElsBtnLater, @NonNull Button popupElsOk) {
    this.rootView = rootView;
    this.englishLanguageSupportText = englishLanguageSupportText;
    this.popupElsBackground = popupElsBackground;
    this.popupElsBtnLater = popupElsBtnLater;
    this.popupElsOk = popupElsOk;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupEnglishLanguageSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached anywhere and gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupEnglishLanguageSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; parent only supplies layout params, and attaching
    // is done by addView below. With attachToParent true, parent must not be null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.popup_english_language_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupEnglishLanguageSupportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.english_language_support_text;
      TextView englishLanguageSupportText = ViewBindings.findChildViewById(rootView, id);
      if (englishLanguageSupportText == null) {
        break missingId;
      }

      // The background is the root itself rather than a child lookup, so no id is set for it. A
      // root that is not a FrameLayout fails here with ClassCastException.
      FrameLayout popupElsBackground = (FrameLayout) rootView;

      id = R.id.popup_els_btn_later;
      ImageView popupElsBtnLater = ViewBindings.findChildViewById(rootView, id);
      if (popupElsBtnLater == null) {
        break missingId;
      }

      id = R.id.popup_els_ok;
      Button popupElsOk = ViewBindings.findChildViewById(rootView, id);
      if (popupElsOk == null) {
        break missingId;
      }

      return new PopupEnglishLanguageSupportBinding((FrameLayout) rootView,
          englishLanguageSupportText, popupElsBackground, popupElsBtnLater, popupElsOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
