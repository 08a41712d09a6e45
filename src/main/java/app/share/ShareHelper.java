/*
 * Shares either a promotional text with a store link or one finished picture. showShareDialog is
 * static and needs only an activity. prepareAndShare checks that the picture exists and creates
 * any missing share image and video files. It then offers a ShareChooseDialog when the Facebook
 * share dialog can show link content; otherwise it goes straight to the system send sheet through
 * shareImage. Results reach the caller only as messages on handler, and the paths computed in
 * prepareAndShare are kept in fields for the choice callbacks that run later.
 */
package app.share;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;

import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareMediaContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.widget.ShareDialog;

import app.admanager.EventLogger;
import app.admanager.FileStore;
import app.admanager.ImagePathHelper;
import app.admanager.Prefs;
import config.AppInfo;
import app.dialog.PicLostDialog;
import app.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Shares a painted image. Set activity, itemId and, if needed, watermark and handler, then call
 * prepareAndShare.
 */
public final class ShareHelper {

    public Activity activity;

    /**
     * Set by prepareAndShare and read later by the Facebook choice to decide whether a video
     * exists.
     */
    public String videoPath;

    public String itemId;

    /**
     * Set by prepareAndShare. shareImage and the Facebook choice read it, so both depend on
     * prepareAndShare having run first.
     */
    public String shareImagePath;

    public boolean watermark;

    /**
     * Optional; when null, results and errors are dropped silently. It receives -1002 with a
     * message on file errors, 1002 after each shareImage call, and 10021 ten seconds after a
     * picture's first recorded share.
     */
    public Handler handler;

    public interface ShareDialogListener {
        void onFinished();
    }

