/*
 * Receives the remote app list for MoreFragment. The response is parsed into MoreData entries,
 * filtered by the fragment's filterInstalled, and put into moreAdapter on the UI thread. The
 * adapter's items are replaced wholesale.
 */
package app.home;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.elrator.rennonix.http.RequestClientFactory;
import com.elrator.rennonix.item.MoreData;

import gallery.adapter.MoreAdapter;

import java.util.ArrayList;
import java.util.List;

public final class MoreDataCallback implements RequestClientFactory.StringCallback {
    public final MoreFragment fragment;

    public MoreDataCallback(MoreFragment moreFragment) {
        this.fragment = moreFragment;
    }

    /**
     * A failed request is ignored, so the list loaded from the bundled asset stays on screen.
     */
    @Override // com.elrator.rennonix.http.RequestClientFactory.StringCallback
    public final void failed(int i, String str) {
    }

    @Override // com.elrator.rennonix.http.RequestClientFactory.StringCallback
    public final void success(String str) {
        // The response body must be a JSON array of MoreData objects; parsing happens on the
        // callback's thread, before the activity check.
        List data = JSON.parseArray(str, MoreData.class);
        // The fragment may have left its activity before the list arrived.
        Activity activity = this.fragment.getActivity();
        if (activity == null) {
            return;
        }
        // Adapter changes must happen on the main thread, so the update is posted to the activity.
        activity.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                MoreDataCallback moreDataCallback = MoreDataCallback.this;
                // moreAdapter is created in lazyLoad before the request starts, so it exists when
                // this runs.
                MoreAdapter moreAdapter = moreDataCallback.fragment.moreAdapter;
                ArrayList arrayList = MoreDataCallback.this.fragment.filterInstalled(data);
                ArrayList arrayList2 = moreAdapter.items;
                arrayList2.clear();
                arrayList2.addAll(arrayList);
                moreAdapter.notifyDataSetChanged();
                moreDataCallback.fragment.moreAdapter.notifyDataSetChanged();
            }
        });
    }
}
