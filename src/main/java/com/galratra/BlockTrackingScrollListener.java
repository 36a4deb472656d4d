/*
 * Turns the on-screen positions of a block list's children into tracking callbacks as the list
 * scrolls: block impressions, block show time in seconds, the block crossing the vertical centre,
 * banner and product visibility, and the last product and next related brochure reaching 70%
 * visibility. Each onScrolled call measures every attached block holder against a viewport
 * rectangle that is computed once. It updates per-block, per-banner and per-product state objects
 * kept across calls in maps keyed by block number, a banner ID and a product key. It then picks
 * callbacks from how that state changed and from the sign of dy. A dy of zero marks a pass without
 * vertical movement, which covers the first layout and category tab jumps; such passes take
 * separate branches for the initial impression, banner resets, video playback and product
 * tracking.
 */
package com.galratra;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galratra.tracking.ProductTracker;
import com.galratra.videoplayer.VideoPlayerUtils;
import com.sybelix.misc.GalraTra;
import com.sybelix.misc.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import timber.log.Timber;

/**
 * Keeps the index of the block that is currently tracked. This index moves when the tracked block
 * leaves the viewport and when the list reaches either end, and callers can also set it through
 * restore, ensureTrackedBlockIs and discardCurrentAndTrack.
 */
public class BlockTrackingScrollListener extends RecyclerView.OnScrollListener {
    private final RecyclerView recyclerView;
    /**
     * Per-block position flags keyed by block number. They are created on the first pass that sees
     * the block and are never removed, so blocks that are detached are still visited by
     * removeDeactiveBlocks.
     */
    private final SparseArray<BlockState> blockStates = new SparseArray<>();
    private final OnNextRelatedBrochureShownListener nextRelatedBrochureShownListener;
    private final OnLastProductShownListener lastProductShownListener;
    private final OnMiddleTouchingBlockChangedListener middleTouchingBlockChangedListener;
    private final OnTrackBlockShowTimeListener trackListener;
    /**
     * Banner flags keyed by bannerID, which is the block number times 10000 plus the child index
     * inside the block's modules list.
     */
    private final SparseArray<BannerState> bannerStates = new SparseArray<>();
    private final OnBannerVisibleListener bannerVisibleListener;
    private final OnTrackBlockImpressionListener trackBlockImpressionListener;
    /**
     * Records whether the top and bottom edges of each block have been inside the viewport since
     * its last impression.
     */
    private final SparseArray<BlockBrowsedState> blockBrowsedStates = new SparseArray<>();
    /**
     * Holds the start and end times of each block's show-time measurement, in elapsedRealtime
     * milliseconds, with 0 meaning unset.
     */
    private final SparseArray<BlockBrowsedDurationState> blockBrowsedDurationStates = new SparseArray<>();
    private final OnProductVisibleListener productVisibleListener;
    /**
     * Becomes true on the first dy == 0 pass that sees a block. Until then, onScrolled calls are
     * not counted as category tab auto-scrolls.
     */
    private boolean isListViewSetupCompleted = false;
    /**
     * Product edge visibility keyed by "productId$productModulePosition", for example "42$3".
     * Entries are created on demand and never removed.
     */
    private final Map<String, ProductTracker.ProductBrowsedState> productBrowsedState = new HashMap<>();
    /**
     * Keys of products that have been reported and not yet reset. Auto-scroll passes use this list
     * to find products to re-arm.
     */
    private final ArrayList<String> trackedProducts = new ArrayList<>();
    /**
     * The viewport rectangle. It is built lazily on the first onScrolled call and then reused, so
     * later changes in screen size or insets are not picked up.
     */
    private Rect windowFrame;
    /**
     * The value -1 means no block is tracked. ensureRunning uses this value to restart the search
     * for the first visible block.
     */
    private int currentlyTrackedBlock = 0;
    private int currentMiddleTouchingBlock = 0;
    private boolean nextRelatedBrochureVisible = false;
    private boolean lastProductVisible = false;
    private int totalBlocks = 0;

    /**
     * Counts the dy == 0 passes after a category tab selection, cycling 1, 2, then back to 1.
     * Banners are reset manually only while this count is 1.
     */
    private int onScrolledInvocationCount = 0;

    private boolean isCategoryTabSelected = false;

    /**
     * trackBlockImpressionListener and productVisibleListener are null-checked before each use.
     * bannerVisibleListener is checked only before the animation callback, and the remaining
     * listeners are called without any check.
     */
    public BlockTrackingScrollListener(@NonNull RecyclerView recyclerView, OnTrackBlockShowTimeListener trackListener,
                                       OnNextRelatedBrochureShownListener nextRelatedBrochureShownListener,
                                       OnLastProductShownListener lastProductShownListener,
                                       OnMiddleTouchingBlockChangedListener middleTouchingBlockChangedListener,
                                       OnBannerVisibleListener bannerVisibleListener,
                                       OnProductVisibleListener productVisibleListener,
                                       OnTrackBlockImpressionListener trackBlockImpressionListener) {
        this.recyclerView = recyclerView;
        this.trackListener = trackListener;
        this.nextRelatedBrochureShownListener = nextRelatedBrochureShownListener;
        this.lastProductShownListener = lastProductShownListener;
        this.middleTouchingBlockChangedListener = middleTouchingBlockChangedListener;
        this.bannerVisibleListener = bannerVisibleListener;
        this.productVisibleListener = productVisibleListener;
        this.trackBlockImpressionListener = trackBlockImpressionListener;
    }

    /**
     * Sets the tracked block directly, for example from saved state, without looking at positions
     * on screen.
     */
    public void restore(int currentlyTrackedBlock) {
        this.currentlyTrackedBlock = currentlyTrackedBlock;
    }

    public int getCurrentlyTrackedBlock() {
        return currentlyTrackedBlock;
    }

    public void setCategoryTabSelected(boolean categoryTabSelected) {
        this.isCategoryTabSelected = categoryTabSelected;
    }

    /**
     * Callers must keep totalBlocks in step with the adapter, because onReachedBottom sets the
     * tracked block to totalBlocks - 1. With the default of 0, that sets it to -1.
     */
    public void setTotalBlocks(int totalBlocks) {
        this.totalBlocks = totalBlocks;
    }

    /**
     * Restarts the search for the first visible block only when the tracked block is negative.
     * This happens after onReachedBottom runs with totalBlocks of 0, or when an earlier search
     * found no block inside the viewport.
     */
    public void ensureRunning() {
        if (currentlyTrackedBlock < 0) {
            setCurrentlyTrackedBlock();
        }
    }

