/*
 * Mutable holder for two string tags, an ad value and a border value; both start as empty strings
 * and are read or replaced through plain getters and setters that accept any value, null included.
 */
package com.elrator.rennonix.item;

public class XTag {
    public static final String XTAG_AD = "VIDEO";
    public static final String XTAG_BORDER_HALLOWEEN = "BORDER_HALLOWEEN";
    private final String AD_DEFAULT = "";
    private final String BORDER_DEFAULT = "";
    private final String BORDER_HALLOWEEN = "halloween";
    String ad = "";
    String border = "";

    public XTag() {
    }

    public String getAd() {
        return this.ad;
    }

    public String getBorder() {
        return this.border;
    }

    public void setAd(String str) {
        this.ad = str;
    }

    public void setBorder(String str) {
        this.border = str;
    }
}
