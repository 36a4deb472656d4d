/*
 * A vertical layout holding a header line and a body text inflated from a binding. A debounced
 * click anywhere on the view toggles between collapsed and expanded by animating the body's height
 * with HeightAnimation. Only the animation's end callback flips the expanded flag and then swaps
 * the end icon, the header text and the header typeface. The header shows collapsedHeader while
 * collapsed if one was set, and expandedHeader otherwise. The body accepts HTML. The programmatic
 * constructor also turns links whose scheme the AppUriMatcher accepts into spans that navigate
 * through the matcher.
 */
package com.brivitro.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.brivitro.android.R;
import com.brivitro.android.databinding.ExpandableHeadedTextViewBinding;
import com.brivitro.android.uri_matching.AppUriMatcher;
import com.sybelix.misc.Debounce;
import com.sybelix.misc.utils.CommonUtils;
import com.sybelix.uri_matching.ActivityNavigationUriMatcherListenerFactory;

public class ExpandableHeadedTextView extends LinearLayout {
    /**
     * Starts collapsed and changes only inside the animation end callbacks, never at the moment
     * expand or collapse is called.
     */
    private boolean expanded = false;

    private TextView header;
    private TextView text;
    private final Typeface mediumTypeface;
    private final Drawable moreIcon, lessIcon;
    private final Typeface normalHeaderTypeface;
    private String expandedHeader, collapsedHeader;
    /**
     * Kept so a new expand or collapse can cancel an animation still running.
     */
    private Animation currentAnimation;

    public ExpandableHeadedTextView(Context context, String header, String text, AppUriMatcher appUriMatcher, ActivityNavigationUriMatcherListenerFactory appUriListenerFactory) {
        // Passes null attributes, so no XML values apply; the header and the link-aware body are
        // set afterwards.
        this(context, (AttributeSet) null);

        setHeader(header);
        setText(fromHTMLWithDeeplinks(text, context, appUriMatcher, appUriListenerFactory));
    }

    public ExpandableHeadedTextView(Context c, AttributeSet attrs) {
        super(c, attrs);

        setOrientation(LinearLayout.VERTICAL);

        // Inflating with this as parent attaches the header and body views as children of this
        // layout.
        ExpandableHeadedTextViewBinding viewBinding = ExpandableHeadedTextViewBinding.inflate(LayoutInflater.from(c), this);
        header = viewBinding.header;
        text = viewBinding.text;

        mediumTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);
        moreIcon = ContextCompat.getDrawable(c, R.drawable.ic_expand_more_grey600_24dp);
        lessIcon = ContextCompat.getDrawable(c, R.drawable.ic_expand_less_grey600_24dp);

