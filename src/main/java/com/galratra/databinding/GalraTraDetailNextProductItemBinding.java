/*
 * Binds a ConstraintLayout product item that a Guideline splits into an image side and a content
 * side. inflate() creates the root unattached, optionally adds it to parent, and passes it to
 * bind(). bind() finds the content and image children and hands each to its own binding before it
 * looks up the guideline. A failure inside a nested bind surfaces as that binding's exception, so
 * the error can name an inner view id rather than one of this layout's three ids.
 */
package com.galratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.galratra.R;

public final class GalraTraDetailNextProductItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GalraTraDetailNextProductContentViewBinding contentContainerView;

  @NonNull
  public final GalraTraDetailNextProductImageViewBinding imageContainerView;

  @NonNull
  public final Guideline imageContentSeparator;

  private GalraTraDetailNextProductItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull GalraTraDetailNextProductContentViewBinding contentContainerView,
      @NonNull GalraTraDetailNextProductImageViewBinding imageContainerView,
      @NonNull Guideline imageContentSeparator) {
    this.rootView = rootView;
    this.contentContainerView = contentContainerView;
    this.imageContainerView = imageContainerView;
    this.imageContentSeparator = imageContentSeparator;
  }

  @NonNull
  public static GalraTraDetailNextProductItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, parent only supplies layout params; the root is attached below only when asked,
    // and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.offer_collection_detail_next_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalraTraDetailNextProductItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_container_view;
      View contentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (contentContainerView == null) {
        break missingId;
      }
      GalraTraDetailNextProductContentViewBinding binding_contentContainerView = GalraTraDetailNextProductContentViewBinding.bind(contentContainerView);

      id = R.id.image_container_view;
      View imageContainerView = ViewBindings.findChildViewById(rootView, id);
      if (imageContainerView == null) {
        break missingId;
      }
      GalraTraDetailNextProductImageViewBinding binding_imageContainerView = GalraTraDetailNextProductImageViewBinding.bind(imageContainerView);

      id = R.id.image_content_separator;
      // The guideline is looked up last, so its absence is reported only after both nested
      // containers have bound successfully.
      Guideline imageContentSeparator = ViewBindings.findChildViewById(rootView, id);
      if (imageContentSeparator == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the nested bindings already hold their own casts of
      // the two children.
      return new GalraTraDetailNextProductItemBinding((ConstraintLayout) rootView,
          binding_contentContainerView, binding_imageContainerView, imageContentSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
