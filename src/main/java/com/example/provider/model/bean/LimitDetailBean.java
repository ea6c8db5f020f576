/*
 * Serializable data holder for an item's detail, keeping every value as a String under a field
 * name that matches its source key. Gson binds fields by name, and the one key that is not a legal
 * Java identifier is mapped through @SerializedName. There is no logic: each getter returns its
 * field and each setter replaces it, so absent keys leave fields null and callers parse numbers,
 * prices and times themselves.
 */
package com.example.provider.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes that value, and instances serialized before the change no longer
 * deserialize.
 */
public class LimitDetailBean implements Serializable {

    /**
     * tid, id and ordid are three independent fields; none is derived from or checked against
     * another.
     */
    private String tid;
    private String title;
    private String volume;
    /**
     * Field names keep their underscores because, without an annotation, the field name is the key
     * Gson matches; renaming a field to Java style stops it from being filled.
     */
    private String img_url;
    /**
     * Amounts like this arrive as text; parse them where arithmetic is needed and expect null when
     * the key is missing.
     */
    private String coupon_price;
    private String end_time;
    private String fl_width_tip;
    /**
     * price, yprice and mprice are held separately as received; nothing here relates or compares
     * them.
     */
    private String price;
    private String yprice;
    private String mprice;
    /**
     * Link fields such as this one are plain strings; this class neither parses nor encodes them.
     */
    private String coupon_click_url;
    /**
     * Fields with the fl_ prefix form their own set beside the unprefixed ones, for example
     * fl_price beside price, and each is set independently.
     */
    private String fl_type;
    private String fl_state;
    private String fl_width;
    private String fl_yprice;
    private String fl_price;
    private String fl_time;
    private String fl_text;
    private String fl_over;
    private String fl_coupon_price;
    private String fl_fu_price;
    private String fl_push_url;
    private String fl_tips_content;
    private String fl_tips_title;
    private String from;
    /**
     * start_time and starttime are two different keys stored in two fields; setting one leaves the
     * other unchanged.
     */
    private String start_time;
    private String starttime;
    private String item_type;
    /**
     * timetipssta and timetipsend, like timetips below, are stored exactly as given, with no time
     * parsing.
     */
    private String timetipssta;
    private String timetipsend;
    private String id;
    private String ordid;
    private String timename;
    private String video;
    private String intime;
    private String tbpwd;
    /**
     * A hyphen cannot appear in a Java identifier, so the key fuli-now is bound to the field
     * fulinow; without this annotation the field would stay null.
     */
    @SerializedName("fuli-now")
    private String fulinow;
    private String fl_zhe;
    private String fl_inven;
    private String fl_yprice_name;
    private String timetips;
    /**
     * fl_post_type and fl_post_url are separate values from post_type and post_url below.
     */
    private String fl_post_type;
    private String fl_post_url;
    private String post_type;
    private String post_url;
    private String post_pid;
    private String fl_getcid;
    private String post_name;
    private String fl_hits;
    private String fl_fan;
    private String fl_typeitem;
    private String type_name;
    private String nick;
    private String title_icon;
    private String tkrates;
    private String intro;
    private String fl_alerttips;

    /**
     * Getters return the stored reference unchanged and supply no default for null.
     */
    public String getTid() {
        return tid;
    }

    /**
     * Setters overwrite the field without validation or trimming.
     */
    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getFl_width_tip() {
        return fl_width_tip;
    }

