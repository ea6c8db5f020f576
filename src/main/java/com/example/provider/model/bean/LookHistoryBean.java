/*
 * Holds a date string and a list of GoodsListBean entries; the @Entity annotation makes Room treat
 * the class as a table with these fields as its columns.
 */
package com.example.provider.model.bean;

import androidx.room.Entity;

import com.kotlin.baselibrary.bean.GoodsListBean;

import java.util.List;

@Entity
public class LookHistoryBean {

    private String lookDate;

    private List<GoodsListBean> content;

    public String getLookDate() {
        return lookDate;
    }

    public List<GoodsListBean> getContent() {
        return content;
    }

    public void setLookDate(String lookDate) {
        this.lookDate = lookDate;
    }

    public void setContent(List<GoodsListBean> content) {
        this.content = content;
    }

}
