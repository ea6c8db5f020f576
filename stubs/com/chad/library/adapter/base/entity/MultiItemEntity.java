// Stand-in for BaseRecyclerViewAdapterHelper 2.x MultiItemEntity (JitPack only, not served here).
package com.chad.library.adapter.base.entity;

/** A list item that tells a multi-type adapter which row layout it uses. */
public interface MultiItemEntity {
    int getItemType();
}
