/*
 * Card that shows an image, a header text and a source text, and passes its source URL to a click
 * listener. The three-argument constructor reads all four values from styled attributes, falling
 * back to the R.style.HealthInfoView defaults. The setters can replace these values later.
 * onMeasure always forces the card's height to 72 dp, whatever height the layout asks for.
 */
package com.brivitro.android.product_summary;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;

import com.brivitro.android.R;
import com.brivitro.android.databinding.HealthInfoViewBinding;
import com.sybelix.misc.Debounce;

public class HealthInfoView extends CardView {
    private String sourceUrl;
    private OnClickListener clickListener;
    private ImageView image;
    private TextView header;
    private TextView source;
    private final int height;
    private static final int HEIGHT_DP = 72;

    public HealthInfoView(Context context) {
        this(context, null);
    }

    public HealthInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.healthInfoViewStyle);
    }

    public HealthInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        HealthInfoViewBinding binding = HealthInfoViewBinding.inflate(LayoutInflater.from(context), this);
        image = binding.image;
        header = binding.header;
        source = binding.source;

        // Attribute values are resolved from the XML attributes first, then the theme style named
        // by defStyleAttr, then R.style.HealthInfoView. recycle() comes after the last read, so
        // the TypedArray is not used once it has been returned.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HealthInfoView, defStyleAttr, R.style.HealthInfoView);
        setImage(a.getResourceId(R.styleable.HealthInfoView_image, 0));
        setHeader(a.getResourceId(R.styleable.HealthInfoView_header, 0));
        setSource(a.getResourceId(R.styleable.HealthInfoView_source, 0));
        setSourceUrl(a.getString(R.styleable.HealthInfoView_sourceUrl));
        a.recycle();

        // Converted once from 72 dp to pixels. For example, at a display density of 2.0 this gives
        // 144 px, and the int cast truncates any fraction.
        height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HEIGHT_DP, getResources().getDisplayMetrics());

        // sourceUrl is read when the click happens, so a later setSourceUrl call is used. Without
        // a listener the click does nothing.
        setOnClickListener(Debounce.debounce(v -> {
            if (clickListener != null) {
                clickListener.onClick(sourceUrl);
            }
        }));
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setImage(int drawable) {
        this.image.setImageResource(drawable);
    }

    public void setHeader(@StringRes int header) {
        this.header.setText(header);
    }

    public void setSource(@StringRes int source) {
        this.source.setText(source);
    }

    public void setSourceUrl(String url) {
        this.sourceUrl = url;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is discarded and replaced by an exact pixel height, while the
        // width spec is passed through unchanged.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    interface OnClickListener {
        void onClick(String url);
    }
}
