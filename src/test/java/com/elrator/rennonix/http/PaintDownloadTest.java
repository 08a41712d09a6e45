/*
 * Robolectric tests that open GameActivity for a painting that is not in the bundled assets, with
 * ContentServer serving the files. The tests check both outcomes. A successful download unpacks
 * into filesDir/<itemId> and is shown. A failed one finishes the screen with a toast. Both tests
 * go through open(), which starts the server, launches the activity the way the home does and
 * waits for loading to end.
 */
package com.elrator.rennonix.http;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.elrator.rennonix.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.admanager.FileStore;
import artwork.ImageHolder;
import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

@RunWith(RobolectricTestRunner.class)
public class PaintDownloadTest {

    /** Opens the painting as the home's list does and runs until it shows or the screen closes. */
    public static GameActivity open(String itemId) throws Exception {
        ContentServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("src", "src_normal").putExtra("itemId", itemId);
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        // Polls at most 300 times with 20 ms real sleeps, so about 6 s. Idling the main looper
        // after each sleep runs callbacks that other threads have posted. The loop stops early
        // once the activity is finishing or the paint_loading_fl layer is no longer visible.
        for (int i = 0; i < 300 && !activity.isFinishing()
                && activity.findViewById(R.id.paint_loading_fl).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void aPictureNotBundledIsDownloadedUnpackedAndShown() throws Exception {
        GameActivity activity = open("5e7a1110");

        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "5e7a1110");
        assertTrue(new File(dir, "2.data").isFile());
        // 1.data holds the palette as JSON array text. trim() drops any trailing whitespace before
        // the exact comparison.
        assertEquals("[\"90CAF9\", \"FFCA28\", \"1E88E5\"]", FileStore.readText(new File(dir, "1.data").getPath()).trim());
        assertEquals(View.GONE, activity.findViewById(R.id.paint_loading_fl).getVisibility());
        // The first colour item carries the palette's first entry, lowercased and prefixed with
        // '#': "90CAF9" becomes "#90caf9".
        assertEquals("#90caf9", ((ImageHolder.PaintItemData) activity.mColorAdapter.colorItems.get(0)).color);
    }

    @Test
    public void aPictureTheServerLacksClosesTheScreenWithANetworkMessage() throws Exception {
        GameActivity activity = open("0000dead");

        // A failed fetch for this id closes the screen instead of leaving the loading layer up.
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.check_network), ShadowToast.getTextOfLatestToast());
    }
}
