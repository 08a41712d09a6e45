/*
 * Binds each CommonData to a square cell. setData replaces the whole list. onBindViewHolder loads
 * the cover with Glide, the favourite state from UserFavoritesBox and the painting progress from
 * OilPaintDBHelper, and it decides locking through isLocked. A tap takes one of three ways: an
 * unlocked picture starts GameActivity for a result, a locked diamond picture opens
 * VideoTokenDialog, and any other locked picture goes through UnlockClickListener's rewarded-ad
 * path. After an unlock, unlockItem rebinds the matching cells and may open the picture as reached
 * by video.
 */
package gallery.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.elrator.rennonix.GameActivity;
import com.elrator.rennonix.http.RequestClientFactory;
import com.elrator.rennonix.item.CommonData;
import com.elrator.rennonix.orm.OilPaintDBHelper;
import com.elrator.rennonix.orm.PaintingStatusItem;
import com.elrator.rennonix.orm.UserFavoritesBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.admanager.AdManager;
import app.admanager.EventLogger;
import app.dialog.VideoTokenDialog;
import app.util.AppUtils;
import config.AppInfo;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

/**
 * Grid of catalogue pictures in square cells (the Explore category and the My-Art favourites):
 * the cover, the like icon, the progress once painting has started, and a lock tag on video and
 * diamond pictures until they are unlocked. A tap opens the picture, or the unlock when it is
 * locked.
 */
public final class PaintItemAdapter extends RecyclerView.Adapter<PaintItemAdapter.GalleryViewHolder>
{
    /**
     * Ad placement used both for the readiness check and for the show in UnlockClickListener.
     */
    public static final String PLACEMENT = "list_unlock_1";

    public final Activity activity;
    /**
     * Side length in pixels of every cell, applied in the holder's constructor.
     */
    public final int itemSize;
    public final ArrayList<CommonData> items = new ArrayList<>();

    public PaintItemAdapter(FragmentActivity fragmentActivity, int itemSize)
    {
        this.activity = fragmentActivity;
        this.itemSize = itemSize;
    }

    public final void setData(List<CommonData> data)
    {
        this.items.clear();
        // A null list leaves the grid empty instead of failing.
        if (data != null)
            this.items.addAll(data);
        // Redraws every cell, since no diff is computed.
        notifyDataSetChanged();
    }

    public final int getItemCount()
    {
        return this.items.size();
    }

    /**
     * Stable ids come from the picture's id, so a refreshed list keeps its cells.
     */
    @Override
    public final long getItemId(int position)
    {
        // The id string's hashCode, widened to long; every item needs a non-null id, or this
        // throws.
        return this.items.get(position).getItemId().hashCode();
    }

    /**
     * Video and diamond pictures stay locked until unlocked once; VIP users have them all.
     */
    public final boolean isLocked(CommonData data)
    {
        String xtag = data.getXtag();
        // Locked means two things hold. First, the lower-cased xtag contains XTAG_AD, or the
        // diamond value differs from DIAMOND_FREE. Second, the user is neither VIP nor has this id
        // unlocked. For example, a diamond picture is locked for a non-VIP user who has not
        // unlocked it, and open for a VIP user. Because the xtag is lower-cased, the match works
        // only if XTAG_AD is itself lower case.
        return (xtag != null && xtag.toLowerCase(Locale.ROOT).contains(CommonData.XTAG_AD) || data.getDiamond() != CommonData.DIAMOND_FREE)
                && !AppUtils.isVip(this.activity) && !AppUtils.isUnlocked(this.activity, data.getItemId());
    }

    /**
     * Redraws the picture's cell after an unlock and, when asked, opens it.
     */
    public final void unlockItem(String itemId, boolean open)
    {
        // Every cell with that id is refreshed, even if the id appears more than once. Rebinding
        // reruns isLocked, so the tag hides only if the unlock was recorded before this call.
        for (int i = 0; i < this.items.size(); i++)
        {
            if (this.items.get(i).getItemId().equals(itemId))
                notifyItemChanged(i);
        }
        if (open)
            openPainting(itemId, true);
    }

    public final void openPainting(String itemId, boolean fromVideo)
    {
        EventLogger.logEvent(this.activity, "pic_click");
        Intent intent = new Intent(this.activity, GameActivity.class);
        // src records how the picture was reached: src_ad_video after a video unlock, src_normal
        // for a plain tap.
        intent.putExtra("src", fromVideo ? "src_ad_video" : "src_normal");
        intent.putExtra("itemId", itemId);
        // Started for a result with request code 1111, so the hosting activity's onActivityResult
        // receives it under that code.
        this.activity.startActivityForResult(intent, 1111);
    }

