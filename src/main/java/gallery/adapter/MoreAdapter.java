/*
 * Lists "more" entries as rounded banner images in a RecyclerView. Each bind loads the entry's
 * image from the address RequestClientFactory.getRootImages builds, showing banner_loading while
 * loading and on error. It also attaches a MoreItemClickListener carrying the holder and the
 * entry; that listener reaches itemCallback through the holder's adapter field.
 */
package gallery.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elrator.rennonix.http.RequestClientFactory;
import com.elrator.rennonix.item.MoreData;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

import config.AppInfo;

public final class MoreAdapter extends RecyclerView.Adapter
{
    public final Activity activity;
    /**
     * Holds MoreData entries in display order; the owner fills the list and notifies the adapter.
     */
    public final ArrayList items = new ArrayList();
    /**
     * While null, MoreItemClickListener ignores taps.
     */
    public MoreItemCallback itemCallback;

    public MoreAdapter(FragmentActivity fragmentActivity)
    {
        this.activity = fragmentActivity;
    }

    public final int getItemCount()
    {
        return this.items.size();
    }

    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder paramViewHolder, int paramInt)
    {
        MoreViewHolder holder = (MoreViewHolder)paramViewHolder;
        View itemView = holder.itemView;
        // The tag carries the entry itself; the click listener gets its entry through its
        // constructor instead.
        itemView.setTag(this.items.get(paramInt));
        MoreData la = (MoreData)items.get(paramInt);
        String imgURL = RequestClientFactory.getRootImages(la.getImage());

        // Glide.with(itemView) ties the request to the view's lifecycle, and into() replaces any
        // earlier request on the same ImageView when a holder is reused.
        Glide.with(itemView).load(imgURL).listener(new GlideLoadListener()).placeholder(R.drawable.banner_loading).error(R.drawable.banner_loading).transform(new RoundedCorners(AppInfo.cornerRadius)).into(holder.imageView);
        itemView.setOnClickListener(new MoreItemClickListener(holder, la));
    }

    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup paramViewGroup, int paramInt)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(paramViewGroup.getContext());
        View view = layoutInflater.inflate(R.layout.fragment_more_item, paramViewGroup, false);
        return new MoreViewHolder(view);
    }

    /**
     * Declares no methods; MoreItemClickListener casts it to MoreAdapterListener to reach the
     * fragment, so the callback set must be of that type.
     */
    public interface MoreItemCallback
    {
    }

    public final class MoreViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * Lets listeners outside the adapter reach it, and through it itemCallback.
         */
        public final MoreAdapter adapter = MoreAdapter.this;
        public final View itemView;
        public final ImageView imageView;

        public MoreViewHolder(@NonNull View paramView)
        {
            super(paramView);
            this.itemView = paramView;

            this.imageView = paramView.findViewById(R.id.frg_explore_item_image);
        }
    }
}
