/*
 * Handles a tap on one home banner. It looks up the tapped BannerData item by position, logs the
 * click, then acts on the item's type: type 2 opens a web view dialog, 3 starts GameActivity, 4
 * hands the URL to another app, 5 starts a product lookup through BillingManager, and 6 shows the
 * share dialog. The purchase path shares state with ExploreFragment: this class shows the
 * fragment's payDialog, and the fragment's billingCallback later dismisses it.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import app.admanager.EventLogger;
import app.dialog.LoadingAdDialog;
import app.dialog.WebViewDialog;
import app.share.ShareHelper;

import com.android.billingclient.api.SkuDetailsParams;
import com.elrator.rennonix.GameActivity;
import com.elrator.rennonix.item.BannerData;

import billing.BillingListener;
import billing.BillingManager;
import billing.SkuQueryListener;

import java.util.ArrayList;

public final class BannerClickListener implements android.view.View.OnClickListener {
    public final HomeBannerAdapter adapter;
    /**
     * Zero-based index into BannerData's list, captured when HomeBannerAdapter bound the page.
     */
    public final int position;

    public BannerClickListener(HomeBannerAdapter homeBannerAdapter, int i) {
        this.adapter = homeBannerAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View view) {
        HomeBannerAdapter homeBannerAdapter = this.adapter;
        int i = position;
        ExploreFragment exploreFragment = homeBannerAdapter.fragment;
        exploreFragment.getClass();
        // The list is read again at click time, so the position must still be in range; a shorter
        // list makes get throw instead of returning null.
        BannerData.BannerItem bannerItem = BannerData.Instance().getDatas().get(i);
        if (bannerItem == null) {
            return;
        }
        // The logged position is one-based: a tap on index 0 with banner "b" logs "1:b".
        EventLogger.logEvent(exploreFragment.getContext(), "banner_click", (i + 1) + ":" + bannerItem.getBanner());
        // Type numbers come from the banner data; any type not listed falls to default and does
        // nothing.
        switch (bannerItem.getType()) {
            case 1:
                String itemId = bannerItem.getItemId();
                if (itemId == null) {
                    return;
                }
                itemId.equalsIgnoreCase("");
                return;
            case 2:
                new WebViewDialog(exploreFragment.getActivity(), bannerItem.getUrl()).show();
                return;
            case 3:
                EventLogger.logEvent(exploreFragment.requireContext(), "pic_click");
                // The item id travels as the "itemId" extra; requireContext throws if the fragment
                // is no longer attached.
                Intent intent = new Intent(exploreFragment.getContext(), GameActivity.class);
                intent.putExtra("itemId", bannerItem.getItemId());
                exploreFragment.requireContext().startActivity(intent);
                return;
            case 4:
                Context context = exploreFragment.getContext();
                String url = bannerItem.getUrl();
                // With no context there is nowhere to start an activity from, so the tap is
                // dropped silently.
                if (context == null) {
                    return;
                }
                // Any failure, including a null or unparseable URL or no app able to handle
                // ACTION_VIEW, is printed and swallowed.
                try {
                    Intent intent2 = new Intent("android.intent.action.VIEW");
                    intent2.setData(Uri.parse(url));
                    context.startActivity(intent2);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 5:
                // The spinner is stored on the fragment so that its BillingCallback can dismiss it
                // when the query answers.
                exploreFragment.payDialog = new LoadingAdDialog(exploreFragment.getActivity());
                exploreFragment.payDialog.show();
                exploreFragment.payDialog.setCancelable(true);
                BillingManager billingManager = BillingManager.getInstance();
                FragmentActivity activity = exploreFragment.getActivity();
                String itemId2 = bannerItem.getItemId();
                if (billingManager.billingClient != null) {
                    BillingListener billingListener = exploreFragment.billingCallback;
                    if (billingListener == null) {
                        return;
                    }
                    // These fields sit on the shared BillingManager singleton and are set before
                    // the asynchronous query is issued; a later banner tap overwrites them.
                    billingManager.productId = itemId2;
                    billingManager.listener = billingListener;
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add(itemId2);
                    SkuDetailsParams.Builder newBuilder = SkuDetailsParams.newBuilder();
                    // "inapp" asks the billing library for one-time products rather than
                    // subscriptions.
                    newBuilder.setSkusList(arrayList).setType("inapp");
                    billingManager.context = activity.getApplicationContext();
                    billingManager.billingClient.querySkuDetailsAsync(newBuilder.build(), new SkuQueryListener(billingManager, activity));
                    return;
                }
                // No billing connection: nothing will answer, so the spinner goes away here.
                exploreFragment.payDialog.dismiss();
                return;
            case 6:
                // The share dialog gets a listener whose onFinished does nothing, so nothing
                // happens after sharing.
                ShareHelper.showShareDialog(exploreFragment.getActivity(), new EmptyDialogCallback());
                return;
            default:
                return;
        }
    }
}
