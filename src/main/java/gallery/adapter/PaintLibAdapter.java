/*
 * Shows the user's paintings as square thumbnails with progress in a RecyclerView, each cell sized
 * to itemSize pixels. Binding loads the painting's hint image with caching off and shows either a
 * completed badge or a percentage. A tap re-reads the painting from OilPaintDBHelper. If its row
 * is gone, its like record is deleted and a refresh broadcast is sent; otherwise it is opened
 * through EventLogger.openPainting with refreshListener, which prunes items whose rows no longer
 * exist.
 */
package gallery.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.admanager.EventLogger;
import listener.ItemDeleteListener;

import com.elrator.rennonix.orm.OilPaintDBHelper;
import com.elrator.rennonix.orm.PaintingStatusItem;

import java.util.ArrayList;

import app.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

import config.AppInfo;

public final class PaintLibAdapter extends RecyclerView.Adapter
{
    public final Activity activity;
    public final int itemSize;
    public final ArrayList items;
    /**
     * Shared by every cell; it finds the painting through the tag set on the image view at bind
     * time.
     */
    public final View.OnClickListener itemClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            PaintingStatusItem tag = (PaintingStatusItem)view.getTag();
            if (tag == null)
                return;

            // Queried again so that the row's existence and status reflect the database at tap
            // time, not at bind time.
            PaintingStatusItem item = OilPaintDBHelper.queryPaintingItem(tag.getItemId());

            if (item == null)
            {
                OilPaintDBHelper.deletePaintItemLike(tag.getItemId());

                EventLogger.sendBroadcast("com.receive.refreash.dorrofen.fragment");

                return;
            }

            // The completed flag comes from the fresh row's status, compared ignoring case;
            // refreshListener lets a deletion made from the opened painting prune this list.
            EventLogger.openPainting(activity, item.getItemId(), item.getStatus().equalsIgnoreCase("completed"), refreshListener);
        }
    };

    /**
     * Iterates from the end so that removing an item does not shift the indices still to be
     * visited.
     */
    public final ItemDeleteListener refreshListener = new ItemDeleteListener()
    {
        @Override
        public void onItemDeleted()
        {
            // Drops the paintings whose row is gone, such as the one just deleted.
            for (int i = items.size() - 1; i >= 0; i--)
                if (OilPaintDBHelper.queryPaintingItem(((PaintingStatusItem)items.get(i)).getItemId()) == null)
                    items.remove(i);
            // Rebinds the whole list, since any number of positions may have been removed.
            notifyDataSetChanged();
        }
    };

    public PaintLibAdapter(FragmentActivity fragmentActivity, int itemSize)
    {
        this.items = new ArrayList();
        this.activity = fragmentActivity;
        this.itemSize = itemSize;
    }

    public final int getItemCount()
    {
        return this.items.size();
    }

    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder paramViewHolder, int paramInt)
    {
        PaintLibViewHolder paintLibViewHolder = (PaintLibViewHolder)paramViewHolder;
        PaintingStatusItem item = (PaintingStatusItem)items.get(paramInt);

        // The thumbnail is the hint image stored for the item id.
        String url = AppUtils.getHintImagePath(this.activity, item.getItemId());

        // Caching is off in both memory and disk, so each bind decodes the file afresh and shows
        // its current content.
        Glide.with(paintLibViewHolder.itemView).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new RoundedCorners(AppInfo.cornerRadius)).error(R.drawable.img_cover_placeholder).into(paintLibViewHolder.imageView);

        if (item.getStatus().equalsIgnoreCase("completed"))
        {
            // The badge is drawn as the text view's background, and the text is cleared so that
            // only the badge shows.
            paintLibViewHolder.progressText.setBackgroundResource(R.drawable.ic_completed_small);
            paintLibViewHolder.progressText.setText("");
        }
        else
        {
            // A transparent background removes a badge left from a recycled cell; a percent of 42
            // then shows as "42%".
            paintLibViewHolder.progressText.setBackgroundResource(android.R.color.transparent);
            // A percentage of zero or less shows no text.
            if (item.getPercent() > 0)
            {
                paintLibViewHolder.progressText.setText(item.getPercent() + "%");
            }
            else
                paintLibViewHolder.progressText.setText("");
        }

        // The tag and listener go on the image view, not the item view, because the click handler
        // reads the tag from the view that was tapped.
        paintLibViewHolder.imageView.setTag(item);
        paintLibViewHolder.imageView.setOnClickListener(itemClickListener);
    }

    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup paramViewGroup, int paramInt)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(paramViewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.fragment_lib_item, paramViewGroup, false);
        return new PaintLibViewHolder(view);
    }

    public final class PaintLibViewHolder extends RecyclerView.ViewHolder
    {
        public final View itemView;
        public final ImageView imageView;
        public final TextView progressText;

        public PaintLibViewHolder(@NonNull View paramView)
        {
            super(paramView);

            // The inflate call with a parent supplies layout params, which are sized here so every
            // cell is itemSize by itemSize pixels.
            ViewGroup.LayoutParams layoutParams = paramView.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = layoutParams.width;

            this.itemView = paramView;

            View progressLayout = paramView.findViewById(R.id.paint_item_progress);

            this.imageView = paramView.findViewById(R.id.frg_explore_item_image);
            this.progressText = paramView.findViewById(R.id.paint_item_progress_text);

            View favIcon = paramView.findViewById(R.id.frg_item_fav); // no need like icon in paint lib
            favIcon.setVisibility(View.GONE);
            // The lock tag is hidden along with the like icon, and the progress area is shown
            // instead.
            View lockIcon = paramView.findViewById(R.id.frg_explore_item_tag);
            lockIcon.setVisibility(View.GONE);

            progressLayout.setVisibility(View.VISIBLE);
        }
    }
}
