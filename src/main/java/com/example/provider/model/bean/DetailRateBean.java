/*
 * Plain data holder for a rating response: a total count and a feed id kept as strings, a list of
 * keyword entries and a list of rating entries. Each nested type is another field-and-accessor
 * bean. Nothing is computed; every getter returns the stored value, which stays null until its
 * setter runs or a deserializer fills it.
 */
package com.example.provider.model.bean;

import java.util.List;

public class DetailRateBean {

    /**
     * Kept as text, so a caller needing a number must parse it and handle null or non-numeric
     * values.
     */
    private String totalCount;
    private String utFeedId;
    /**
     * The list getters return the stored reference itself, so changes made through a returned list
     * alter this bean's data.
     */
    private List<KeywordsBean> keywords;
    private List<RateListBean> rateList;

    public List<KeywordsBean> getKeywords() {
        return keywords;
    }

    public List<RateListBean> getRateList() {
        return rateList;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getUtFeedId() {
        return utFeedId;
    }

    public void setKeywords(List<KeywordsBean> keywords) {
        this.keywords = keywords;
    }

    public void setRateList(List<RateListBean> rateList) {
        this.rateList = rateList;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setUtFeedId(String utFeedId) {
        this.utFeedId = utFeedId;
    }

    /**
     * One keyword entry; count is a string like the outer totalCount, not a number.
     */
    public static class KeywordsBean {

        private String attribute;
        private String count;
        private String type;
        private String word;

        public String getAttribute() {
            return attribute;
        }

        public String getCount() {
            return count;
        }

        public String getType() {
            return type;
        }

        public String getWord() {
            return word;
        }

        public void setAttribute(String attribute) {
            this.attribute = attribute;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }

    /**
     * One rating entry whose text, author and time fields are all strings; isVip and the level
     * fields hold whatever text was supplied, with no boolean or numeric conversion.
     */
    public static class RateListBean {

        private String content;
        /**
         * createTimeInterval and dateTime are separate fields; neither is derived from the other.
         */
        private String createTimeInterval;
        private String feedId;
        private String headPic;
        private String isVip;
        private String memberLevel;
        private String tmallMemberLevel;
        private String userName;
        private String dateTime;

        public String getContent() {
            return content;
        }

        public String getCreateTimeInterval() {
            return createTimeInterval;
        }

        public String getFeedId() {
            return feedId;
        }

        public String getHeadPic() {
            return headPic;
        }

        public String getIsVip() {
            return isVip;
        }

        public String getMemberLevel() {
            return memberLevel;
        }

        public String getTmallMemberLevel() {
            return tmallMemberLevel;
        }

        public String getUserName() {
            return userName;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTimeInterval(String createTimeInterval) {
            this.createTimeInterval = createTimeInterval;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public void setIsVip(String isVip) {
            this.isVip = isVip;
        }

        public void setMemberLevel(String memberLevel) {
            this.memberLevel = memberLevel;
        }

        public void setTmallMemberLevel(String tmallMemberLevel) {
            this.tmallMemberLevel = tmallMemberLevel;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getDateTime() {
            return dateTime;
        }

        /**
         * Setters store the reference as given, with no trimming or checks, so an empty string
         * stays distinct from null.
         */
        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }
    }
}
