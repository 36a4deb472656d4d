/*
 * Binds a fixed list of Industry entries to RecyclerView rows and forwards row taps to an optional
 * listener. Each row shows the industry's title and an icon chosen from its id. The ViewHolder
 * keeps the two views from the inflated binding, so binding a row only sets text and image.
 */
package com.brivitro.android.industry;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivitro.android.R;
import com.brivitro.android.databinding.IndustryItemBinding;
import com.sybelix.entity.Industry;
import com.sybelix.misc.Debounce;
import com.sybelix.misc.Preconditions;

import java.util.List;

public class IndustriesAdapter extends RecyclerView.Adapter<IndustriesAdapter.ViewHolder> {

    private final List<Industry> industries;
    private final OnClickListener clickListener;

    public IndustriesAdapter(List<Industry> industries, OnClickListener clickListener) {
        // A null list is rejected here through Preconditions, at construction rather than at the
        // first getItemCount.
        this.industries = Preconditions.checkNotNull(industries);
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the item view itself; the parent is
        // still passed so the item layout's layout params apply.
        return new ViewHolder(IndustryItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public int getItemCount() {
        return industries.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The tapped Industry is captured at each bind, so a recycled holder reports the industry
        // at its current position.
        Industry industry = industries.get(position);
        holder.setIndustry(industry);
        // With a null listener no click handler is set on any row; the listener is final, so every
        // row is handled the same way.
        if (clickListener != null) {
            holder.itemView.setOnClickListener(
                    Debounce.debounce(v -> clickListener.onClick(industry)));
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView industryIcon;
        private TextView industryTitle;

        public ViewHolder(IndustryItemBinding binding) {
            super(binding.getRoot());
            industryIcon = binding.industryIcon;
            industryTitle = binding.industryTitle;
        }

        public void setIndustry(@NonNull Industry industry) {
            industryTitle.setText(industry.getTitle());
            industryIcon.setImageResource(getIndustryImageResId(industry.getId()));
        }

        /**
         * Maps an industry id to a drawable. The cast keeps only the low 32 bits, so for example
         * 4294967323 maps like 27 to ic_restaurant_40_dp.
         */
        @DrawableRes
        public int getIndustryImageResId(long industryId) {
            switch ((int) industryId) {
                case 27: return R.drawable.ic_restaurant_40_dp;
                case 21: return R.drawable.ic_office_40_dp;
                case 9: return R.drawable.ic_lifestyle_40_dp;
                case 6: return R.drawable.ic_build_garden_40_dp;

                case 3: return R.drawable.ic_drink_40_dp;
                case 4: return R.drawable.ic_drug_store_40_dp;
                case 5: return R.drawable.ic_electrical_40_dp;
                case 11: return R.drawable.ic_percentage_40_dp;
                case 13: return R.drawable.ic_free_time_40_dp;
                case 15: return R.drawable.ic_car_refuel_40_dp;
                case 23: return R.drawable.ic_service_40_dp;
                case 28: return R.drawable.ic_furniture;
                case 29: return R.drawable.ic_mobile;
                case 30: return R.drawable.ic_computer;
                case 31: return R.drawable.ic_more_business;
                // Uses the same icon as id 13.
                case 32: return R.drawable.ic_free_time_40_dp;

                // Any id not listed above, such as 0 or 99, gets the fallback icon.
                default: return R.drawable.ic_industry_fallback_40_dp;
            }
        }
    }

    public interface OnClickListener {
        void onClick(Industry industry);
    }
}
