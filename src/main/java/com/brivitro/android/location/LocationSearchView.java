/*
 * A single-line address field with a search icon on the left. On the right it shows a flag while
 * empty and a clear icon once text is entered. Every text change feeds an optional Filter and
 * swaps the right icon. A tap on the clear icon empties the field, which swaps the icon back.
 * Pressing Done or Enter with text present tells the accept listener to take the current
 * suggestion.
 */
package com.brivitro.android.location;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Filter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.brivitro.android.R;

public class LocationSearchView extends AppCompatEditText implements TextView.OnEditorActionListener {
    /**
     * Non-null only while the field holds text; updateIcons installs and removes it.
     */
    private OnClearIconClickListener clearIconClickListener;
    private OnAcceptSuggestionListener acceptSuggestionListener;
    private Filter filter;

    public LocationSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.autoCompleteTextViewStyle);
    }

    public LocationSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateIcons();
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        setCompoundDrawablePadding((int) context.getResources().getDimension(R.dimen.text_view_icon_padding));
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        setSelectAllOnFocus(true);
        setMaxLines(1);
        setHorizontallyScrolling(true);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
        setHint(R.string.enter_location);
        setHintTextColor(getResources().getColor(R.color.hint_text_color, null));
        setOnEditorActionListener(this);
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public void setAcceptSuggestionListener(OnAcceptSuggestionListener acceptSuggestionListener) {
        this.acceptSuggestionListener = acceptSuggestionListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // The tap x is shifted by getLeft so it can be compared with getRight. Example: right
            // edge 400, a right icon 48 wide and right padding 16 give a hit range of 336 to 416,
            // so a tap at view x 340 with left 0 hits it. updateIcons always sets a right
            // drawable, so index 2 is filled.
            float evX = event.getX() + getLeft();
            int rightDrawableStartX = (getRight() - getCompoundDrawables()[2].getBounds().width()) - getPaddingRight();
            int rightDrawableEndX = getRight() + getPaddingRight();

            if (evX >= rightDrawableStartX && evX <= rightDrawableEndX && clearIconClickListener != null) {
                clearIconClickListener.onClick();
            }
        }

        // The touch still reaches the EditText, so cursor and focus handling go on after a clear.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Empty text never triggers acceptance, whatever the action.
        if (acceptSuggestionListener != null &&
                (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) &&
                !TextUtils.isEmpty(v.getText().toString())) {
            acceptSuggestionListener.onAcceptSuggestion();
        }

        // Returns true for every action, accepted or not, so each editor action counts as handled.
        return true;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if (filter != null)
            filter.filter(text);
        updateIcons();
    }

    private void updateIcons() {
        boolean locationEmpty = TextUtils.isEmpty(getText().toString());

        if (!locationEmpty) {
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_24dp, 0, R.drawable.ic_clear_grey_24dp, 0);
            // Setting empty text re-enters onTextChanged, which switches back to the flag icon and
            // removes this listener.
            setClearIconClickListener(() -> setText(""));
        } else {
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_search_24dp, 0, R.drawable.flag_24dp, 0);
            setClearIconClickListener(null);
        }
    }

    private void setClearIconClickListener(OnClearIconClickListener clearIconClickListener) {
        this.clearIconClickListener = clearIconClickListener;
    }

    public interface OnAcceptSuggestionListener {
        void onAcceptSuggestion();
    }

    private interface OnClearIconClickListener {
        void onClick();
    }
}
