/*
 * Shows the clickouts overlay layout as a full-screen popup window that closes itself when its
 * overlay button is tapped, with the click routed through Debounce.debounce before dismiss runs.
 */
package com.brivitro.android.brochure;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.brivitro.android.R;
import com.sybelix.misc.Debounce;

public class ClickoutOverlayPopup extends PopupWindow {
    public ClickoutOverlayPopup(Context context) {
        // The layout is inflated without a parent, so its size comes only from the MATCH_PARENT
        // width and height passed here.
        super(LayoutInflater.from(context).inflate(R.layout.clickouts_overlay, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final View button = getContentView().findViewById(R.id.clickouts_overlay_button);
        button.setOnClickListener(Debounce.debounce(v -> dismiss()));
    }
}
