/*
 * Holds the banner list plus version, host and update information in a shared instance that
 * Instance creates on first use. init copies the plain fields from another BannerData and sends
 * its items through setDatas. setDatas keeps an item only when both its numeric version limit and
 * its "operator|number" rule accept AppInfo.versionCode. getDatas returns the live list, so
 * callers see the contents that later setDatas calls put in.
 */
package com.elrator.rennonix.item;

import config.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class BannerData implements IItemBase {
    private static BannerData s_banner_data = null;
    private String version;
    private String host;
    private int isUpdate;
    private String updatePicVersion;
    private String updateAppVersion;

    public String getUpdatePicVersion() {
        return updatePicVersion;
    }

    public void setUpdatePicVersion(String updatePicVersion) {
        this.updatePicVersion = updatePicVersion;
    }

    public String getUpdateAppVersion() {
        return updateAppVersion;
    }

    public void setUpdateAppVersion(String updateAppVersion) {
        this.updateAppVersion = updateAppVersion;
    }

    /**
     * Created once in the constructor and never replaced. addBannerItem and setDatas change its
     * contents in place.
     */
    private List<BannerItem> datas;

    public static BannerData Instance() {
        if (s_banner_data == null)
            s_banner_data = new BannerData();

        return s_banner_data;
    }

    public BannerData() {
        datas = new ArrayList<>();
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void addBannerItem(BannerItem item) {
        this.datas.add(item);
    }

    public String getVersion() {
        return this.version;
    }

    public String getHost() {
        return this.host;
    }

    public List<BannerItem> getDatas() {
        return this.datas;
    }

    /**
     * initHosts runs last, and its body is empty here. updatePicVersion and updateAppVersion are
     * not copied.
     */
    public void init(BannerData bannerData) {
        this.setVersion(bannerData.getVersion());
        this.setIsUpdate(bannerData.getIsUpdate());
        this.setHost(bannerData.getHost());
        this.setDatas(bannerData.getDatas());
        initHosts();
    }

    public void initHosts() {
    }

    /**
     * Clears the list first, then re-adds the accepted items in input order. If the argument is
     * this object's own getDatas() list, the clear empties it before the loop runs, and the result
     * is an empty list.
     */
    public void setDatas(List<BannerItem> datas) {
        this.datas.clear();
        for (BannerItem item : datas) {
            // A nonzero version above AppInfo.versionCode drops the item. A version of 0 sets no
            // limit.
            if (item.getVersion() != 0) {
                if (item.getVersion() > AppInfo.versionCode) {
                    continue;
                }
            }

            // Any exception while parsing v is printed, and the item is still added. Examples are
            // a v with no "|" or a non-numeric number.
            try {
                // v has the form "operator|number". For example, ">=|120" keeps the item only when
                // AppInfo.versionCode is at least 120. A null or empty v skips this filter.
                String v = item.getV();

                if (null != v && !"".equalsIgnoreCase(v)) {
                    String vRegex[] = v.split("\\|");
                    String op = vRegex[0]; // operator
                    int value = Integer.parseInt(vRegex[1]);

                    // Each listed operator drops the item with continue when AppInfo.versionCode
                    // fails the comparison. For example, "<|100" with a versionCode of 100 drops
                    // the item. An operator not listed here keeps the item.
                    switch (op) {
                        case "<":
                            if (AppInfo.versionCode >= value)
                                continue;
                        case "<=":
                            if (AppInfo.versionCode > value)
                                continue;
                            break;
                        case ">":
                            if (AppInfo.versionCode <= value)
                                continue;
                            break;
                        case ">=":
                            if (AppInfo.versionCode < value)
                                continue;
                            break;
                        case "=":
                            if (AppInfo.versionCode != value)
                                continue;
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached when neither check dropped the item, or when parsing threw.
            this.datas.add(item);
        }
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    @Override
    public String toString() {
        String itemStr = "";
        for (BannerItem item : datas) {
            itemStr += item.toString();
        }
        return "BannerData{" +
                "version='" + version + '\'' +
                ", host='" + host + '\'' +
                ", isUpdate=" + isUpdate +
                ", updatePicVersion"+updatePicVersion +
                ", updateAppVersion"+updateAppVersion +
                ", datas=" + itemStr +
                '}';
    }

    /**
     * One banner entry: an image, a target item id, a url and a type taken from the TYPE_*
     * constants. It also carries the two filters that setDatas reads.
     */
    public static class BannerItem {
        public final static int TYPE_GROUP_ITEMS = 1;
        public final static int TYPE_APP = 2;
        public final static int TYPE_SINGLE_ITEM = 3;
        public final static int TYPE_WEB = 4;
        public final static int TYPE_PAY = 5;
        public final static int TYPE_SHARE = 6;

        private String banner;
        private String itemId;
        private int type;
        private String url;
        /**
         * Holds an "operator|number" rule that setDatas evaluates against AppInfo.versionCode.
         */
        private String v;
        /**
         * setDatas drops the item when this value exceeds AppInfo.versionCode. With 120 and a
         * versionCode of 110, the item is dropped. The default 0 means no limit.
         */
        @Deprecated
        private int version = 0;

        public String getBanner() {
            return banner;
        }

        public String getItemId() {
            return itemId;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getV() {
            return v;
        }

        public int getVersion() {
            return version;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setV(String v) {
            this.v = v;
        }

        public void setVersion(int version) {
            this.version = version;
        }

    }
}
