/*
 * Wraps a LayerDrawable so that tint list and tint mode go only to its first layer, and the other
 * layers keep their own colors. An empty LayerDrawable ignores tint calls, and the wrapper itself
 * is not tinted because the overrides never call super.
 */
package com.brivitro.android.widget;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.LayerDrawable;

import androidx.annotation.NonNull;

/**
 * A LayerDrawable wrapper that applies the tint only on the first layer.
 */
@SuppressLint("RestrictedApi")
public class SelectiveTintLayerDrawable extends DrawableWrapper {
    @NonNull private final LayerDrawable base;

    public SelectiveTintLayerDrawable(@NonNull LayerDrawable base) {
        super(base);
        this.base = base;
    }

    @Override
    public void setTintList(ColorStateList tint) {
        // With no layers there is nothing to tint, and the call is dropped.
        if (base.getNumberOfLayers() == 0) {
            return;
        }

        // Layer 0 alone takes the tint. If it is null, the call does nothing.
        Drawable first = base.getDrawable(0);
        if (first != null) {
            first.setTintList(tint);
        }
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        // Mirrors setTintList, so the mode and the colors always land on the same layer.
        if (base.getNumberOfLayers() == 0) {
            return;
        }

        Drawable first = base.getDrawable(0);
        if (first != null) {
            first.setTintMode(tintMode);
        }
    }
}
