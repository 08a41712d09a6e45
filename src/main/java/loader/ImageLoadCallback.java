/*
 * Holds the activity, the first-time flag that goes back to the activity on a retry, and the
 * colour order string applied before the palette is rebuilt. All the work happens in onLoaded,
 * which touches views and so must run on the main thread.
 */
package loader;

import com.elrator.rennonix.GameActivity;
import com.elrator.rennonix.Views.OPImageViewS;

import java.util.ArrayList;

import app.listener.ProgressListener;
import artwork.ArtPlayer;
import artwork.ArtViewer;
import artwork.ImageHolder.PaintItemData;
import gallery.adapter.ColorPickAdapter;

/**
 * Ends the loading of the painting screen, on the main thread. A picture that could not be read
 * is loaded again the same way (the activity counts the tries). Otherwise the saved palette
 * comes back (finished colours at the end, in the order they were finished), the saved colour
 * is picked again (else the first one left), the bottom bar shows the progress so far and counts
 * on from there, and the screen is told that loading ended (PAINT_DATA_LOAD_FINISH), that the
 * entry ad may show (ADS_ENTER) and that the other ads may load (PREPARE_ADS).
 */
public class ImageLoadCallback implements ArtViewer.LoadCallback {
    public final GameActivity activity;
    public final boolean isFirstTime;
    public final String allSortColor;

    public ImageLoadCallback(GameActivity activity, boolean isFirstTime, String allSortColor) {
        this.activity = activity;
        this.isFirstTime = isFirstTime;
        this.allSortColor = allSortColor;
    }

    @Override
    public void onLoaded(boolean success) {
        // The load can finish after the screen has closed or lost its handler or view; then it
        // returns without a retry and without touching anything.
        if (activity.destroyed || activity.uiHandler == null || activity.mOPImageView == null) {
            return;
        }
        if (!success) {
            // The same first-time flag is passed back for the retry.
            activity.loadPaintDataFile(isFirstTime);
            return;
        }
        OPImageViewS view = activity.mOPImageView;
        view.setAllSortColors(allSortColor);
        ArtPlayer player = view.artPlayer;
        ColorPickAdapter adapter = activity.mColorAdapter;
        ArrayList items = adapter.colorItems;
        // completedColors is a list separated by semicolons, and the isEmpty check skips empty
        // pieces, such as one after a trailing semicolon. Each finished colour is removed and
        // re-added at the end, so the finished colours end up in finish order. For example, with
        // "A;B" and the palette A, B, C, the list becomes B, C, A and then C, A, B.
        for (String color : player.completedColors.split(";")) {
            for (int i = 0; i < items.size(); i++) {
                PaintItemData item = (PaintItemData) items.get(i);
                if (!color.isEmpty() && item.color.equalsIgnoreCase(color)) {
                    item.finished = true;
                    // The break is needed: the list has shifted under the index, and each colour
                    // must move only once.
                    items.add(items.remove(i));
                    break;
                }
            }
        }
        PaintItemData picked = null;
        for (Object object : items) {
            PaintItemData item = (PaintItemData) object;
            // The first unfinished cell is taken, then replaced by any later unfinished cell whose
            // colour matches the saved pick, ignoring case. For example, with A and B unfinished
            // and a saved pick of B, A is taken first and then B replaces it. When every colour is
            // finished, picked stays null.
            if (!item.finished && (picked == null || item.color.equalsIgnoreCase(view.getPickColor()))) {
                picked = item;
            }
        }
        // Afterwards exactly one cell is selected, or none when every colour is finished.
        for (Object object : items) {
            ((PaintItemData) object).selected = object == picked;
        }
        if (picked != null) {
            // Picked as a tap on its cell would: that cell scrolls into view, so its finish is seen.
            adapter.pagerCallback.select(items.indexOf(picked), picked.color);
        }
        // Full refresh, because cells moved and their finished and selected flags changed.
        adapter.notifyDataSetChanged();
        // The bar counts segments, not colours: its maximum is all the picture's segments, and its
        // progress is those filled so far.
        int total = player.holder.segments.size();
        activity.mBottomLoading.setMax(total);
        activity.mBottomLoading.setProgress(player.filledCount());
        player.progressListener = new ProgressListener(activity, total);
        // All three go to one handler queue, so the handler receives them in the order they are
        // sent.
        activity.uiHandler.sendEmptyMessage(GameActivity.PAINT_DATA_LOAD_FINISH);
        activity.uiHandler.sendEmptyMessage(GameActivity.ADS_ENTER);
        activity.uiHandler.sendEmptyMessage(GameActivity.PREPARE_ADS);
    }
}
