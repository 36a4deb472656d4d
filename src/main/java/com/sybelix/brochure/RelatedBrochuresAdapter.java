/*
 * RecyclerView adapter for a list of related brochures, each shown as its first page image with an
 * optional tileout button. Binding a row reports a brochure impression through the tracker bridge
 * at most once per brochure id for the adapter's lifetime. A debounced image click hands the
 * brochure and a SharedBrochurePreview to the click listener. The inner, non-static ViewHolder
 * reads the adapter's toggles.
 */
package com.sybelix.brochure;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sybelix.R;
import com.sybelix.bridge.Bridges;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.Image;
import com.sybelix.feature.Toggles;
import com.sybelix.misc.Debounce;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RelatedBrochuresAdapter extends RecyclerView.Adapter<RelatedBrochuresAdapter.ViewHolder> {

    private final List<Brochure> brochures;
    /**
     * Holds the ids already reported, so rebinding a row after scrolling back does not report
     * again.
     */
    private final Set<Long> triggeredImpressions = new HashSet<>();
    private final OnBrochureClickListener brochureClickListener;
    private final Toggles toggles;

    public RelatedBrochuresAdapter(List<Brochure> brochures, OnBrochureClickListener brochureClickListener, Toggles toggles) {
        this.brochures = brochures;
        this.brochureClickListener = brochureClickListener;
        this.toggles = toggles;
    }

    @Override
    public long getItemId(int position) {
        // Returns the brochure id as item id, which RecyclerView uses only when stable ids are
        // enabled.
        return brochures.get(position).getId();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brochure_page, parent, false);
        return new ViewHolder(view, brochureClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Brochure brochure = brochures.get(position);
        holder.setBrochure(brochure);
        if (!triggeredImpressions.contains(brochure.getId())) {
            if (Bridges.INSTANCE.getTrackerBridge() != null) {
                Bridges.INSTANCE.getTrackerBridge().brochureImpression(brochure);
            }
            // The id is recorded even when no tracker bridge is set, so this adapter never reports
            // that brochure later.
            triggeredImpressions.add(brochure.getId());
        }
    }

    @Override
    public int getItemCount() {
        return brochures.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final OnBrochureClickListener brochureClickListener;
        private final SimpleDraweeView image;
        private final View container;
        private final View tileoutButton;

        public ViewHolder(View itemView, OnBrochureClickListener brochureClickListener) {
            super(itemView);
            this.brochureClickListener = brochureClickListener;
            this.container = itemView.findViewById(R.id.container);
            this.image = itemView.findViewById(R.id.image);
            this.tileoutButton = itemView.findViewById(R.id.tileout_button);
        }

        public void setBrochure(Brochure brochure) {
            // Needs a non-empty page list, since only the first page is shown; the URL is
            // requested at the container's layout width and height.
            Brochure.PageList.Page firstPage = brochure.getPages().getList().get(0);
            Image imageData = firstPage.getImage();
            String imageUrl = imageData.getUrl(container.getLayoutParams().width, container.getLayoutParams().height);

            image.setImageURI(imageUrl);
            // The preview carries the URL just loaded into this view, its image data and the view
            // itself.
            image.setOnClickListener(Debounce.debounce(imageView -> {
                brochureClickListener.onBrochureClick(brochure, new SharedBrochurePreview(imageUrl, imageData, image));
            }));

            // Shown only when the toggle allows it and the brochure yields a tileout.
            tileoutButton.setVisibility(toggles.hasTileoutButton() && brochure.extractTileout() != null ? View.VISIBLE : View.GONE);
        }
    }

    public interface OnBrochureClickListener {
        void onBrochureClick(Brochure brochure, SharedBrochurePreview preview);
    }
}