    public void setFl_width_tip(String fl_width_tip) {
        this.fl_width_tip = fl_width_tip;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getYprice() {
        return yprice;
    }

    public void setYprice(String yprice) {
        this.yprice = yprice;
    }

    public String getMprice() {
        return mprice;
    }

    public void setMprice(String mprice) {
        this.mprice = mprice;
    }

    public String getCoupon_click_url() {
        return coupon_click_url;
    }

    public void setCoupon_click_url(String coupon_click_url) {
        this.coupon_click_url = coupon_click_url;
    }

    public String getFl_type() {
        return fl_type;
    }

    public void setFl_type(String fl_type) {
        this.fl_type = fl_type;
    }

    public String getFl_state() {
        return fl_state;
    }

    public void setFl_state(String fl_state) {
        this.fl_state = fl_state;
    }

    public String getFl_width() {
        return fl_width;
    }

    public void setFl_width(String fl_width) {
        this.fl_width = fl_width;
    }

    public String getFl_yprice() {
        return fl_yprice;
    }

    public void setFl_yprice(String fl_yprice) {
        this.fl_yprice = fl_yprice;
    }

    public String getFl_price() {
        return fl_price;
    }

    public void setFl_price(String fl_price) {
        this.fl_price = fl_price;
    }

    public String getFl_time() {
        return fl_time;
    }

    public void setFl_time(String fl_time) {
        this.fl_time = fl_time;
    }

    public String getFl_text() {
        return fl_text;
    }

    public void setFl_text(String fl_text) {
        this.fl_text = fl_text;
    }

    public String getFl_over() {
        return fl_over;
    }

    public void setFl_over(String fl_over) {
        this.fl_over = fl_over;
    }

    public String getFl_coupon_price() {
        return fl_coupon_price;
    }

    public void setFl_coupon_price(String fl_coupon_price) {
        this.fl_coupon_price = fl_coupon_price;
    }

    public String getFl_fu_price() {
        return fl_fu_price;
    }

    public void setFl_fu_price(String fl_fu_price) {
        this.fl_fu_price = fl_fu_price;
    }

    public String getFl_push_url() {
        return fl_push_url;
    }

    public void setFl_push_url(String fl_push_url) {
        this.fl_push_url = fl_push_url;
    }

    public String getFl_tips_content() {
        return fl_tips_content;
    }

    public void setFl_tips_content(String fl_tips_content) {
        this.fl_tips_content = fl_tips_content;
    }

    public String getFl_tips_title() {
        return fl_tips_title;
    }

    public void setFl_tips_title(String fl_tips_title) {
        this.fl_tips_title = fl_tips_title;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getItem_type() {
        return item_type;
    }

    public void setItem_type(String item_type) {
        this.item_type = item_type;
    }

    public String getTimetipssta() {
        return timetipssta;
    }

    public void setTimetipssta(String timetipssta) {
        this.timetipssta = timetipssta;
    }

    public String getTimetipsend() {
        return timetipsend;
    }

    public void setTimetipsend(String timetipsend) {
        this.timetipsend = timetipsend;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrdid() {
        return ordid;
    }

    public void setOrdid(String ordid) {
        this.ordid = ordid;
    }

    public String getTimename() {
        return timename;
    }

    public void setTimename(String timename) {
        this.timename = timename;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getIntime() {
        return intime;
    }

    public void setIntime(String intime) {
        this.intime = intime;
    }

    public String getTbpwd() {
        return tbpwd;
    }

    public void setTbpwd(String tbpwd) {
        this.tbpwd = tbpwd;
    }

    /**
     * Java callers use getFulinow and setFulinow even though the source key is fuli-now.
     */
    public String getFulinow() {
        return fulinow;
    }

    public void setFulinow(String fulinow) {
        this.fulinow = fulinow;
    }

    public String getFl_zhe() {
        return fl_zhe;
    }

    /**
     * Like every field here, fl_zhe and fl_inven are strings even where they hold numbers, so
     * compare them after parsing, not as text: as text, "10" sorts before "9".
     */
    public void setFl_zhe(String fl_zhe) {
        this.fl_zhe = fl_zhe;
    }

    public String getFl_inven() {
        return fl_inven;
    }

    public void setFl_inven(String fl_inven) {
        this.fl_inven = fl_inven;
    }

    public String getFl_yprice_name() {
        return fl_yprice_name;
    }

    public void setFl_yprice_name(String fl_yprice_name) {
        this.fl_yprice_name = fl_yprice_name;
    }

    public String getTimetips() {
        return timetips;
    }

    public void setTimetips(String timetips) {
        this.timetips = timetips;
    }

    public String getFl_post_type() {
        return fl_post_type;
    }

    public void setFl_post_type(String fl_post_type) {
        this.fl_post_type = fl_post_type;
    }

    public String getFl_post_url() {
        return fl_post_url;
    }

    public void setFl_post_url(String fl_post_url) {
        this.fl_post_url = fl_post_url;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public String getPost_url() {
        return post_url;
    }

    public void setPost_url(String post_url) {
        this.post_url = post_url;
    }

    public String getPost_pid() {
        return post_pid;
    }

    public void setPost_pid(String post_pid) {
        this.post_pid = post_pid;
    }

    public String getFl_getcid() {
        return fl_getcid;
    }

    public void setFl_getcid(String fl_getcid) {
        this.fl_getcid = fl_getcid;
    }

    public String getPost_name() {
        return post_name;
    }

    public void setPost_name(String post_name) {
        this.post_name = post_name;
    }

    public String getFl_hits() {
        return fl_hits;
    }

    public void setFl_hits(String fl_hits) {
        this.fl_hits = fl_hits;
    }

    public String getFl_fan() {
        return fl_fan;
    }

    public void setFl_fan(String fl_fan) {
        this.fl_fan = fl_fan;
    }

    public String getFl_typeitem() {
        return fl_typeitem;
    }

    public void setFl_typeitem(String fl_typeitem) {
        this.fl_typeitem = fl_typeitem;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getTitle_icon() {
        return title_icon;
    }

    public void setTitle_icon(String title_icon) {
        this.title_icon = title_icon;
    }

    public String getTkrates() {
        return tkrates;
    }

    public void setTkrates(String tkrates) {
        this.tkrates = tkrates;
    }


    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getFl_alerttips() {
        return fl_alerttips;
    }

    /**
     * Like every other setter, this one changes only its own field; the object keeps no rule
     * linking fields to each other.
     */
    public void setFl_alerttips(String fl_alerttips) {
        this.fl_alerttips = fl_alerttips;
    }
}
