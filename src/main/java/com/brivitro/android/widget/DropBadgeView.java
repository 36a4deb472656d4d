/*
 * Draws a sale badge as three filled shapes on top of BadgeView's hooks: a body rectangle narrowed
 * by the flap width, a rounded rectangle that gives the body round bottom corners, and a small
 * triangular flap at the top right. The right padding is widened by the flap width so the text
 * stays clear of it. Colours are returned in the same order as the paths, and the flap is drawn in
 * a 20% darker shade of the badge colour.
 */
package com.brivitro.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.sybelix.ui.BadgeView;

public class DropBadgeView extends BadgeView implements SaleBadge {
	public DropBadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setText(String text) {
		super.setText(text);
	}

	private static final int FLAP_SIZE_DP = 3;

	/**
	 * 3dp converted to pixels for the current density; at a density of 2 this is 6px.
	 */
	private final float flapSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, FLAP_SIZE_DP,
			getResources().getDisplayMetrics());

	/**
	 * Captures the padding as it stands when this initializer runs, so onSetPadding always adds
	 * the flap to this base value and repeated calls do not keep growing it.
	 */
	private final float rightPadding = getPaddingRight();

	private static final int CORNER_RADIUS_DP = 3;
	private final float cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS_DP,
			getResources().getDisplayMetrics());

	@Override
	protected void onSetPadding() {
		// Right padding becomes base padding plus flap, truncated to int; with 8px base and a 6px
		// flap it is 14px.
		setPadding(getPaddingLeft(), getPaddingTop(), (int) (rightPadding + flapSize), getPaddingBottom());
	}

	@Override
	protected Path[] buildPaths(int x, int y, int width, int height) {
		// the rectangle
		Path mainRect = new Path();
		// the rounded bottom corners
		Path cornerRound = new Path();
		// the top flap
		Path flap = new Path();

		final float left = x;
		final float top = y;
		final float right = x + (width - flapSize);
		final float bottom = y + height;

		// The body stops one corner radius above the bottom, so its square corners are hidden
		// behind the rounded shape below.
		mainRect.addRect(left, top, right, bottom - cornerRadius, Path.Direction.CW);
		// The rounded rectangle is three radii tall and overlaps the body, so only its bottom
		// corners show as round; with height 40 and radius 6 the body ends at 34 and this shape
		// spans 22 to 40.
		cornerRound.addRoundRect(left, bottom - 3 * cornerRadius, right, bottom, cornerRadius, cornerRadius,
				Path.Direction.CW);
		// The triangle runs from the body's top right corner out to the full width one flap lower,
		// then back under its start.
		flap.moveTo(right, top);
		flap.lineTo(x + width, top + flapSize);
		flap.lineTo(right, top + flapSize);
		// needed to fill
		flap.close();

		return new Path[] { mainRect, cornerRound, flap };
	}

	@Override
	protected int[] getPathColors() {
		// Index order matches buildPaths: body, corners, flap.
		return new int[] { getBadgeColor(), getBadgeColor(), flapColor(getBadgeColor()) };
	}

	/**
	 * Each RGB channel is scaled by 0.8 and rounded while alpha is kept, so red 200 becomes 160
	 * and a channel of 255 becomes 204.
	 */
	private static int flapColor(int badgeColor) {
		float factor = 0.8f;

		int alpha = Color.alpha(badgeColor);
		int red = Math.min(Math.round(Color.red(badgeColor) * factor), 255);
		int green = Math.min(Math.round(Color.green(badgeColor) * factor), 255);
		int blue = Math.min(Math.round(Color.blue(badgeColor) * factor), 255);

		return Color.argb(alpha, red, green, blue);
	}
}
