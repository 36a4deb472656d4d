/*
 * Wraps a click listener so it only fires when more than debounceTime milliseconds have passed
 * since the last accepted click. The factory methods return null for a null listener, so callers
 * can pass the result straight to setOnClickListener.
 */
package com.sybelix.misc;

import android.view.View;

import androidx.annotation.Nullable;

public class Debounce implements View.OnClickListener {

  private static final long DEFAULT_DEBOUNCE_TIME = 600; // millis

  /**
   * This field is static, so one timestamp is shared by every Debounce instance. A click accepted
   * on one wrapped view also suppresses clicks on other wrapped views within their windows.
   */
  private static long lastActionAt;
  private final View.OnClickListener onActionListener;
  private final long debounceTime;

  public static Debounce debounce(@Nullable final View.OnClickListener onActionListener) {
    return debounce(DEFAULT_DEBOUNCE_TIME, onActionListener);
  }

  public static Debounce debounce(
      final long debounceTime, @Nullable final View.OnClickListener onActionListener) {
    if (onActionListener == null) {
      return null;
    }
    return new Debounce(onActionListener, debounceTime);
  }

  private Debounce(final View.OnClickListener onActionListener, final long debounceTime) {
    this.onActionListener = onActionListener;
    this.debounceTime = debounceTime;
  }

  @Override
  public void onClick(final View v) {
    final long time = System.currentTimeMillis();

    if (Math.abs(time - lastActionAt) > debounceTime) {
      lastActionAt = time;
      onActionListener.onClick(v);
    }
  }
}
