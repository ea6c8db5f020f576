/*
 * Holds one product listing's data as plain mutable fields. Each field has a getter and a setter,
 * and the item type's setter is named setmItemType. Because the class is Serializable, a listing
 * can be passed whole through serialization. Because it is a MultiItemEntity, getItemType lets a
 * multi-type list adapter choose the row layout. No setter checks, converts or trims its argument,
 * so nulls and any text are stored exactly as given.
 */
package com.kotlin.baselibrary.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * Every field is a String, an int or a boolean, so default Java serialization writes all of them
 * without any extra code.
 */
public class GoodsListBean implements Serializable, MultiItemEntity {
    /**
     * A field that is never set reads as false for booleans, 0 for ints and null for Strings.
     */
    private boolean cai_chaquan;
    /**
     * Prices are kept as text, so a caller has to parse them before doing any arithmetic.
     */
    private String coupon_price;
    private String coupon_price_text;
    /**
     * start_intime/end_intime and start_time/end_time are separate pairs of text fields; nothing
     * here parses, compares or syncs them.
     */
    private String end_intime;
    private String end_time;
    private String from;
    private int id;
    private String img_url;
    private String intro;
    /**
     * Starts at 1 for each new object. Deserialization restores the saved value and does not run
     * this initializer again.
     */
    private int mItemType = 1;
    private String item_color;
    private String item_new;
    /**
     * Because this is a primitive int, it defaults to 0 and appears without quotes in toString.
     */
    private int item_schedule;
    private String lijin_price;
    private String list_video;
    private String mprice;
    private String on_click_url;
    private String post_coupon_activityId;
    private String post_coupon_name;
    private String post_coupon_pid;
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
    private String type_name;
    private String type_shop;
    private boolean video;
    private String video_url;
    /**
     * volume and volume_num are independent, so setting one never changes the other.
     */
    private String volume;
    private String volume_num;
    private String yprice;
    private String yprice_name;

    public String getCoupon_price() {
        return this.coupon_price;
    }

    public String getCoupon_price_text() {
        return this.coupon_price_text;
    }

    public String getEnd_intime() {
        return this.end_intime;
    }

    public String getEnd_time() {
        return this.end_time;
    }

    public String getFrom() {
        return this.from;
    }

    /**
     * Returns 0 when id was never set, because the field is a primitive.
     */
    public int getId() {
        return this.id;
    }

    public String getImg_url() {
        return this.img_url;
    }

    public String getIntro() {
        return this.intro;
    }

    /**
     * This is the MultiItemEntity method, so a multi-type adapter from that library reads it for
     * each row to pick its view type.
     */
    public int getItemType() {
        return this.mItemType;
    }

    public String getItem_color() {
        return this.item_color;
    }

    public String getItem_new() {
        return this.item_new;
    }

    public int getItem_schedule() {
        return this.item_schedule;
    }

    public String getLijin_price() {
        return this.lijin_price;
    }

    public String getList_video() {
        return this.list_video;
    }

    public String getMprice() {
        return this.mprice;
    }

    public String getOn_click_url() {
        return this.on_click_url;
    }

    public String getPost_coupon_activityId() {
        return this.post_coupon_activityId;
    }

    public String getPost_coupon_name() {
        return this.post_coupon_name;
    }

    public String getPost_coupon_pid() {
        return this.post_coupon_pid;
    }

    public String getPost_coupon_type() {
        return this.post_coupon_type;
    }

    public String getShop_nick() {
        return this.shop_nick;
    }

    public String getShopid() {
        return this.shopid;
    }

    public String getStart_intime() {
        return this.start_intime;
    }

    public String getStart_time() {
        return this.start_time;
    }

    public String getTbpwd() {
        return this.tbpwd;
    }

