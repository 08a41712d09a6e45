/*
 * Describes one picture item: its id, message, tag, extra tag, release date, index, diamond cost
 * and source. compareTo orders items by index, highest first, and DailyData uses it to sort each
 * month's items. CategoryData reads date, tag and xtag to decide where and whether the item
 * appears.
 */
package com.elrator.rennonix.item;

import java.io.Serializable;

public class CommonData implements Serializable, Comparable<CommonData> {
    public static final int SRC_LOCAL = 1;
    public static final int SRC_SERVER = 2;

    /**
     * Tag codes. CategoryData.resortCategory puts TAG_NEW items first in their category and at the
     * head of "All".
     */
    public static final int TAG_NEW = 1;
    public static final int TAG_HOT = 2;
    public static final int TAG_NATIVE = 3;

    public static final int DIAMOND_FREE = 0;
    public static final int DEFAULT = 1;
    public static final int DIAMOND_PICS = -1;

    public static final String SRC_LOCAL_PREFIX = "Bible_00000000";

    public static final String XTAG_AD = "video";
    /**
     * resortCategory tests this value with contains, so it matches anywhere inside a longer xtag.
     */
    public static final String XTAG_TOP = "TOP";
    public static final String XTAG_BORDER = "border";
    public static final String XTAG_HARD = "hard";

    private int src = SRC_SERVER;
    private int index = 0;
    private int diamond = 0;

    private String itemId;
    private String msg;
    private int tag;
    private String xtag;
    /**
     * resortCategory parses this as a yyyyMMdd integer and compares it with today. It must be all
     * digits or null.
     */
    private String date; // 年月日

    /**
     * Returns the other item's index minus this one's, so sorting gives descending index. For
     * indexes 2 and 5, the item with 2 gets 5 - 2 = 3 and is placed after the item with 5. The
     * subtraction overflows only for extreme int values.
     */
    @Override
    public int compareTo(CommonData o) {
        return o.getIndex() - index;
    }

    public String getDate() {
        return date;
    }

    public int getDiamond() {
        return diamond;
    }

    public int getIndex() {
        return index;
    }

    public String getItemId() {
        return itemId;
    }

    public String getMsg() {
        return msg;
    }

    public int getSrc() {
        return src;
    }

    public int getTag() {
        return tag;
    }

    public String getXtag() {
        return xtag;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setXtag(String xtag) {
        this.xtag = xtag;
    }

}
