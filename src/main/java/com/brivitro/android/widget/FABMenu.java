/*
 * Stacks a column of text items above a floating action button inside a vertical layout aligned to
 * the end edge. The button toggles the column, and inflateMenu turns a menu resource into the text
 * views. Tapping an item passes its id to the selection listener, and the column closes only when
 * the listener returns true. Every open or close goes through setOpen, which changes visibility
 * and notifies the visibility listener only when the state actually changes.
 */
package com.brivitro.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.MenuRes;

import com.brivitro.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sybelix.misc.Debounce;

/**
 * Floating button that opens a list of menu items above it. Picking an item reports its id and
 * closes the list.
 */
public class FABMenu extends LinearLayout {
    private static final int ITEM_PADDING_DP = 12;

    private final LinearLayout items;
    private final FloatingActionButton button;
    private OnMenuVisibilityChangedListener menuVisibilityChangedListener;
    private OnItemSelectedListener itemSelectedListener;
    /**
     * Tracks whether the items column is visible; setOpen is its only writer.
     */
    private boolean open = false;

    public FABMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);

        items = new LinearLayout(context);
        items.setOrientation(VERTICAL);
        items.setGravity(Gravity.END);
        items.setVisibility(GONE);
        // Added before the button, so in the vertical layout the items sit above it.
        addView(items);

        button = new FloatingActionButton(context);
        button.setImageResource(R.drawable.ic_more_24dp);
        button.setContentDescription(context.getString(R.string.filter));
        // Toggles from the open flag, not from the view's current visibility.
        button.setOnClickListener(Debounce.debounce(v -> setOpen(!open)));
        addView(button);
    }

    public void inflateMenu(@MenuRes int menuRes) {
        // PopupMenu is used only to inflate the resource into a Menu; it is never shown.
        final PopupMenu popupMenu = new PopupMenu(getContext(), this);
        popupMenu.inflate(menuRes);
        final Menu menu = popupMenu.getMenu();
        // Old items are removed first, so calling inflateMenu again replaces the list instead of
        // appending to it.
        items.removeAllViews();
        // 12 dp converted to pixels, e.g. 36 px at density 3.0.
        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, ITEM_PADDING_DP, getResources().getDisplayMetrics());
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            final TextView view = new TextView(getContext());
            view.setText(item.getTitle());
            view.setPadding(padding, padding, padding, padding);
            // This getColor overload with a theme argument requires API 23 or later.
            view.setBackgroundColor(getResources().getColor(R.color.white, null));
            view.setOnClickListener(Debounce.debounce(v -> {
                // Each listener captures its own item; with no listener, or when the listener
                // returns false, the list stays open.
                if (itemSelectedListener != null && itemSelectedListener.onItemSelected(item.getItemId())) {
                    setOpen(false);
                }
            }));
            items.addView(view);
        }
    }

    public void setMenuVisibilityChangedListener(OnMenuVisibilityChangedListener listener) {
        this.menuVisibilityChangedListener = listener;
    }

    public void setItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    /**
     * Collapses the menu; the button itself stays.
     */
    public void hide() {
        setOpen(false);
    }

    private void setOpen(boolean open) {
        // A call with the current state does nothing, so the listener sees only real transitions.
        if (this.open == open) return;
        this.open = open;
        items.setVisibility(open ? VISIBLE : GONE);
        if (menuVisibilityChangedListener != null) {
            menuVisibilityChangedListener.onMenuVisibilityChanged(open);
        }
    }

    public interface OnMenuVisibilityChangedListener {
        void onMenuVisibilityChanged(boolean isOpen);
    }

    public interface OnItemSelectedListener {
        /**
         * Return true to have the menu close after this selection.
         */
        boolean onItemSelected(int itemId);
    }
}
