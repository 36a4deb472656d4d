/*
 * Shows a card with a nutrition table: a percentage column and a per-100 column for energy,
 * protein, carbohydrate and fat, plus a source link and a show-details control. The constructor
 * inflates the layout into the card and keeps a reference to each cell. setData then fills both
 * headers and all eight cells from one GdaData, passing every value through ProductStringFormatter
 * with a fixed unit. Clicks on the two controls are debounced and forwarded to whichever listener
 * was set last.
 */
package com.brivitro.android.product_summary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.brivitro.android.R;
import com.brivitro.android.databinding.GdaTableViewBinding;
import com.sybelix.misc.Debounce;
import com.sybelix.product_summary.ProductSummary;

import java.util.Locale;

public class GdaTableView extends CardView {

    private OnSourceLinkClickListener sourceLinkClickListener;
    private OnShowDetailsClickListener showDetailsClickListener;
    private View sourceLink;
    private View showDetails;
    private TextView percentageHeader;
    private TextView column100Header;
    private TextView percentageEnergy;
    private TextView column100Energy;
    private TextView percentageProtein;
    private TextView colmn100Protein;
    private TextView percentageCarb;
    private TextView column100Carb;
    private TextView percentageFat;
    private TextView column100Fat;

    public GdaTableView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The two-argument view binding inflate attaches the inflated views under this card, so
        // the bound fields below are already children of it.
        GdaTableViewBinding binding = GdaTableViewBinding.inflate(LayoutInflater.from(context), this);

        sourceLink = binding.gdaTableSourceLink;
        showDetails = binding.gdaTableShowDetails;
        percentageHeader = binding.gdaTablePercentageHeader;
        column100Header = binding.gdaTable100Header;
        percentageEnergy = binding.gdaTablePercentageEnergy;
        column100Energy = binding.gdaTable100Energy;
        percentageProtein = binding.gdaTablePercentageProtein;
        colmn100Protein = binding.gdaTable100Protein;
        percentageCarb = binding.gdaTablePercentageCarb;
        column100Carb = binding.gdaTable100Carb;
        percentageFat = binding.gdaTablePercentageFat;
        column100Fat = binding.gdaTable100Fat;

        // The listener fields are read when the click happens, not captured here, so a listener
        // set after construction still takes effect. While a listener is null the click does
        // nothing.
        sourceLink.setOnClickListener(Debounce.debounce(v -> {
            if (sourceLinkClickListener != null) {
                sourceLinkClickListener.onSourceLinkClick();
            }
        }));
        showDetails.setOnClickListener(Debounce.debounce(v -> {
            if (showDetailsClickListener != null) {
                showDetailsClickListener.onShowDetailsClick();
            }
        }));
    }

    public void setSourceLinkClickListener(OnSourceLinkClickListener sourceLinkClickListener) {
        this.sourceLinkClickListener = sourceLinkClickListener;
    }

    public void setShowDetailsClickListener(OnShowDetailsClickListener showDetailsClickListener) {
        this.showDetailsClickListener = showDetailsClickListener;
    }

    /**
     * The volume flag only switches the two header texts between volume and weight wording; the
     * cell values are used as given. gdaData must not be null, because its fields are read
     * directly.
     */
    public void setData(ProductSummary.Entity.Product.GdaData gdaData) {
        percentageHeader.setText(
                gdaData.volume ? R.string.gda_table_per_250_volume_header : R.string.gda_table_per_250_weight_header
        );
        column100Header.setText(
                gdaData.volume ? R.string.gda_table_per_100_volume_header : R.string.gda_table_per_100_weight_header
        );

        // Percentage cells use the "%" unit. In the per-100 column, energy uses "kcal" and
        // protein, carbohydrate and fat use "g".
        setField(percentageEnergy, gdaData.percentageEnergy, "%");
        setField(percentageProtein, gdaData.percentageProtein, "%");
        setField(percentageCarb, gdaData.percentageCarb, "%");
        setField(percentageFat, gdaData.percentageFat, "%");

        setField(column100Energy, gdaData.column100Energy, "kcal");
        setField(colmn100Protein, gdaData.column100Protein, "g");
        setField(column100Carb, gdaData.column100Carb, "g");
        setField(column100Fat, gdaData.column100Fat, "g");
    }

    /**
     * All formatting is left to ProductStringFormatter, including whatever it does with a missing
     * value. The locale passed is always German, whatever the device locale is.
     */
    private void setField(TextView textView, String value, String unit) {
        value = ProductStringFormatter.INSTANCE.getNutritionFactsField(Locale.GERMAN, value, unit);
        textView.setText(value);
    }

    /**
     * Both callback interfaces are package-private, so only code in this package can implement
     * them and register listeners.
     */
    interface OnSourceLinkClickListener {
        void onSourceLinkClick();
    }

    interface OnShowDetailsClickListener {
        void onShowDetailsClick();
    }
}
