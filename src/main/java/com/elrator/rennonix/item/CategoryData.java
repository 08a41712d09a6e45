/*
 * Holds categories of CommonData items in a shared instance and reorders them behind a leading
 * "All" category. init copies the fields from another CategoryData, replaces the category list,
 * then calls resortCategory. That method drops items dated after today and puts each category's
 * TAG_NEW items first. It also builds "All" from the new items, then the TOP-tagged items, then
 * the remaining items merged with CategoryLocal's items. AppInfo.shuffle decides whether those
 * last two groups are shuffled.
 */
package com.elrator.rennonix.item;

import androidx.annotation.NonNull;

import config.AppInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class CategoryData implements IItemBase {
    public static final int SOURCE_LOCAL = 1;
    public static final int SOURCE_SERVER = 0;

    private static CategoryData s_category_data = null;
    private String version;
    private int isUpdate;
    private String host;
    private int appendCount = 0;
    /**
     * Records whether the data came from SOURCE_SERVER (the default) or SOURCE_LOCAL. init copies
     * it.
     */
    private int src = SOURCE_SERVER;
    private List<Category> categories;

    public static synchronized CategoryData Instance() {
        if (s_category_data == null) {
            s_category_data = new CategoryData();
        }
        return s_category_data;
    }

    public CategoryData() {
        categories = new ArrayList<>();
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void addCategories(Category category) {
        this.categories.add(category);
    }

    /**
     * Copies the elements into the existing list. If this object's own list is passed in, it is
     * cleared before the copy and ends up empty.
     */
    public void setCategories(List<Category> categories) {
        this.categories.clear();
        this.categories.addAll(categories);
    }

    public String getVersion() {
        return this.version;
    }

    public String getHost() {
        return this.host;
    }

    public List<Category> getCategories() {
        return this.categories;
    }

    public int getIsUpdate() {
        return isUpdate;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public void init(CategoryData categoryData) {
        this.setVersion(categoryData.getVersion());
        this.setIsUpdate(categoryData.getIsUpdate());
        this.setHost(categoryData.getHost());
        this.setCategories(categoryData.getCategories());
        this.setSrc(categoryData.getSrc());

        // Runs after the copy, so the list ends with "All" at index 0, followed by the copied
        // categories.
        this.resortCategory();
    }

    /**
     * Builds a yyyyMMdd string. Calendar months start at 0, so 1 is added. Month 3 and day 5
     * become "03" and "05" after the year, so the whole string parses as one number that compares
     * with item dates.
     */
    private String getTodayString() {
        Calendar c = Calendar.getInstance();
        int month = c.get(Calendar.MONTH) + 1;
        String m = month < 10 ? "0" + month : String.valueOf(month);
        int today = c.get(Calendar.DAY_OF_MONTH);
        String d = today < 10 ? "0" + today : String.valueOf(today);
        return c.get(Calendar.YEAR) + m + d;
    }

    /**
     * Replaces the categories with a new "All" category, followed by each existing category in its
     * original order. A second call treats the previous "All" as an ordinary category.
     */
    public void resortCategory() {
        Category category = new Category();
        category.setName("All");
        List<Category> cats = new ArrayList<>();

        List<CommonData> topDatas = new ArrayList<>();
        List<CommonData> freeDatas = new ArrayList<>();
        List<CommonData> memberDatas = new ArrayList<>();
        List<CommonData> datas = null;
        List<CommonData> timeDatas = null;
        List<CommonData> cachedDatas = null;

        for (int i = 0; i < categories.size(); i++) {
            Category c = categories.get(i);
            datas = c.getDatas();
            timeDatas = new ArrayList<>();
            cachedDatas = new ArrayList<>();
            for (CommonData commonData : datas) {
                String today = getTodayString();
                // lets see if the item should show now
                if (commonData.getDate() != null && Integer.parseInt(commonData.getDate()) > Integer.parseInt(today)) {
                    // An item dated after today, compared as yyyyMMdd numbers, is kept out of
                    // every list, including its own category. A null date always passes. A
                    // non-numeric date throws NumberFormatException out of this method.
                    continue;
                }

                String tag = commonData.getXtag();
                // An xtag that contains "TOP" anywhere sends the item to the member group whatever
                // its tag. Otherwise every item that is not new goes to the free group. A new item
                // with a TOP xtag therefore appears twice in "All".
                if (tag != null && tag.contains(CommonData.XTAG_TOP)) {
                    memberDatas.add(commonData);
                } else if (commonData.getTag() != CommonData.TAG_NEW) {
                    freeDatas.add(commonData);
                }

                // This test is separate from the one above. New items go to the top group and lead
                // their own category; all other items follow them.
                if (commonData.getTag() == CommonData.TAG_NEW) {
                    topDatas.add(commonData);
                    timeDatas.add(commonData);
                } else
                    cachedDatas.add(commonData);
            }

            // Replaces the category's list with its new items followed by the rest, each group in
            // the original relative order.
            c.setDatas(timeDatas);
            c.getDatas().addAll(cachedDatas);
            cats.add(c);
        }

        category.getDatas().addAll(topDatas);
        if (AppInfo.shuffle) {
            Collections.shuffle(memberDatas);
        }
        category.getDatas().addAll(memberDatas);

        // 本地打包的到All分类的最后
        List<CommonData> originDatas = CategoryLocal.get().getDatas();
        // Local items are added before the shuffle. With shuffle off they come after the server's
        // free items; with shuffle on they mix in among them.
        freeDatas.addAll(originDatas);
        if (AppInfo.shuffle) {
            Collections.shuffle(freeDatas);
        }
        category.getDatas().addAll(freeDatas);
        // The old list is cleared only after cats holds every category, so nothing is lost. The
        // result is "All" followed by the filtered categories.
        categories.clear();
        categories.add(0, category);

        categories.addAll(cats);
    }

    @NonNull
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        String itemStr = "";
        for (Category item : categories) {
            itemStr += item.toString();
        }

        return "CategoryData{" +
                "version='" + version + '\'' +
                ", isUpdate=" + isUpdate +
                ", host='" + host + '\'' +
                ", categories=" + itemStr +
                '}';
    }

    /**
     * A named list of CommonData items. setDatas stores the given list itself, so changes the
     * caller makes afterwards show up here.
     */
    public class Category {
        private String name;
        private List<CommonData> datas;

        public Category() {
            this.datas = new ArrayList<>();
        }

        public void addDatas(CommonData category) {
            this.datas.add(category);
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDatas(List<CommonData> datas) {
            this.datas = datas;
        }

        public String getName() {
            return this.name;
        }

        public List<CommonData> getDatas() {
            return this.datas;
        }

        @Override
        public String toString() {
            String itemStr = "";
            for (CommonData category : datas) {
                itemStr += category.toString();
            }

            return "Category{" +
                    "name='" + name + '\'' +
                    ", datas=" + itemStr +
                    '}';
        }
    }
}
