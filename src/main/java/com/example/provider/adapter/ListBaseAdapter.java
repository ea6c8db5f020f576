/*
 * Base RecyclerView adapter where a subclass supplies a layout id and binds each row; rows are
 * inflated with the shared layoutInflater and counted from items.
 */
package com.example.provider.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {

    /**
     * Must be assigned before the RecyclerView asks for the count, because getItemCount calls
     * size() on it directly.
     */
    public List<T> items;

    public LayoutInflater layoutInflater;

    public abstract int getLayoutId();

    public abstract void bindItem(SuperViewHolder holder, int position);

    public void onBindPartial(SuperViewHolder holder, int position, List<Object> payloads) {

    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind through bindItem; any payload goes to
        // onBindPartial, which does nothing unless overridden, so the row keeps its old content.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindPartial(holder, position, payloads);
        }
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(getLayoutId(), parent, false);
        return new SuperViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
