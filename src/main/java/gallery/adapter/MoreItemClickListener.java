/*
 * Handles a tap on a "more" entry: it launches the entry's app if one is installed, and otherwise
 * loads the entry's link in the owning fragment's WebView. The link's {mt_gaid} placeholder is
 * replaced with ScreenUtil.gaid, and an AdvertisingIdTask is started first whenever that value is
 * empty.
 */
package gallery.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import util.ScreenUtil;
import app.home.MoreAdapterListener;
import app.home.MoreFragment;
import tasks.AdvertisingIdTask;

import com.elrator.rennonix.item.MoreData;

public final class MoreItemClickListener implements View.OnClickListener
{
    public final MoreAdapter.MoreViewHolder holder;
    public final MoreData data;

    public MoreItemClickListener(MoreAdapter.MoreViewHolder holder, MoreData data)
    {
        this.holder = holder;
        this.data = data;
    }

    @Override
    public final void onClick(View paramView)
    {
        MoreAdapter.MoreItemCallback adapterCallback = this.holder.adapter.itemCallback;
        if (adapterCallback != null)
        {
            MoreData item = this.data;
            String pkg = item.getPackageName();
            String link = item.getLink();
            MoreFragment fragment = ((MoreAdapterListener)adapterCallback).fragment;

            Context context = fragment.getContext();
            if ("".equals(ScreenUtil.gaid))
            {
                new AdvertisingIdTask(context).execute();
            }

            // The URL is built before the package lookup, so it is ready for the WebView fallback.
            String url = link.replace("{mt_gaid}", ScreenUtil.gaid);

            try
            {
                // The store app's own package, or an empty one, is swapped for a fixed fallback
                // package before the lookup.
                if ("com.android.vending".equals(pkg))
                    pkg = "com.color.palette.oil.painting";
                else if ("".equals(pkg))
                    pkg = "com.color.palette.oil.painting";

                // getLaunchIntentForPackage returns null when no launchable app with that package
                // is installed, which selects the WebView path.
                Intent launchIntent = fragment.getContext().getPackageManager().getLaunchIntentForPackage(pkg);
                if (launchIntent == null)
                {
                    // With no WebView on the fragment, the tap does nothing.
                    if (fragment.webView != null)
                        fragment.webView.loadUrl(url);
                } else
                    fragment.getContext().startActivity(launchIntent);
            }
            catch (Exception e)
            {
                // Any failure during lookup or launch is printed, and the tap has no further
                // effect.
                e.printStackTrace();
            }
        }
    }
}
