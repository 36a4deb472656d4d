/*
 * Displays a single product image over a white background, and hides itself when its close view is
 * tapped. show makes the view visible and registers a pre-draw listener. That listener waits until
 * the image view has a non-zero width, then loads the image URL for the view's measured width and
 * height and removes itself.
 */
package com.galratra;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galratra.databinding.GalraTraDetailImageViewBinding;
import com.sybelix.entity.Image;

import me.relex.photodraweeview.PhotoDraweeView;

public class DetailImageView extends FrameLayout {
    
    private View close;
    private PhotoDraweeView image;
    private int background;

    public DetailImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        GalraTraDetailImageViewBinding binding = GalraTraDetailImageViewBinding.inflate(
                LayoutInflater.from(context), this
        );
        close = binding.detailClose;
        image = binding.detailImage;
        // Passing a null theme resolves the colour resource without theme attributes.
        background = getResources().getColor(R.color.white, null);
        setBackgroundColor(background);

        close.setOnClickListener(v -> hide());
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    public void show(final Image productImage) {
        image.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // A width of 0 means the view has not been laid out yet. The listener stays
                // registered and tries again on the next pre-draw.
                if (image.getWidth() != 0) {
                    image.setPhotoUri(Uri.parse(productImage.getUrl(image.getWidth(), image.getHeight())));
                    image.getViewTreeObserver().removeOnPreDrawListener(this);
                }

                return true;
            }
        });
        setVisibility(VISIBLE);
    }

    public void hide() {
        // GONE removes the view from layout as well as from sight, and isVisible then returns
        // false.
        setVisibility(GONE);
    }

}
