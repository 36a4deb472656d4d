/*
 * An expandable traffic-light row with a label, a kind and a description, plus a colored
 * background chosen from a color string. Tapping the top section toggles the description between
 * zero height and its full measured height with a short linear animation, and swaps the arrow
 * icon. expand() and collapse() do nothing when the row is already in that state. Each one cancels
 * any running animation before starting its own.
 */
package com.brivitro.android.product_summary;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivitro.android.R;
import com.brivitro.android.databinding.WineTrafficLightViewBinding;
import com.sybelix.misc.Debounce;

import timber.log.Timber;

public class WineTrafficLightView extends FrameLayout {
	/**
	 * This is the animation length in milliseconds.
	 */
	private static final int DURATION = 200;
	private View topSection;
	private ImageView button;
	private TextView description;
	private TextView kind;
	private TextView label;
	/**
	 * This flag is flipped as soon as an animation starts, not when it ends. A quick second tap
	 * therefore reverses direction immediately.
	 */
	private boolean collapsed = true;
	private ValueAnimator currentAnimation;

	public WineTrafficLightView(Context context, AttributeSet attrs) {
		super(context, attrs);

		WineTrafficLightViewBinding binding = WineTrafficLightViewBinding.inflate(LayoutInflater.from(context), this);
		topSection = binding.topSection;
		button = binding.button;
		description = binding.description;
		kind = binding.kind;
		label = binding.label;

		topSection.setOnClickListener(Debounce.debounce(v -> toggle()));
	}

	/**
	 * kindRes is a string resource ID. An unrecognized color leaves the background unchanged.
	 */
	public void setup(String label, String description, String color, int kindRes) {
		this.label.setText(label);
		this.kind.setText(kindRes);
		this.description.setText(description);

		setBackground(color);
	}

	/**
	 * Both arguments are string resource IDs. The label is replaced with a fixed no-information
	 * text on a grey background.
	 */
	public void setupFallback(int description, int kindRes) {
		label.setText(R.string.no_information);
		kind.setText(kindRes);
		this.description.setText(description);
		setBackgroundResource(R.drawable.background_wine_traffic_light_grey);
	}

	public void toggle() {
		if (collapsed) {
			expand();
		} else {
			collapse();
		}
	}

	public void expand() {
		if (!collapsed) {
			return;
		}

		if (currentAnimation != null) {
			currentAnimation.cancel();
		}

		currentAnimation = ValueAnimator.ofInt(0, getDescriptionHeight());
		// Each frame writes the animated value into the description's layout height, which forces
		// a relayout to that height.
		currentAnimation.addUpdateListener(animation -> {
			int animatedValue = (int) animation.getAnimatedValue();
			ViewGroup.LayoutParams layoutParams = description.getLayoutParams();
			layoutParams.height = animatedValue;
			description.setLayoutParams(layoutParams);
		});
		currentAnimation.setInterpolator(new LinearInterpolator());
		currentAnimation.setDuration(DURATION);
		currentAnimation.start();

		button.setImageResource(R.drawable.ic_expand_less_white_24dp);

		collapsed = false;
	}

	public void collapse() {
		if (collapsed) {
			return;
		}

		if (currentAnimation != null) {
			currentAnimation.cancel();
		}

		currentAnimation = ValueAnimator.ofInt(getDescriptionHeight(), 0);
		currentAnimation.addUpdateListener(animation -> {
			int animatedValue = (int) animation.getAnimatedValue();
			ViewGroup.LayoutParams layoutParams = description.getLayoutParams();
			layoutParams.height = animatedValue;
			description.setLayoutParams(layoutParams);
		});
		currentAnimation.setInterpolator(new LinearInterpolator());
		currentAnimation.setDuration(DURATION);
		currentAnimation.start();

		button.setImageResource(R.drawable.ic_expand_more_white_24dp);

		collapsed = true;
	}

	/**
	 * This measures with the current width as an upper bound and an unbounded height. The result
	 * is the full height of the wrapped text, whatever height the layout params currently hold.
	 */
	private int getDescriptionHeight() {
		description.measure(
				View.MeasureSpec.makeMeasureSpec(description.getMeasuredWidth(), View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
		);

		return description.getMeasuredHeight();
	}

	private void setBackground(String color) {
		switch (color) {
			case "yellow":
				setBackgroundResource(R.drawable.background_wine_traffic_light_yellow);
				break;
			case "red":
				setBackgroundResource(R.drawable.background_wine_traffic_light_red);
				break;
			case "green":
				setBackgroundResource(R.drawable.background_wine_traffic_light_green);
				break;
			default:
				// An unknown color only logs a warning and keeps the existing background.
				Timber.w("Color not defined: %s", color);
		}
	}
}
