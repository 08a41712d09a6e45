/*
 * Lists other apps for the user to try. On first visibility, lazyLoad creates the adapter and
 * fills it at once from the bundled asset "3.json". It then requests "/more.json" from
 * RequestClientFactory.CDN_BASE, and MoreDataCallback replaces the list when that arrives. Both
 * lists pass through filterInstalled. No data is loaded until the fragment is first visible.
 */
package app.home;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.elrator.rennonix.http.RequestClientFactory;
import com.elrator.rennonix.item.MoreData;

import util.ScreenUtil;
import app.admanager.EventLogger;
import app.admanager.FileStore;

import gallery.adapter.MoreAdapter;
import gallery.adapter.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

public class MoreFragment extends LazyFragment {
    public WebView webView;
    public MoreAdapter moreAdapter;
    public RecyclerView recyclerView;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater,
                                      ViewGroup viewGroup,
                                      Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_more, viewGroup, false);
        this.webView = (WebView) inflate.findViewById(R.id.loading_web_view);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.frg_more_list);
        return inflate;
    }

    /**
     * Runs once per view when the fragment first becomes visible, so the adapter and data exist
     * only after that.
     */
    @Override
    public final void lazyLoad() {
        EventLogger.isTablet(getContext());
        int itemWidth = (ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dpToPx(getContext(), 30.0f)
                - ScreenUtil.dpToPx(getContext(), 10.0f) * 1) / 1;
        this.moreAdapter = new MoreAdapter(getActivity());
        this.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        this.recyclerView.addItemDecoration(
                new SpacingItemDecoration(ScreenUtil.dpToPx(getContext(), 10.0f)));
        this.recyclerView.setAdapter(this.moreAdapter);
        this.moreAdapter.itemCallback = new MoreAdapterListener(this);
        // The bundled list shows immediately and offline; the network list below replaces it if
        // the request succeeds.
        List moreData = JSON.parseArray(FileStore.readAsset(getContext(), "3.json"), MoreData.class);
        MoreAdapter moreAdapter = this.moreAdapter;
        ArrayList filterInstalled = filterInstalled(moreData);
        ArrayList arrayList = moreAdapter.items;
        arrayList.clear();
        arrayList.addAll(filterInstalled);
        moreAdapter.notifyDataSetChanged();
        // The asynchronous fetch calls back into this fragment through MoreDataCallback.
        RequestClientFactory.get(RequestClientFactory.CDN_BASE + "/more.json",
                new MoreDataCallback(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onVisibilityChanged(boolean z) {
    }

    // Keeps entries that are neither this app nor already installed on the device
    public final ArrayList filterInstalled(List list) {
        ArrayList arrayList = new ArrayList<>();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            MoreData moreData = (MoreData) it.next();
            if (!"skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting".equals(
                    moreData.getPackageName())) {
                Context activity = getActivity();
                String packageName = moreData.getPackageName();
                boolean z = false;
                // Entries whose package name is null or empty, or that are checked while no
                // activity is attached, count as not installed and are kept. For example, [this
                // app, installed X, missing Y, blank name] becomes [Y, blank name].
                if (!(activity == null || packageName == null || packageName.isEmpty())) {
                    PackageInfo packageInfo = null;
                    try {
                        // getPackageInfo throws NameNotFoundException for a missing package, which
                        // leaves packageInfo null and keeps the entry.
                        packageInfo = activity.getPackageManager().getPackageInfo(packageName, 0);
                    } catch (PackageManager.NameNotFoundException unused) {
                    }
                    if (packageInfo != null) {
                        z = true;
                    }
                }
                if (!z) {
                    arrayList.add(moreData);
                }
            }
        }
        return arrayList;
    }
}
