/*
 * A plain bean with getters and setters, so a JSON mapper can fill it by property name; every
 * field stays null until set.
 */
package com.elrator.rennonix.item;

/**
 * One entry of the "More" list (3.json, more.json): an app to promote, its image path under the
 * CDN root and the link to open, which may hold the {mt_gaid} placeholder.
 */
public class MoreData {
    private String packageName;
    private String image;
    private String link;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * The path is stored as given; nothing here joins it to any root.
     */
    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
