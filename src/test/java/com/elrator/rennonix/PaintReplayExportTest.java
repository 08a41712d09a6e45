package com.elrator.rennonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.elrator.rennonix.orm.OilPaintDBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.util.AppUtils;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;
import app.admanager.ImagePathHelper;

/** The finished picture a7228070 (its data unpacked, as the painting screen leaves it). */
@RunWith(RobolectricTestRunner.class)
public class PaintReplayExportTest {
    static final String ID = PaintingScreenTest.ID;
    final Application app = RuntimeEnvironment.getApplication();
    CompletedActivity activity;

    @Before
    public void openFinishedPicture() throws Exception {
        try (ZipInputStream zip = new ZipInputStream(app.getAssets().open("items/" + ID + "/data.zip"))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                try (FileOutputStream out = new FileOutputStream(new File(new File(AppUtils.getPaintDataPath(app, ID)).getParent(), entry.getName()))) {
                    zip.transferTo(out);
                }
            }
        }
        AppUtils.initOnce(app);
        OilPaintDBHelper.updatePaintingItem("completed", ID, "1,2,3,4,5,6,7,8,", "#26c6da", PaintingScreenTest.ORDER, 100);
        Intent intent = new Intent(app, CompletedActivity.class).putExtra("itemId", ID).putExtra("K_CATEGORY", "Unknown");
        activity = Robolectric.buildActivity(CompletedActivity.class, intent).setup().get();
        PaintingScreenTest.until(() -> activity.previewView.artPlayer != null);
    }

    @Test
    public void replayPlaysThePaintingThenOffersItAgain() {
        assertEquals("1,2,3,4,5,6,7,8,", activity.previewView.getFilledIds());
        activity.replayButton.performClick();
        PaintingScreenTest.run(1500);
        assertTrue(activity.previewView.artPlayer.playing);
        assertEquals(View.GONE, activity.replayButton.getVisibility());
        PaintingScreenTest.run(2000);
        assertFalse(activity.previewView.artPlayer.playing);
        assertEquals(View.VISIBLE, activity.replayButton.getVisibility());
    }

    @Test
    public void downloadExportsTheReplayVideo() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.downloadButton.performClick();
        PaintingScreenTest.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.save_sucess), ShadowToast.getTextOfLatestToast());
        byte[] video = Files.readAllBytes(new File(AppUtils.getVideoPath(app, ID)).toPath());
        assertEquals("ftypqt  ", new String(video, 4, 8, "US-ASCII"));
        assertTrue(new String(video, "ISO-8859-1").contains("jpeg"));
        // The gallery holds a copy of it.
        assertEquals(video.length, new File(ImagePathHelper.getVideoPath(ID)).length());
    }
}
