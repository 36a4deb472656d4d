/*
 * RecyclerView adapter over a fixed company list. Each row inflates company_item through its
 * binding and shows the company logo and title. The offers badge appears only for companies that
 * have offers and are not listed as hidden in RuntimeToggles. Row taps are reported through
 * OnClickListener, wrapped by Debounce.
 */
package com.brivitro.android.company;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.databinding.CompanyItemBinding;
import com.sybelix.entity.Company;
import com.sybelix.entity.Image;
import com.sybelix.feature.RuntimeToggles;
import com.sybelix.misc.Debounce;
import com.sybelix.ui.BadgeView;

import java.util.List;

public class CompaniesAdapter extends RecyclerView.Adapter<CompaniesAdapter.ViewHolder> {

    /**
     * Held as given and read on every bind and count, so it must be non-null; later changes to it
     * are not announced to the RecyclerView.
     */
    private final List<Company> companies;
    private final CompaniesAdapter.OnClickListener clickListener;
    private final RuntimeToggles runtimeToggles;

    public interface OnClickListener {
        void onClick(Company company);
    }

    public CompaniesAdapter(List<Company> companies, CompaniesAdapter.OnClickListener clickListener, RuntimeToggles runtimeToggles) {
        this.companies = companies;
        this.clickListener = clickListener;
        this.runtimeToggles = runtimeToggles;
    }

    @Override
    public CompaniesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        CompanyItemBinding binding = CompanyItemBinding.inflate(layoutInflater, parent, false);

        return new CompaniesAdapter.ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final CompaniesAdapter.ViewHolder holder, int position) {
        Company company = companies.get(position);

        holder.setCompany(companies.get(position), runtimeToggles);
        // With a null listener no row gets a click handler. The listener is final, so a recycled
        // row never carries one set earlier.
        if (clickListener != null) {
            // The company is captured on each bind, so a recycled row reports the company it
            // currently shows.
            holder.itemView.setOnClickListener(Debounce.debounce(v -> clickListener.onClick(company)));
        }
    }

    @Override
    public int getItemCount() {
        return companies.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private BadgeView companyBadge;
        private SimpleDraweeView companyLogo;
        private TextView companyTitle;

        public ViewHolder(CompanyItemBinding companyItemBinding) {
            super(companyItemBinding.getRoot());

            this.companyLogo = companyItemBinding.companyLogo;
            this.companyTitle = companyItemBinding.companyTitle;
            this.companyBadge = companyItemBinding.companyBadge;
        }

        public void setCompany(Company company, RuntimeToggles runtimeToggles) {
            // Hidden ids are read from RuntimeToggles on every bind, so a change takes effect on
            // the next bind. For example, a company with offers whose id is hidden gets its badge
            // set to GONE.
            boolean hideCompany = runtimeToggles.getHiddenCompanies().contains(company.id);

            if (!hideCompany && company.hasOffers) {
                companyBadge.setVisibility(View.VISIBLE);
            } else {
                companyBadge.setVisibility(View.GONE);
            }
            setCompanyLogo(company.logo);
            companyTitle.setText(company.title);
        }

        private void setCompanyLogo(Image logo) {
            if (logo != null) {
                companyLogo.setImageURI(logo.toString());
            } else {
                // The image must be cleared because holders are reused; otherwise a row without a
                // logo would keep the previous company's picture.
                companyLogo.setImageURI((String) null);
            }
        }
    }
}
