/*
 * Binds each entry of a page list to an item view holding an image. The image URL is requested at
 * the item container's layout size. A debounced tap reports the page to the listener. The list
 * passed in is used directly for both item count and binding.
 */
package com.brivitro.android.brochure;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitro.android.R;
import com.sybelix.misc.Debounce;

import java.util.List;

class BrochureOverviewAdapter extends RecyclerView.Adapter<BrochureOverviewAdapter.ViewHolder> {
    private final OnPageSelectedListener pageSelectedListener;
    private final List<PdfBrochurePage> pdfBrochurePages;

    public interface OnPageSelectedListener {
        void onPageSelected(PdfBrochurePage page);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final OnPageSelectedListener pageSelectedListener;
        private final SimpleDraweeView image;
        private final View container;

        public ViewHolder(View itemView, OnPageSelectedListener pageSelectedListener) {
            super(itemView);

            this.pageSelectedListener = pageSelectedListener;

            container = itemView.findViewById(R.id.container);
            image = itemView.findViewById(R.id.image);
        }

        /**
         * Runs on every bind, so the click listener is replaced each time and always refers to the
         * page now shown by this recycled view. The width and height come from the container's
         * layout parameters, not its measured size.
         */
        public void setPage(PdfBrochurePage page) {
            image.setOnClickListener(Debounce.debounce(v -> pageSelectedListener.onPageSelected(page)));

            image.setImageURI(page.getPage().getImage().getUrl(
                    container.getLayoutParams().width,
                    container.getLayoutParams().height));
        }
    }

    public BrochureOverviewAdapter(List<PdfBrochurePage> pdfBrochurePages, OnPageSelectedListener pageSelectedListener) {
        this.pageSelectedListener = pageSelectedListener;
        this.pdfBrochurePages = pdfBrochurePages;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brochure_page, parent, false), pageSelectedListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position ranges from 0 to getItemCount() - 1, so get stays in bounds while the list is
        // unchanged.
        holder.setPage(pdfBrochurePages.get(position));
    }

    @Override
    public int getItemCount() {
        return pdfBrochurePages.size();
    }
}
