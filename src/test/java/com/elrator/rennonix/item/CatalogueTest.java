/*
 * Checks how CategoryData and BannerData reorder and filter items parsed with fastjson.
 * CategoryData builds a leading "All" category that merges the parsed categories with
 * CategoryLocal's list. BannerData drops banners whose version rules exclude AppInfo.versionCode.
 */
package com.elrator.rennonix.item;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import config.AppInfo;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    /**
     * Maps a mixed list to item ids. Anything that is not a CommonData is cast to
     * BannerData.BannerItem, so any other type throws ClassCastException.
     */
    static List<String> ids(List<? extends Object> items) {
        List<String> ids = new ArrayList<>();
        for (Object item : items) {
            ids.add(item instanceof CommonData ? ((CommonData) item).getItemId() : ((BannerData.BannerItem) item).getItemId());
        }
        return ids;
    }

    @Test
    public void theCatalogueLeadsWithNewPicturesAndHidesFutureOnes() {
        CategoryLocal.get().setDatas(JSON.parseArray("[{itemId:'local',tag:2}]", CommonData.class));
        CategoryData.Instance().init(JSON.parseObject("{src:0,categories:[{name:'Animals',datas:["
                + "{itemId:'old',tag:2,date:'20240101'},{itemId:'new',tag:1,date:'20240102'},"
                + "{itemId:'top',tag:2,xtag:'TOP'},{itemId:'later',tag:1,date:'99991231'}]}]}", CategoryData.class));

        List<CategoryData.Category> categories = CategoryData.Instance().getCategories();
        assertEquals("All", categories.get(0).getName());
        // "new" (tag 1) leads, then "top" (xtag TOP), then "old", then the CategoryLocal entry
        // "local". "later", dated 99991231, is left out.
        assertEquals(List.of("new", "top", "old", "local"), ids(categories.get(0).getDatas()));
        // Within Animals, "new" moves ahead of the earlier "old", "top" keeps its place and
        // "later" is still hidden.
        assertEquals(List.of("new", "old", "top"), ids(categories.get(1).getDatas()));
    }

    @Test
    public void bannersMeantForOtherAppVersionsAreLeftOut() {
        AppInfo.versionCode = 5;
        BannerData.Instance().init(JSON.parseObject("{datas:[{itemId:'any'},{itemId:'newer',version:6},"
                + "{itemId:'older',version:5},{itemId:'from5',v:'>=|5'},{itemId:'below5',v:'<|5'},"
                + "{itemId:'only4',v:'=|4'},{itemId:'odd',v:'?'}]}", BannerData.class));

        // With versionCode 5 the list keeps "any" (no rule), "older" (version 5), "from5" (>=|5)
        // and "odd" (rule not understood). It drops "newer" (6), "below5" and "only4".
        assertEquals(List.of("any", "older", "from5", "odd"), ids(BannerData.Instance().getDatas()));
    }
}
