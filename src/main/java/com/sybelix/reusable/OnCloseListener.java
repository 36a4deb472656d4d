/*
 * Callback interface with one method, onClose, which takes no arguments and returns nothing.
 */
package com.sybelix.reusable;

public interface OnCloseListener {
    void onClose();
}
