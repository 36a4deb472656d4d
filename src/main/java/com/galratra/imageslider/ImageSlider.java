/*
 * Builds a compound view from a layout that holds a RecyclerView list and a CircleIndicator2 dot
 * row inside a root LinearLayout, then lets the ImageSlider styleable attributes override their
 * layout params. The constructor inflates through view binding and reads the attributes once into
 * a TypedArray. It passes that array through the three setters in turn and recycles it last, so
 * the setters must not keep it. Any attribute left unset falls back to the value already in the
 * inflated layout.
 */
package com.galratra.imageslider;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galratra.R;
import com.galratra.databinding.ImageSliderBinding;

import me.relex.circleindicator.CircleIndicator2;

public class ImageSlider extends LinearLayout {

    private LinearLayout rootLayout;
    private RecyclerView sliderList;
    private CircleIndicator2 sliderIndicator;

    public ImageSlider(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageSlider(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the inflated views to this view, so the bound children and their layout params
        // exist before the setters below read them.
        ImageSliderBinding binding = ImageSliderBinding.inflate(LayoutInflater.from(context), this, true);
        rootLayout = binding.imageSliderRoot;
        sliderList = binding.imageSliderList;
        sliderIndicator = binding.imageSliderIndicator;

        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ImageSlider);

        setRootParams(array);
        setSliderParams(array);
        setSliderIndicatorParams(array);

        // Nested scrolling stays on unless the attribute sets it to false.
        sliderList.setNestedScrollingEnabled(
                array.getBoolean(R.styleable.ImageSlider_sliderNestedScrollingEnabled,
                true));

        array.recycle();
    }

    private void setRootParams(TypedArray array) {
        LayoutParams rootParams = (LayoutParams) rootLayout.getLayoutParams();
        // getLayoutDimension also accepts match_parent or wrap_content, so the height can be given
        // as either of these or as a size.
        rootParams.height =
                array.getLayoutDimension(R.styleable.ImageSlider_rootLayoutHeight, rootParams.height);
        rootParams.setMarginEnd(
                array.getDimensionPixelSize(R.styleable.ImageSlider_rootMarginEnd, rootParams.getMarginEnd()));
        rootParams.setMarginStart(
                array.getDimensionPixelSize(R.styleable.ImageSlider_rootMarginStart, rootParams.getMarginStart()));
        rootParams.bottomMargin =
                array.getDimensionPixelSize(R.styleable.ImageSlider_rootMarginBottom, rootParams.bottomMargin);
        rootLayout.setLayoutParams(rootParams);
    }

    private void setSliderParams(TypedArray array) {
        LayoutParams sliderListParams = (LayoutParams) sliderList.getLayoutParams();
        sliderListParams.height =
                array.getLayoutDimension(R.styleable.ImageSlider_sliderViewHeight, sliderListParams.height);
        sliderListParams.weight =
                array.getFloat(R.styleable.ImageSlider_sliderViewWeight, sliderListParams.weight);
        sliderList.setLayoutParams(sliderListParams);
    }

    private void setSliderIndicatorParams(TypedArray array) {
        // Only MarginLayoutParams are needed here, so the indicator may sit in any parent that
        // gives out margin params.
        MarginLayoutParams indicatorParams = (MarginLayoutParams) sliderIndicator.getLayoutParams();
        indicatorParams.topMargin = array.getDimensionPixelSize(
                R.styleable.ImageSlider_sliderDotsMarginTop, indicatorParams.topMargin);
        indicatorParams.bottomMargin =
                array.getDimensionPixelSize(R.styleable.ImageSlider_sliderDotsMarginBottom, indicatorParams.bottomMargin);
        sliderIndicator.setLayoutParams(indicatorParams);
    }
}
