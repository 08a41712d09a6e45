/*
 * Robolectric tests for the colouring player and the video export. The first test builds a player
 * from a three-region SVG, feeds it saved ids and taps, and checks the filled-id string, the
 * percentage and the palette order. The second exports with no picture and waits on a main-looper
 * handler for the failure message.
 */
package artwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArtPlayerTest {
    /** Red regions 1 and 11 (1 with a hole that is green region 2). */
    static final String SVG = "<svg width=\"100\" height=\"50\">"
            + "<path id=\"1\" n=\"1\" fill=\"#FF0000\" cx=\"5\" cy=\"5\" d=\"M0 0 H50 V50 H0 Z M20 20 h10 v10 h-10 z\"/>"
            + "<path id=\"11\" n=\"1\" fill=\"#ff0000\" cx=\"75\" cy=\"25\" d=\"M50 0 L100 0 L100 50 L50 50 Z\"/>"
            + "<path id=\"2\" n=\"2\" fill=\"#00ff00\" cx=\"25\" cy=\"25\" d=\"M20 20 h10 v10 h-10 z\"/></svg>";

    @Test
    public void filledIdsPercentAndPaletteOrder() throws Exception {
        ArtPlayer player = new ArtPlayer(ImageHolder.parse(new ByteArrayInputStream(SVG.getBytes(StandardCharsets.UTF_8))), false);
        List<String> finished = new ArrayList<>();
        // Records every colour the brush callback reports as finished.
        player.brushCallback = finished::add;
        // Unknown and repeated ids are skipped, and a filled 11 is not a filled 1.
        player.applyFilledIds("11,x,11,99,");
        assertEquals("11,", player.filledIds);
        // One of three regions filled gives 33, two give 66 and all three give 100.
        assertEquals(33, player.percent());
        player.currentColor = "#ff0000";
        // (25,25) lies in region 1's hole, which is green region 2, so a red tap there fills
        // nothing.
        player.handleTap(new PointF(25, 25), null);
        assertEquals("11,", player.filledIds);
        // (5,5) lies in red region 1 itself, so with red current it is appended after 11.
        player.handleTap(new PointF(5, 5), null);
        assertEquals("11,1,", player.filledIds);
        assertEquals(66, player.percent());
        // Red is reported exactly once, now that both red regions are filled.
        assertEquals(Collections.singletonList("#ff0000"), finished);
        assertEquals("#00ff00;#ff0000;", player.getSortColors());
        // Colours finish in the order of the saved ids; a saved palette order takes precedence.
        player.applyFilledIds("2,1,11,");
        // The saved ids 2,1,11 finish green before red, which keeps the same palette order.
        assertEquals("#00ff00;#ff0000;", player.getSortColors());
        // An explicitly set palette order replaces the one derived from the ids.
        player.setSortColors("#ff0000;#00ff00;");
        assertEquals("#ff0000;#00ff00;", player.getSortColors());
        assertEquals(100, player.percent());
    }

    @Test
    public void exportWithNoPictureReportsTheFailure() {
        Application app = RuntimeEnvironment.getApplication();
        List<Message> sent = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copies the message, because the looper recycles the original once handleMessage
                // returns.
                sent.add(Message.obtain(msg));
            }
        };
        File video = new File(app.getFilesDir(), "none.mp4");
        new ArtViewer(app, null, 0).exportVideo(app, handler, "none", video.getPath(), false);
        // Waits at most 300 rounds of idling plus 20 ms, about six seconds, for the first message.
        for (int i = 0; i < 300 && sent.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A failed export posts the negated EXPORT_FINISHED code, and no output file may be left
        // behind.
        assertEquals(-ArtViewer.EXPORT_FINISHED, sent.get(0).what);
        assertFalse(video.exists());
    }
}