    /**
     * Starts an ACTION_SEND text intent. It returns false only when starting it throws, for
     * example when no app can take plain text.
     */
    public static boolean shareText(Activity activity) {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction("android.intent.action.SEND");
            sendIntent.putExtra("android.intent.extra.TEXT",
                    "Sometimes all you need is a little splash of color.\nEnjoy relaxing moment with Skull Coloring Book. \ud83c\udfa8 \nhttps://play.google.com/store/apps/details?id=skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting");
            sendIntent.setType("text/plain");
            activity.startActivity(sendIntent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Marks AppInfo.isAppShare true, which prepareAndShare sets back to false. The listener is
     * called after the text share, but not after the Facebook choice or when the chooser is
     * cancelled.
     */
    public static void showShareDialog(Activity activity, ShareDialogListener listener) {
        AppInfo.isAppShare = true;
        // altFlag ends up equal to this result, so the chooser appears only when the Facebook
        // share dialog can show link content.
        boolean canShowNative = ShareDialog.canShow(ShareLinkContent.class);
        boolean altFlag = false;
        if (canShowNative) {
            altFlag = true;
        }

        if (altFlag) {
            ShareChooseDialog dialog = new ShareChooseDialog(activity, new ShareChooseDialog.ShareChoiceListener() {
                @Override
                public void onChoice(int choice) {
                    // Choice 0 shares the store link, with hashtag and quote, through the Facebook
                    // share dialog; any other choice sends plain text.
                    if (choice == 0) {
                        // share facebook
                        Uri linkUri = Uri.parse("https://l.facebook.com/l.php?u=https%3A%2F%2Fplay.google.com%2Fstore%2Fapps%2Fdetails%3Fid%3Dskull.free.coloring.game.colorbynumber.paintbynumber.oilpainting%26fbclid%3DIwAR01bEoINLbgevyIMqj_XER9KZclLoj5D2l-qfbsvWh0yb4Yo7rYaRSzqps&h=AT1mSpAPI3UQgL9Xwhf6A15JOVP-YSNdbEDe0yYoSSoFH6ib-rtEL5l13IQYjopjibBGzcHsjf927ACIa36cytkvJdMugLOkQyi7r_1ayesy0EfGACNLw97f39W6dLZ0jnQ-NzMsTXd7poUQG6s");
                        ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
                        builder.setContentUrl(linkUri);
                        ShareHashtag.Builder hashtagBuilder = new ShareHashtag.Builder();
                        hashtagBuilder.setHashtag("#SkullRennoNix #OilPaint #ColorbyNumber #ColoringGame ");
                        ShareHashtag hashtag = hashtagBuilder.build();
                        builder.setShareHashtag(hashtag);
                        builder.setQuote("Thousands of oil paintings waiting for you to fill, let us fill together. Skull Coloring Book. \ud83c\udfa8");
                        ShareLinkContent content = builder.build();
                        new ShareDialog(activity).show(content);
                    } else {
                        // share other
                        shareText(activity);
                        listener.onFinished();
                    }
                }
            });
            dialog.show();
        } else {
            shareText(activity);
            listener.onFinished();
        }
    }

    /**
     * Before any file work, the finished picture must exist. On Android 10 (Q) and later it is
     * looked up in the media store; on earlier versions it is checked on disk.
     */
    public void prepareAndShare() {
        AppInfo.isAppShare = false;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // look the share image up by its file name in the media store
            ContentResolver contentResolver = activity.getContentResolver();
            String sharePath = ImagePathHelper.getImagePath(itemId);
            // Keeps only the part after the last slash, so a/b/7.png gives 7.png. A path with no
            // slash is used whole, because lastIndexOf gives -1 and the substring starts at 0.
            String displayName = sharePath.substring(sharePath.lastIndexOf("/") + 1);
            Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{"_display_name"}, "_display_name=?", new String[]{displayName}, null);
            int count = cursor.getCount();
            cursor.close();
            // If no row matches, the call ends with nothing shown, unlike the older branch, which
            // shows PicLostDialog.
            if (count <= 0) return;
        } else {
            String path = ImagePathHelper.getImagePath(itemId);
            boolean exist = new File(path).exists();
            if (!exist) {
                PicLostDialog dialog = new PicLostDialog(activity);
                dialog.show();
                return;
            }
        }

        // A failure while creating either file is reported to the handler as a share file error
        // (-1002), and nothing is shared.
        try {
            // Stored in the field so that the chooser callbacks and shareImage, which run later,
            // use the same path.
            shareImagePath = ImagePathHelper.getImagePath(itemId);
            boolean exist = new File(shareImagePath).exists();
            if (!exist) {
                // Created only when the file is absent, so watermark has no effect once the share
                // image exists.
                ImagePathHelper.saveImage(activity, shareImagePath, itemId, watermark);
            }
            videoPath = ImagePathHelper.getVideoPath(itemId);
            exist = new File(videoPath).exists();
            if (!exist) {
                // The video is copied into place only when the cached one is missing, so an
                // existing copy is kept as it is.
                FileStore.copyToCache(activity, AppUtils.getVideoPath(activity, itemId), itemId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (handler != null) {
                handler.sendMessage(handler.obtainMessage(-1002, e.getMessage()));
            }
            return;
        }

        // Checked before any dialog or intent is started, since both need an activity that is
        // still alive.
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }

        boolean altFlag = false;
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            altFlag = true;
        }

        if (altFlag) {
            ShareChooseDialog dialog = new ShareChooseDialog(activity, new ShareChooseDialog.ShareChoiceListener() {
                @Override
                public void onChoice(int choice) {
                    // Choice 0 decodes the picture into a Bitmap for the Facebook photo share; any
                    // other choice falls back to shareImage.
                    if (choice == 0) {
                        //share facebook
                        Bitmap photoBitmap = null;
                        // If the file cannot be opened, a share file error is reported and
                        // nothing is shared.
                        try {
                            // From Q on, the picture is read through a content Uri from
                            // EventLogger.getFileUri; on earlier versions it is read straight from
                            // the file path.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                                Uri imageUri = EventLogger.getFileUri(activity, shareImagePath);
                                photoBitmap = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(imageUri));
                            } else {
                                photoBitmap = BitmapFactory.decodeStream(new FileInputStream(new File(shareImagePath)));
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            if (handler != null) {
                                handler.sendMessage(handler.obtainMessage(-1002, e.getMessage()));
                            }
                            return;
                        }
                        boolean exist = new File(videoPath).exists();
                        // A ShareMediaContent is used only below Q and only when the video file is
                        // present; otherwise the picture goes out as SharePhotoContent. Both carry
                        // the same single photo and hashtag.
                        if (exist && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
                            ShareVideo.Builder videoBuilder = new ShareVideo.Builder();
                            videoBuilder.setLocalUrl(EventLogger.getFileUri(activity, videoPath));
                            // the video is built, but only the photo goes into the shared content
                            videoBuilder.build();
                            SharePhoto.Builder photoBuilder = new SharePhoto.Builder();
                            photoBuilder.setBitmap(photoBitmap);
                            SharePhoto photo = photoBuilder.build();
                            ShareMediaContent.Builder contentBuilder = new ShareMediaContent.Builder();
                            contentBuilder.addMedium(photo);
                            ShareHashtag.Builder hashtagBuilder = new ShareHashtag.Builder();
                            hashtagBuilder.setHashtag("#SkullRennoNix #OilPaint #ColorbyNumber #ColoringGame ");
                            contentBuilder.setShareHashtag(hashtagBuilder.build());
                            ShareMediaContent content = contentBuilder.build();
                            new ShareDialog(activity).show(content);
                        } else {
                            SharePhoto.Builder photoBuilder = new SharePhoto.Builder();
                            photoBuilder.setBitmap(photoBitmap);
                            SharePhoto photo = photoBuilder.build();
                            SharePhotoContent.Builder contentBuilder = new SharePhotoContent.Builder();
                            contentBuilder.addPhoto(photo);
                            ShareHashtag.Builder hashtagBuilder = new ShareHashtag.Builder();
                            hashtagBuilder.setHashtag("#SkullRennoNix #OilPaint #ColorbyNumber #ColoringGame ");
                            contentBuilder.setShareHashtag(hashtagBuilder.build());
                            SharePhotoContent content = contentBuilder.build();
                            new ShareDialog(activity).show(content);
                        }
                    } else {
                        //share other
                        shareImage();
                    }
                }
            });
            dialog.show();
        } else {
            shareImage();
        }
    }

    /**
     * Sends the picture at shareImagePath through the system send sheet and records the first
     * successful share of itemId in Prefs. It then posts 1002 to handler when one is set.
     */
    public void shareImage() {
        boolean shared;
        try {
            File file = new File(shareImagePath);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/*");
            // Set before startActivity so that any exception, including no app accepting images,
            // turns it back to false.
            shared = true;
            if (Build.VERSION.SDK_INT >= 24) {
                intent.putExtra("android.intent.extra.STREAM", EventLogger.getFileUri(activity, shareImagePath));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            shared = false;
        }
        if (shared) {
            // record the image as shared the first time it is shared
            String sharedImages = Prefs.getString(activity, "sp:pic:share");
            // Entries are stored as "|path", so a path counts as shared only as a whole entry.
            if (sharedImages == null || !(sharedImages + "|").contains("|" + itemId + "|")) {
                // Reached only when itemId is not yet recorded. For example, stored |3|12 with
                // itemId 1 gives |3|12|, which lacks |1|, so |1 is appended and 10021 is posted.
                // With itemId 12 the entry matches, and nothing is written or sent.
                String saved = Prefs.getString(activity, "sp:pic:share");
                Prefs.putString(activity, "sp:pic:share", (saved == null ? "" : saved) + "|" + itemId);
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(10021, 10_000);
                }
            }
        }
        // Posted whether the share started or failed.
        if (handler != null) {
            handler.sendEmptyMessage(1002);
        }
    }
}
