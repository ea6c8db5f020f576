/*
 * Holds the parsed item-detail response as nested beans, where each level is its own static class:
 * the item's image list, ratings, the api stack, two property blocks, and the seller with its
 * score entries. Every property is a private field with a getter and setter pair, which lets a
 * bean-mapping JSON reader fill it by key name. A key missing from the JSON leaves its field null,
 * so readers must null-check at each level. Only the seller branch implements Serializable, so it
 * is the only part that can travel on its own as an Intent extra.
 */
package com.example.provider.model.bean;

import com.taldalia.fensigou.model.ApiStack;

import java.io.Serializable;
import java.util.List;

/**
 * Item detail JSON (mtop getdetail shape), read with fastjson. Only the parts the detail screens
 * read are modelled; rate reuses DetailRateBean and apiStack the model package's ApiStack.
 */
public class DetailTaoBaoBean {

    /**
     * Top-level ret list of the response, kept as raw strings and not parsed into codes.
     */
    private List<String> ret;
    /**
     * Root of the payload. It is null when the response has no data object, so every getter chain
     * below has to start with a null check here.
     */
    private DataBean data;

    public List<String> getRet() {
        return ret;
    }

    public void setRet(List<String> ret) {
        this.ret = ret;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups the data sections that the detail screens read. Each field is one JSON key of data,
     * and any section the response omits stays null.
     */
    public static class DataBean {

        private ItemBean item;
        private DetailRateBean rate;
        /**
         * The element type is ApiStack from the model package, so both this bean and that class
         * must agree on the key names.
         */
        private List<ApiStack> apiStack;
        /**
         * Kept as plain text rather than parsed into a structure.
         */
        private String propsCut;
        private PropsBean props;
        private Props2Bean props2;
        private SellerBean seller;

        public ItemBean getItem() {
            return item;
        }

        public void setItem(ItemBean item) {
            this.item = item;
        }

        public DetailRateBean getRate() {
            return rate;
        }

        public void setRate(DetailRateBean rate) {
            this.rate = rate;
        }

        public List<ApiStack> getApiStack() {
            return apiStack;
        }

        public void setApiStack(List<ApiStack> apiStack) {
            this.apiStack = apiStack;
        }

        public String getPropsCut() {
            return propsCut;
        }

        public void setPropsCut(String propsCut) {
            this.propsCut = propsCut;
        }

        public PropsBean getProps() {
            return props;
        }

        public void setProps(PropsBean props) {
            this.props = props;
        }

        public Props2Bean getProps2() {
            return props2;
        }

        public void setProps2(Props2Bean props2) {
            this.props2 = props2;
        }

        public SellerBean getSeller() {
            return seller;
        }

        public void setSeller(SellerBean seller) {
            this.seller = seller;
        }

        /**
         * Image URLs of the item, in the order the JSON lists them.
         */
        public static class ItemBean {

            private List<String> images;

            public List<String> getImages() {
                return images;
            }

            public void setImages(List<String> images) {
                this.images = images;
            }
        }

        /**
         * Wraps the groupProps array. Each of its entries carries one text field that is read by
         * its Chinese key.
         */
        public static class PropsBean {

            private List<GroupPropsBean> groupProps;

            public List<GroupPropsBean> getGroupProps() {
                return groupProps;
            }

            public void setGroupProps(List<GroupPropsBean> groupProps) {
                this.groupProps = groupProps;
            }

            /**
             * 基本信息 holds a JSON array of objects as text.
             */
            public static class GroupPropsBean {

                /**
                 * The field name is the JSON key itself, and the getter and setter follow it so
                 * that bean mapping can match them. Renaming any of the three breaks parsing.
                 */
                private String 基本信息;

                public String get基本信息() {
                    return 基本信息;
                }

                public void set基本信息(String 基本信息) {
                    this.基本信息 = 基本信息;
                }
            }
        }

        /**
         * Wraps the importantProps list of name and value pairs.
         */
        public static class Props2Bean {

            private List<ImportantPropsBean> importantProps;

            public List<ImportantPropsBean> getImportantProps() {
                return importantProps;
            }

            public void setImportantProps(List<ImportantPropsBean> importantProps) {
                this.importantProps = importantProps;
            }

            /**
             * One property row, where name and value are both kept as text.
             */
            public static class ImportantPropsBean {

                private String name;
                private String value;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }
            }
        }

        /**
         * Passed whole to the shop screen as an Intent extra, so it is Serializable. shopType and
         * shoptype are separate keys.
         */
        public static class SellerBean implements Serializable {

            /**
             * Every seller field is a String, including the numeric-looking ones, so any
             * arithmetic needs explicit parsing.
             */
            private String shopId;
            private String shopName;
            private String shopIcon;
            private String shopType;
            /**
             * Differs from shopType only by case. Because bean matching is by name, each receives
             * its own JSON key, and both can be set at once.
             */
            private String shoptype;
            private String sellerType;
            private String brandIcon;
            private String creditLevelIcon;
            /**
             * This list is serialized together with the seller, so its elements must also be
             * Serializable. Otherwise writing the extra fails with NotSerializableException.
             */
            private List<EvaluatesBean> evaluates;

            public String getShopId() {
                return shopId;
            }

            public void setShopId(String shopId) {
                this.shopId = shopId;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getShopIcon() {
                return shopIcon;
            }

            public void setShopIcon(String shopIcon) {
                this.shopIcon = shopIcon;
            }

            public String getShopType() {
                return shopType;
            }

            public void setShopType(String shopType) {
                this.shopType = shopType;
            }

            public String getShoptype() {
                return shoptype;
            }

            public void setShoptype(String shoptype) {
                this.shoptype = shoptype;
            }

            public String getSellerType() {
                return sellerType;
            }

            public void setSellerType(String sellerType) {
                this.sellerType = sellerType;
            }

            public String getBrandIcon() {
                return brandIcon;
            }

            public void setBrandIcon(String brandIcon) {
                this.brandIcon = brandIcon;
            }

            public String getCreditLevelIcon() {
                return creditLevelIcon;
            }

            public void setCreditLevelIcon(String creditLevelIcon) {
                this.creditLevelIcon = creditLevelIcon;
            }

            public List<EvaluatesBean> getEvaluates() {
                return evaluates;
            }

            public void setEvaluates(List<EvaluatesBean> evaluates) {
                this.evaluates = evaluates;
            }

            /**
             * Implements Serializable because SellerBean carries a list of these. score and
             * levelText stay as text.
             */
            public static class EvaluatesBean implements Serializable {

                private String title;
                private String score;
                private String levelText;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getScore() {
                    return score;
                }

                public void setScore(String score) {
                    this.score = score;
                }

                public String getLevelText() {
                    return levelText;
                }

                public void setLevelText(String levelText) {
                    this.levelText = levelText;
                }
            }
        }
    }
}
