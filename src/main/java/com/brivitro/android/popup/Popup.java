package com.brivitro.android.popup;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * A popup PopupControl shows at most once per interval. Of the due popups the one with the highest
 * priority wins.
 */
public interface Popup extends Comparable<Popup> {
    /**
     * @return whether the popup was actually shown.
     */
    boolean show(LayoutInflater inflaterFromActivity);

    void close(Context context);

    boolean isEnabled();

    int getIntervalDays();

    void onAppUpgrade();

    /**
     * The preference key the day of the last showing is stored under.
     */
    String getPrefName();

    int getPriority();

    void setOnCloseListener(OnCloseListener closeListener);

    interface OnCloseListener {
        void onClose();
    }
}
