/*
 * A card that shows text clipped to a fixed collapsed height, with a fade overlay and a toggle
 * icon whenever the full text is taller than that height. `setText` and the constructor both run
 * `updateExpandable`, which resets the card to collapsed and decides whether expanding is
 * possible. `toggle` dispatches to `expand` or `collapse`; these two keep the `collapsed` and
 * `expandable` flags in step, cancel any running height animation before starting another, and
 * swap the icon and fade overlay when the animation finishes.
 */
package com.brivitro.android.product_summary;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.brivitro.android.R;
import com.brivitro.android.databinding.ExpandableTextCardViewBinding;
import com.brivitro.android.widget.HeightAnimation;
import com.sybelix.misc.Debounce;

public class ExpandableTextCardView extends CardView {
    @SuppressWarnings("FieldCanBeLocal")
    private final int collapsedTextHeight;
    @SuppressWarnings("FieldCanBeLocal")
    private final int expandableTextPadding;
    private TextView content;
    private View fadeOut;
    private ImageView toggle;

    /**
     * Starts collapsed; `updateExpandable` also forces it back to collapsed whenever the text
     * changes.
     */
    private boolean collapsed = true;
    private boolean expandable = false;

    private Animation currentAnimation;
    /**
     * Converted to pixels in the constructor: on a display with density 2.0, 124 dp becomes 248
     * px.
     */
    private static final int COLLAPSED_TEXT_HEIGHT_DP = 124;

    public ExpandableTextCardView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        ExpandableTextCardViewBinding binding = ExpandableTextCardViewBinding.inflate(LayoutInflater.from(context), this);
        content = binding.content;
        fadeOut = binding.fadeOut;
        toggle = binding.toggle;
        // Clicks are debounced so rapid taps on the icon do not queue several toggles.
        toggle.setOnClickListener(Debounce.debounce(v -> toggle()));

        collapsedTextHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, COLLAPSED_TEXT_HEIGHT_DP, getResources().getDisplayMetrics());
        // The bottom padding from the layout is saved here because `updateExpandable` sets it to
        // zero for short text and needs the original value to restore it.
        expandableTextPadding = content.getPaddingBottom();

        updateExpandable();
    }

    public void setText(final CharSequence text) {
        content.setText(text);
        updateExpandable();
    }

    public void toggle() {
        if (collapsed) {
            expand();
        } else {
            collapse();
        }
    }

    public void expand() {
        // Does nothing for short text or when already expanded, so repeated calls are harmless.
        if (!expandable || !collapsed) return;

        // Cancelling first keeps two height animations from driving `content` at the same time.
        if (currentAnimation != null) currentAnimation.cancel();

        final int fullTextHeight = HeightAnimation.getFullTextHeight(content);
        currentAnimation = HeightAnimation.animate(content, collapsedTextHeight, fullTextHeight - collapsedTextHeight, ViewGroup.LayoutParams.WRAP_CONTENT, false, () -> {
            toggle.setImageResource(R.drawable.ic_expand_less_grey600_24dp);
            fadeOut.setVisibility(View.GONE);
        });

        // The flag flips as soon as the animation starts, so a toggle during the animation
        // reverses the direction instead of repeating it.
        collapsed = false;
    }

    public void collapse() {
        if (!expandable || collapsed) return;

        if (currentAnimation != null) currentAnimation.cancel();

        // While expanded, the content is laid out at full height, so the measured height serves as
        // the start point here instead of measuring the text again.
        final int fullTextHeight = content.getMeasuredHeight();
        currentAnimation = HeightAnimation.animate(content, collapsedTextHeight, fullTextHeight - collapsedTextHeight, collapsedTextHeight, true, () -> {
            toggle.setImageResource(R.drawable.ic_expand_more_grey600_24dp);
            fadeOut.setVisibility(View.VISIBLE);
        });

        collapsed = true;
    }

    private void updateExpandable() {
        collapsed = true;
        final int fullTextHeight = HeightAnimation.getFullTextHeight(content);

        // Strictly greater: text exactly as tall as the collapsed height is shown in full with no
        // toggle.
        expandable = fullTextHeight > collapsedTextHeight;
        fadeOut.setVisibility(expandable ? View.VISIBLE : View.GONE);
        toggle.setVisibility(expandable ? View.VISIBLE : View.GONE);
        toggle.setImageResource(R.drawable.ic_expand_more_grey600_24dp);
        content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), expandable ? expandableTextPadding : 0);
        final ViewGroup.LayoutParams params = content.getLayoutParams();
        // Expandable text is clipped to the collapsed height; other text sizes itself to its
        // content.
        params.height = expandable ? collapsedTextHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        content.setLayoutParams(params);
    }
}
