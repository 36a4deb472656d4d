package com.brivitro.android.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports when binding comes within LOAD_MORE_THRESHOLD items of the end, so the next page can
 * be loaded. The listener gets the current item count.
 */
public abstract class EndlessAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private static final int LOAD_MORE_THRESHOLD = 5;

    private OnLoadMoreThresholdReachedListener loadMoreThresholdReachedListener;

    public void setLoadMoreThresholdReachedListener(OnLoadMoreThresholdReachedListener listener) {
        this.loadMoreThresholdReachedListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        final int itemCount = getItemCount();
        if (loadMoreThresholdReachedListener != null && position >= itemCount - LOAD_MORE_THRESHOLD) {
            loadMoreThresholdReachedListener.onLoadMoreThresholdReached(itemCount);
        }
    }

    public interface OnLoadMoreThresholdReachedListener {
        void onLoadMoreThresholdReached(int itemCount);
    }
}
