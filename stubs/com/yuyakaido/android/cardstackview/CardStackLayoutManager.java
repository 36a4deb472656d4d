/*
 * Stand-in for yuyakaido's card-stack-view CardStackLayoutManager (not served): shows the top card
 * over the next one; a horizontal drag moves the top card, and a drag past a quarter of the width
 * swipes it away, otherwise it returns.
 */
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {
    private final CardStackListener listener;
    private int topPosition;
    private int appearedPosition = RecyclerView.NO_POSITION;
    private int dragOffset;
    private boolean canScrollHorizontal = true;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.listener = listener;
    }

    public int getTopPosition() {
        return topPosition;
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.canScrollHorizontal = canScrollHorizontal;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        // Lays out only the top card and the next one, full size and unscaled, unlike the real
        // manager, which stacks several visible cards with scaling.
        for (int position = Math.min(topPosition + 1, state.getItemCount() - 1); position >= topPosition; position--) {
            View card = recycler.getViewForPosition(position);
            addView(card);
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            int height = getHeight() - getPaddingTop() - getPaddingBottom();
            card.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            layoutDecorated(card, getPaddingLeft(), getPaddingTop(), getPaddingLeft() + width, getPaddingTop() + height);
            card.setTranslationX(position == topPosition ? dragOffset : 0);
        }
        if (topPosition < state.getItemCount() && appearedPosition != topPosition) {
            appearedPosition = topPosition;
            listener.onCardAppeared(topCard(), topPosition);
        }
    }

    /** A full change of the list (notifyDataSetChanged) puts its first card on top, to appear anew. */
    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        topPosition = 0;
        appearedPosition = RecyclerView.NO_POSITION;
    }

    @Override
    public boolean canScrollHorizontally() {
        return canScrollHorizontal && topPosition < getItemCount();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        dragOffset -= dx;
        View card = topCard();
        if (card != null) {
            card.setTranslationX(dragOffset);
            listener.onCardDragging(direction(), Math.min(1f, Math.abs(dragOffset) / (float) getWidth()));
        }
        return dx;
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state != RecyclerView.SCROLL_STATE_IDLE || dragOffset == 0) {
            return;
        }
        Direction direction = direction();
        // Past a quarter of the width the card counts as swiped; either way it jumps to its new
        // place at the next layout, where the real manager animates it off or back.
        boolean swiped = Math.abs(dragOffset) > getWidth() / 4;
        dragOffset = 0;
        if (swiped) {
            topPosition++;
            listener.onCardDisappeared(topCard(), topPosition - 1);
            listener.onCardSwiped(direction);
        } else {
            listener.onCardCanceled();
        }
        requestLayout();
    }

    private View topCard() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private Direction direction() {
        return dragOffset < 0 ? Direction.Left : Direction.Right;
    }
}
