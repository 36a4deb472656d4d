/*
 * Binds a close ImageView and a RecyclerView list of related brochures that are placed straight
 * into a caller's parent. inflate() attaches the layout's views to that parent and binds the
 * parent itself. The binding's root is therefore the parent, and both lookups search under it.
 */
package com.galratra.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.galratra.R;

public final class GalraTraRelatedBrochuresViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView relatedBrochuresList;

  private GalraTraRelatedBrochuresViewBinding(@NonNull View rootView,
      @NonNull ImageView close, @NonNull RecyclerView relatedBrochuresList) {
    this.rootView = rootView;
    this.close = close;
    this.relatedBrochuresList = relatedBrochuresList;
  }

  @NonNull
  public static GalraTraRelatedBrochuresViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Without a parent the inflated views would have no container for bind to search, so inflate
    // rejects null before inflating anything.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.offer_collection_related_brochures_view, parent);
    return bind(parent);
  }

  @NonNull
  public static GalraTraRelatedBrochuresViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.related_brochures_list;
      RecyclerView relatedBrochuresList = ViewBindings.findChildViewById(rootView, id);
      if (relatedBrochuresList == null) {
        break missingId;
      }

      // rootView stays a plain View because it is the caller's parent, not a view created by this
      // class.
      return new GalraTraRelatedBrochuresViewBinding(rootView, close, relatedBrochuresList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
