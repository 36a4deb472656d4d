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
    private final NestleGdaTableViewBinding b;
    private OnSourceLinkClickListener sourceLinkClickListener;

    public NestleGdaTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        b = NestleGdaTableViewBinding.inflate(LayoutInflater.from(context), this);
        // The listener is read at click time, so it may be set or cleared later.
        b.gdaTableSourceLink.setOnClickListener(Debounce.debounce(v -> {
            if (sourceLinkClickListener != null) sourceLinkClickListener.onSourceLinkClick();
        }));
    }

    public void setSourceLinkClickListener(OnSourceLinkClickListener sourceLinkClickListener) {
        this.sourceLinkClickListener = sourceLinkClickListener;
    }

    public void setData(ProductSummary.Entity.Product.NestleGdaData data) {
        b.gdaTable100Header.setText(data.column100Header);
        b.gdaTablePortionHeader.setText(data.portionUnitAmount + " " + data.portionUnitName);

        setRow(b.gdaTable100Energy, b.gdaTablePortionEnergy, b.gdaTablePercentageEnergy, data.column100Energy, data.portionEnergy, data.percentageEnergy, "kcal");
        setRow(b.gdaTable100Fat, b.gdaTablePortionFat, b.gdaTablePercentageFat, data.column100Fat, data.portionFat, data.percentageFat, "g");
        setRow(b.gdaTable100SaturatedFat, b.gdaTablePortionSaturatedFat, b.gdaTablePercentageSaturatedFat, data.column100SaturatedFat, data.portionSaturatedFat, data.percentageSaturatedFat, "g");
        setRow(b.gdaTable100Carb, b.gdaTablePortionCarb, b.gdaTablePercentageCarb, data.column100Carb, data.portionCarb, data.percentageCarb, "g");
        setRow(b.gdaTable100Sugar, b.gdaTablePortionSugar, b.gdaTablePercentageSugar, data.column100Sugar, data.portionSugar, data.percentageSugar, "g");
        setRow(b.gdaTable100Fibers, b.gdaTablePortionFibers, b.gdaTablePercentageFibers, data.column100Fibers, data.portionFibers, data.percentageFibers, "g");
        setRow(b.gdaTable100Protein, b.gdaTablePortionProtein, b.gdaTablePercentageProtein, data.column100Protein, data.portionProtein, data.percentageProtein, "g");
        setRow(b.gdaTable100Salt, b.gdaTablePortionSalt, b.gdaTablePercentageSalt, data.column100Salt, data.portionSalt, data.percentageSalt, "g");
    }

    /**
     * Always formats with the German locale, like GdaTableView.
     */
    private static void setRow(TextView column100, TextView portion, TextView percentage,
                               String column100Value, String portionValue, String percentageValue, String unit) {
        column100.setText(ProductStringFormatter.INSTANCE.getNutritionFactsField(Locale.GERMAN, column100Value, unit));
        portion.setText(ProductStringFormatter.INSTANCE.getNutritionFactsField(Locale.GERMAN, portionValue, unit));
        percentage.setText(ProductStringFormatter.INSTANCE.getNutritionFactsField(Locale.GERMAN, percentageValue, "%"));
    }

    interface OnSourceLinkClickListener {
        void onSourceLinkClick();
    }
}
