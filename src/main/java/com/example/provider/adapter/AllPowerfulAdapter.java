/*
 * Generic BaseQuickAdapter list adapter whose bind step only makes each row clickable. A click is
 * forwarded to the optional itemClickListener with the holder, the item bound to that row and the
 * row's current layout position. Each constructor finishes with initAdapter, which installs a new
 * LoadMoreView and the load-more settings.
 */
package com.example.provider.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.LoadMoreView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Collection;
import java.util.List;

public class AllPowerfulAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    /**
     * Read at click time rather than at bind time, so assigning it after rows are shown still
     * applies to those rows.
     */
    public ItemClickListener<T> itemClickListener;

    public LoadMoreView loadMoreView;

    public interface ItemClickListener<T> {
        void onItemClick(BaseViewHolder helper, T item, int position);
    }

    public AllPowerfulAdapter(int layoutResId) {
        super(layoutResId);
        initAdapter();
    }

    public AllPowerfulAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
        initAdapter();
    }

    public AllPowerfulAdapter(int layoutResId, List<T> data, ItemClickListener<T> itemClickListener) {
        super(layoutResId, data);
        this.itemClickListener = itemClickListener;
        initAdapter();
    }

    /**
     * 覆写父类，忽略为空的数据
     */
    @Override
    public void addData(@Nullable Collection<? extends T> data) {
        // A null collection stops here and never reaches the base class; current data is left as
        // it is.
        if (data != null)
            super.addData(data);
    }

    /**
     * 覆写父类，忽略为空的数据
     */
    @Override
    public void setNewData(@Nullable List<T> data) {
        // setNewData(null) therefore cannot empty the list; pass an empty list to clear it.
        if (data != null)
            super.setNewData(data);
    }

    /**
     * 覆写父类内的方法
     */
    @Override
    public void setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        super.setOnLoadMoreListener(requestLoadMoreListener, recyclerView);
    }

    /**
     * 初始化加载更多视图和动画
     */
    public final void initAdapter() {
        // Runs from every constructor after super, so the base adapter already exists before the
        // footer is set; being final, a subclass cannot change what runs during construction.
        loadMoreView = new LoadMoreView();
        setLoadMoreView(loadMoreView);
        disableLoadMoreIfNotFullPage(getRecyclerView());
        setPreLoadNumber(4);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, final T item) {
        // A new listener is set on every bind, replacing the one left from the row's previous
        // item; a subclass overriding convert must call super to keep row clicks.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(viewHolder, item, viewHolder.getLayoutPosition());
                }
            }
        });
    }
}
