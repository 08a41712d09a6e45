/*
 * A bottom-anchored dialog shows a picture's in-progress snapshot and offers continue, restart,
 * share, delete and, for downloaded pictures, watermark removal through a rewarded ad. The
 * main-thread messageHandler is the hub: the save, export, delete and preview-load paths post
 * WHAT_ codes to it, and it hides the loading dialog, shows toasts, starts a share or plays the
 * replay. onCreate registers with EventBus and dismiss unregisters, clears pending messages, sets
 * messageHandler to null and releases the view's player. The delete thread and the load callback
 * check messageHandler for null before sending. Permission results arrive as EventBus events and
 * rerun prepareAndSave.
 */
package dorrofen.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elrator.rennonix.GameActivity;
import com.elrator.rennonix.Views.OPImageViewS;
import com.elrator.rennonix.item.CategoryData;
import com.elrator.rennonix.item.CommonData;
import com.elrator.rennonix.item.DailyData;
import com.elrator.rennonix.item.DataResponseEvent;
import com.elrator.rennonix.item.UIRefreshContainer;
import com.elrator.rennonix.orm.OilPaintDBHelper;
import com.elrator.rennonix.orm.PaintingStatusItem;

import listener.AutoPlayListener;
import listener.ItemDeleteListener;

import artwork.ArtPlayer;
import artwork.ArtViewer;

import app.admanager.AdManager;
import app.admanager.EventLogger;
import app.admanager.FileStore;
import app.admanager.ImagePathHelper;
import app.admanager.Prefs;

import app.dialog.LoadingAdDialog;

import app.share.ShareHelper;

import app.util.AppUtils;

import java.io.ByteArrayInputStream;
import java.io.File;

import org.greenrobot.eventbus.ThreadMode;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@SuppressLint("HandlerLeak")
public final class DorroFenDetailDialog extends Dialog implements View.OnClickListener, AdManager.RewardCallback {

	/**
	 * Failure codes are the negatives of their success codes, for example -1001 for a failed 1001
	 * save.
	 */
	private static final int WHAT_BUILD_OK = 0;
	private static final int WHAT_SAVE_IMAGE_FINISH = 1001;
	private static final int WHAT_SAVE_FAIL = -1001;
	private static final int WHAT_SHARE = 1002;
	private static final int WHAT_SHARE_ERROR = -1002;
	private static final int WHAT_WATERMARK = 6001;
	private static final int WHAT_REWARD_PIC = 6002;
	private static final int WHAT_SAVE_VIDEO_FINISHED = 10011;
	private static final int WHAT_SAVE_VIDEO_ERROR = -10011;
	private static final int WHAT_NOTIFY_ACTIVITY = 10021;

	public ImageView watermarkView;
	/**
	 * Passed to image saving, video export and sharing, so it decides whether those outputs carry
	 * the watermark.
	 */
	public boolean watermarkEnabled = true;
	public OPImageViewS imageView;

	public final Activity activity;
	public final String itemId;
	public final boolean fromDownload;
	public String category = "";
	public final ItemDeleteListener callback;
	public final LoadingAdDialog loadingDialog;
	/**
	 * Set after the watermark is paid off so that the next save rewrites image and video files
	 * that already exist; a finished save clears it.
	 */
	public boolean needsRegenerate = false;
	/**
	 * Set by each prepareAndSave call and read once the save finishes, to decide whether a share
	 * follows.
	 */
	public boolean shareAfterSave = false;
	/**
	 * Filled in by loadPreview from the completed-painting record and handed to the view when
	 * WHAT_REWARD_PIC plays the replay.
	 */
	public String filledIds = "";
	public String allSortColors;
	public String imagePath = "";
	public String cachePath = "";

