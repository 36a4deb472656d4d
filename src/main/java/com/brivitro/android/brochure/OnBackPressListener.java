package com.brivitro.android.brochure;

/**
 * Implemented by fragments that want the first chance to handle the back button.
 */
public interface OnBackPressListener {
    /**
     * @return true when back was handled and nothing else should happen.
     */
    boolean onBackPressed();
}
