/*
 * Callback that reports a slider's state change with its index, the visible window frame, the root
 * view and the start-screen toggle.
 */
package com.brivitro.android.activity.startscreen;

import android.graphics.Rect;
import android.view.View;

import com.sybelix.feature.RuntimeToggles;

public interface OnSliderStateUpdateListener {
    void onSliderStateUpdate(
            int sliderIndex,
            Rect windowVisibleDisplayFrame,
            View root,
            RuntimeToggles.NewStartScreen newStartScreen);
}