	/**
	 * Caps preview reads at three: loadPreview decrements before it checks.
	 */
	public int retryCount = 3;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the dialog, so
	 * handleMessage runs there.
	 */
	public Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(@NonNull Message msg) {
			// Runs for every message, the WHAT_WATERMARK polls included, so any reply closes the
			// loading dialog.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}

			switch (msg.what) {

				case WHAT_BUILD_OK:
					dismiss();
					break;

				// A finished video export goes through the same path as a finished image save, so
				// both end with the toast and the optional share.
				case WHAT_SAVE_VIDEO_FINISHED:
					needsRegenerate = false;
					logEvent(DorroFenDetailDialog.this, "pic_finish_save");
					sendEmptyMessage(WHAT_SAVE_IMAGE_FINISH);
					break;

				case WHAT_NOTIFY_ACTIVITY:
					EventLogger.onPictureShared(activity);
					break;

				case WHAT_SAVE_IMAGE_FINISH:
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					needsRegenerate = false;
					Toast.makeText(getContext(), R.string.save_sucess, Toast.LENGTH_SHORT).show();

					dismiss();

					// Sharing starts only after the dialog is dismissed, and only when
					// prepareAndSave was called with forceSave true. dismiss drops messageHandler,
					// so the share reports back to this handler itself.
					if (shareAfterSave) {
						ShareHelper shareHelper = new ShareHelper();
						shareHelper.activity = activity;
						shareHelper.itemId = itemId;
						shareHelper.handler = this;
						shareHelper.watermark = watermarkEnabled;
						shareHelper.prepareAndShare();
					}
					break;

				case WHAT_SAVE_FAIL:
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					EventLogger.logEvent(getContext(), "pic_finish_save_error", "DorroFenView WHAT_SAVE_FAIL:" + msg.obj);
					break;

				// The still image was written in prepareAndSave before the export began, so a
				// video error still ends as a finished save.
				case WHAT_SAVE_VIDEO_ERROR:
					EventLogger.logEvent(getContext(), "pic_finish_save_error", "DorroFenView WHAT_SAVE_VIDEO_ERROR:" + msg.obj);
					sendEmptyMessage(WHAT_SAVE_IMAGE_FINISH);
					break;

				case WHAT_SHARE_ERROR:
					EventLogger.logEvent(getContext(), "unexpected", "MyArDetail share file error:" + msg.obj);
					dismiss();
					break;

				case WHAT_SHARE:
					logEvent(DorroFenDetailDialog.this, "pic_finish_share");
					break;

				// Feeds the filled regions and colors read by loadPreview into the view and
				// replays the painting; onFinish makes the view visible again.
				case WHAT_REWARD_PIC:
					try {
						if (imageView != null) {
							imageView.setFilledIds(filledIds);
							imageView.setAllSortColors(allSortColors);
							imageView.setAutoPlayListener(new AutoPlayListener() {

								@Override
								public void onFinish() {
									if (imageView != null) imageView.setVisibility(View.VISIBLE);
								}
							});

							ArtPlayer player = imageView.artPlayer;
							if (player != null) {
								player.play(true);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				// Polls every 200 ms until the "no_water" ad is ready and then shows the watermark
				// button; dismiss removes any pending poll.
				case WHAT_WATERMARK:
					if (AdManager.isAdReady("no_water")) {
						watermarkView.setVisibility(View.VISIBLE);
					} else {
						sendEmptyMessageDelayed(WHAT_WATERMARK, 200L);
					}

					break;

				default:
					break;
			}
		}
	};

	/**
	 * The event payload is "category,itemId", for example "Daily,abc" for a picture found only in
	 * the daily months.
	 */
	public static void logEvent(DorroFenDetailDialog dialog, String event) {
		EventLogger.logEvent(dialog.getContext(), event, dialog.category + "," + dialog.itemId);
	}

	/**
	 * The category is resolved from the item lists: any category except "All" first, then the
	 * daily months, then "Explorer". The inner break leaves only the inner loop, so when an item
	 * sits in several categories the last one scanned wins.
	 */
	public DorroFenDetailDialog(Activity activity, String itemId, boolean fromDownload, ItemDeleteListener callback) {
		super(activity, R.style.pop_dialog_screen);
		this.activity = activity;
		this.itemId = itemId;
		this.fromDownload = fromDownload;
		this.callback = callback;
		for (CategoryData.Category category : CategoryData.Instance().getCategories()) {
			if ("All".equalsIgnoreCase(category.getName())) continue;

			for (CommonData item : category.getDatas()) {
				if (item.getItemId().equalsIgnoreCase(this.itemId)) {
					this.category = category.getName();
					break;
				}
			}
		}

		if ("".equalsIgnoreCase(this.category)) {
			for (DailyData.Months month : DailyData.Instance().getMonths()) {
				for (CommonData item : month.getDatas()) {
					if (item.getItemId().equalsIgnoreCase(this.itemId)) {
						this.category = "Daily";
						break;
					}
				}
			}
		}

		if ("".equalsIgnoreCase(this.category)) {
			this.category = "Explorer";
		}

		loadingDialog = new LoadingAdDialog(activity);
	}

	/**
	 * Tears down in a set order: the window closes, EventBus stops delivering, pending messages go
	 * and messageHandler becomes null so that late senders checking it do nothing, then the player
	 * is released. The null checks make a second call skip the handler and view work.
	 */
	@Override
	public void dismiss() {
		super.dismiss();


		EventBus.getDefault().unregister(this);

		if (messageHandler != null) {
			messageHandler.removeMessages(WHAT_BUILD_OK);
			messageHandler.removeMessages(WHAT_WATERMARK);
			messageHandler.removeMessages(WHAT_REWARD_PIC);
			messageHandler = null;
		}

		if (imageView != null) {
			imageView.stopAnimation();
			if (imageView.artPlayer != null) {
				try {
					imageView.artPlayer.release();
					imageView.artPlayer = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			imageView = null;
		}

		System.gc();

	}

	/**
	 * The dialog's own reward callback accepts only the "no_water" product with status 1 and
	 * stores "<itemId>_watermark" as false. Unlike the callback in onClick it neither checks
	 * earnQuantity nor sets needsRegenerate.
	 */
	@Override
	public void onReward(int status, int earnQuantity, String potentialGrantPid) {
		if (potentialGrantPid.equalsIgnoreCase("no_water") && status == 1) {
			String itemKey = itemId + "_watermark";
			Prefs.putBoolean(activity, itemKey, false);
			watermarkEnabled = false;
			watermarkView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		final int id = view.getId();
		// For a downloaded picture this button saves; otherwise it reopens the picture in
		// GameActivity.
		if (id == R.id.dorrofen_detail_continue) {
			if (fromDownload) {
				// Without the permission the click stops here; a later "download"
				// permission-result event reaches onDataConsumer and saves.
				if (!EventLogger.checkPermission(activity, 0)) {
					return;
				}
				prepareAndSave(false);
			} else {
				EventLogger.logEvent(activity, "pic_click");
				EventLogger.logEvent(activity, "dorrofen_continue");
				// The dialog is dismissed first and the game is started with request code 1111, so
				// the result comes back to the activity.
				dismiss();
				Intent intent = new Intent(activity, GameActivity.class);
				intent.putExtra("itemId", itemId);
				activity.startActivityForResult(intent, 1111);
			}

		} else if (id == R.id.dorrofen_detail_restart) {
			// Progress is reset before the game opens, so the picture starts from blank.
			EventLogger.resetProgress(activity, itemId);
			EventLogger.logEvent(activity, "dorrofen_restart");
			dismiss();
			EventLogger.logEvent(activity, "pic_click");
			Intent intent = new Intent(activity, GameActivity.class);
			intent.putExtra("itemId", itemId);
			activity.startActivityForResult(intent, 1111);

		} else if (id == R.id.dorrofen_detail_share) {
			// Permission check 1 pairs with the "share" permission-result event, which calls
			// prepareAndSave(true).
			if (!EventLogger.checkPermission(activity, 1)) {
				return;
			}

			prepareAndSave(true);

		} else if (id == R.id.dorrofen_detail_delete) {
			EventLogger.resetProgress(activity, itemId);
			EventLogger.logEvent(activity, "dorrofen_delete");
			Toast.makeText(activity, R.string.delete_sucess, Toast.LENGTH_SHORT).show();

			// Marks UI sections 1 to 5 for refresh before the files are removed.
			UIRefreshContainer.get().addUI(1);
			UIRefreshContainer.get().addUI(2);
			UIRefreshContainer.get().addUI(3);
			UIRefreshContainer.get().addUI(4);
			UIRefreshContainer.get().addUI(5);
			if (callback != null) {
				callback.onItemDeleted();
			}

			// The picture's files go off the main thread, then the dialog closes.
			new Thread(() -> {
				FileStore.deleteDir(new File(AppUtils.getPaintDataPath(activity, itemId)).getParent());
				new File(ImagePathHelper.getImagePath(itemId)).delete();
				new File(ImagePathHelper.getVideoPath(itemId)).delete();
				// The field is read once into a local so that a dismiss on the main thread between
				// the check and the send cannot cause a null dereference.
				Handler handler = messageHandler;
				if (handler != null) {
					handler.sendEmptyMessage(WHAT_BUILD_OK);
				}
			}).start();

		} else if (id == R.id.dorrofen_detail_watermark) {
			// Tapping does nothing once the watermark is off; a missing ad only shows a toast.
			if (watermarkEnabled) {
				if (!AdManager.isAdReady("no_water")) {
					Toast.makeText(activity, R.string.watermark_ad_not_ready, Toast.LENGTH_SHORT).show();
					return;
				}

				AdManager.showRewardedAd(activity, new AdManager.RewardCallback() {

					@Override
					public void onReward(int status, int earnQuantity, String potentialGrantPid) {
						// Only a completed reward with a positive quantity removes the watermark.
						// needsRegenerate makes the next save rewrite files that already hold the
						// watermark.
						if (status == 1 && earnQuantity > 0) {
							String itemKey = itemId + "_watermark";
							Prefs.putBoolean(activity, itemKey, false);
							watermarkEnabled = false;
							needsRegenerate = true;
							watermarkView.setVisibility(View.GONE);
							EventLogger.logEvent(activity, "watermark_remove_success", itemId);
						}
					}
				}, "no_water");
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_item_preview);

		// Paired with the unregister in dismiss; while registered, onDataConsumer receives
		// permission results.
		EventBus.getDefault().register(this);

		imageView = findViewById(R.id.dorrofen_detail_imageview);
		// The My-Art snapshot: in-progress pictures have no finished image yet.
		String previewUrl = AppUtils.getHintImagePath(getContext(), itemId);

		// Memory and disk caching are both skipped, so the newest snapshot on disk is shown rather
		// than an older cached copy.
		Glide.with(getContext()).load(previewUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);

		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);

		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		params.x = -1;
		params.y = 0;
		window.setAttributes(params);
		// Full width and a height that fits the content, anchored at the bottom.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		watermarkView = findViewById(R.id.dorrofen_detail_watermark);

		Button btnContinue = findViewById(R.id.dorrofen_detail_continue);
		btnContinue.setOnClickListener(this);
		findViewById(R.id.dorrofen_detail_restart).setOnClickListener(this);
		findViewById(R.id.dorrofen_detail_share).setOnClickListener(this);
		findViewById(R.id.dorrofen_detail_delete).setOnClickListener(this);

		// A downloaded picture's watermark state comes from its per-item preference, which
		// defaults to on. VIP users never get it, and the button only takes clicks while the
		// watermark is still on.
		if (fromDownload) {
			String itemKey = itemId + "_watermark";
			if (!Prefs.getBoolean(activity, itemKey, true)) {
				watermarkEnabled = false;
				watermarkView.setVisibility(View.GONE);
			} else {
				watermarkEnabled = true;
				watermarkView.setVisibility(View.VISIBLE);
			}

			btnContinue.setText(R.string.finish_download);

			loadPreview();

			if (AppUtils.isVip(getContext())) {
				watermarkEnabled = false;
				watermarkView.setVisibility(View.GONE);

			} else if (watermarkEnabled && fromDownload) {
				watermarkView.setOnClickListener(this);
			}

		} else {
			// Pictures not yet downloaded cannot be shared from here.
			findViewById(R.id.dorrofen_detail_share).setVisibility(View.GONE);
		}

		AdManager.showBanner(activity, findViewById(R.id.native_loading));
	}

	/**
	 * Loads the saved painting into the view, at most three times: retryCount goes 3→2, 1, 0 on
	 * the tries that proceed, and a fourth call sees -1 and returns. A missing stream retries at
	 * once, and a failed load retries from the callback.
	 */
	public void loadPreview() {
		retryCount--;
		if (retryCount < 0 || imageView == null) return;

		String previewImagePath = AppUtils.getPaintDataPath(getContext(), itemId);
		ByteArrayInputStream inputStream = FileStore.readStream(previewImagePath);
		if (inputStream == null) {
			loadPreview();
			return;
		}

		// With no completed record, paintCompletion stays empty, filledIds keeps its earlier value
		// (first "") and allSortColors stays null.
		String paintCompletion = "";
		PaintingStatusItem paintingItem = OilPaintDBHelper.queryPaintingItem("completed", itemId);
		if (paintingItem != null) {
			paintCompletion = paintingItem.getPickColor();
			filledIds = paintingItem.getFilledIds();
			allSortColors = paintingItem.getAllSortColor();
		}

		imageView.loadPainting(inputStream, true, filledIds, paintCompletion, new ArtViewer.LoadCallback() {

			@Override
			public void onLoaded(boolean success) {
				// The replay starts once the picture shows; a picture that could not be read is
				// read again while tries are left. Nothing happens after the dialog closed.
				if (messageHandler == null) return;
				if (success) {
					messageHandler.sendEmptyMessage(WHAT_REWARD_PIC);
				} else {
					loadPreview();
				}
			}
		});
	}

	/**
	 * Writes the still image when it is missing or needs regenerating, then finishes at once or,
	 * on API 26 and later, makes sure the video exists first. Each branch ends with a message to
	 * messageHandler, and the handler's WHAT_SAVE_IMAGE_FINISH case runs the share when forceSave
	 * is true.
	 */
	public void prepareAndSave(boolean forceSave) {
		loadingDialog.show();
		loadingDialog.setCancelable(true);

		// N_MR1 is API 25, so video export applies from API 26 onwards.
		boolean exportsVideo = Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1;
		shareAfterSave = forceSave;

		imagePath = ImagePathHelper.getImagePath(itemId);
		java.io.File image = new File(imagePath);
		if (!image.exists() || needsRegenerate) {
			ImagePathHelper.saveImage(activity, imagePath, itemId, watermarkEnabled);
		}

		if (!exportsVideo) {
			messageHandler.sendEmptyMessage(WHAT_SAVE_IMAGE_FINISH);
		} else {
			try {
				cachePath = ImagePathHelper.getVideoPath(itemId);

				String apPath = AppUtils.getVideoPath(activity, itemId);
				java.io.File apFile = new File(apPath);
				// The video is exported again when its file is missing or the watermark state
				// changed; the export is given messageHandler to report its result.
				if (!apFile.exists() || needsRegenerate) {
					if (imageView != null) {
						imageView.exportVideo(
								activity.getApplication(),
								messageHandler,
								itemId,
								AppUtils.getVideoPath(activity, itemId),
								watermarkEnabled
						);
					} else {
						// Without a view to export from, the save finishes with the image alone.
						messageHandler.sendEmptyMessage(WHAT_SAVE_IMAGE_FINISH);
					}
				} else {
					// An existing video only needs a copy at the cache path before the save counts
					// as finished.
					java.io.File cacheFile = new File(cachePath);
					if (!cacheFile.exists()) {
						FileStore.copyToCache(activity, AppUtils.getVideoPath(activity, itemId), itemId);
					}
					messageHandler.sendEmptyMessage(WHAT_SAVE_IMAGE_FINISH);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception becomes WHAT_SAVE_FAIL carrying the exception message, which the
				// handler logs.
				Message msg = Message.obtain();
				msg.what = WHAT_SAVE_FAIL;
				msg.obj = e.getMessage();
				messageHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Delivered on the main thread, so the save can touch views and the handler directly. A
	 * download result only saves, and a share result saves and then shares.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onDataConsumer(DataResponseEvent event) {
		String action = event.getAction();
		if ("com.receive.request_permissions_result_download".equals(action)) {
			prepareAndSave(false);
		} else if ("com.receive.request_permissions_result_share".equals(action)) {
			prepareAndSave(true);
		}
	}
}
