/*
 * Exercises the static storage helpers after OilPaintDBHelper.init binds them to the application.
 * Painting rows move between the statuses loaded_data, inprogress and completed, and each status
 * is queried and listed separately. UserAssetsBox keeps counters, and each update returns the new
 * total. UserFavoritesBox keeps one entry per item id.
 */
package com.elrator.rennonix.orm;

import static org.junit.Assert.*;

import com.elrator.rennonix.item.CommonData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    @Before
    public void setUp() {
        OilPaintDBHelper.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aPaintingGoesFromLoadedToInProgressToCompletedAndOpeningItAgainKeepsItsProgress() throws Exception {
        // A loaded_data row records only the data version: filledIds is empty and the row is not
        // in the in-progress list.
        OilPaintDBHelper.updatePaintingItem("loaded_data", "a7228070", "1");
        PaintingStatusItem row = OilPaintDBHelper.queryPaintingItem("a7228070");
        assertEquals("loaded_data", row.getStatus());
        assertEquals("", row.getFilledIds());
        assertTrue(OilPaintDBHelper.getInProgressList().isEmpty());

        OilPaintDBHelper.updatePaintingItem("inprogress", "a7228070", "1,2,", "#ffeb3b", "#81d4fa;", 40);
        // The pause keeps the two rows' timestamps apart, so the list order asserted below cannot
        // come from a tie.
        Thread.sleep(5);
        OilPaintDBHelper.updatePaintingItem("inprogress", "a74b5071", "3,", "#66bb6a", "", 10);
        // Opening it again records the data version only.
        OilPaintDBHelper.updatePaintingItem("loaded_data", "a7228070", "2");
        // The later loaded_data update for the same id left the in-progress fill ("1,2,") and the
        // 40% untouched.
        row = OilPaintDBHelper.queryPaintingItem("inprogress", "a7228070");
        assertEquals("1,2,", row.getFilledIds());
        assertEquals(40, row.getPercent());
        assertEquals("a7228070", OilPaintDBHelper.getInProgressList().get(0).getItemId());
        assertEquals(2, OilPaintDBHelper.getInProgressList().size());

        OilPaintDBHelper.updatePaintingItem("completed", "a7228070", "1,2,3,", "#66bb6a", "#81d4fa;#ffeb3b;#66bb6a;", 100);
        // Completing replaces the in-progress row for that id, so the in-progress query returns
        // null and that list shrinks to one row.
        assertNull(OilPaintDBHelper.queryPaintingItem("inprogress", "a7228070"));
        assertEquals(100, OilPaintDBHelper.getCompletedList().get(0).getPercent());
        assertEquals(1, OilPaintDBHelper.getInProgressList().size());

        // Removes this id's rows only. The other painting's row survives, as the next two
        // assertions show.
        OilPaintDBHelper.deletePaintItemLike("a7228070");
        assertNull(OilPaintDBHelper.queryPaintingItem("a7228070"));
        assertNotNull(OilPaintDBHelper.queryPaintingItem("a74b5071"));
    }

    @Test
    public void creditsAddUpFromNothingAndSpendingReturnsTheNewCount() {
        // Counters start at 0 and each update adds its delta. Hint goes 0+3=3, then 3−2=1. Diamond
        // goes 5−1=4. Bucket stays at 2 and gold is never touched, so it stays 0.
        assertEquals(0, UserAssetsBox.getUserAssets().getHint());
        assertEquals(3, UserAssetsBox.updateHint(3));
        assertEquals(2, UserAssetsBox.updateBucket(2));
        assertEquals(5, UserAssetsBox.updateDiamond(5));
        assertEquals(1, UserAssetsBox.updateHint(-2));
        assertEquals(4, UserAssetsBox.updateDiamond(-1));
        UserAssets assets = UserAssetsBox.getUserAssets();
        assertEquals(1, assets.getHint());
        assertEquals(2, assets.getBucket());
        assertEquals(4, UserAssetsBox.getDiamond());
        assertEquals(0, assets.getGold());
    }

    @Test
    public void aLikedPictureIsKeptOnceLatestFirstUntilUnliked() throws Exception {
        CommonData first = new CommonData();
        first.setItemId("a7228070");
        first.setDiamond(1);
        CommonData second = new CommonData();
        second.setItemId("c4258072");
        UserFavoritesBox.addFavorites(first);
        // Pauses give each add a distinct time, which decides the latest-first order.
        Thread.sleep(5);
        UserFavoritesBox.addFavorites(second);
        Thread.sleep(5);
        // Adding the same id again keeps a single entry and moves it to the front. The size stays
        // 2, and its stored diamond of 1 is kept.
        UserFavoritesBox.addFavorites(first);

        assertEquals(2, UserFavoritesBox.getUserFavorites().size());
        assertEquals("a7228070", UserFavoritesBox.getUserFavorites().get(0).getItemId());
        assertEquals(1, UserFavoritesBox.getUserFavorite("a7228070").getDiamond());
        UserFavoritesBox.removeFavorites("a7228070");
        assertNull(UserFavoritesBox.getUserFavorite("a7228070"));
        // After the unlike, the other picture is the head of the list.
        assertEquals("c4258072", UserFavoritesBox.getUserFavorites().get(0).getItemId());
    }
}
