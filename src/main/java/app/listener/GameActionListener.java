/*
 * Serves two game-screen events. The back action either closes the activity or shows the exit
 * dialog. When a color is finished, its picker item moves to the end of the list marked finished,
 * and with auto switch on the next unfinished color is selected. The painting is stored as
 * completed once no colors remain unpainted. Milestone events are logged by percent painted.
 */
package app.listener;

import app.widget.ButtonTouchListener;
import com.elrator.rennonix.GameActivity;
import com.elrator.rennonix.Views.OPImageViewS;
import com.elrator.rennonix.orm.OilPaintDBHelper;
import app.palette.ColorSelectedListener;
import artwork.ImageHolder;
import app.admanager.Prefs;
import app.dialog.ExitPaintDialog;
import app.util.AppUtils;
import gallery.adapter.ColorPickAdapter;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class GameActionListener implements ButtonTouchListener.ActionCallback, ColorSelectedListener {

    public final GameActivity gameActivity;

    public GameActionListener(GameActivity gameActivity) {
        this.gameActivity = gameActivity;
    }

    @Override
    public final void onAction() {
        // Without an exit dialog the screen closes at once. Otherwise the dialog gets a new
        // GameDialogCallback each time before it is shown.
        if (gameActivity.mExitDialog == null) {
            gameActivity.finish();
            return;
        }
        ExitPaintDialog exitPaintDialog = gameActivity.mExitDialog;
        exitPaintDialog.callback = new GameDialogCallback(gameActivity);
        exitPaintDialog.show();
    }

    /**
     * Called with the key of a finished color. Moves its entry to the end of the list as finished,
     * then, with auto switch on, selects the next color.
     */
    @Override
    public final void onColorSelected(String str) {
        ColorPickAdapter adapter = gameActivity.mColorAdapter;
        adapter.notifyDataSetChanged();
        // The existing decoration is removed before the top spacing is added, so repeated calls do
        // not stack spacings.
        if (gameActivity.mColorListView.getItemDecorationCount() > 0) {
            gameActivity.mColorListView.removeItemDecorationAt(0);
        }
        HashMap hashMap = new HashMap();
        hashMap.put("top_decoration", 4);
        gameActivity.mColorListView.addItemDecoration(new GameActivity.TopSpacingDecoration(hashMap));
        ColorPickAdapter adapter2 = gameActivity.mColorAdapter;
        ImageHolder.PaintItemData paintItemData = new ImageHolder.PaintItemData();
        // i2 ends as the old index of the item whose color matches str (case-insensitively), or
        // stays -1 when none matches, and then the list is left untouched.
        int i2 = -1;
        int i3 = 0;
        while (true) {
            if (i3 >= adapter2.colorItems.size()) {
                break;
            }
            ImageHolder.PaintItemData paintItemData2 = (ImageHolder.PaintItemData) adapter2.colorItems.get(i3);
            if (paintItemData2.color.equalsIgnoreCase(str)) {
                // The fields are copied into a new item before the original is removed at its
                // index.
                paintItemData.color = paintItemData2.color;
                paintItemData.selected = paintItemData2.selected;
                paintItemData.number = paintItemData2.number;
                paintItemData.finished = paintItemData2.finished;
                adapter2.colorItems.remove(i3);
                i2 = i3;
                break;
            }
            i3++;
        }
        if (i2 >= 0) {
            // The copy is re-added last, finished and unselected. The adapter is told of the
            // removal at i2 and of one insert at the last position.
            paintItemData.finished = true;
            paintItemData.selected = false;
            adapter2.colorItems.add(paintItemData);
            adapter2.notifyItemRemoved(i2);
            adapter2.notifyItemRangeInserted(adapter2.colorItems.size() - 1, 1);
            // With auto switch off, the list is only refreshed and no color is selected.
            if (!Prefs.getBoolean(adapter2.context, "p_auto_switch_color", true)) {
                adapter2.notifyDataSetChanged();
            } else {
                // Counts the items not marked finished.
                int i4 = 0;
                for (int i5 = 0; i5 < adapter2.colorItems.size(); i5++) {
                    if (!((ImageHolder.PaintItemData) adapter2.colorItems.get(i5)).finished) {
                        i4++;
                    }
                }
                // After the removal, index i2 holds the item that followed the finished one. When
                // i2 equals the unfinished count i4, the item before it is selected. When i2 is
                // below i4, the item that moved up into i2 is selected. When i2 is above i4,
                // nothing is selected. Example: five colors with none finished, and the third (i2
                // = 2) finishes. Then i4 = 4, so index 2, formerly the fourth color, is selected.
                if (i2 == i4) {
                    int i6 = i2 - 1;
                    if (i6 >= 0 && i6 < i4) {
                        // The chosen item is passed to the pager callback and then flagged
                        // selected and not finished.
                        adapter2.pagerCallback.select(i6, ((ImageHolder.PaintItemData) adapter2.colorItems.get(i6)).color);
                        ((ImageHolder.PaintItemData) adapter2.colorItems.get(i6)).selected = true;
                        ((ImageHolder.PaintItemData) adapter2.colorItems.get(i6)).finished = false;
                    }
                } else if (i2 < i4) {
                    adapter2.pagerCallback.select(i2, ((ImageHolder.PaintItemData) adapter2.colorItems.get(i2)).color);
                    ((ImageHolder.PaintItemData) adapter2.colorItems.get(i2)).selected = true;
                    ((ImageHolder.PaintItemData) adapter2.colorItems.get(i2)).finished = false;
                }
                adapter2.notifyDataSetChanged();
            }
        }
        // With no colors left unpainted, the painting is stored as completed at 100 after
        // AppUtils.vibrate(400), and finishing runs on a single-thread pool.
        if (gameActivity.mOPImageView.getColorsNotPaint() <= 0) {
            AppUtils.vibrate(gameActivity, 400);
            OPImageViewS oPImageViewS = gameActivity.mOPImageView;
            OilPaintDBHelper.updatePaintingItem("completed", gameActivity.itemId, oPImageViewS.getFilledIds(), oPImageViewS.getPickColor(), oPImageViewS.getAllSortColor(), 100);
            // A new single-thread pool runs one GameFinishTask with finishOnExit false and
            // colorsFinished true. shutdown lets that task complete but accepts no more.
            ExecutorService finisher = Executors.newFixedThreadPool(1);
            finisher.submit(new GameFinishTask(gameActivity, false, true));
            finisher.shutdown();
        }
        // maybeShowInterstitial is called on every finished color once the percent reaches 80,
        // apart from the milestone events below.
        int colorPercent = gameActivity.mOPImageView.getColorPercent();
        if (colorPercent >= 80) {
            gameActivity.maybeShowInterstitial();
        }
        // Only the band the current percent falls in is checked, and its key is removed once
        // logged. So a jump from 5 to 45 logs pic_painting_40 alone, leaving the 10 and 20 keys
        // unlogged.
        if (colorPercent >= 10 && colorPercent < 20 && gameActivity.pictureKeys.contains("pic_painting_10")) {
            gameActivity.logEvent("pic_painting_10");
            gameActivity.pictureKeys.remove("pic_painting_10");
        } else if (colorPercent >= 20 && colorPercent < 40 && gameActivity.pictureKeys.contains("pic_painting_20")) {
            gameActivity.logEvent("pic_painting_20");
            gameActivity.pictureKeys.remove("pic_painting_20");
        } else if (colorPercent >= 40 && colorPercent < 60 && gameActivity.pictureKeys.contains("pic_painting_40")) {
            gameActivity.logEvent("pic_painting_40");
            gameActivity.pictureKeys.remove("pic_painting_40");
        } else if (colorPercent >= 60 && colorPercent < 80 && gameActivity.pictureKeys.contains("pic_painting_60")) {
            gameActivity.logEvent("pic_painting_60");
            gameActivity.pictureKeys.remove("pic_painting_60");
        } else if (colorPercent >= 80 && colorPercent < 100 && gameActivity.pictureKeys.contains("pic_painting_80")) {
            gameActivity.logEvent("pic_painting_80");
            gameActivity.pictureKeys.remove("pic_painting_80");
        }
    }

}
