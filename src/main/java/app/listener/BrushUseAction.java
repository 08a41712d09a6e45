/*
 * Handles the brush button on the game screen. The user needs a bucket or a free use. The button
 * then fills every unpainted segment of the selected color on the ArtPlayer's canvas at once. Each
 * filled segment is recorded in the player's filledIds string, dropped from its symbol list and
 * marked done. The progress listener gets the number filled, and the brush callback hears that the
 * color is finished. Once the view is ready or auto switch is on, one bucket is charged and the
 * label refreshed, whether or not any segment was filled.
 */
package app.listener;

import android.graphics.Color;
import android.graphics.Paint;

import app.widget.ButtonTouchListener;
import com.elrator.rennonix.GameActivity;
import com.elrator.rennonix.orm.UserAssetsBox;
import artwork.ArtPlayer;
import artwork.ImageHolder;
import app.util.AppUtils;
import app.admanager.EventLogger;
import app.admanager.Prefs;

import java.util.List;

public final class BrushUseAction implements ButtonTouchListener.ActionCallback {

    public final GameActivity gameActivity;

    public BrushUseAction(GameActivity gameActivity) {
        this.gameActivity = gameActivity;
    }

    @Override
    public final void onAction() {
        // With no bucket and no free use, a reward ad is offered instead. HintUseAction makes the
        // same call with true.
        boolean bucketPositive = UserAssetsBox.getUserAssets().getBucket() > 0;
        if (!bucketPositive && !AppUtils.hasFreeUse(gameActivity.getApplicationContext())) {
            GameActivity.showRewardAd(gameActivity, false);
            return;
        }
        if (gameActivity.mOPImageView == null) {
            return;
        }
        // When the view is not ready, the tips popup is shown only if auto switch color is off.
        // With auto switch on (the default is true), the fill goes ahead.
        if (!gameActivity.mOPImageView.isReady() && !Prefs.getBoolean(gameActivity.getApplicationContext(), "p_auto_switch_color", true)) {
            GameActivity.showTipsPopup(gameActivity);
        } else {
            ArtPlayer artPlayer = gameActivity.mOPImageView.artPlayer;
            // With no player or no current color, the fill is skipped, but the bucket charge below
            // still runs.
            if (!(artPlayer == null || artPlayer.currentColor == null || artPlayer.currentColor.equalsIgnoreCase(""))) {
                fillColor:
                {
                    try {
                        // The list holds the segments of the current color that are still
                        // unpainted. It is cleared after the loop, so a second press on the same
                        // color finds it empty.
                        List list = artPlayer.holder.byColor.get(artPlayer.currentColor);
                        if (list == null || list.size() == 0) {
                            // Nothing left to fill for this color, so no redraw either
                            break fillColor;
                        }
                        // An empty start keeps the concatenation below from producing a leading
                        // "null", as null + "5," would give "null5,".
                        if (artPlayer.filledIds == null) {
                            artPlayer.filledIds = "";
                        }
                        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                        paint.setAntiAlias(true);
                        for (int i = 0; i < list.size(); i++) {
                            ImageHolder.Segment segment = (ImageHolder.Segment) list.get(i);
                            // Ids are stored as comma-terminated entries, and an id already
                            // present (as a whole entry) is not appended again.
                            if (!("," + artPlayer.filledIds).contains("," + segment.id + ",")) {
                                // Example: with filledIds "3,7,", id 7 finds ",7," in ",3,7," and
                                // is skipped. Id 17 is not found, so filledIds becomes "3,7,17,".
                                artPlayer.filledIds = artPlayer.filledIds + segment.id + ",";
                            }
                            // If parseColor throws, control jumps to the catch, so the list is not
                            // cleared and the color is not reported finished.
                            paint.setColor(Color.parseColor(artPlayer.currentColor));
                            paint.setStyle(Paint.Style.FILL);
                            artPlayer.canvas.drawPath(segment.path, paint);
                            String symbol = String.valueOf(segment.symbol);
                            // The symbol is kept as a string for the bySymbol lookup and parsed
                            // back to an int for markKeyDone.
                            artPlayer.holder.bySymbol.get(symbol).remove(segment);
                            artPlayer.markKeyDone(Integer.parseInt(symbol));
                        }
                        // Progress advances by the number of segments filled in this one press.
                        if (artPlayer.progressListener != null) {
                            ((ProgressListener) artPlayer.progressListener).onProgress(list.size());
                        }
                        list.clear();
                        if (list.size() <= 0 && artPlayer.brushCallback != null) {
                            // The color is appended to completedColors with a ';' terminator only
                            // when a brush callback is set.
                            artPlayer.completedColors = artPlayer.completedColors + artPlayer.currentColor + ";";
                            artPlayer.brushCallback.onColorFinished(artPlayer.currentColor);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The redraw runs after the catch, so segments drawn before an exception still
                    // show.
                    artPlayer.invalidateSelf();
                }
            }
            EventLogger.logEvent(gameActivity.getApplicationContext(), "brush_use");
            // One bucket is taken, then the label is read back through AppUtils.getBucketCount
            // rather than decremented locally.
            UserAssetsBox.updateBucket(-1);
            gameActivity.mBucketText.setText(String.valueOf(AppUtils.getBucketCount(gameActivity.getApplicationContext())));
        }
    }
}
