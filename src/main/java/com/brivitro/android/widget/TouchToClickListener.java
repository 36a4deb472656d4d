/*
 * Replaces a view's touch handling with a listener that consumes every event, so the view's own
 * handling never runs. It calls the click listener on each ACTION_UP, wherever the finger lifts; a
 * cancelled gesture gives no click.
 */
package com.brivitro.android.widget;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns touches on views that consume them (e.g. a RatingBar) back into clicks.
 */
public class TouchToClickListener implements View.OnTouchListener {
    private final View.OnClickListener clickListener;

    private TouchToClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @SuppressLint("ClickableViewAccessibility")
    public static void restoreClickEvents(View view, View.OnClickListener clickListener) {
        view.setOnTouchListener(new TouchToClickListener(clickListener));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            clickListener.onClick(v);
        }
        return true;
    }
}
