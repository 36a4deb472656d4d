/*
 * A two-sided nutrition card: the front shows sugar, fat, saturated fat and sodium values, each
 * next to a bar coloured green, yellow or red. The info icon flips the card to its back and the
 * close icon flips it to the front again, each using its own prebuilt flip animation of 200 ms.
 * The show-details buttons on both faces report to a single optional listener. `setData` fills all
 * four values and bar colours from one `FoodTrafficLight` at a time.
 */
package com.brivitro.android.product_summary;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivitro.android.R;
import com.brivitro.android.databinding.FoodTrafficLightViewBinding;
import com.brivitro.android.widget.FlipAnimation;
import com.sybelix.misc.Debounce;
import com.sybelix.product_summary.ProductSummary;

import java.util.Locale;

import timber.log.Timber;

public class FoodTrafficLightView extends FrameLayout {
    /**
     * Length of each flip in milliseconds.
     */
    private static final int ANIMATION_TIME = 200;

    private View front;
    private View back;
    private View infoIcon;
    private View closeIcon;

    private View frontShowDetailsButton;
    private View backShowDetailsButton;

    private View sugarBar;
    private TextView sugar;
    private View fatBar;
    private TextView fat;
    private View saturatedFatBar;
    private TextView saturatedFat;
    private View sodiumBar;
    private TextView sodium;

    /**
     * Loaded once in the constructor and reused as the background for every bar of the matching
     * colour.
     */
    private Drawable greenBar;
    private Drawable yellowBar;
    private Drawable redBar;

    private final FlipAnimation forwardFlip;
    private final FlipAnimation backFlip;
    private OnShowDetailsClickListener showDetailsClickListener;

    public FoodTrafficLightView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        FoodTrafficLightViewBinding binding = FoodTrafficLightViewBinding.inflate(LayoutInflater.from(context), this);
        front = binding.foodTrafficLightFront;
        back = binding.foodTrafficLightBack;
        infoIcon = binding.foodTrafficLightInfoIcon;
        closeIcon = binding.foodTrafficLightCloseIcon;
        frontShowDetailsButton = binding.foodTrafficLightShowDetailsFront;
        backShowDetailsButton = binding.foodTrafficLightShowDetailsBack;
        sugarBar = binding.foodTrafficLightSugarBar;
        sugar = binding.foodTrafficLightSugar;
        fatBar = binding.foodTrafficLightFatBar;
        fat = binding.foodTrafficLightFat;
        saturatedFatBar = binding.foodTrafficLightSaturatedFatBar;
        saturatedFat = binding.foodTrafficLightSaturatedFat;
        sodiumBar = binding.foodTrafficLightSodiumBar;
        sodium = binding.foodTrafficLightSodium;

        greenBar = getResources().getDrawable(R.drawable.background_food_traffic_light_green, null);
        yellowBar = getResources().getDrawable(R.drawable.background_food_traffic_light_yellow, null);
        redBar = getResources().getDrawable(R.drawable.background_food_traffic_light_red, null);

        // Forward 3D rotation
        forwardFlip = new FlipAnimation(front, back);
        forwardFlip.setDuration(ANIMATION_TIME);

        // Backward 3D rotation
        backFlip = new FlipAnimation(front, back);
        backFlip.setDuration(ANIMATION_TIME);
        backFlip.reverse();


        // Both flip triggers are debounced so a quick double tap starts one flip, not two.
        infoIcon.setOnClickListener(Debounce.debounce(v -> forwardFlip.startAnimation()));

        closeIcon.setOnClickListener(Debounce.debounce(v -> backFlip.startAnimation()));

        // Both faces route to one handler, so the listener cannot tell which face was tapped.
        frontShowDetailsButton.setOnClickListener(Debounce.debounce(v -> onShowDetailsClick()));
        backShowDetailsButton.setOnClickListener(Debounce.debounce(v -> onShowDetailsClick()));
    }

    public void setShowDetailsClickListener(final OnShowDetailsClickListener showDetailsClickListener) {
        this.showDetailsClickListener = showDetailsClickListener;
    }

    public void setData(final ProductSummary.Entity.Product.FoodTrafficLight foodTrafficLight) {
        setValue(sugar, foodTrafficLight.sugar);
        setValue(fat, foodTrafficLight.fat);
        setValue(saturatedFat, foodTrafficLight.saturatedFat);
        setValue(sodium, foodTrafficLight.sodium);

        setColor(sugarBar, foodTrafficLight.sugarColor);
        setColor(fatBar, foodTrafficLight.fatColor);
        setColor(saturatedFatBar, foodTrafficLight.saturatedFatColor);
        setColor(sodiumBar, foodTrafficLight.sodiumColor);
    }

    private void setValue(final TextView view, final String value) {
        // Every value is formatted with the German locale, whatever the device locale is.
        view.setText(ProductStringFormatter.INSTANCE.getNutritionFacts(Locale.GERMAN, value));
    }

    private void setColor(final View view, final String colorName) {
        // Matching is exact and case-sensitive: "Green" falls into the default branch.
        switch (colorName) {
            case "green":
                view.setBackground(greenBar);
                break;
            case "yellow":
                view.setBackground(yellowBar);
                break;
            case "red":
                view.setBackground(redBar);
                break;
            default:
                // An unknown name is only logged at debug level, so the bar keeps whatever
                // background it had before.
                Timber.d("Unknown bar color %s", colorName);
                break;
        }
    }

    private void onShowDetailsClick() {
        // The listener is optional; taps before `setShowDetailsClickListener` is called, or after
        // it is set to null, are ignored.
        if (showDetailsClickListener != null) {
            showDetailsClickListener.onShowDetailsClick();
        }
    }

    interface OnShowDetailsClickListener {
        void onShowDetailsClick();
    }
}
