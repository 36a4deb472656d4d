/*
 * Card view that inflates its table layout into itself and fills it from one data object. setData
 * writes two column headers and eight nutrient rows, each cell formatted by ProductStringFormatter
 * with the German locale. Clicks on the source link go through Debounce.debounce to an optional
 * listener set with setSourceLinkClickListener.
 */
package com.brivitro.android.product_summary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.brivitro.android.databinding.NestleGdaTableViewBinding;
import com.sybelix.misc.Debounce;
import com.sybelix.product_summary.ProductSummary;

import java.util.Locale;

/**
 * Card showing the manufacturer's nutrition table: per 100, per portion and percentage of the
 * daily amount for eight nutrients, with a link to the source.
 */
public class NestleGdaTableView extends CardView {
    private final NestleGdaTableViewBinding binding;
    private OnSourceLinkClickListener sourceLinkClickListener;

    public NestleGdaTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The two-argument inflate attaches the layout to this card, so the binding's views become
        // the card's children.
        binding = NestleGdaTableViewBinding.inflate(LayoutInflater.from(context), this);
        // The listener is read at click time, so it may be set or cleared later.
        binding.gdaTableSourceLink.setOnClickListener(Debounce.debounce(v -> {
            if (sourceLinkClickListener != null) sourceLinkClickListener.onSourceLinkClick();
        }));
    }

    public void setSourceLinkClickListener(OnSourceLinkClickListener sourceLinkClickListener) {
        this.sourceLinkClickListener = sourceLinkClickListener;
    }

    public void setData(ProductSummary.Entity.Product.NestleGdaData data) {
        binding.gdaTable100Header.setText(data.column100Header);
        // Amount and unit name are joined with one space, e.g. "30" and "g" give "30 g".
        binding.gdaTablePortionHeader.setText(data.portionUnitAmount + " " + data.portionUnitName);

        // Energy is given in kcal and the other seven rows in grams. The percentage column uses
        // "%" whatever the row's unit.
        setRow(binding.gdaTable100Energy, binding.gdaTablePortionEnergy, binding.gdaTablePercentageEnergy, data.column100Energy, data.portionEnergy, data.percentageEnergy, "kcal");
        setRow(binding.gdaTable100Fat, binding.gdaTablePortionFat, binding.gdaTablePercentageFat, data.column100Fat, data.portionFat, data.percentageFat, "g");
        setRow(binding.gdaTable100SaturatedFat, binding.gdaTablePortionSaturatedFat, binding.gdaTablePercentageSaturatedFat, data.column100SaturatedFat, data.portionSaturatedFat, data.percentageSaturatedFat, "g");
        setRow(binding.gdaTable100Carb, binding.gdaTablePortionCarb, binding.gdaTablePercentageCarb, data.column100Carb, data.portionCarb, data.percentageCarb, "g");
        setRow(binding.gdaTable100Sugar, binding.gdaTablePortionSugar, binding.gdaTablePercentageSugar, data.column100Sugar, data.portionSugar, data.percentageSugar, "g");
        setRow(binding.gdaTable100Fibers, binding.gdaTablePortionFibers, binding.gdaTablePercentageFibers, data.column100Fibers, data.portionFibers, data.percentageFibers, "g");
        setRow(binding.gdaTable100Protein, binding.gdaTablePortionProtein, binding.gdaTablePercentageProtein, data.column100Protein, data.portionProtein, data.percentageProtein, "g");
        setRow(binding.gdaTable100Salt, binding.gdaTablePortionSalt, binding.gdaTablePercentageSalt, data.column100Salt, data.portionSalt, data.percentageSalt, "g");
    }

    /**
     * Always formats with the German locale, like GdaTableView.
     */
    private static void setRow(TextView column100, TextView portion, TextView percentage,
                               String column100Value, String portionValue, String percentageValue, String unit) {
        // The raw strings go to the formatter unchanged, so any parsing of empty or odd values is
        // left to getNutritionFactsField.
        column100.setText(ProductStringFormatter.INSTANCE.getNutritionFactsField(Locale.GERMAN, column100Value, unit));
        portion.setText(ProductStringFormatter.INSTANCE.getNutritionFactsField(Locale.GERMAN, portionValue, unit));
        percentage.setText(ProductStringFormatter.INSTANCE.getNutritionFactsField(Locale.GERMAN, percentageValue, "%"));
    }

    /**
     * Package-private, so only classes in this package can implement it. Passing null to the
     * setter removes the listener, and clicks then do nothing.
     */
    interface OnSourceLinkClickListener {
        void onSourceLinkClick();
    }
}
