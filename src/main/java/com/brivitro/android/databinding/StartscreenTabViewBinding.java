/*
 * Binds a tab strip and its content frame from the startscreen_tab_view layout into a parent
 * supplied by the caller. inflate adds the layout's views to that parent and binds the parent, so
 * getRoot() returns it. bind throws an error naming the first of the two ids it cannot find.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.brivitro.android.R;

import java.util.Objects;

public final class StartscreenTabViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout tabContent;

  @NonNull
  public final TabLayout tabs;

  private StartscreenTabViewBinding(@NonNull View rootView, @NonNull FrameLayout tabContent,
      @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.tabContent = tabContent;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StartscreenTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent throws here with the message "parent" before the inflater runs.
    Objects.requireNonNull(parent, "parent");
    // With a non-null parent, this call attaches the new views to parent and returns parent, so
    // the result is ignored and parent is bound.
    inflater.inflate(R.layout.startscreen_tab_view, parent);
    return bind(parent);
  }

  @NonNull
  public static StartscreenTabViewBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be named in the error.
    int id;
    // tab_content is checked before tabs, so if both are absent the message names tab_content and
    // tabs is never looked up.
    missingId: {
      id = R.id.tab_content;
      FrameLayout tabContent = ViewBindings.findChildViewById(rootView, id);
      if (tabContent == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      return new StartscreenTabViewBinding(rootView, tabContent, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
