/*
 * Flattens a list of GalraTra blocks into one pager page per item, and records for each page its
 * block and its index within that block. setItems rebuilds that flat list and notifies the pager,
 * and the position lookups read from it. One flag picks the page type in view creation, binding
 * and attach: a DetailView page, or a ProductDetail page that also gets its block position, the
 * full block list and the visibility and next-product listeners. Click listeners sit in fields and
 * are read only when a click happens, so setting them after pages exist still takes effect.
 */
package com.galratra;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import com.galratra.detail.NextProductAdapter;
import com.galratra.detail.ProductDetail;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.Image;
import com.sybelix.misc.GalraTra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class DetailPagerAdapter extends RecyclerView.Adapter<DetailPagerAdapter.Holder> {

    @Inject
    public DetailPagerAdapter() {
    }

    /**
     * One pager page: the item, plus where it sits among the blocks passed to setItems.
     */
    static class Entry {
        public final GalraTra.Block.Module.Item item;
        public final int blockNumber;
        /**
         * Counts items across all modules of one block, and starts again at 0 for each new block.
         */
        public final int positionInBlock;

        private Entry(GalraTra.Block.Module.Item item, int blockNumber, int positionInBlock) {
            this.item = item;
            this.blockNumber = blockNumber;
            this.positionInBlock = positionInBlock;
        }
    }

    /**
     * Holds exactly one of the two page views, and the other stays null. Which one is set matches
     * the flag in force when the holder was created.
     */
    static class Holder extends RecyclerView.ViewHolder
    {
        public final DetailView view;
        public final ProductDetail productDetailView;

        public Holder(@Nullable DetailView detailView, @Nullable ProductDetail productDetailView) {
            // The base holder needs a non-null item view, so whichever page view was supplied
            // becomes it.
            super(detailView == null
                    ? productDetailView
                    : detailView);
            view = detailView;
            this.productDetailView = productDetailView;
        }
    }

    /**
     * Starts empty so getItemCount returns 0 until setItems is called.
     */
    private List<Entry> entries = Collections.emptyList();
    private View.OnClickListener closeClickListener;
    private boolean isNewProductDetailAbTestEnabled;
    private Consumer<Image> imageClickListener;
    private Consumer<GalraTra.Block.Module.Item> clickoutClickListener;
    private Long brochureId;
    private Long companyId;
    private Brochure.Layout.CustomerIdentity customerIdentity;
    private ProductDetail.OnViewVisibilityChangeListener viewVisibilityChangeListener;
    private NextProductAdapter.OnNextProductItemClickListener nextProductItemClickListener;
    private ProductDetail.OnNextProductVisibleListener nextProductVisibleListener;
    /**
     * Kept whole so that each ProductDetail page can be handed every block, not just its own item.
     */
    private List<GalraTra.Block> blocks;

    public void setOnCloseClickListener(@Nullable View.OnClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }

    public void setIsNewProductDetailAbTestEnabled(boolean enabled) {
        this.isNewProductDetailAbTestEnabled = enabled;
    }

    public void setOnImageClickListener(Consumer<Image> imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void setOnClickoutClickListener(Consumer<GalraTra.Block.Module.Item> clickoutClickListener) {
        this.clickoutClickListener = clickoutClickListener;
    }

    public void setBrochureId(Long brochureId) {
        this.brochureId = brochureId;
    }

    public void setCompanyId(Long companyId) { this.companyId = companyId; }

    public void setCustomerIdentity(Brochure.Layout.CustomerIdentity customerIdentity) {
        this.customerIdentity = customerIdentity;
    }

    public void setVisibilityChangeListener(ProductDetail.OnViewVisibilityChangeListener listener) {
        this.viewVisibilityChangeListener = listener;
    }

    public void setNextProductItemClickListener(NextProductAdapter.OnNextProductItemClickListener listener) {
        this.nextProductItemClickListener = listener;
    }

    public void setNextProductVisibleListener(ProductDetail.OnNextProductVisibleListener listener) {
        this.nextProductVisibleListener = listener;
    }

    /**
     * Builds entries in block order, then module order, then item order. Example: block 0 has
     * modules with 2 items, null and 1 item, and block 1 has 1 item. That gives pages (block 0,
     * index 0), (0, 1), (0, 2), (1, 0). A module with null items adds nothing and doesn't move the
     * index.
     */
    public void setItems(List<GalraTra.Block> blocks) {
        List<Entry> entryList = new ArrayList<>();
        this.blocks = blocks;

        for(int i = 0; i < blocks.size(); i++) {
            GalraTra.Block block = blocks.get(i);
            // Pre-incremented below, so the first item of each block gets index 0.
            int index = -1;
            for(GalraTra.Block.Module module : block.modules) {
                if(module.items == null) continue;

                for(GalraTra.Block.Module.Item item : module.items) {
                    entryList.add(new Entry(item, i, ++index));
                }
            }
        }
        entries = entryList;
        // A full refresh, because the whole list is replaced at once.
        this.notifyDataSetChanged();
    }

    /**
     * The position is an adapter position. A value outside 0 to getItemCount() - 1 throws from the
     * list lookup.
     */
    public int getBlockNumberForPosition(int position) {
        return entries.get(position).blockNumber;
    }

    public GalraTra.Block.Module.Item getItemForPosition(int position) {
        return entries.get(position).item;
    }

    /**
     * Matches by reference, not equals, so it finds only the same item object that came from the
     * blocks passed to setItems. Anything else, including an empty list, gives 0, the first page.
     */
    public int getIndexFor(GalraTra.Block.Module.Item item) {
        for(int i = 0; i < entries.size(); i++) {
            if(item == entries.get(i).item)
                return i;
        }
        return 0;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // The same flag is checked again in onBindViewHolder and onViewAttachedToWindow to choose
        // which holder field to use.
        if (isNewProductDetailAbTestEnabled) {
            ProductDetail productDetail = new ProductDetail(parent.getContext());
            productDetail.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.MATCH_PARENT
            ));
            // Wires the close, image and clickout forwarding onto the new page.
            setDetiailPagerListeners(productDetail);
            // The identity is applied only here at creation, so holders made before
            // setCustomerIdentity keep whatever they had.
            if (customerIdentity != null) {
                productDetail.setCustomerIdentity(customerIdentity);
            }
            return new Holder(null, productDetail);
        }

        DetailView detailView = new DetailView(parent.getContext());
        detailView.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT
        ));
        setDetiailPagerListeners(detailView);
        if (customerIdentity != null) {
            detailView.setCustomerIdentity(customerIdentity);
        }
        return new Holder(detailView, null);
    }

    /**
     * Both page types are passed here as DetailViewClickListener. Each lambda reads its adapter
     * field only when the click happens. A null field quietly drops the click, and a listener set
     * later still reaches pages that already exist.
     */
    private void setDetiailPagerListeners(DetailViewClickListener productDetailView) {
        productDetailView.setOnCloseClickListener(view -> {
            if(closeClickListener != null)
                closeClickListener.onClick(view);
        });

        productDetailView.setOnImageClickListener(image -> {
            if(imageClickListener != null)
                imageClickListener.accept(image);
        });

        productDetailView.setOnClickoutClickListener(item -> {
            if(clickoutClickListener != null)
                clickoutClickListener.accept(item);
        });
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Entry entry = entries.get(position);
        // The DetailView page gets only the item and the two ids.
        if (!isNewProductDetailAbTestEnabled) {
            holder.view.show(entry.item, brochureId, companyId);
            return;
        }
        holder.productDetailView.show(entry.item, brochureId, companyId);
        // The ProductDetail page also gets its place within its block and the full block list.
        holder.productDetailView.setProductPosition(entry.positionInBlock);
        holder.productDetailView.setBlockNumber(entry.blockNumber);
        holder.productDetailView.setItems(blocks);

        // Skipped when null, so no null listener is passed to the page.
        if (nextProductItemClickListener != null) {
            holder.productDetailView.setNextProductItemClickListener(nextProductItemClickListener);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull Holder holder) {
        super.onViewAttachedToWindow(holder);
        if (!isNewProductDetailAbTestEnabled) {
            return;
        }
        if (viewVisibilityChangeListener != null) {
            holder.productDetailView.setOnViewVisibilityChangeListener(viewVisibilityChangeListener);
        }

        if (nextProductVisibleListener != null) {
            holder.productDetailView.setOnNextProductVisibleListener(nextProductVisibleListener);
        }
        holder.productDetailView.setNestedScrollChangeListener();

        // Queued with post, so the reset to the top scroll position runs after the current attach
        // call, not inside it.
        holder.productDetailView.post(() -> {
            holder.productDetailView.scrollNestedScrollView(0, 0);
        });

        // Refreshes the show-more overlay of the description on every attach.
        holder.productDetailView.getExpandableDetailDescription().changeShowMoreOverlayVisibility();
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }
}
