package com.brivitro.android.activity.startscreen;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivitro.android.R;
import com.brivitro.android.adapter.FavoriteStoreListAdapter;

/**
 * Page 0 of the storefilter pager: the favourite stores as a list to edit (remove with undo).
 */
@SuppressLint("ViewConstructor")
public class StorefilterEditView extends RecyclerView {

    public StorefilterEditView(Context context, FavoriteStoreListAdapter favoriteStoreListAdapter) {
        super(context);

        favoriteStoreListAdapter.setItemLayout(R.layout.item_storefilter_edit);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(favoriteStoreListAdapter);
    }
}
