/*
 * A RecyclerView adapter that shows a list of images, each as a square image view of fixed pixel
 * size centered in a full-size frame. Binding asks each Image for a URL at that size, and a null
 * item binds a null URL. The click listener is handed to each holder when it is created, so
 * setOnItemClickListener must be called before the list creates its views; holders built earlier
 * keep the old listener or none.
 */
package com.sybelix.ui.utils;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static com.facebook.drawee.drawable.ScalingUtils.ScaleType.FIT_CENTER;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils.ScaleType;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sybelix.entity.Image;
import com.sybelix.misc.CommonResource;
import com.sybelix.reusable.OnListItemClickListener;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    /**
     * Held by reference; changes to the list need matching notify calls on the adapter.
     */
    private final List<Image> images;
    /**
     * Side length in pixels of each image view, and also the size requested from Image.getUrl.
     */
    private final int imageSize;
    private OnListItemClickListener onListItemClickListener;

    public GalleryAdapter(List<Image> images, int imageSize) {
        this.images = images;
        this.imageSize = imageSize;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final FrameLayout wrapper = new FrameLayout(parent.getContext());
        // The frame fills the cell while the image view keeps its fixed square size, centered
        // inside it.
        wrapper.setLayoutParams(new RecyclerView.LayoutParams(MATCH_PARENT, MATCH_PARENT));

        final SimpleDraweeView imageView = new SimpleDraweeView(parent.getContext());
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(imageSize, imageSize);
        lp.gravity = Gravity.CENTER;
        imageView.setLayoutParams(lp);

        wrapper.addView(imageView);

        return new ViewHolder(wrapper, imageView, onListItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Image image = images.get(position);

        final String imageUrl = image != null ? image.getUrl(imageSize, imageSize) : null;
        holder.setImage(imageUrl);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public void setOnItemClickListener(OnListItemClickListener onListItemClickListener) {
        this.onListItemClickListener = onListItemClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final SimpleDraweeView imageView;

        /**
         * Placeholder and failure images are cropped to fill the view, while the loaded image is
         * fitted whole inside it.
         */
        public ViewHolder(View itemView, SimpleDraweeView imageView, OnListItemClickListener onListItemClickListener) {
            super(itemView);

            this.imageView = imageView;

            final GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder.newInstance(
                    itemView.getResources());

            final GenericDraweeHierarchy hierarchy = builder
                    .setActualImageScaleType(FIT_CENTER)
                    .setPlaceholderImageScaleType(ScaleType.CENTER_CROP)
                    .setFailureImageScaleType(ScaleType.CENTER_CROP)
                    .setPlaceholderImage(CommonResource.INSTANCE.getDrawableBackgroundFallbackPattern())
                    .setFailureImage(CommonResource.INSTANCE.getDrawableBackgroundFallbackPattern())
                    .build();
            imageView.setHierarchy(hierarchy);

            if (onListItemClickListener != null) {
                // The position is read at click time, so it follows moves made after binding.
                imageView.setOnClickListener(view -> onListItemClickListener.onListItemClicked(view, getLayoutPosition()));
            }
        }

        public void setImage(String imageUrl) {
            imageView.setImageURI(imageUrl);
        }
    }
}
