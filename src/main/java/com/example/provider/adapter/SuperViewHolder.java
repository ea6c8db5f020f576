/*
 * Minimal RecyclerView view holder that only wraps the row view inflated by ListBaseAdapter.
 */
package com.example.provider.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SuperViewHolder extends RecyclerView.ViewHolder {

    public SuperViewHolder(View itemView) {
        super(itemView);
        new SparseArray<>();
    }

}
