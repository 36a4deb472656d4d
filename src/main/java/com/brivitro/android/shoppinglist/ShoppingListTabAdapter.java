/*
 * Lists shopping-list collections vertically, one ShoppingListGroupView per collection, and owns
 * the selection state for all of them as one List<Boolean> per collection, aligned with that
 * collection's items. Each bound group view receives the same inner list held here, so checkbox
 * changes write straight into this state, and getSelectedItems, getSelectedItemsCount and
 * saveSelectedItems read it directly. setItems rebuilds the selections whenever the collection
 * list differs, so restoreSelectedItems only has an effect after setItems. Saved state is a flat
 * boolean array in group-then-item order.
 */
package com.brivitro.android.shoppinglist;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sybelix.shoppinglist.ShoppingListManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ShoppingListTabAdapter extends RecyclerView.Adapter<ShoppingListTabAdapter.ViewHolder> {
    /**
     * Starts empty, so getItemCount is 0 and setItems has a list to compare against.
     */
    private List<ShoppingListManager.Collection> items = Collections.emptyList();
    private List<List<Boolean>> selections = Collections.emptyList();
    private boolean loaded;
    private boolean editMode;
    private ShoppingListGroupAdapter.OnItemSelectionChangedListener itemSelectionChangedListener;

    public ShoppingListTabAdapter() {
        // Ids come from each collection's id (see getItemId), which keeps views matched to their
        // collections across notifyDataSetChanged.
        setHasStableIds(true);
    }

    public void setItemSelectionChangedListener(ShoppingListGroupAdapter.OnItemSelectionChangedListener itemSelectionChangedListener) {
        this.itemSelectionChangedListener = itemSelectionChangedListener;
    }

    public void setItems(List<ShoppingListManager.Collection> items) {
        final boolean wasLoaded = loaded;
        loaded = true;

        // An equal list keeps the existing selections; only the first call still notifies, so the
        // initial load is drawn.
        if (items.equals(this.items)) {
            if (!wasLoaded) {
                notifyDataSetChanged();
            }
            return;
        }

        this.items = items;
        this.selections = new ArrayList<>(items.size());

        for (ShoppingListManager.Collection collection : items) {
            // Each collection gets a mutable ArrayList of false values sized to its items, because
            // Collections.fill and set later change it in place and nCopies alone is immutable.
            this.selections.add(new ArrayList<>(Collections.nCopies(collection.items.size(), false)));
        }

        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    private boolean isAllSelected() {
        // With no collections nothing counts as selected, so toggleSelectAll would select rather
        // than clear.
        if (selections.isEmpty()) {
            return false;
        }

        for (List<Boolean> groupSelections : selections) {
            for (boolean isSelected : groupSelections) {
                if (!isSelected) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Sets every group to all-selected, or to all-clear when everything is already selected; it
     * does not call itemSelectionChangedListener.
     */
    public void toggleSelectAll() {
        final boolean select = !isAllSelected();
        for (List<Boolean> selection : selections) {
            Collections.fill(selection, select);
        }

        notifyDataSetChanged();
    }

    public int getSelectedItemsCount() {
        int count = 0;
        for (List<Boolean> groupSelections : selections) {
            for (boolean isSelected : groupSelections) {
                if (isSelected) {
                    count++;
                }
            }
        }

        return count;
    }

    public Collection<ShoppingListManager.Item> getSelectedItems() {
        ArrayList<ShoppingListManager.Item> selectedItems = new ArrayList<>();
        for (int i = 0; i < items.size(); ++i) {
            for (int j = 0; j < items.get(i).items.size(); ++j) {
                if (selections.get(i).get(j)) {
                    selectedItems.add(items.get(i).items.get(j));
                }
            }
        }

        return selectedItems;
    }

    /**
     * Flattens the selections group by group. For example, groups of sizes 2 and 3 give a
     * 5-element array where index 2 is the first item of the second group. The check at the top of
     * the loop moves to the next group once the current one is used up.
     */
    public boolean[] saveSelectedItems() {
        int size = 0;
        for (List<Boolean> s : selections) {
            size += s.size();
        }

        boolean[] savedState = new boolean[size];
        int i = 0;
        int groupIndex = 0;
        int itemIndex = 0;

        while (i < size) {
            if (itemIndex >= selections.get(groupIndex).size()) {
                groupIndex++;
                itemIndex = 0;
            }

            savedState[i] = selections.get(groupIndex).get(itemIndex);

            ++i;
            ++itemIndex;
        }

        return savedState;
    }

    /**
     * Walks the array in the same flat order as saveSelectedItems and stops when the groups run
     * out, so a longer array is cut off and a shorter one leaves the remaining entries as they
     * were. Views are refreshed only in edit mode, because checkboxes are hidden otherwise.
     */
    public void restoreSelectedItems(boolean[] savedState) {
        if (selections.isEmpty()) {
            return;
        }

        int i = 0;
        int groupIndex = 0;
        int itemIndex = 0;

        while (i < savedState.length) {
            if (itemIndex >= selections.get(groupIndex).size()) {
                groupIndex++;
                itemIndex = 0;
            }

            if (groupIndex >= selections.size()) {
                break;
            }

            selections.get(groupIndex).set(itemIndex, savedState[i]);

            ++i;
            ++itemIndex;
        }

        if (editMode) {
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Selection changes go through onItemSelectionChanged, which reads the listener field at
        // call time, so a listener set after the view was created still receives them.
        ShoppingListGroupView groupView = new ShoppingListGroupView(parent.getContext(), this::onItemSelectionChanged);
        groupView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(groupView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setItems(items.get(position));
        holder.setEditMode(editMode);
        // Passes the inner list itself rather than a copy, so this adapter sees the group view's
        // changes.
        holder.setSelections(selections.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void onItemSelectionChanged(ShoppingListManager.Item item, boolean isSelected) {
        if (itemSelectionChangedListener != null) {
            itemSelectionChangedListener.onItemSelectionChanged(item, isSelected);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ShoppingListGroupView view;

        public ViewHolder(ShoppingListGroupView groupView) {
            super(groupView);
            view = groupView;
        }

        public void setItems(ShoppingListManager.Collection collection) {
            this.view.setItems(collection);
        }

        public void setEditMode(boolean editMode) {
            this.view.setEditMode(editMode);
        }

        public void setSelections(List<Boolean> selections) {
            this.view.setSelections(selections);
        }
    }
}