    public String getTid() {
        return this.tid;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTkrates() {
        return this.tkrates;
    }

    public String getTkrates_text() {
        return this.tkrates_text;
    }

    public String getType_name() {
        return this.type_name;
    }

    public String getType_shop() {
        return this.type_shop;
    }

    public String getVideo_url() {
        return this.video_url;
    }

    public String getVolume() {
        return this.volume;
    }

    public String getVolume_num() {
        return this.volume_num;
    }

    public String getYprice() {
        return this.yprice;
    }

    public String getYprice_name() {
        return this.yprice_name;
    }

    /**
     * Boolean fields use the "is" prefix for their getters, and all other fields use "get".
     */
    public boolean isCai_chaquan() {
        return this.cai_chaquan;
    }

    public boolean isVideo() {
        return this.video;
    }

    public void setCai_chaquan(boolean cai_chaquan) {
        this.cai_chaquan = cai_chaquan;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    public void setCoupon_price_text(String coupon_price_text) {
        this.coupon_price_text = coupon_price_text;
    }

    public void setEnd_intime(String end_intime) {
        this.end_intime = end_intime;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Any int is stored as it is, including 0 or a negative number.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setItem_color(String item_color) {
        this.item_color = item_color;
    }

    public void setItem_new(String item_new) {
        this.item_new = item_new;
    }

    public void setItem_schedule(int item_schedule) {
        this.item_schedule = item_schedule;
    }

    public void setLijin_price(String lijin_price) {
        this.lijin_price = lijin_price;
    }

    public void setList_video(String list_video) {
        this.list_video = list_video;
    }

    public void setMprice(String mprice) {
        this.mprice = mprice;
    }

    public void setOn_click_url(String on_click_url) {
        this.on_click_url = on_click_url;
    }

    public void setPost_coupon_activityId(String post_coupon_activityId) {
        this.post_coupon_activityId = post_coupon_activityId;
    }

    public void setPost_coupon_name(String post_coupon_name) {
        this.post_coupon_name = post_coupon_name;
    }

    public void setPost_coupon_pid(String post_coupon_pid) {
        this.post_coupon_pid = post_coupon_pid;
    }

    public void setPost_coupon_type(String post_coupon_type) {
        this.post_coupon_type = post_coupon_type;
    }

    public void setShop_nick(String shop_nick) {
        this.shop_nick = shop_nick;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

    public void setStart_intime(String start_intime) {
        this.start_intime = start_intime;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTbpwd(String tbpwd) {
        this.tbpwd = tbpwd;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTkrates(String tkrates) {
        this.tkrates = tkrates;
    }

    public void setTkrates_text(String tkrates_text) {
        this.tkrates_text = tkrates_text;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public void setType_shop(String type_shop) {
        this.type_shop = type_shop;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public void setVolume_num(String volume_num) {
        this.volume_num = volume_num;
    }

    public void setYprice(String yprice) {
        this.yprice = yprice;
    }

    public void setYprice_name(String yprice_name) {
        this.yprice_name = yprice_name;
    }

    /**
     * The only way to change the item type. There is no range check, so getItemType returns
     * whatever int was passed.
     */
    public void setmItemType(int itemType) {
        this.mItemType = itemType;
    }

    /**
     * Builds a one-line dump with String fields in single quotes and id, video and item_schedule
     * bare. A null String prints as 'null', so an unset title gives title='null'. cai_chaquan,
     * lijin_price, list_video and mItemType do not appear in the text.
     */
    public String toString() {
        return "GoodsListBean{id=" + this.id + ", tid='" + this.tid + '\'' + ", title='" + this.title + '\'' + ", yprice='" + this.yprice + '\'' + ", coupon_price='" + this.coupon_price + '\'' + ", coupon_price_text='" + this.coupon_price_text + '\'' + ", mprice='" + this.mprice + '\'' + ", shop_nick='" + this.shop_nick + '\'' + ", shopid='" + this.shopid + '\'' + ", img_url='" + this.img_url + '\'' + ", on_click_url='" + this.on_click_url + '\'' + ", start_time='" + this.start_time + '\'' + ", end_time='" + this.end_time + '\'' + ", start_intime='" + this.start_intime + '\'' + ", end_intime='" + this.end_intime + '\'' + ", intro='" + this.intro + '\'' + ", video=" + this.video + ", video_url='" + this.video_url + '\'' + ", tbpwd='" + this.tbpwd + '\'' + ", tkrates='" + this.tkrates + '\'' + ", tkrates_text='" + this.tkrates_text + '\'' + ", post_coupon_type='" + this.post_coupon_type + '\'' + ", post_coupon_name='" + this.post_coupon_name + '\'' + ", post_coupon_pid='" + this.post_coupon_pid + '\'' + ", post_coupon_activityId='" + this.post_coupon_activityId + '\'' + ", item_new='" + this.item_new + '\'' + ", item_color='" + this.item_color + '\'' + ", volume='" + this.volume + '\'' + ", volume_num='" + this.volume_num + '\'' + ", type_name='" + this.type_name + '\'' + ", type_shop='" + this.type_shop + '\'' + ", yprice_name='" + this.yprice_name + '\'' + ", from='" + this.from + '\'' + ", item_schedule=" + this.item_schedule + '}';
    }
}