        // The two values are read by their position in this array, 0 for text and 1 for line
        // spacing; -1 marks a missing spacing value so the check below can skip it.
        TypedArray a = c.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.lineSpacingExtra});
        String text = a.getString(0);
        float lineSpacing = a.getDimension(1, -1);
        a.recycle();

        a = c.obtainStyledAttributes(attrs, R.styleable.ExpandableHeadedTextView);
        String header = a.getString(R.styleable.ExpandableHeadedTextView_header);
        String collapsedHeader = a.getString(R.styleable.ExpandableHeadedTextView_collapsedHeader);
        // A resource id of -1 means the attribute is absent, and the checks below only apply ids
        // of 0 or more.
        int headerTextAppearance = a.getResourceId(R.styleable.ExpandableHeadedTextView_headerTextAppearance, -1);
        int captionTextAppearance = a.getResourceId(R.styleable.ExpandableHeadedTextView_captionTextAppearance, -1);
        // The default -1 is opaque white as a colour int, so an icon given without a tint is
        // tinted white.
        int iconTint = a.getColor(R.styleable.ExpandableHeadedTextView_headerIconTint, -1);
        Drawable icon = a.getDrawable(R.styleable.ExpandableHeadedTextView_headerIcon);
        a.recycle();

        if (header != null) {
            setHeader(header);
        }
        if (collapsedHeader != null) {
            setCollapsedHeader(collapsedHeader);
        }
        if (headerTextAppearance >= 0) {
            TextViewCompat.setTextAppearance(this.header, headerTextAppearance);
        }
        // Read after any header text appearance is applied, so collapsing restores the
        // appearance's typeface, not the platform default.
        normalHeaderTypeface = this.header.getTypeface();

        if (text != null) {
            setText(text);
        }
        if (captionTextAppearance >= 0) {
            TextViewCompat.setTextAppearance(this.text, captionTextAppearance);
        }
        if (lineSpacing >= 0f) {
            this.text.setLineSpacing(lineSpacing, 1f);
        }
        // Without LinkMovementMethod, ClickableSpans in the body would not receive taps.
        this.text.setMovementMethod(LinkMovementMethod.getInstance());

        if (icon != null) {
            icon.setTint(iconTint);
            setIcon(icon);
        }

        setOnClickListener(Debounce.debounce(view -> toggle()));
    }

    public void setHeader(String header) {
        this.expandedHeader = header;

        updateHeader();
    }

    public void setCollapsedHeader(String header) {
        this.collapsedHeader = header;

        updateHeader();
    }

    /**
     * A null string clears the body; any other string is parsed as HTML with flags 0, and links in
     * it are left as ordinary URL spans.
     */
    public void setText(String text) {
        if (text != null) {
            setText(CommonUtils.fromHtml(text, 0));
        } else {
            setText((Spanned) null);
        }
    }

    public void setText(Spanned newText) {
        text.setText(newText);
    }

    public void setIcon(Drawable icon) {
        final Drawable[] drawables = header.getCompoundDrawablesRelative();
        // Replaces only the start slot (index 0) and keeps the top, end and bottom drawables.
        header.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, drawables[1], drawables[2], drawables[3]);

        if (icon != null) {
            // Indents the body so it lines up with the header text after the icon; with header
            // start padding 16, icon width 24 and drawable padding 8 the body start padding
            // becomes 48.
            text.setPaddingRelative(header.getPaddingStart() + icon.getIntrinsicWidth() + header.getCompoundDrawablePadding(), text.getPaddingTop(), text.getPaddingEnd(), text.getCompoundPaddingBottom());
        }
    }

    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }

    public void expand() {
        // Because expanded flips only when the animation ends, a second expand during a running
        // expand cancels it and starts over, and a collapse during it returns here early.
        if (expanded) return;
        if (currentAnimation != null) currentAnimation.cancel();

        // Expanding targets the body's full text height computed by HeightAnimation.
        int fullTextHeight = HeightAnimation.getFullTextHeight(text);
        currentAnimation = HeightAnimation.animate(text, 0, fullTextHeight, fullTextHeight, false, () -> {
            expanded = true;
            updateIndicator();
            updateHeader();
            header.setTypeface(mediumTypeface);
        });
    }

    public void collapse() {
        if (!expanded) return;
        if (currentAnimation != null) currentAnimation.cancel();

        // Collapsing starts from the body's current measured height and animates toward 0.
        int fullTextHeight = text.getMeasuredHeight();
        currentAnimation = HeightAnimation.animate(text, 0, fullTextHeight, 0, true, () -> {
            expanded = false;
            updateIndicator();
            updateHeader();
            header.setTypeface(normalHeaderTypeface);
        });
    }

    /**
     * A clickable span that hands its URI to the AppUriMatcher with a listener built from the
     * factory, passing false for both of the factory's flags.
     */
    private static class AppUriLink extends ClickableSpan {
        private final Uri uri;
        private final Context context;
        private final AppUriMatcher appUriMatcher;
        private final ActivityNavigationUriMatcherListenerFactory appUriListenerFactory;

        public AppUriLink(Uri uri, Context context, AppUriMatcher appUriMatcher, ActivityNavigationUriMatcherListenerFactory appUriListenerFactory) {
            this.uri = uri;
            this.context = context;
            this.appUriMatcher = appUriMatcher;
            this.appUriListenerFactory = appUriListenerFactory;
        }

        @Override
        public void onClick(View view) {
            appUriMatcher.parse(uri, appUriListenerFactory.create(context, false, false));
        }
    }

    private static Spanned fromHTMLWithDeeplinks(String htmlText, Context context, AppUriMatcher appUriMatcher, ActivityNavigationUriMatcherListenerFactory appUriListenerFactory) {
        // Parses the HTML, then replaces each URLSpan whose scheme the matcher accepts; links with
        // other schemes stay as plain URLSpans.
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(CommonUtils.fromHtml(htmlText, 0));
        URLSpan[] spans = spannableBuilder.getSpans(0, spannableBuilder.length(), URLSpan.class);
        for (URLSpan span : spans) {
            Uri uri = Uri.parse(span.getURL());
            if (appUriMatcher.hasValidScheme(uri)) {
                // The replacement takes the old span's start, end and flags, so it covers the same
                // text and behaves the same if the text is edited.
                spannableBuilder.setSpan(
                        new AppUriLink(uri,
                                context,
                                appUriMatcher,
                                appUriListenerFactory), spannableBuilder.getSpanStart(span), spannableBuilder.getSpanEnd(span), spannableBuilder.getSpanFlags(span));

                // Removing the old URLSpan leaves the app link as the only click handler on that
                // range.
                spannableBuilder.removeSpan(span);
            }
        }

        return spannableBuilder;
    }

    private void updateIndicator() {
        final Drawable[] drawables = header.getCompoundDrawablesRelative();
        // Only the end slot (index 2) changes: the less icon when expanded, the more icon when
        // collapsed.
        header.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], expanded ? lessIcon : moreIcon, drawables[3]);
    }

    private void updateHeader() {
        header.setTypeface(expanded ? mediumTypeface : normalHeaderTypeface);
        // For example, collapsed with collapsedHeader "Show details" shows that text, while
        // expanded, or collapsed with no collapsedHeader, shows expandedHeader.
        header.setText(expanded || collapsedHeader == null ? expandedHeader : collapsedHeader);
    }
}