    /**
     * Tracks the browse duration of every block whose browsing has already started.
     */
    public void trackBrowseDurationForVisibleBlocks() {
        // Each call to trackBlockBrowseDuration puts a new value under a key that already exists.
        // That replaces the value without changing the size or key order of the SparseArray, so
        // the index loop stays valid. Blocks whose start time is still 0 are skipped.
        for (int i = 0; i < blockBrowsedDurationStates.size(); i++) {
            int blockNumber = blockBrowsedDurationStates.keyAt(i);
            BlockBrowsedDurationState duration = blockBrowsedDurationStates.get(blockNumber);
            if (duration != null && duration.getStartTime() != 0) {
                trackBlockBrowseDuration(blockNumber);
            }
        }
    }

    /**
     * Has the same effect as discardCurrentAndTrack. Both only overwrite the index and do not
     * close any running show-time measurement.
     */
    public void ensureTrackedBlockIs(int block) {
        if (this.currentlyTrackedBlock != block) {
            this.currentlyTrackedBlock = block;
        }
    }

    public void discardCurrentAndTrack(int block) {
        this.currentlyTrackedBlock = block;
    }

    /**
     * The order inside this method is required: the viewport must exist before any state update,
     * and the invocation count must be updated before updateBlockStates reads it for banner
     * resets. The end checks run last, so reaching either end overrides any tracked block that was
     * picked during the pass.
     */
    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // The frame spans the full screen width. Its top is the window top bar plus the tab bar
        // and a margin, and its bottom is the screen height, so content under the tab bar does not
        // count as visible.
        if (windowFrame == null) {
            Point screenSize = ViewUtils.INSTANCE.getScreenSize(recyclerView.getContext());
            windowFrame = new Rect(0, getWindowTop(recyclerView), screenSize.x, screenSize.y);
        }
        setScrollInvocationCount(dy);
        updateBlockStates(dy);
        // The bottom check comes first. If the list cannot scroll either way, the last block
        // becomes the tracked block.
        if (!recyclerView.canScrollVertically(1)) {
            onReachedBottom();
        } else if (!recyclerView.canScrollVertically(-1)) {
            onReachedTop();
        }
    }

    /**
     * Counts the onScrolled invocations without vertical movement that happen while a category tab
     * is selected. The count is reset once it has reached two, so banner visibility is reset
     * manually on the first of these invocations.
     * @param dy The vertical scroll amount passed to onScrolled; zero when no vertical scrolling happened.
     * */
    private void setScrollInvocationCount(int dy) {
        // Resetting before incrementing makes the count wrap from 2 to 1 within a single call.
        // Trace: the first tab pass gives 0→1, the second gives 1→2, and the third resets 2→0 and
        // then increments to 1. This way every other dy == 0 pass triggers the manual banner
        // reset.
        resetScrollInvocationCount();
        incrementScrollInvocationCount(dy);
    }

    private void incrementScrollInvocationCount(int dy) {
        if (!isAutoScrollOnCategoryTabSelection(dy)) {
            return;
        }
        onScrolledInvocationCount++;
    }

    /**
     * Passes that occur before setup has finished are excluded. The first dy == 0 layout pass
     * therefore runs with isListViewSetupCompleted still false and is not counted.
     */
    private boolean isAutoScrollOnCategoryTabSelection(int dy) {
        return isListViewSetupCompleted && dy == 0 && isCategoryTabSelected;
    }

    private void resetScrollInvocationCount() {
        if (onScrolledInvocationCount != 2) {
            return;
        }
        onScrolledInvocationCount = 0;
    }

    /**
     * Returns the top pixel of the viewport. It adds the window top bar height to two dimension
     * resources, and each resource is truncated to an int separately.
     */
    private int getWindowTop(@NonNull RecyclerView recyclerView) {
        return ViewUtils.INSTANCE.getWindowTopBarHeight(recyclerView.getContext()) +
                (int) recyclerView.getResources().getDimension(R.dimen.offer_collection_tabbar_height) +
                (int) recyclerView.getResources().getDimension(R.dimen.default_ui_element_margin);
    }

    /**
     * Retries every 50 ms on the RecyclerView's handler until a block inside the viewport is
     * found. A negative result is possible only when block states exist but none of them has
     * insideView set.
     */
    public void setCurrentlyTrackedBlock() {
        currentlyTrackedBlock = findFirstVisibleBlock();
        if (currentlyTrackedBlock < 0) {
            recyclerView.postDelayed(this::setCurrentlyTrackedBlock, 50);
        }
    }

    /**
     * Handles one pass over the attached children. Block holders update their position, duration,
     * browse and banner state. The next-related-brochure holder only updates its visibility flag.
     * Blocks that are no longer attached are closed at the end.
     */
    private void updateBlockStates(int dy) {
        List<Integer> activeBlocks = new ArrayList<>();
        int[] coordinates = new int[2];
        boolean lastProductFound = false;
        final int centerY = windowFrame.centerY();
        boolean nextRelatedBrochureFound = false;
        // Children are visited in the RecyclerView's child order, so the "first block" in the
        // setup branch below is the first attached block holder.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            final View childView = recyclerView.getChildAt(i);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(childView);
            if (holder instanceof BlocksAdapter.BlockViewHolder) {
                BlocksAdapter.BlockViewHolder blockViewHolder = (BlocksAdapter.BlockViewHolder) holder;
                int blockNumber = blockViewHolder.getBlockNumber();
                activeBlocks.add(blockNumber);
                childView.getLocationOnScreen(coordinates);
                final int top = coordinates[1];
                final int bottom = top + childView.getHeight();
                // This runs first because every later step reads the flags it recomputes for this
                // pass.
                BlockState blockState = updateBlockState(blockNumber, top, bottom);
                // A duration holder is created only on the pass in which the block enters the
                // viewport. setStartTime below needs that holder and does nothing without it.
                setBlockBrowsedDurationState(blockState, blockNumber);
                updateBlockBrowsedStates(blockState, blockNumber);
                // Any measurement in progress is closed before a new start time can be set,
                // because trackBlockBrowseDuration puts a fresh holder with start time 0.
                onBlockLeftView(blockState, blockNumber, dy);
                // The start time is set only once per holder. After a block's show time has been
                // reported, the fresh holder receives a new start time on a later pass in which
                // the block is inside again.
                setStartTimeOnBlockInsideViewport(dy, blockNumber, blockState);
                final boolean isMiddleTouching = isMiddleTouching(coordinates, centerY, childView);
                // This is true only on the first dy == 0 pass and only for the first block holder
                // on that pass. That block gets an impression if both its edges are already
                // recorded, and setting the flag blocks the branch for every later block and pass.
                if (isListViewSetupPending(dy)) {
                    trackBlockImpressionForFirstTime(blockNumber);
                    isListViewSetupCompleted = true;
                }
                // Runs after updateBlockBrowsedStates, so the edge that came into view on this
                // pass already counts toward a complete browse.
                trackBlockByScrollDirection(dy, blockNumber, blockState);
                updateMiddleTouchingBlock(blockNumber, isMiddleTouching);
                // Only the holder that reports itself as the last block and exposes last-product
                // coordinates feeds the last-product check. The lastProductFound flag lets the
                // code after the loop clear the visibility flag when that holder is gone.
                if (blockViewHolder.isLastBlock() && blockViewHolder.getLastProductTopAndBottom() != null) {
                    lastProductFound = true;
                    int[] topAndBottom = blockViewHolder.getLastProductTopAndBottom();
                    updateLastBlockState(topAndBottom);
                }
                updateBannerStates(blockViewHolder, dy);
            } else if (holder instanceof BlocksAdapter.NextRelatedBrochureViewHolder) {
                childView.getLocationOnScreen(coordinates);
                final int top = coordinates[1];
                final int bottom = top + childView.getHeight();
                float visiblePercentage = getVisiblePercentage(top, bottom);
                updateNextRelatedBrochureVisibility(visiblePercentage);
                nextRelatedBrochureFound = true;
            }
        }
        // If the last block's holder was not attached on this pass, the flag is cleared, so the
        // next time the product reaches 70% it fires again.
        if (checkLastProductNotVisible(lastProductFound)) {
            lastProductVisible = false;
            Timber.d("Last product left view");
        }

        if (checkNextRelatedBrochureNotVisible(nextRelatedBrochureFound)) {
            nextRelatedBrochureVisible = false;
            Timber.d("Next related brochure left view");
        }

        // Runs after the loop, so findFirstVisibleBlock and findLastVisibleBlock inside
        // onBlockLeftView see the flags of every attached block from this pass.
        removeDeactiveBlocks(dy, activeBlocks);
    }

    /**
     * Gives the initial impression for a block that is already completely in view when the list
     * first lays out without scrolling.
     */
    private void trackBlockImpressionForFirstTime(int blockNumber) {
        if (!isBlockBrowsedCompletely(blockNumber)) {
            return;
        }
        trackBlockImpression(blockNumber);
    }

    private boolean isListViewSetupPending(int dy) {
        return dy == 0 && !isListViewSetupCompleted;
    }

    /**
     * Does nothing when dy == 0. When scrolling down, the impression fires on the pass where the
     * block's bottom first enters the viewport; when scrolling up, it fires on the pass where its
     * top first enters.
     */
    private void trackBlockByScrollDirection(int dy, int blockNumber, BlockState blockState) {
        if (dy > 0) {
            trackBlocksOnScrollDown(blockState, blockNumber);
        }
        if (dy < 0) {
            trackBlocksOnScrollUp(blockState, blockNumber);
        }
    }

    private boolean checkNextRelatedBrochureNotVisible(boolean nextRelatedBrochureFound) {
        return !nextRelatedBrochureFound && nextRelatedBrochureVisible;
    }

    private boolean checkLastProductNotVisible(boolean lastProductFound) {
        return !lastProductFound && lastProductVisible;
    }

    /**
     * Uses hysteresis. The listener fires once when the product reaches 70% visibility, and the
     * flag clears only at 0.1% or less, so values in between keep the previous state. Leaving the
     * viewport also clears nextRelatedBrochureVisible.
     */
    private void updateLastBlockState(int[] topAndBottom) {
        if (topAndBottom == null) {
            return;
        }

        // The first array element is treated as the top and the second as the bottom. For top
        // 1800, bottom 2200 and a viewport bottom of 2000, the result is 200 / 400 = 0.5.
        float visiblePercentage = getVisiblePercentage(topAndBottom);

        if (visiblePercentage >= 0.7f) {
            if (!lastProductVisible) {
                Timber.d("Last product entered view to 70%");
                lastProductShownListener.lastProductShown();
            }
            lastProductVisible = true;
        } else if (visiblePercentage <= 0.001f) {
            if (lastProductVisible) {
                Timber.d("Last product left view");
                nextRelatedBrochureVisible = false;
            }
            lastProductVisible = false;
        }
    }

    /**
     * Calls the listener only when a different block straddles the centre. Because
     * currentMiddleTouchingBlock starts at 0, block 0 straddling the centre on the first pass does
     * not fire.
     */
    private void updateMiddleTouchingBlock(int blockNumber, boolean isMiddleTouching) {
        if (!isMiddleTouching)
            return;
        if (currentMiddleTouchingBlock == blockNumber)
            return;

        middleTouchingBlockChangedListener.onMiddleTouchingBlockChanged(blockNumber);

        this.currentMiddleTouchingBlock = blockNumber;
    }

    /**
     * Both comparisons are strict. For a viewport of 200..2000, centerY is 1100, so a block
     * spanning 600..1100 does not count because its bottom equals the centre.
     */
    private boolean isMiddleTouching(int[] coordinates, int centerY, View childView) {
        return coordinates[1] < centerY && (coordinates[1] + childView.getHeight()) > centerY;
    }

    private void setStartTimeOnBlockInsideViewport(int dy, int blockNumber, BlockState blockState) {
        if (isBlockInsideViewportOnScroll(blockState, dy)) {
            setStartTime(blockNumber);
        }
    }

    /**
     * Uses the same 70% and 0.1% hysteresis as the last product. The listener fires again only
     * after the brochure has dropped to 0.1% or less, or has been detached, and then reaches 70%
     * again.
     */
    private void updateNextRelatedBrochureVisibility(float visiblePercentage) {
        if (visiblePercentage >= 0.7f) {
            if (!nextRelatedBrochureVisible) {
                Timber.d("Next related brochure entered view to 70%");
                nextRelatedBrochureShownListener.nextRelatedBrochureShown();
            }
            nextRelatedBrochureVisible = true;
        } else if (visiblePercentage <= 0.001f) {
            if (nextRelatedBrochureVisible) {
                Timber.d("Next related brochure left view");
            }
            nextRelatedBrochureVisible = false;
        }
    }

    /**
     * Blocks with state that are no longer attached are marked off screen. setNotOnScreen sets
     * leftView only if the block was inside on the previous pass, so its duration is closed once
     * and later passes skip it.
     */
    private void removeDeactiveBlocks(int dy, List<Integer> activeBlocks) {
        for (int i = 0; i < blockStates.size(); i++) {
            int blockNumber = blockStates.keyAt(i);
            if (activeBlocks.contains(blockNumber)) {
                continue;
            }
            BlockState blockState = blockStates.valueAt(i);
            blockState.setNotOnScreen();
            onBlockLeftView(blockState, blockNumber, dy);
        }
    }

    /**
     * The edge that counts depends on direction. When scrolling down, the top edge must be inside;
     * when scrolling up, the bottom edge; when dy is zero, any overlap counts.
     */
    private boolean isBlockInsideViewportOnScroll(BlockState blockState, int dy) {
        return isBlockInsideOnScrollDown(blockState, dy) ||
                isBlockInsideOnScrollUp(blockState, dy) ||
                isBlockInsideOnAutoScroll(blockState, dy);
    }

    /**
     * Holders already present are kept. A new one is added only when the block enters the viewport
     * and has no holder.
     */
    private void setBlockBrowsedDurationState(BlockState blockState, int blockNumber) {
        if (blockState.enteredView && blockBrowsedDurationStates.get(blockNumber) == null) {
            blockBrowsedDurationStates.put(blockNumber, new BlockBrowsedDurationState());
        }
    }

    private boolean isBlockInsideOnScrollDown(BlockState blockState, int dy) {
        return blockState.startInsideView && dy > 0;
    }

    private boolean isBlockInsideOnScrollUp(BlockState blockState, int dy) {
        return blockState.endInsideView && dy < 0;
    }

    private boolean isBlockInsideOnAutoScroll(BlockState blockState, int dy) {
        return isBlockInsideViewport(blockState) && dy == 0;
    }

    private boolean isBlockInsideViewport(BlockState blockState) {
        return blockState.startInsideView ||
                blockState.endInsideView ||
                blockState.insideView;
    }

    /**
     * Only an unset start time of 0 is overwritten, so repeated passes while the block stays
     * inside keep the time at which it first started.
     */
    private void setStartTime(int blockNumber) {
        if(blockBrowsedDurationStates.get(blockNumber) != null && blockBrowsedDurationStates.get(blockNumber).startTime == 0) {
            this.blockBrowsedDurationStates.get(blockNumber).setStartTime(SystemClock.elapsedRealtime());
        }
    }

    /**
     * The top edge must first enter on this pass and both edges must have been recorded. Together
     * these make an impression fire once per complete browse while scrolling up.
     */
    private void trackBlocksOnScrollUp(BlockState blockState, int blockNumber) {
        if(blockState == null) {
            return;
        }
        if(!blockState.firstTimeStartInside) {
            return;
        }
        if(!isBlockBrowsedCompletely(blockNumber)) {
            return;
        }
        trackBlockImpression(blockNumber);
    }

    private void trackBlocksOnScrollDown(BlockState blockState, int blockNumber) {
        if(blockState == null) {
            return;
        }
        if(!blockState.firstTimeEndInside) {
            return;
        }
        if(!isBlockBrowsedCompletely(blockNumber)) {
            return;
        }
        trackBlockImpression(blockNumber);
    }

    /**
     * Being fully inside replaces the entry with both flags set. Otherwise a single edge that is
     * inside is added to the existing entry. A block that only overlaps the viewport, with both
     * edges outside, leaves the entry unchanged.
     */
    private void updateBlockBrowsedStates(BlockState state, int blockNumber) {
        BlockBrowsedState blockBrowsedState = blockBrowsedStates.get(blockNumber);
        if (state == null) {
            return;
        }
        if (isInsideView(state)) {
            blockBrowsedStates.put(blockNumber, new BlockBrowsedState(true, true));
            return;
        }
        if (state.endInsideView) {
            onBlockBottomInside(blockNumber, blockBrowsedState);
            return;
        }
        if (state.startInsideView) {
            onBlockTopInside(blockNumber, blockBrowsedState);
            return;
        }
    }

    /**
     * Sets the top flag on the existing entry, or adds a new entry with only the top flag set.
     */
    private void onBlockTopInside(int blockNumber, BlockBrowsedState blockBrowsedState) {
        if (blockBrowsedState != null) {
            if (!blockBrowsedState.top) blockBrowsedState.top = true;
            return;
        }
        blockBrowsedStates.put(blockNumber, new BlockBrowsedState(true, false));
    }

    /**
     * Sets the bottom flag on the existing entry, or adds a new entry with only the bottom flag
     * set.
     */
    private void onBlockBottomInside(int blockNumber, BlockBrowsedState blockBrowsedState) {
        if (blockBrowsedState != null) {
            if (!blockBrowsedState.bottom) blockBrowsedState.bottom = true;
            return;
        }
        blockBrowsedStates.put(blockNumber, new BlockBrowsedState(false, true));
    }

    private boolean isInsideView(BlockState state) {
        return state.startInsideView && state.endInsideView;
    }

    private void resetBlockBrowsedStateByBlockNumber(int blockNumber) {
        this.blockBrowsedStates.put(blockNumber, new BlockBrowsedState());
    }

    /**
     * A block counts as completely browsed once both its top and bottom edges have been inside the
     * viewport. They do not need to be inside on the same pass; for a block taller than the
     * viewport, the top may enter on one pass and the bottom many passes later.
     */
    private boolean isBlockBrowsedCompletely(int blockNumber) {
        return blockBrowsedStates.get(blockNumber) != null &&
                blockBrowsedStates.get(blockNumber).bottom &&
                blockBrowsedStates.get(blockNumber).top;
    }

    /**
     * Clearing both edge flags after reporting means the block must be browsed edge to edge again
     * before it can produce another impression.
     */
    private void trackBlockImpression(int blockNumber) {
        if (trackBlockImpressionListener != null) {
            trackBlockImpressionListener.onTrackBlockImpression(blockNumber);
        }
        resetBlockBrowsedStateByBlockNumber(blockNumber);
    }

    /**
     * Creates the state on the first sighting and recomputes its flags from the on-screen top and
     * bottom. The same instance is returned for the later steps of the pass.
     */
    private BlockState updateBlockState(int blockNumber, int top, int bottom) {
        BlockState state = blockStates.get(blockNumber);
        if (state == null) {
            state = new BlockState();
            blockStates.put(blockNumber, state);
        }
        state.update(windowFrame, top, bottom);
        return state;
    }

    /**
     * Runs for attached blocks and for detached ones. The direction is only used to choose a
     * replacement when the tracked block itself leaves the viewport.
     */
    private void onBlockLeftView(BlockState blockState, int blockNumber, int direction) {
        if (!blockState.leftView) {
            return;
        }
        Timber.d("Block %d left view, currently tracked block is %d, scrollDirection is %d", blockNumber, currentlyTrackedBlock, direction);
        trackBlockBrowseDuration(blockNumber);
        if (blockNumber == currentlyTrackedBlock) {
            if (direction >= 0) {
                // if user is scrolling down, first visible block will be current tracked block
                currentlyTrackedBlock = findFirstVisibleBlock();
            } else {
                // if user is scrolling up, last visible block will be current tracked block
                currentlyTrackedBlock = findLastVisibleBlock();
            }
        }
    }

    /**
     * Reports the elapsed time in seconds and then replaces the holder with a fresh one, which has
     * start time 0, so the next measurement starts from the next start time set.
     */
    private void trackBlockBrowseDuration(int blockNumber) {
        BlockBrowsedDurationState blockDuration = this.blockBrowsedDurationStates.get(blockNumber);
        if (blockDuration != null && blockDuration.endTime == 0) {
            blockDuration.setEndTime(SystemClock.elapsedRealtime());
            trackListener.trackBlockShowTime(blockNumber, getBlockBrowsedDuration(blockNumber));
            this.blockBrowsedDurationStates.put(blockNumber, new BlockBrowsedDurationState());
        }
    }

    /**
     * Converts milliseconds to seconds. With a start time of 120000 and an end time of 123500, the
     * result is 3.5.
     */
    private float getBlockBrowsedDuration(int blockNumber) {
        BlockBrowsedDurationState duration = this.blockBrowsedDurationStates.get(blockNumber);
        return (float) (duration.getEndTime() - duration.getStartTime()) / 1000;
    }

    /**
     * Returns the lowest block number that is inside the viewport, or -1 when none is inside. When
     * no state exists yet, it falls back to the current index clamped to at least 0.
     */
    private int findFirstVisibleBlock() {
        int result = -1;
        if (blockStates.size() == 0) {
            // block states are not created yet, which doesn't mean the page has no blocks.
            // Use last record of currently tracked block.
            return Math.max(currentlyTrackedBlock, 0);
        }
        // For example, with states {2: outside, 3: inside, 4: inside} the result is 3.
        for (int i = 0; i < blockStates.size(); i++) {
            int key = blockStates.keyAt(i);
            BlockState blockState = blockStates.valueAt(i);
            if ((result < 0 || key <= result) && blockState.insideView) {
                result = key;
            }
        }
        return result;
    }

    /**
     * Returns the highest block number that is inside the viewport, or -1. Unlike
     * findFirstVisibleBlock, it has no fallback when the map is empty.
     */
    private int findLastVisibleBlock() {
        int result = -1;
        for (int i = 0; i < blockStates.size(); i++) {
            int key = blockStates.keyAt(i);
            BlockState blockState = blockStates.valueAt(i);
            if ((result < 0 || key >= result) && blockState.insideView) {
                result = key;
            }
        }
        return result;
    }

    private float getVisiblePercentage(int[] coordinates) {
        return getVisiblePercentage(coordinates[0], coordinates[1]);
    }

    /**
     * Updates the visibility state of the banners inside the block and triggers
     * {@link OnBannerVisibleListener} callbacks. When onScrolled is invoked without vertical
     * movement after a category tab selection, the banner visibility is set manually
     * (see {@link #updateVisibilityOfBannerManually}).
     * */
    private void updateBannerStates(BlocksAdapter.BlockViewHolder blockViewHolder, int dy) {
        // Each block has its own nested modules list. Banners and product modules are found among
        // its attached children, and their positions are measured with the same viewport.
        int[] coordinates = new int[2];
        for (int i = 0; i < blockViewHolder.modules.getChildCount(); i++) {
            View child = blockViewHolder.modules.getChildAt(i);
            RecyclerView.ViewHolder holder = blockViewHolder.modules.getChildViewHolder(child);
            if (!(holder instanceof ModulesAdapter.ViewHolder)) continue;
            ModulesAdapter.ViewHolder moduleViewHolder = (ModulesAdapter.ViewHolder) holder;
            if(isBanneViewHolder(moduleViewHolder)) {
                // For example, block 3 with the banner at child index 2 gives 30002. Because the
                // index is the attached-child position, the same banner can get a different ID
                // once earlier children are recycled.
                final int bannerID = blockViewHolder.getBlockNumber() * 10000 + i;
                // A new state is not stored until the put at the end of this branch, so a banner
                // seen for the first time starts with every flag false.
                final BannerState bannerState = getBannerState(bannerID);
                child.getLocationOnScreen(coordinates);
                final int top = coordinates[1];
                final int bottom = top + child.getHeight();
                bannerState.update(windowFrame, top, bottom);
                // This must run after update and before the video and animation handling, so that
                // on the reset pass those handlers see leftView as true and pause. The following
                // pass then finds visible false and raises fullyEnteredView again.
                updateVisibilityOfBannerManually(dy, bannerState);
                triggerBannerVisibleListener(blockViewHolder, moduleViewHolder, bannerState);
                if (isInBrochureVideoBanner(holder)) {
                    updateVideoBannerState(blockViewHolder, dy, moduleViewHolder, bannerState, top, bottom);
                }
                if (isAnimationBanner(holder)) {
                    updateAnimationBannerState(moduleViewHolder, bannerState);
                }
                bannerStates.put(bannerID, bannerState);
            } else if(moduleViewHolder.isProduct()){
                onProductModuleFound(moduleViewHolder.getModule(), blockViewHolder.getBlockNumber(), holder, dy);
            }
        }
    }

    /**
     * Returns the stored state or a new, unstored one.
     */
    private BannerState getBannerState(int bannerID) {
        BannerState bannerState = bannerStates.get(bannerID);
        return bannerState == null ? new BannerState() : bannerState;
    }

    /**
     * Plays while any part of the banner is inside and pauses only once both edges are out of the
     * viewport.
     */
    private void updateAnimationBannerState(ModulesAdapter.ViewHolder holder, BannerState bannerState) {
        if (!bannerState.leftView) {
            playAnimation(holder);
        } else {
            pauseAnimation(holder);
        }
    }

    /**
     * Every play and pause call receives the string that VideoPlayerUtils returns for this block
     * number and banner position.
     */
    private void updateVideoBannerState(BlocksAdapter.BlockViewHolder blockViewHolder,
                                        int dy,
                                        ModulesAdapter.ViewHolder moduleViewHolder,
                                        BannerState bannerState,
                                        int top, int bottom) {
        String currentVideoPosition = VideoPlayerUtils.INSTANCE.getVideoPosition(blockViewHolder.getBlockNumber(),
                moduleViewHolder.getModule().bannerPosition);
        // On passes without vertical movement, the video at banner position 1 is restarted:
        // whatever is playing is paused, and then this video plays.
        if (dy == 0 && moduleViewHolder.getModule().bannerPosition == 1) {
            moduleViewHolder.pauseCurrentlyPlayingVideo();
            moduleViewHolder.playVideo(currentVideoPosition);
        }
        // While scrolling, the video plays when the banner is fully visible and pauses when less
        // than half of it is visible. Between 50% and fully visible, nothing changes.
        if (dy != 0 && bannerState.visible) {
            moduleViewHolder.playVideo(currentVideoPosition);
        } else if (dy != 0 && getVisiblePercentage(top, bottom) < 0.5) {
            moduleViewHolder.pauseVideo(currentVideoPosition);
        } else if (dy == 0 && bannerState.leftView) {
            moduleViewHolder.pauseVideo(currentVideoPosition);
        }
    }

    private void triggerBannerVisibleListener(BlocksAdapter.BlockViewHolder blockViewHolder,
                                              ModulesAdapter.ViewHolder moduleViewHolder,
                                              BannerState bannerState) {
        // Fires only on the pass in which the banner becomes fully visible. Each banner kind has
        // its own callback.
        if (!bannerState.fullyEnteredView) {
            return;
        }
        if (moduleViewHolder.isBanner()) {
            GalraTra.Block.Module module = moduleViewHolder.getModule();
            bannerVisibleListener.onBannerVisible(blockViewHolder.getBlockNumber(), module.bannerPosition, module.bannerTitle);
        } else if (moduleViewHolder.isInBrochureVideoBanner()) {
            GalraTra.Block.Module module = moduleViewHolder.getModule();
            bannerVisibleListener.onInBrochureVideoBannerVisible(blockViewHolder.getBlockNumber(), module.bannerPosition, module.bannerTitle);
        } else if (moduleViewHolder.isAnimationBanner()) {
            if (bannerVisibleListener != null) {
                GalraTra.Block.Module module = moduleViewHolder.getModule();
                bannerVisibleListener.onAnimationBannerVisible(blockViewHolder.getBlockNumber(), module.bannerPosition, module.bannerTitle);
            }
        }
    }

    /**
     * Returns true for plain banners, in-brochure video banners and animation banners. Other
     * modules fall through to the product check.
     */
    private boolean isBanneViewHolder(ModulesAdapter.ViewHolder moduleViewHolder) {
        return moduleViewHolder.isBanner() ||
                moduleViewHolder.isInBrochureVideoBanner() ||
                moduleViewHolder.isAnimationBanner();
    }

    /**
     * Makes the banner look as if it had left, so the next pass with it fully inside reports it
     * again.
     */
    private void updateVisibilityOfBannerManually(int dy, BannerState bannerState) {
        if (!isBannerEligibleForManualVisibilityChange(dy)) {
            return;
        }
        bannerState.visible = false;
        bannerState.leftView = true;
    }



    private boolean isBannerEligibleForManualVisibilityChange(int dy) {
        return dy == 0 && onScrolledInvocationCount == 1 && isCategoryTabSelected;
    }

    /**
     * Ensures each item in the module has a browse-state entry and then measures its view. Items
     * without a layout product share the key "-1$position".
     */
    private void onProductModuleFound(GalraTra.Block.Module module,int blockNumber, RecyclerView.ViewHolder holder, int scrollDirection){
        if(module == null || module.items == null){
            return;
        }
        for (GalraTra.Block.Module.Item item : module.items) {
            long productId = -1;
            if (item.layoutProduct != null) {
                productId = item.layoutProduct.getId();
            }
            // The module position is part of the key, so the same product placed in two modules is
            // tracked separately.
            final String stateKey = productId + "$" + module.productModulePosition;

            if (!productBrowsedState.containsKey(stateKey)) {
                productBrowsedState.put(stateKey, new ProductTracker.ProductBrowsedState());
            }
            if (holder instanceof ModulesAdapter.ViewHolder) {
                trackProductImpression(((ModulesAdapter.ViewHolder) holder).getViewForItem(item), stateKey, item, blockNumber,scrollDirection);
            }
        }
    }

    /**
     * Checks the item's visibility by comparing the top and bottom coordinates of its view with
     * the viewport's coordinates. The visibility of the top and bottom is kept in
     * {@link ProductTracker.ProductBrowsedState} across onScrolled invocations, so a product is
     * tracked once both its top and its bottom have been inside the viewport.
     */
    private void trackProductImpression(View child, final String stateKey, GalraTra.Block.Module.Item item, int blockNumber, int scrollDirection) {
        // Items without product data are skipped before any state is read or changed.
        if(item.product == null || item.layoutProduct == null) {
            return;
        }
        int[] coordinates = new int[2];
        child.getLocationOnScreen(coordinates);
        final int top = coordinates[1];
        final int bottom = top + child.getHeight();
        boolean isTopInsideViewport = false;
        boolean isBottomInsideViewport = false;
        boolean isOutsideViewport;
        // Uses the same edge rules as BlockState. The top counts when it lies between the
        // viewport's top and bottom inclusive, and the bottom counts when it lies strictly below
        // the viewport's top and at or above its bottom.
        if(top >= windowFrame.top && top <= windowFrame.bottom) {
            isTopInsideViewport = true;
        }
        if(bottom > windowFrame.top && bottom <= windowFrame.bottom) {
            isBottomInsideViewport = true;
        }
        isOutsideViewport = !isTopInsideViewport && !isBottomInsideViewport;
        setProductBrowsedState(stateKey, isTopInsideViewport, isBottomInsideViewport,blockNumber);
        ProductTracker.ProductBrowsedState state = productBrowsedState.get(stateKey);
        // A dy of zero sends the item down the auto-scroll path, which ignores the eligibility
        // flag and uses trackedProducts to avoid repeat reports.
        if (scrollDirection == 0) {
            onAutoScroll(state, stateKey, blockNumber, item);
        } else {
            onManualScroll(state, item, blockNumber, stateKey, isOutsideViewport);
        }
    }

    /**
     * By default the user scrolls manually from top to bottom and vice versa. In manual scroll,
     * the current product should be tracked when its entering viewport and should be reset
     * when its leaving viewport.
     */
    private void onManualScroll(ProductTracker.ProductBrowsedState state, GalraTra.Block.Module.Item item, int blockNumber, String stateKey, boolean isOutsideViewport) {
        // Order matters: a product that became fully seen is reported on this pass, and the
        // left-viewport check only re-arms products that have already been reported.
        onProductVisible(state, item, blockNumber,stateKey);
        onProductLeftViewport(state, isOutsideViewport, stateKey);
    }

    /**
     * Handles scrolling without vertical movement, e.g. after selecting a tab.
     * As we don't know the deactivated block and deactivated product, we use trackedProducts
     * list and reset all the previous tracked products. Once all the previous tracked products are
     * reset, the current active product is tracked.
     */
    private void onAutoScroll(ProductTracker.ProductBrowsedState state, String stateKey, int blockNumber, GalraTra.Block.Module.Item item) {
        // Before reporting, products tracked under any other block are re-armed, so after a tab
        // jump the products of the newly shown block are the only ones left in the list.
        if (state != null && state.isBottomVisible() && state.isTopVisible() && !trackedProducts.contains(stateKey)) {
            removePreviouslyTrackedProducts(blockNumber);
            trackProduct(state,item, blockNumber, stateKey);
        }
    }

    /**
     * We iterate through all the list of previously tracked products during auto scroll. If the
     * product block is not equal to the current active block, the product is reset.
     */
    private void removePreviouslyTrackedProducts(int blockNumber) {
        // Keys are collected first and removed after the loop, because removing from the list
        // while iterating over it would throw ConcurrentModificationException.
        if(trackedProducts.isEmpty()) {
            return;
        }
        ArrayList<String> previouslyTrackedProducts = new ArrayList<>();
        for(String trackedProductStateKey : trackedProducts) {
            ProductTracker.ProductBrowsedState productBrowsedState = this.productBrowsedState.get(trackedProductStateKey);
            // Products of the same block stay in the list and keep their latched flags.
            if(productBrowsedState != null && productBrowsedState.getBlock() != blockNumber) {
                previouslyTrackedProducts.add(trackedProductStateKey);
                reset(productBrowsedState);
            }
        }
        trackedProducts.removeAll(previouslyTrackedProducts);
    }

    /**
     * During manual scrolling, if a tracked product is completely outside the viewport,
     * its state is reset and it is removed from the tracked products list.
     */
    private void onProductLeftViewport(ProductTracker.ProductBrowsedState productState, boolean isOutsideViewport, String stateKey) {
        // Only products that have already been reported are re-armed. Partly seen products that
        // were never reported keep their latched edge flags across leaving the viewport.
        if (productState != null && !productState.isProductEligibleForTrack() && isOutsideViewport) {
            trackedProducts.remove(stateKey);
            reset(productState);
        }
    }

    /**
     * Makes the product eligible again and clears both latched edges, so it must be seen edge to
     * edge again.
     */
    private void reset(ProductTracker.ProductBrowsedState productState) {
        productState.setProductEligibleForTrack(true);
        productState.setTopVisible(false);
        productState.setBottomVisible(false);
    }

    /**
     * Reports a product once its top and bottom have both been latched, if it is eligible.
     * trackProduct then clears eligibility, so the next manual pass does not report it again.
     */
    private void onProductVisible(ProductTracker.ProductBrowsedState state, GalraTra.Block.Module.Item item, int blockNumber,String stateKey) {
        if (state != null && state.isBottomVisible() && state.isTopVisible() && state.isProductEligibleForTrack()) {
            trackProduct(state,item,blockNumber,stateKey);
        }
    }

    /**
     * Each guard returns before eligibility is cleared, so a product that cannot be reported stays
     * eligible and is checked again on the next pass.
     */
    private void trackProduct(ProductTracker.ProductBrowsedState state, GalraTra.Block.Module.Item item, int blockNumber,String stateKey) {
        if (productVisibleListener == null) {
            return;
        }
        if (item.layoutProduct == null) {
            return;
        }
        if (item.layoutProduct.getId() == null) {
            return;
        }
        if (item.product == null) {
            return;
        }
        state.setProductEligibleForTrack(false);
        Long productId = item.layoutProduct.getId();
        String title = item.product.getTitle();
        // TextUtils.isEmpty is also true for null, so a missing title is sent as "". The last
        // argument is the block number.
        productVisibleListener.onProductVisible(productId, TextUtils.isEmpty(title) ? "" : title,blockNumber);
        if (!trackedProducts.contains(stateKey)) {
            trackedProducts.add(stateKey);
        }
    }

    /**
     * Records the block of the product and whether its top and bottom have been inside the viewport.
     */
    private void setProductBrowsedState(String stateKey, boolean InsideFromTop, boolean InsideFromBottom, int blockNumber) {
        // The edge flags are only ever set to true here. Only reset can clear them.
        if (productBrowsedState.get(stateKey) == null) {
            return;
        }
        ProductTracker.ProductBrowsedState productState = productBrowsedState.get(stateKey);
        Objects.requireNonNull(productState).setBlock(blockNumber);
        onProductStartInsideViewport(productState, InsideFromTop);
        onProductEndInsideViewport(productState, InsideFromBottom);
    }

    /**
     * Sets the top-visible flag once the top has been inside the viewport.
     */
    private void onProductStartInsideViewport(ProductTracker.ProductBrowsedState productState, boolean InsideFromTop) {
        Objects.requireNonNull(productState);
        if (!productState.isTopVisible() && InsideFromTop) {
            productState.setTopVisible(true);
        }
    }

    /**
     * Sets the bottom-visible flag once the bottom has been inside the viewport.
     */
    private void onProductEndInsideViewport(ProductTracker.ProductBrowsedState productState, boolean InsideFromBottom) {
        Objects.requireNonNull(productState);
        if (!productState.isBottomVisible() && InsideFromBottom) {
            productState.setBottomVisible(true);
        }
    }

    /**
     * Looping Animation is considered visible on a partial visibility of view.
     */
    private void pauseAnimation(ModulesAdapter.ViewHolder holder ) {
        // Pauses only when a player exists and is playing.
        if(holder.player != null && holder.player.isPlaying()) {
            holder.player.pause();
        }
    }

    /**
     * Plays only when a player exists and is not already playing.
     */
    private void playAnimation(ModulesAdapter.ViewHolder holder) {
        if(holder.player != null && !holder.player.isPlaying()) {
            holder.player.play();
        }
    }

    /**
     * Assumes the holder is a ModulesAdapter.ViewHolder. The caller has already checked this type.
     */
    private boolean isAnimationBanner(RecyclerView.ViewHolder holder) {
        return ((ModulesAdapter.ViewHolder) holder).isAnimationBanner();
    }

    private boolean isInBrochureVideoBanner(RecyclerView.ViewHolder holder) {
        return ((ModulesAdapter.ViewHolder) holder).isInBrochureVideoBanner();
    }

    /**
     * Returns the fraction of the span that lies inside the viewport, clamped at 0. For a viewport
     * of 200..2000 and a view at 1800..2200, the result is 200 / 400 = 0.5. A zero-height span
     * gives 0/0, which is NaN in float arithmetic and fails every threshold comparison.
     */
    private float getVisiblePercentage(int top, int bottom) {
        final int visibleTop = Math.max(top, windowFrame.top);
        final int visibleBottom = Math.min(bottom, windowFrame.bottom);
        return (float) Math.max(visibleBottom - visibleTop, 0) / (bottom - top);
    }

    /**
     * Snaps the tracked block to the first block when the list cannot scroll further up.
     */
    private void onReachedTop() {
        if (currentlyTrackedBlock <= 0) {
            return;
        }
        currentlyTrackedBlock = 0;
    }

    /**
     * Snaps the tracked block to the last block when the list cannot scroll further down.
     */
    private void onReachedBottom() {
        if(currentlyTrackedBlock == totalBlocks - 1) {
            return;
        }
        currentlyTrackedBlock = totalBlocks - 1;
    }

    /**
     * Holds the position flags of one block from its latest pass. The flags named enteredView,
     * leftView and firstTime* describe only the change since the previous pass.
     */
    private static class BlockState {
        public boolean startInsideView = false;
        public boolean endInsideView = false;
        public boolean insideView = false;
        public boolean enteredView = false;
        public boolean firstTimeStartInside = false;
        public boolean firstTimeEndInside = false;
        public boolean leftView = false;

        /**
         * For a viewport of 200..2000, a block at 1800..2600 has its start inside and overlaps the
         * viewport, while its end is outside. A block at 100..2100 overlaps the viewport with both
         * edges outside, so it can never count as complete on a single pass.
         */
        public void update(Rect windowFrame, int top, int bottom) {
            boolean wasInsideView = insideView;
            boolean wasStartInsideView = startInsideView;
            boolean wasEndInsideView = endInsideView;
            startInsideView = top >= windowFrame.top && top <= windowFrame.bottom;
            endInsideView = bottom > windowFrame.top && bottom <= windowFrame.bottom;
            insideView = bottom > windowFrame.top && top < windowFrame.bottom;
            enteredView = !wasInsideView && insideView;
            leftView = wasInsideView && !insideView;
            firstTimeStartInside = !wasStartInsideView && startInsideView;
            firstTimeEndInside = !wasEndInsideView && endInsideView;
        }

        /**
         * Used for blocks that are no longer attached. The edge flags keep their last values; only
         * overlap and the transition flags are reset.
         */
        public void setNotOnScreen() {
            boolean wasInsideView = insideView;
            insideView = false;
            enteredView = false;
            leftView = wasInsideView;
        }
    }

    /**
     * Holds the visibility flags of one banner. Unlike a block, a banner counts as visible only
     * when both its edges are inside the viewport.
     */
    private static class BannerState {
        private boolean visible = false;
        private boolean fullyEnteredView = false;
        private boolean leftView = false;

        /**
         * leftView is true whenever neither edge is inside, which includes a banner taller than
         * the viewport that spans it.
         */
        public void update(Rect windowFrame, int top, int bottom) {
            final boolean isTopVisible = top >= windowFrame.top && top <= windowFrame.bottom;
            final boolean isBottomVisible = bottom > windowFrame.top && bottom <= windowFrame.bottom;
            final boolean wasVisible = visible;
            visible = isTopVisible && isBottomVisible;
            fullyEnteredView = visible && !wasVisible;
            leftView = !isTopVisible && !isBottomVisible;
        }
    }

    /**
     * Receives the block number of a block browsed from top to bottom.
     */
    public interface OnTrackBlockImpressionListener {
        void onTrackBlockImpression(int blockPosition);
    }

    /**
     * Receives the product ID, a title that is never null, and the block number that holds the
     * product.
     */
    public interface OnProductVisibleListener {
        void onProductVisible(long productId, String productName,int position);
    }

    /**
     * Receives the block number and its show time in seconds.
     */
    public interface OnTrackBlockShowTimeListener {
        void trackBlockShowTime(int blockNumber, float timeInSeconds);
    }

    /**
     * Receives the block that newly straddles the vertical centre of the viewport.
     */
    public interface OnMiddleTouchingBlockChangedListener {
        void onMiddleTouchingBlockChanged(int blockNumber);
    }

    /**
     * Receives one callback per banner kind, each on the pass in which the banner becomes fully
     * visible.
     */
    public interface OnBannerVisibleListener {
        void onBannerVisible(int blockNumber, int bannerPosition, String bannerTitle);
        void onInBrochureVideoBannerVisible(int blockNumber, int bannerPosition, String bannerTitle);
        void onAnimationBannerVisible(int blockNumber, int bannerPosition, String animationTitle);
    }

    /**
     * Fires each time the last product reaches 70% visibility after having been hidden.
     */
    public interface OnLastProductShownListener {
        void lastProductShown();
    }

    /**
     * Fires each time the next related brochure reaches 70% visibility after having been hidden.
     */
    public interface OnNextRelatedBrochureShownListener {
        void nextRelatedBrochureShown();
    }

    /**
     * Holds one show-time measurement in elapsedRealtime milliseconds. The value 0 means unset,
     * and a fresh instance replaces this one after every report.
     */
    private class BlockBrowsedDurationState {
        private long startTime = 0;
        private long endTime = 0;

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

    }

    /**
     * Records whether a block's top and bottom edges have been inside the viewport since its last
     * impression.
     */
    private class BlockBrowsedState {
        private boolean top;
        private boolean bottom;

        BlockBrowsedState() {
            this.top = false;
            this.bottom = false;
        }

        BlockBrowsedState(boolean top, boolean bottom) {
            this.bottom = bottom;
            this.top = top;
        }
    }
}
