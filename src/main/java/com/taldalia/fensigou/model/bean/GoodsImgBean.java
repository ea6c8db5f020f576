/*
 * Holds one row for a multi-type list: the row's type code comes back through getItemType from
 * MultiItemEntity, and a row carries either an image string or a GoodsListBean plus a span size.
 * The three constructors fill different subsets of these fields, and the setters can change any of
 * them later.
 */
package com.taldalia.fensigou.model.bean;

import com.kotlin.baselibrary.bean.GoodsListBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class GoodsImgBean implements MultiItemEntity {

    /**
     * Type codes that getItemType can return; a multi-type adapter picks each row's layout from
     * them.
     */
    public final static int IMGTYPE=1;
    public final static int TEXTTYPE=2;
    public final static int GOODSLIST=3;



    private int itemType;
    /**
     * Number of grid columns the row asks for; it stays 0 unless a constructor or setSpanSize sets
     * it.
     */
    private int spanSize;
    private String Imgs;
    private GoodsListBean goodsBean;



    public GoodsListBean getGoodsBean() {
        return goodsBean;
    }

    public String getImgs() {
        return Imgs;
    }



    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setGoodsBean(GoodsListBean goodsBean) {
        this.goodsBean = goodsBean;
    }

    public void setImgs(String imgs) {
        Imgs = imgs;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public GoodsImgBean(int itemType, int spanSize, String imgs) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        Imgs = imgs;
    }

    /**
     * itemType and spanSize keep their default 0 here, which matches none of the three type
     * constants.
     */
    public GoodsImgBean(GoodsListBean goodsBean) {
        this.goodsBean = goodsBean;
    }

    public GoodsImgBean(int itemType, int spanSize, GoodsListBean goodsBean) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.goodsBean = goodsBean;
    }
}
