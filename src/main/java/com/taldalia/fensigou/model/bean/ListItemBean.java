/*
 * Maps a list response: an int status code, a message and a list of DataBean entries, each a flat
 * record of goods fields. Both classes only store and return values; no field is checked,
 * converted or derived from another.
 */
package com.taldalia.fensigou.model.bean;

import java.util.List;

/**
 * 实体类
 */
public class ListItemBean {

    /**
     * Stays 0 when the source never sets it, so a missing code and a code of 0 look the same.
     */
    private int code;
    private String msg;
    /**
     * Null until setData runs; setData keeps the list it is given rather than a copy, so later
     * changes to that list show through getData.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry of data. Every field is a String except coupon_price (int) and video (boolean), so
     * any arithmetic on the other values needs parsing by the caller.
     */
    public static class DataBean {

        /**
         * Kept apart from coupon_price_text, and setting either one leaves the other unchanged.
         * The pairs tkrates/tkrates_text, yprice/yprice_name, volume/volume_num,
         * start_time/start_intime and end_time/end_intime are also separate fields with no sync
         * between them.
         */
        private int coupon_price;
        private String coupon_price_text;
        private String end_time;
        private String end_intime;
        private String from;
        private String id;
        private String img_url;
        private String intro;
        private String mprice;
        private String on_click_url;
        private String post_coupon_activityId;
        private String post_coupon_name;
        private String post_coupon_type;
        private String shop_nick;
        private String shopid;
        private String start_intime;
        private String start_time;
        private String tbpwd;
        private String tid;
        private String title;
        private String tkrates;
        private String tkrates_text;
        private String type_shop;
        private String type_name;
        private String volume;
        private String volume_num;
        private String yprice;
        private String yprice_name;
        private String post_coupon_pid;
        /**
         * Its getter is named isVideo, not getVideo, so tools that follow JavaBean naming see a
         * boolean property named video. It reads false when never set.
         */
        private boolean video;
        /**
         * Stored apart from the video flag; nothing here ties a URL to the flag being true.
         */
        private String video_url;
        private String item_new;
        private String item_color;

        /**
         * item_new and item_color accessors sit ahead of the others but follow the same plain
         * get/set pattern.
         */
        public String getItem_new() {
            return item_new;
        }

        public void setItem_new(String item_new) {
            this.item_new = item_new;
        }

        public String getItem_color() {
            return item_color;
        }

        public void setItem_color(String item_color) {
            this.item_color = item_color;
        }

        public String getVolume_num() {
            return volume_num;
        }

        public void setVolume_num(String volume_num) {
            this.volume_num = volume_num;
        }

        /**
         * Returns 0 when the value was never set, the same as an explicit 0.
         */
        public int getCoupon_price() {
            return coupon_price;
        }

        public void setCoupon_price(int coupon_price) {
            this.coupon_price = coupon_price;
        }

        public String getCoupon_price_text() {
            return coupon_price_text;
        }

        public void setCoupon_price_text(String coupon_price_text) {
            this.coupon_price_text = coupon_price_text;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getEnd_intime() {
            return end_intime;
        }

        public void setEnd_intime(String end_intime) {
            this.end_intime = end_intime;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getMprice() {
            return mprice;
        }

        public void setMprice(String mprice) {
            this.mprice = mprice;
        }

        public String getOn_click_url() {
            return on_click_url;
        }

        public void setOn_click_url(String on_click_url) {
            this.on_click_url = on_click_url;
        }

        public String getPost_coupon_activityId() {
            return post_coupon_activityId;
        }

        public void setPost_coupon_activityId(String post_coupon_activityId) {
            this.post_coupon_activityId = post_coupon_activityId;
        }

        public String getPost_coupon_name() {
            return post_coupon_name;
        }

        public void setPost_coupon_name(String post_coupon_name) {
            this.post_coupon_name = post_coupon_name;
        }

        public String getPost_coupon_type() {
            return post_coupon_type;
        }

        public void setPost_coupon_type(String post_coupon_type) {
            this.post_coupon_type = post_coupon_type;
        }

        public String getShop_nick() {
            return shop_nick;
        }

        public void setShop_nick(String shop_nick) {
            this.shop_nick = shop_nick;
        }

        public String getShopid() {
            return shopid;
        }

        public void setShopid(String shopid) {
            this.shopid = shopid;
        }

        public String getStart_intime() {
            return start_intime;
        }

        public void setStart_intime(String start_intime) {
            this.start_intime = start_intime;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getTbpwd() {
            return tbpwd;
        }

        public void setTbpwd(String tbpwd) {
            this.tbpwd = tbpwd;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTkrates() {
            return tkrates;
        }

        public void setTkrates(String tkrates) {
            this.tkrates = tkrates;
        }

        public String getTkrates_text() {
            return tkrates_text;
        }

        public void setTkrates_text(String tkrates_text) {
            this.tkrates_text = tkrates_text;
        }

        public String getType_shop() {
            return type_shop;
        }

        public void setType_shop(String type_shop) {
            this.type_shop = type_shop;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getYprice() {
            return yprice;
        }

        public void setYprice(String yprice) {
            this.yprice = yprice;
        }

        public String getYprice_name() {
            return yprice_name;
        }

        public void setYprice_name(String yprice_name) {
            this.yprice_name = yprice_name;
        }

        public String getPost_coupon_pid() {
            return post_coupon_pid;
        }

        public void setPost_coupon_pid(String post_coupon_pid) {
            this.post_coupon_pid = post_coupon_pid;
        }

        /**
         * Boolean getter in is-form; the matching setter is setVideo.
         */
        public boolean isVideo() {
            return video;
        }

        public void setVideo(boolean video) {
            this.video = video;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }
    }
}
