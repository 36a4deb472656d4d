/*
 * Shows a description limited to six lines, with a fade and a show-more overlay when the text runs
 * longer. A text watcher on the description schedules changeShowMoreOverlayVisibility after each
 * change. That method picks the overlay's visibility from the line count and resets the limit to
 * six. Tapping show-more while collapsed expands to unlimited lines and hides the overlay.
 */
package com.galratra.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galratra.R;

public class ExpandableTextView extends FrameLayout {

    private final MaxLineTextView detailDescription;
    private final TextView showMore;
    private final View fadeOut;

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.offer_collection_expandable_view, this);

        detailDescription = findViewById(R.id.offer_collection_expandable_detail_description);
        showMore = findViewById(R.id.offer_collection_expandable_view_show_more_overlay);
        fadeOut = findViewById(R.id.fade_out);

        detailDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Deferred so the line count reflects the new text after layout.
                post(() -> changeShowMoreOverlayVisibility());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void changeShowMoreOverlayVisibility() {
        // For example, eight lines show the overlay, while exactly six hide it.
        if (detailDescription.getLineCount() > 6) {
            showOverlay();
            setShowMoreClickListener();
        } else {
            hideOverlay();
        }
        // Applied on every check, so new text always starts collapsed, even after an earlier
        // expand.
        detailDescription.setMaxLines(6);
    }

    private void setShowMoreClickListener() {
        showMore.setOnClickListener(null);
        showMore.setOnClickListener(v -> {
            // Integer.MAX_VALUE marks the expanded state; a tap switches between that and six
            // lines.
            if (detailDescription.getMaxLines() == Integer.MAX_VALUE) {
                detailDescription.setMaxLines(6);
            } else {
                detailDescription.setMaxLines(Integer.MAX_VALUE);
                hideOverlay();
            }
        });
    }

    /**
     * The fade view and the show-more label always change visibility together.
     */
    private void showOverlay() {
        fadeOut.setVisibility(VISIBLE);
        showMore.setVisibility(VISIBLE);
    }

    private  void hideOverlay() {
        showMore.setVisibility(GONE);
        fadeOut.setVisibility(GONE);
    }

}
