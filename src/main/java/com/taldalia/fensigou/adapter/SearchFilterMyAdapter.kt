/*
 * A RecyclerView adapter that inflates adapter_search_filter rows for a list of filter items and
 * leaves the rows as inflated when binding.
 */
package com.taldalia.fensigou.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.taldalia.fensigou.R
import com.taldalia.fensigou.model.bean.SearchResultFilterBeanItem

class SearchFilterMyAdapter : RecyclerView.Adapter<SearchFilterMyAdapter.SearchFilterViewHoler>() {

    /**
     * Assign both items and activity before the RecyclerView asks for a count or a view, or the
     * lateinit access throws.
     */
    lateinit var items: List<SearchResultFilterBeanItem>
    lateinit var activity: Activity

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchFilterViewHoler {
        val item = LayoutInflater.from(activity).inflate(R.layout.adapter_search_filter, parent, false);

        return SearchFilterViewHoler(item)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: SearchFilterViewHoler, position: Int) {
    }

    class SearchFilterViewHoler(itemView: View) : RecyclerView.ViewHolder(itemView) {

    }
}
