/*
 * Feeds a RecyclerView with one ordered list: an optional cover image, an optional placeholder,
 * the brochure's blocks and an optional next-related-brochure entry at the end. Callers change
 * that list through setCoverImage, setPlaceholderVisible, setBlocks and setNextRelatedBrochure.
 * Each one edits the shared items list in place and sends the matching fine-grained notify call,
 * so rows already on screen are updated rather than reset. Each entry's type picks a layout
 * resource, which also serves as the view type, and onCreateViewHolder maps that layout to one of
 * four holder classes. Holders forward clicks to the listeners given to the constructor, and each
 * block holder builds a nested ModulesAdapter for its modules.
 */
package com.galratra;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.galratra.ui.BrochureCoverPageLayout;
import com.galratra.ui.ClickoutButton;
import com.sybelix.brochure.BrochureImageView;
import com.sybelix.brochure.SharedBrochurePreview;
import com.sybelix.entity.Brochure;
import com.sybelix.entity.Image;
import com.sybelix.misc.GalraTra;
import com.sybelix.misc.utils.ViewUtils;

import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;

public class BlocksAdapter extends RecyclerView.Adapter<BlocksAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int blockNumber, GalraTra.Block.Module.Item item);
    }

    public interface OnRelatedBrocchuresClickListener{
        void onShowRelatedBrochures();
    }

    public interface OnNextBrochureClickListener{
        void onNextBrochureClick(Brochure brochure, SharedBrochurePreview preview);
    }

    /**
     * Kept in a fixed order by the setters: the cover image is at index 0 when present, a
     * placeholder is at index 0 or right after the cover image, blocks follow, and the
     * next-related-brochure entry is at the end when present.
     */
    private final List<Item> items = new ArrayList<>();
    private Brochure brochure;
    /**
     * Size of the block list from the last setBlocks call. It stays -1 until then, and every block
     * number is 0 or more, so no block number equals blockCount - 1 before the first call.
     */
    private int blockCount = -1;
    private final OnItemClickListener itemClickListener;
    private final ModulesAdapter.OnBannerClickListener bannerClickListener;
    private final OnNextBrochureClickListener nextBrochureClickListener;
    private final OnRelatedBrocchuresClickListener relatedBrochuresClickListener;
    private final BrochureCoverPageLayout.OnClickoutClickListener clickoutClickListener;
    private final ModulesAdapter.AnimationBannerListener animationBannerListener;
    private final ClickoutButton.OnClickoutButtonClickListener clickoutButtonClickListener;

    BlocksAdapter(
            OnItemClickListener itemClickListener,
            ModulesAdapter.OnBannerClickListener bannerClickListener,
            OnNextBrochureClickListener nextBrochureClickListener,
            OnRelatedBrocchuresClickListener relatedBrochuresClickListener,
            BrochureCoverPageLayout.OnClickoutClickListener clickoutClickListener,
            ModulesAdapter.AnimationBannerListener animationBannerListener,
            ClickoutButton.OnClickoutButtonClickListener clickoutButtonClickListener
            ) {
        this.itemClickListener = itemClickListener;
        this.bannerClickListener = bannerClickListener;
        this.nextBrochureClickListener = nextBrochureClickListener;
        this.relatedBrochuresClickListener = relatedBrochuresClickListener;
        this.clickoutClickListener = clickoutClickListener;
        this.animationBannerListener = animationBannerListener;
        this.clickoutButtonClickListener = clickoutButtonClickListener;
        // Stable IDs come from getItemId. Each non-block type uses its type constant as a fixed
        // ID, and blocks are shifted past those values, so no two entries share an ID.
        setHasStableIds(true);
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        // Cancels the cover holder's pulse animator, when one is set, before the view is returned
        // to the pool for reuse.
        if (holder instanceof CoverImageViewHolder && ((CoverImageViewHolder) holder).pulseClickoutAnimator != null){
            ((CoverImageViewHolder) holder).pulseClickoutAnimator.cancel();
        }
        super.onViewRecycled(holder);
    }

    /**
     * The cover image always goes at index 0. It is inserted when the list is empty or index 0
     * holds another type; otherwise the existing entry is replaced and a change is sent, so the
     * current view rebinds instead of a new row being added.
     */
    public void setCoverImage(@NonNull Image coverImage, @NonNull Brochure.PageList.Page page) {
        if (items.isEmpty() || items.get(0).type != Item.TYPE_COVER_IMAGE) {
            items.add(0, Item.forCoverImage(coverImage, page));
            notifyItemInserted(0);
        } else {
            items.set(0, Item.forCoverImage(coverImage, page));
            notifyItemChanged(0);
        }
    }

    public void setPlaceholderVisible(boolean placeholderVisible) {
        if (placeholderVisible) {
            // Showing inserts only when there is no placeholder yet. In an empty list, or one that
            // starts with a block, it goes to the front. After a cover image it goes to index 1.
            // If index 0 already holds a placeholder, neither branch runs.
            if (items.isEmpty() || items.get(0).type == Item.TYPE_BLOCK) {
                // PLACEHOLDER needs to be item 0
                items.add(0, Item.forPlaceholder());
                notifyItemInserted(0);
            } else if (items.get(0).type == Item.TYPE_COVER_IMAGE
                    && (items.size() == 1 || items.get(1).type != Item.TYPE_PLACEHOLDER)) {
                // Cover image in list and no placeholder yet, so it goes right after the cover image
                items.add(1, Item.forPlaceholder());
                notifyItemInserted(1);
            }
        } else {
            // Hiding checks the two slots a placeholder can occupy, index 0 first and then index
            // 1. It removes at most one entry, and does nothing when neither slot holds a
            // placeholder.
            if (!items.isEmpty() && items.get(0).type == Item.TYPE_PLACEHOLDER) {
                items.remove(0);
                notifyItemRemoved(0);
            } else if (items.size() >= 2 && items.get(1).type == Item.TYPE_PLACEHOLDER) {
                items.remove(1);
                notifyItemRemoved(1);
            }
        }
    }

    /**
     * Example with items [cover, block, block, block, next] and two new blocks: endIndex is 3,
     * indexes 1 and 2 are replaced, and the loop stops at index 3 with listIndex 3. The backward
     * removal then skips next and removes index 3, leaving [cover, b0, b1, next]. With four new
     * blocks instead, indexes 1 to 3 are replaced, listIndex ends at 4, and the fourth block is
     * inserted at 4, ahead of next.
     */
    public void setBlocks(@NonNull List<GalraTra.Block> blocks, @NonNull Brochure brochure) {
        this.brochure = brochure;
        blockCount = blocks.size();

        // Set "blocks" of this adapter to the latest provided list. First, replace as many items as
        // we can with the items provided (this will prevent the recyclerview from scrolling to the
        // top), then either add items, or remove items (if there are too many in this adapter).
        int endIndex = items.size() - 1;
        // Leaving the trailing next-brochure entry out of the scan makes listIndex stop before it,
        // so extra blocks are inserted ahead of it rather than after it.
        if (!items.isEmpty() && items.get(endIndex).type == Item.TYPE_NEXT_RELATED_BROCHURE){
            endIndex--;
        }

        int blocksIndex = 0;
        int listIndex;
        for (listIndex = 0; listIndex <= endIndex; listIndex++) {
            if (items.get(listIndex).type != Item.TYPE_BLOCK) {
                continue;
            }
            if (blocksIndex >= blocks.size()) {
                // There are too many items in this adapter, moving to removal step
                break;
            }
            // The block number is the block's position in the new list. It feeds the stable ID,
            // the page indicator and the last-block check.
            items.set(listIndex, Item.forBlock(blocks.get(blocksIndex), blocksIndex));
            blocksIndex++;
            notifyItemChanged(listIndex);
        }

        // Now fill in the rest of "blocks" (if adapter had too few, and items need to be added for
        // the latest blocks).
        while (blocksIndex < blocks.size()) {
            // Inserting at listIndex keeps the blocks contiguous and keeps any next-brochure entry
            // last.
            items.add(listIndex, Item.forBlock(blocks.get(blocksIndex), blocksIndex));
            notifyItemInserted(listIndex);
            blocksIndex += 1;
            listIndex += 1;
        }

        // If there's more items in this adapter than were provided, remove them from the list now.
        for (int i = items.size() - 1; i >= listIndex; i--) {
            // Walking down from the end means each removal shifts only indexes that have already
            // been visited. Non-block entries at or after listIndex, such as the trailing
            // next-brochure entry, are kept.
            if (items.get(i).type != Item.TYPE_BLOCK) {
                continue;
            }
            items.remove(i);
            notifyItemRemoved(i);
        }
    }

    /**
     * Only the last slot is examined. A non-null brochure replaces an existing next-brochure entry
     * or is appended as a new one. A null brochure removes an existing entry and otherwise changes
     * nothing. The Item built above is used only in the non-null branches.
     */
    public void setNextRelatedBrochure(@Nullable final Brochure nextRelatedBrochure) {
        int listIndex = items.size() - 1;
        final Item nextBrochureItem = Item.forNextRelatedBrochure(nextRelatedBrochure);
        if (!items.isEmpty() && items.get(listIndex).type == Item.TYPE_NEXT_RELATED_BROCHURE){
            if (nextRelatedBrochure != null) {
                items.set(listIndex, nextBrochureItem);
                notifyItemChanged(listIndex);
            } else {
                items.remove(listIndex);
                notifyItemRemoved(listIndex);
            }
        }else {
            if (nextRelatedBrochure != null) {
                items.add(nextBrochureItem);
                notifyItemInserted(items.size() - 1);
            }
        }
    }

    /**
     * Gets the block number for a specific item by searching the modules of every block in this
     * adapter.
     *
     * This is useful when a caller has a reference to a certain ITEM but does not have access to
     * the entity's BLOCK.
     *
     * @param item ITEM to find a match for.
     * @return Number of the BLOCK that it belongs to.
     */
    public int getBlockNumberForItem(@NonNull GalraTra.Block.Module.Item item) {
        // Linear search across every module of every block entry. Matching uses List.contains, so
        // it follows the equals of the item class. It returns the first block whose modules hold
        // the item.
        for (Item i : items) {
            if (i.type != BlocksAdapter.Item.TYPE_BLOCK) {
                continue;
            }
            for (GalraTra.Block.Module m : i.block.modules) {
                if (m.items != null && m.items.contains(item)) {
                    return i.blockNumber;
                }
            }
        }
        // Reached when no block currently in the list holds the item, including before any blocks
        // are set.
        throw new IllegalArgumentException("Item not in adapter");
    }

    /**
     * Gets a recyclerview position that is associated with a certain block. If a cover-image is used,
     * a number n will translate to position n + 1, since the cover image occupies the first position
     * in the recyclerview.
     *
     * @param blockPosition Position in original blocks list.
     * @return Mapped position in recyclerview list.
     */
    public int getPositionForBlockPosition(int blockPosition) {
        // Adds the index of the first block entry to the block position. Example: with a cover
        // image and a placeholder before the blocks, the first block is at index 2, so block 3
        // maps to 5. When the list holds no block, blockPosition is returned unchanged.
        int position = blockPosition;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).type != Item.TYPE_BLOCK) {
                continue;
            }
            position = i + blockPosition;
            break;
        }
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Example: block number 0 gets ID 4 and block 5 gets ID 9, while the cover image,
        // placeholder and next brochure keep IDs 0, 1 and 3.
        return items.get(position).type == Item.TYPE_BLOCK
                // Blocks all have a unique ID, so use the original block number
                ? items.get(position).blockNumber + Item.LAST_STATIC_TYPE_ID
                // Static value for other view holders
                : items.get(position).type;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the layout resource as the view type lets onCreateViewHolder inflate directly
        // from viewType.
        int itemType = items.get(position).type;
        switch (itemType) {
            case Item.TYPE_COVER_IMAGE: return R.layout.item_offer_collection_cover_image;
            case Item.TYPE_PLACEHOLDER: return R.layout.item_offer_collection_placeholder;
            case Item.TYPE_BLOCK: return R.layout.item_offer_collection_block;
            case Item.TYPE_NEXT_RELATED_BROCHURE: return R.layout.item_offer_collection_next_related_brochure;
            default: throw new RuntimeException("Item type not handled");
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, because RecyclerView
        // attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.item_offer_collection_cover_image) {
            return new CoverImageViewHolder(view, clickoutClickListener);
        }
        if (viewType == R.layout.item_offer_collection_placeholder) {
            return new PlaceholderViewHolder(view);
        }
        if (viewType == R.layout.item_offer_collection_block) {
            return new BlockViewHolder(
                    view,
                    (blockNumber, item) -> {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(blockNumber, item);
                        }
                    },
                    bannerClickListener,
                    animationBannerListener,
                    clickoutButtonClickListener
            );
        }
        if (viewType == R.layout.item_offer_collection_next_related_brochure) {
            return new NextRelatedBrochureViewHolder(view,
                    (brochure, preview) -> {
                        if (nextBrochureClickListener != null){
                            nextBrochureClickListener.onNextBrochureClick(brochure, preview);
                        }
                    },
                    ()-> {
                        if (relatedBrochuresClickListener!=null) {
                            relatedBrochuresClickListener.onShowRelatedBrochures();
                        }
                    });
        }
        // Reached only for a view type that getItemViewType never returns.
        throw new RuntimeException("View type not handled");
    }

    /**
     * Binds the item at the given position. Block view holders are also told whether they show
     * the last block of the brochure.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Item item = items.get(position);
        // Every holder receives the adapter's current brochure. It is null until setBlocks runs,
        // and block holders read its layout when they bind.
        holder.setItem(item, this.brochure);
        if (holder instanceof BlockViewHolder) {
            ((BlockViewHolder) holder).setIsLastBlock(item.blockNumber == blockCount - 1);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Common base, so the adapter can bind any entry through setItem without knowing the holder's
     * class.
     */
    public abstract static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Called on every bind, so a recycled holder gets its new entry here.
         */
        public abstract void setItem(Item item, Brochure brochure);
    }

    /**
     * A single entry of the adapter's list: the cover image, the placeholder, a block or the next
     * related brochure.
     */
    private static class Item {

        /**
         * The type constants also act as the stable IDs of non-block entries in getItemId.
         */
        public static final int TYPE_COVER_IMAGE = 0;
        public static final int TYPE_PLACEHOLDER = 1;
        public static final int TYPE_BLOCK = 2;
        public static final int TYPE_NEXT_RELATED_BROCHURE = 3;
        // When adding a new item, be sure to update LAST_STATIC_TYPE_ID with the last value accordingly.
        private static final int LAST_STATIC_TYPE_ID = 4;

        /**
         * The type decides which of the fields below are filled. The factories set every other
         * field to null, or to -1 for blockNumber.
         */
        public final int type;

        /* Item type COVER_IMAGE */
        public final Image coverImage;

        /* Item type BLOCK */
        public final GalraTra.Block block;

        /* Item type BLOCK */
        public final int blockNumber;

        /* Item type NEXT_RELATED_BROCHURE */
        public final Brochure brochure;

        /* Item type COVER_IMAGE - brochure page data */
        public final Brochure.PageList.Page page;

        public static Item forCoverImage(Image coverImage, Brochure.PageList.Page page) {
            return new Item(TYPE_COVER_IMAGE, coverImage, null, -1, null, page);
        }

        public static Item forPlaceholder() {
            return new Item(TYPE_PLACEHOLDER, null, null, -1, null, null);
        }

        public static Item forBlock(GalraTra.Block block, int blockNumber) {
            return new Item(TYPE_BLOCK, null, block, blockNumber, null, null);
        }

        public static Item forNextRelatedBrochure(Brochure brochure){
            return new Item(TYPE_NEXT_RELATED_BROCHURE, null,null,-1,brochure,null);
        }

        /**
         * Private, so entries are created only through the four factories, and each factory sets
         * the combination of fields that fits its type.
         */
        private Item(int type, Image coverImage, GalraTra.Block block, int blockNumber, Brochure brochure, Brochure.PageList.Page page) {

            this.type = type;
            this.coverImage = coverImage;
            this.block = block;
            this.blockNumber = blockNumber;
            this.brochure = brochure;
            this.page = page;
        }
    }

    /**
     * Shows the cover page image with rounded bottom corners. Its height is set from the device
     * width and the image's aspect ratio, and the image URL is requested for that pixel size. When
     * the page has links, the surrounding frame gets the same height and receives the page, the
     * click listener and the visibility stream for clickouts.
     */
    private static class CoverImageViewHolder extends ViewHolder {

        private final BrochureCoverPageLayout frame;
        private final BrochureImageView imageView;
        private Image imageData;
        private final BrochureCoverPageLayout.OnClickoutClickListener clickoutClickListener;
        private ValueAnimator pulseClickoutAnimator = null;

        /**
         * Created with a default of true, so a subscriber sees visible clickouts at once. This
         * holder never emits another value.
         */
        private final BehaviorSubject<Boolean> clickoutsVisibility = BehaviorSubject.createDefault(true);

        public CoverImageViewHolder(View itemView, BrochureCoverPageLayout.OnClickoutClickListener clickoutClickListener) {
            super(itemView);
            frame = itemView.findViewById(R.id.brochure_frame);
            imageView = itemView.findViewById(R.id.brochure_image_view);

            // Converts 8dp to pixels for the current density; for example, density 3.0 gives 24px.
            float dp_8 = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    8,
                    imageView.getResources().getDisplayMetrics()
            );
            // Arguments run top-left, top-right, bottom-right, bottom-left, so only the bottom two
            // corners are rounded.
            RoundingParams roundingParams = RoundingParams.fromCornersRadii(
                    0, 0, dp_8, dp_8
            );
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(imageView.getResources())
                    .setRoundingParams(roundingParams)
                    .build();
            imageView.setHierarchy(hierarchy);
            this.clickoutClickListener = clickoutClickListener;
        }

        @Override
        public void setItem(final Item item, Brochure brochure) {
            this.imageData = item.coverImage;
            // Adds a new pre-draw listener on each bind. Each listener removes itself once it has
            // computed a URL and started the load.
            imageView.getViewTreeObserver().addOnPreDrawListener(
                    new BlocksAdapter.CoverImageViewHolder.OnPreDrawListener());
            // The frame is resized and given the page only when the page has at least one link;
            // otherwise the frame keeps its current height.
            if (item.page != null  && item.page.getLinks() != null && !item.page.getLinks().isEmpty()) {
                int deviceWidth = getDeviceWidth();
                // Example: device width 1080 and an 800x1200 image give 1080 * 1.5 = 1620 px.
                int height = (int) ((deviceWidth) * ((float) imageData.getHeight() / (float) imageData.getWidth()));
                ViewGroup.LayoutParams layoutParams = frame.getLayoutParams();
                layoutParams.height = height;
                frame.setLayoutParams(layoutParams);

                frame.setPage(item.page, pulseClickoutAnimator, imageView);
                frame.setClickoutClickListener(clickoutClickListener);
                frame.setClickoutVisibility(clickoutsVisibility);
            }
        }

        /**
         * Sets the image view's height from the device width and aspect ratio, then returns a URL
         * sized to exactly those pixels. It is called from the pre-draw listener, before drawing.
         */
        private String updateCoverImageHeightForImage(Image imageData) {
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            int deviceWidth = getDeviceWidth();
            int height = (int) ((deviceWidth) * ((float) imageData.getHeight() / (float) imageData.getWidth()));
            layoutParams.height = height;
            imageView.setLayoutParams(layoutParams);
            return imageData.getUrl(deviceWidth, height);
        }

        /**
         * Get the width of the device from the system display metrics.
         *
         * @return Width of device in pixels
         */
        private int getDeviceWidth() {
            // Uses the system display metrics, so the result is the full screen width, not the
            // parent view's width.
            return Resources.getSystem().getDisplayMetrics().widthPixels;
        }

        private class OnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
            @Override
            public boolean onPreDraw() {
                String url = null;
                // With no image data yet, url stays null and the listener stays registered, so the
                // next pre-draw tries again.
                if (imageData != null) {
                    url = updateCoverImageHeightForImage(imageData);
                }

                if (imageView != null && url != null) {
                    imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                    imageView.loadImage(url);
                }
                // Returning true lets the current frame draw.
                return true;
            }
        }
    }

    /**
     * Holds no data; the placeholder layout alone is shown.
     */
    private static class PlaceholderViewHolder extends ViewHolder {

        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void setItem(Item item, Brochure brochure) { }
    }

    /**
     * Shows one block: a page indicator and a nested RecyclerView of its modules. It also offers
     * lookups into the module views currently on screen, such as the position of the last product
     * or the view for a given item.
     */
    public static class BlockViewHolder extends ViewHolder {
        /**
         * Number of the bound block, or -1 before the first bind.
         */
        private int blockNumber = -1;
        TextView pageIndicator;
        public RecyclerView modules;
        private final OnItemClickListener productClickListener;
        private final ModulesAdapter.OnBannerClickListener bannerClickListener;
        private final ModulesAdapter.AnimationBannerListener animationBannerListener;
        private final ClickoutButton.OnClickoutButtonClickListener clickoutButtonClickListener;

        /**
         * Set by the adapter after each bind and read through isLastBlock.
         */
        private boolean isLastBlock;

        public BlockViewHolder(
                View itemView,
                OnItemClickListener productClickListener,
                ModulesAdapter.OnBannerClickListener bannerClickListener,
                ModulesAdapter.AnimationBannerListener animationBannerListener,
                ClickoutButton.OnClickoutButtonClickListener clickoutButtonClickListener
        ) {
            super(itemView);
            this.productClickListener = productClickListener;
            this.bannerClickListener = bannerClickListener;
            this.animationBannerListener = animationBannerListener;
            this.clickoutButtonClickListener = clickoutButtonClickListener;
            pageIndicator = itemView.findViewById(R.id.page_indicator);
            modules = itemView.findViewById(R.id.modules);
        }

        public int getBlockNumber() {
            return blockNumber;
        }

        public boolean isLastBlock() {
            return isLastBlock;
        }

        public void setIsLastBlock(boolean isLastBlock) {
            this.isLastBlock = isLastBlock;
        }

        public int[] getLastProductTopAndBottom() {
            // Finds the first visible module holder that reports itself as the last products
            // module and returns the screen top and bottom of its last product, or null when none
            // is on screen.
            return findTopAndBottom(holder -> holder.isLastProductsModule(), holder -> holder.getLastProduct());
        }

        /**
         * For a given item, get the view reference associated with that item (if present).
         *
         * Returns `null` if item is not in this block.
         *
         * @param item Item to find matching view for.
         * @return View reference, or `null` if not found.
         */
        public View getItemView(final GalraTra.Block.Module.Item item) {
            // Searches only the module views attached right now, so an item in a module that is
            // scrolled out of view gives null.
            for (int i = 0; i < modules.getChildCount(); i++) {
                View child = modules.getChildAt(i);
                RecyclerView.ViewHolder childViewHolder = modules.getChildViewHolder(child);
                if (!(childViewHolder instanceof ModulesAdapter.ViewHolder)) {
                    continue;
                }
                ModulesAdapter.ViewHolder moduleAdapterHolder = (ModulesAdapter.ViewHolder) childViewHolder;
                if (moduleAdapterHolder.containsItem(item)) {
                    return moduleAdapterHolder.getViewForItem(item);
                }
            }
            return null;
        }

        @Override
        public void setItem(final Item item, Brochure brochure) {
            blockNumber = item.blockNumber;
            // blockNumber has to be set first, because the page indicator uses it when the page
            // has no title.
            setPageIndicator(brochure, item.block.layoutPage);
            setModules(item.block.modules, brochure);
        }

        private void setPageIndicator(Brochure brochure, Brochure.Layout.Page page) {
            Brochure.Layout.CustomerIdentity customerIdentity = brochure.getLayout().getCustomerIdentity();
            pageIndicator.setTextColor(customerIdentity.getPageSeparatorTextColor(pageIndicator.getContext()));
            pageIndicator.setBackgroundTintList(ColorStateList.valueOf(customerIdentity.getPageSeparatorColor(pageIndicator.getContext())));
            // A page title takes priority. Without one, the text shows the one-based block number,
            // so block 0 is shown as page 1.
            String title = page.getTitle();
            if(title != null) {
                pageIndicator.setText(title);
            } else {
                pageIndicator.setText(pageIndicator.getResources().getString(R.string.brochure_page_number, blockNumber + 1));
            }

        }

        private void setModules(List<GalraTra.Block.Module> modulesList, Brochure brochure) {
            // Adds the divider only when the list has no decoration yet, so rebinding a recycled
            // holder does not stack dividers.
            DividerItemDecoration dividerItemDecorator = ViewUtils.INSTANCE.getItemDecorator(modules.getContext(), R.drawable.offer_collection_item_divider);
            if (modules.getItemDecorationCount() < 1 && dividerItemDecorator != null) {
                modules.addItemDecoration(dividerItemDecorator);
            }
            // A new ModulesAdapter is built on each bind. The click lambda reads the blockNumber
            // field when the click happens, so it reports the block currently bound.
            modules.setAdapter(new ModulesAdapter(modulesList, brochure, blockNumber, item -> productClickListener.onItemClick(blockNumber, item), bannerClickListener, animationBannerListener, clickoutButtonClickListener));
        }

        /**
         * Returns the first attached module holder that passes the test and gives a non-null view,
         * as screen coordinates {top, bottom}. For example, top 300 with height 200 gives {300,
         * 500}. Returns null when nothing matches.
         */
        private int[] findTopAndBottom(Function<ModulesAdapter.ViewHolder, Boolean> isFindViewHolder, Function<ModulesAdapter.ViewHolder, View> getViewFromHolder) {
            for (int i = 0; i < modules.getChildCount(); i++) {
                View child = modules.getChildAt(i);
                RecyclerView.ViewHolder childViewHolder = modules.getChildViewHolder(child);
                if (!(childViewHolder instanceof ModulesAdapter.ViewHolder)) {
                    continue;
                }
                ModulesAdapter.ViewHolder moduleAdapterHolder = (ModulesAdapter.ViewHolder) childViewHolder;
                if (isFindViewHolder.apply(moduleAdapterHolder)) {
                    View view = getViewFromHolder.apply(moduleAdapterHolder);
                    if (view != null) {
                        int[] viewLocation = new int[2];
                        view.getLocationOnScreen(viewLocation);
                        int top = viewLocation[1];
                        int bottom = top + view.getHeight();
                        return new int[]{top, bottom};
                    }
                }
            }

            return null;
        }
    }

    /**
     * Shows the first page image of the next related brochure. Tapping the image reports that
     * brochure together with a shared preview; tapping the related-brochures view asks to show the
     * related list.
     */
    static class NextRelatedBrochureViewHolder extends ViewHolder {

        private SimpleDraweeView image;
        private View relatedBrochures;
        private final OnNextBrochureClickListener nextBrochureClickListener;
        private final OnRelatedBrocchuresClickListener relatedBrocchuresClickListener;

        public NextRelatedBrochureViewHolder(View view, OnNextBrochureClickListener listener, OnRelatedBrocchuresClickListener relatedBrocchuresClickListener){
            super(view);
            this.nextBrochureClickListener = listener;
            this.relatedBrocchuresClickListener = relatedBrocchuresClickListener;
            image = view.findViewById(R.id.image);
            relatedBrochures = view.findViewById(R.id.related_brochures);
        }

        @Override
        public void setItem(final Item item, Brochure brochure) {

            ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
            // The image is requested at the sizes set in the image view's layout params, not its
            // measured size.
            int width = layoutParams.width;
            int height = layoutParams.height;

            // Uses the image of the first page in the next brochure's page list.
            final Image image = item.brochure.getPages().getList().get(0).getImage();
            final String imageUrl = image.getUrl(width, height);
            this.image.setImageURI(imageUrl);
            // The preview carries the URL that was loaded, the image data and the view that shows
            // it, and is passed along with the brochure.
            this.image.setOnClickListener(v-> nextBrochureClickListener.onNextBrochureClick(item.brochure, new SharedBrochurePreview(imageUrl, image, this.image)));
            this.relatedBrochures.setOnClickListener(v->relatedBrocchuresClickListener.onShowRelatedBrochures());
        }
    }

}
