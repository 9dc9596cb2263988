package com.solvaro.nechto.inventory.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solvaro.nechto.model.di.Item;
import com.solvaro.nechto.widgets.ItemInventoryView;

import java.util.List;

/**
 * Endless strip adapter. It reports Integer.MAX_VALUE rows (none for an empty list) and maps each
 * adapter position onto the backing list by modulo, so the list repeats.
 */
public class ScrollerAdapter extends RecyclerView.Adapter<ScrollerAdapter.CaseViewHolder> {
    public List<Item> itemList;
    public ScrollerAdapter(List<Item> itemList) {
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public CaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemInventoryView view = new ItemInventoryView(parent.getContext());

        return new CaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CaseViewHolder holder, int position) {
        // Wraps the adapter position into the list. With 7 items, position 15 shows item 1. Rows
        // are bound only while the list is non-empty.
        int listPosition = position % itemList.size();

        holder.bind(itemList.get(listPosition));
    }

    /**
     * Returns an index into the backing list (0..size-1), not an adapter position. Returns -1 when
     * no item has this id or the list is empty.
     */
    public int getPositionByItemId(long id) {
        for (int i = 0; i < itemList.size(); i++) {
            if (itemList.get(i).getId() == id) {
                return i;
            }
        }
        return -1; // Не найден
    }
    public int getRealItemCount() {
        return itemList.size();
    }

    public Item getItem(int position) {
        return itemList.get(position);
    }
    @Override
    public int getItemCount() {
        // Effectively endless once there are items; an empty list has no rows to wrap onto.
        // Callers that need real positions use getRealItemCount() and count in laps.
        return itemList.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    static class CaseViewHolder extends RecyclerView.ViewHolder {
        ItemInventoryView itemInventoryView;
        public CaseViewHolder(@NonNull View itemView) {
            super(itemView);

            itemInventoryView = (ItemInventoryView) itemView;
        }

        public void bind(Item item) {
            itemInventoryView.setupData(item);
        }
    }
}
