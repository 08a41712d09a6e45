/*
 * Exposes a version string. BannerData, CategoryData and DailyData implement it.
 */
package com.elrator.rennonix.item;

public interface IItemBase {
    public String getVersion();
}