    public final void onBindViewHolder(@NonNull GalleryViewHolder holder, int position)
    {
        CommonData data = this.items.get(position);
        String itemId = data.getItemId();

        // The placeholder also stands in on error. Loading into the reused ImageView replaces any
        // earlier request for it, so a recycled cell does not end up showing an older cover.
        Glide.with(holder.itemView).load(RequestClientFactory.getCover(itemId)).placeholder(R.drawable.img_cover_placeholder).error(R.drawable.img_cover_placeholder).transform(new RoundedCorners(AppInfo.cornerRadius)).into(holder.imageView);

        // A null lookup means the picture is not a favourite, which gives the unfilled heart.
        holder.favoriteIcon.setImageResource(UserFavoritesBox.getUserFavorite(itemId) == null ? R.drawable.ic_dailog_like_unfilled : R.drawable.ic_dailog_like_filled);
        // A fresh listener on each bind carries this cell's holder, id and data.
        holder.favoriteIcon.setOnClickListener(new FavoriteClickListener(holder, itemId, data));

        // Started pictures show their percentage, finished ones the completed badge.
        PaintingStatusItem status = OilPaintDBHelper.queryPaintingItem(itemId);
        if (status == null)
        {
            // With no stored status, the whole progress block is hidden.
            holder.progressLayout.setVisibility(View.GONE);
        }
        else
        {
            holder.progressLayout.setVisibility(View.VISIBLE);
            // The status is compared ignoring case.
            boolean completed = "completed".equalsIgnoreCase(status.getStatus());
            holder.progressText.setBackgroundResource(completed ? R.drawable.ic_completed_small : android.R.color.transparent);
            // The text is empty when the picture is completed, since the badge shows instead, or
            // when the percent is 0 or less; otherwise 37 shows as "37%".
            holder.progressText.setText(completed || status.getPercent() <= 0 ? "" : status.getPercent() + "%");
        }

        boolean locked = isLocked(data);
        // Set on every bind, because cells are reused; otherwise a recycled cell could keep
        // another picture's lock tag.
        holder.anchorView.setVisibility(locked ? View.VISIBLE : View.GONE);
        // The lock tag explains itself in a bubble when the picture has a message.
        holder.anchorView.setOnClickListener(TextUtils.isEmpty(data.getMsg()) ? null : new TipsPopupClickListener(holder, data));
        // A locked diamond picture opens the token dialog: one diamond or a video unlocks it.
        holder.imageView.setOnClickListener(!locked ? v -> openPainting(itemId, false)
                : data.getDiamond() != CommonData.DIAMOND_FREE ? v -> new VideoTokenDialog(this.activity, itemId).show() : new UnlockClickListener(itemId));
    }

    public @NonNull
    GalleryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Inflated with the parent but not attached, so the view gets layout params that the
        // holder can resize.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_lib_item, parent, false);
        return new GalleryViewHolder(view);
    }

    public final class GalleryViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * The enclosing adapter, the same object as the inner class's implicit outer reference.
         */
        public final PaintItemAdapter adapter = PaintItemAdapter.this;
        public final ImageView imageView;
        public final ImageView favoriteIcon;
        /**
         * The lock tag; the tips bubble points at it.
         */
        public final View anchorView;
        public final View progressLayout;
        public final TextView progressText;

        public GalleryViewHolder(@NonNull View view)
        {
            super(view);
            // Square cells, itemSize on each side.
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Works only because onCreateViewHolder inflated with a parent; without one,
            // getLayoutParams would return null.
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;

            this.imageView = view.findViewById(R.id.frg_explore_item_image);
            this.favoriteIcon = view.findViewById(R.id.frg_item_fav);
            this.anchorView = view.findViewById(R.id.frg_explore_item_tag);
            this.progressLayout = view.findViewById(R.id.paint_item_progress);
            this.progressText = view.findViewById(R.id.paint_item_progress_text);
        }
    }

    /**
     * Unlocks a locked picture with a rewarded video: at once when one is ready, otherwise after
     * the wait screen has loaded one. UnlockResultCallback grants the unlock.
     */
    public final class UnlockClickListener implements View.OnClickListener
    {
        /**
         * The enclosing adapter, kept as a field as in the view holder.
         */
        public final PaintItemAdapter adapter = PaintItemAdapter.this;
        public final String itemId;

        public UnlockClickListener(String itemId)
        {
            this.itemId = itemId;
        }

        @Override
        public final void onClick(View v)
        {
            // When the placement has an ad ready, it shows at once and UnlockResultCallback
            // handles the outcome. Otherwise EventLogger.requestRewardVideo gets an
            // UnlockAdCallback for the same id.
            if (AdManager.isAdReady(PLACEMENT))
                AdManager.showRewardedAd(activity, new UnlockResultCallback(this, itemId), PLACEMENT);
            else
                EventLogger.requestRewardVideo(activity, new UnlockAdCallback(this, itemId));
        }
    }
}
