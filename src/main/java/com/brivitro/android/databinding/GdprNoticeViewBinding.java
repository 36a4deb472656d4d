/*
 * Binds the GDPR notice layout's six text views, named as one header and five paragraphs, to typed
 * fields. inflate requires a parent, inflates the layout into it and binds the parent itself, so
 * getRoot returns that container. bind looks up each id in a fixed order and throws a
 * NullPointerException naming the first absent one, so a binding only exists when all six views
 * were found.
 */
package com.brivitro.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivitro.android.R;

public final class GdprNoticeViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView gdprNoticeHeader4;

  @NonNull
  public final TextView gdprNoticeParagraph41;

  @NonNull
  public final TextView gdprParagraph11;

  @NonNull
  public final TextView gdprParagraph12;

  @NonNull
  public final TextView gdprParagraph13;

  @NonNull
  public final TextView gdprParagraph31;

  private GdprNoticeViewBinding(@NonNull View rootView, @NonNull TextView gdprNoticeHeader4,
      @NonNull TextView gdprNoticeParagraph41, @NonNull TextView gdprParagraph11,
      @NonNull TextView gdprParagraph12, @NonNull TextView gdprParagraph13,
      @NonNull TextView gdprParagraph31) {
    this.rootView = rootView;
    this.gdprNoticeHeader4 = gdprNoticeHeader4;
    this.gdprNoticeParagraph41 = gdprNoticeParagraph41;
    this.gdprParagraph11 = gdprParagraph11;
    this.gdprParagraph12 = gdprParagraph12;
    this.gdprParagraph13 = gdprParagraph13;
    this.gdprParagraph31 = gdprParagraph31;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GdprNoticeViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before any inflation, with the parameter name as the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's content to parent; the returned view is ignored because bind works
    // from parent.
    inflater.inflate(R.layout.gdpr_notice_view, parent);
    return bind(parent);
  }

  @NonNull
  public static GdprNoticeViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The two notice ids are checked before the paragraph ids, so if views from both sets are
      // absent the error names a notice id.
      id = R.id.gdpr_notice_header_4;
      TextView gdprNoticeHeader4 = ViewBindings.findChildViewById(rootView, id);
      if (gdprNoticeHeader4 == null) {
        break missingId;
      }

      id = R.id.gdpr_notice_paragraph_4_1;
      TextView gdprNoticeParagraph41 = ViewBindings.findChildViewById(rootView, id);
      if (gdprNoticeParagraph41 == null) {
        break missingId;
      }

      id = R.id.gdpr_paragraph_1_1;
      TextView gdprParagraph11 = ViewBindings.findChildViewById(rootView, id);
      if (gdprParagraph11 == null) {
        break missingId;
      }

      id = R.id.gdpr_paragraph_1_2;
      TextView gdprParagraph12 = ViewBindings.findChildViewById(rootView, id);
      if (gdprParagraph12 == null) {
        break missingId;
      }

      id = R.id.gdpr_paragraph_1_3;
      TextView gdprParagraph13 = ViewBindings.findChildViewById(rootView, id);
      if (gdprParagraph13 == null) {
        break missingId;
      }

      id = R.id.gdpr_paragraph_3_1;
      TextView gdprParagraph31 = ViewBindings.findChildViewById(rootView, id);
      if (gdprParagraph31 == null) {
        break missingId;
      }

      // No cast is applied, so any view type can serve as the root.
      return new GdprNoticeViewBinding(rootView, gdprNoticeHeader4, gdprNoticeParagraph41,
          gdprParagraph11, gdprParagraph12, gdprParagraph13, gdprParagraph31);
    }
    // Turns the id left from the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
