/*
 * Binds the related-brochures fragment layout to typed fields, so callers reach its views without
 * repeated lookups. Callers use one of the inflate overloads, which build the view tree and hand
 * its root to bind, or they call bind directly on a view inflated elsewhere. bind finds each
 * required child by id in a fixed order and wraps the two included sub-layouts in their own
 * binding classes. It throws as soon as one id is absent. The resulting object only holds
 * references and keeps no other state.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.R;
import com.sybelix.databinding.TileoutButtonBinding;

public final class FragmentRelatedBrochuresBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentRelatedBrochures;

  @NonNull
  public final CardView nextBrochure;

  @NonNull
  public final TextView nextBrochureHeader;

  @NonNull
  public final SimpleDraweeView nextBrochureImage;

  /**
   * Binding for an included sub-layout, built by TileoutButtonBinding.bind on the view found under
   * next_brochure_tileout_button; that layout's children are reached through this object.
   */
  @NonNull
  public final TileoutButtonBinding nextBrochureTileoutButton;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView relatedBrochures;

  /**
   * Like nextBrochureTileoutButton, this wraps the included view found under
   * related_brochures_autoplay_overlay_view in its own binding.
   */
  @NonNull
  public final BrochureAutoplayOverlayBinding relatedBrochuresAutoplayOverlayView;

  @NonNull
  public final TextView relatedBrochuresHeader;

  private FragmentRelatedBrochuresBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentRelatedBrochures, @NonNull CardView nextBrochure,
      @NonNull TextView nextBrochureHeader, @NonNull SimpleDraweeView nextBrochureImage,
      @NonNull TileoutButtonBinding nextBrochureTileoutButton, @NonNull ProgressBar progress,
      @NonNull RecyclerView relatedBrochures,
      @NonNull BrochureAutoplayOverlayBinding relatedBrochuresAutoplayOverlayView,
      @NonNull TextView relatedBrochuresHeader) {
    this.rootView = rootView;
    this.fragmentRelatedBrochures = fragmentRelatedBrochures;
    this.nextBrochure = nextBrochure;
    this.nextBrochureHeader = nextBrochureHeader;
    this.nextBrochureImage = nextBrochureImage;
    this.nextBrochureTileoutButton = nextBrochureTileoutButton;
    this.progress = progress;
    this.relatedBrochures = relatedBrochures;
    this.relatedBrochuresAutoplayOverlayView = relatedBrochuresAutoplayOverlayView;
    this.relatedBrochuresHeader = relatedBrochuresHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRelatedBrochuresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRelatedBrochuresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false even when a parent is given, so the parent
    // only supplies layout parameters. The view is then added by hand only when attachToParent is
    // true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.fragment_related_brochures, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRelatedBrochuresBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The root is cast before any child is looked up, so a root of any other type fails here
      // with ClassCastException.
      FrameLayout fragmentRelatedBrochures = (FrameLayout) rootView;

      id = R.id.next_brochure;
      // Lookups run in this order, and id is reassigned before each one, so when several ids are
      // absent the error names the first one reached.
      CardView nextBrochure = ViewBindings.findChildViewById(rootView, id);
      if (nextBrochure == null) {
        break missingId;
      }

      id = R.id.next_brochure_header;
      TextView nextBrochureHeader = ViewBindings.findChildViewById(rootView, id);
      if (nextBrochureHeader == null) {
        break missingId;
      }

      id = R.id.next_brochure_image;
      SimpleDraweeView nextBrochureImage = ViewBindings.findChildViewById(rootView, id);
      if (nextBrochureImage == null) {
        break missingId;
      }

      id = R.id.next_brochure_tileout_button;
      View nextBrochureTileoutButton = ViewBindings.findChildViewById(rootView, id);
      if (nextBrochureTileoutButton == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before the remaining lookups, so
      // its work happens even if a later id turns out to be missing.
      TileoutButtonBinding binding_nextBrochureTileoutButton = TileoutButtonBinding.bind(nextBrochureTileoutButton);

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.related_brochures;
      RecyclerView relatedBrochures = ViewBindings.findChildViewById(rootView, id);
      if (relatedBrochures == null) {
        break missingId;
      }

      id = R.id.related_brochures_autoplay_overlay_view;
      View relatedBrochuresAutoplayOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (relatedBrochuresAutoplayOverlayView == null) {
        break missingId;
      }
      BrochureAutoplayOverlayBinding binding_relatedBrochuresAutoplayOverlayView = BrochureAutoplayOverlayBinding.bind(relatedBrochuresAutoplayOverlayView);

      id = R.id.related_brochures_header;
      TextView relatedBrochuresHeader = ViewBindings.findChildViewById(rootView, id);
      if (relatedBrochuresHeader == null) {
        break missingId;
      }

      return new FragmentRelatedBrochuresBinding((FrameLayout) rootView, fragmentRelatedBrochures,
          nextBrochure, nextBrochureHeader, nextBrochureImage, binding_nextBrochureTileoutButton,
          progress, relatedBrochures, binding_relatedBrochuresAutoplayOverlayView,
          relatedBrochuresHeader);
    }
    // This line is reached only through a break, so id holds the resource id that was not found;
    // getResourceName turns it into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
