/*
 * Runs the explore home screen: an auto-scrolling image carousel fed by BannerData through
 * HomeBannerAdapter, and a grid of the first category's pictures from CategoryData. The grid can
 * hide pictures already finished. BillingCallback receives the results of purchases started from a
 * banner: it dismisses payDialog, and on success grants "vip" and shows a reward dialog whose
 * ExploreRefreshListener calls refreshTab(1). The carousel is started in onResume, stopped in
 * onStop and destroyed with the view.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.SkuDetails;
import com.elrator.rennonix.item.BannerData;
import com.elrator.rennonix.item.CategoryData;
import com.elrator.rennonix.item.CommonData;
import com.elrator.rennonix.item.UIRefreshContainer;
import com.elrator.rennonix.orm.OilPaintDBHelper;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import app.admanager.EventLogger;
import app.admanager.Prefs;
import app.dialog.LoadingAdDialog;
import app.dialog.RewardReceivedDialog;

import billing.BillingListener;
import billing.EntitlementGranter;
import app.util.AppUtils;
import util.ScreenUtil;

import gallery.adapter.PaintItemAdapter;
import gallery.adapter.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

public class ExploreFragment extends LazyFragment {
    /**
     * Tab index that refreshTab treats as the carousel; 1 is the category grid.
     */
    public static final int DEFAULT_INDEX = 0;

    public Banner bannerView;
    public RecyclerView recyclerView;
    public HomeBannerAdapter bannerAdapter;
    public PaintItemAdapter categoryAdapter;
    /**
     * One instance for the whole fragment; BannerClickListener assigns it to BillingManager when a
     * type 5 banner is tapped.
     */
    public final BillingCallback billingCallback = new BillingCallback();
    /**
     * Set by BannerClickListener; every billing callback that arrives dismisses it if it is
     * showing.
     */
    public LoadingAdDialog payDialog;

    @Override // app.home.LazyFragment
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(R.layout.fragment_lib, viewGroup, false);
        this.bannerView = inflate.findViewById(R.id.frg_lib_banner);
        this.recyclerView = inflate.findViewById(R.id.frg_lib_recyclerview);
        inflate.findViewById(R.id.frg_lib_shop).setOnClickListener(new ShopClickListener(this));
        this.bannerAdapter = new HomeBannerAdapter(this, BannerData.Instance().getDatas());
        this.bannerView.setAdapter(this.bannerAdapter);
        this.bannerAdapter.notifyDataSetChanged();
        // The lifecycle observer ties the carousel to this fragment; the loop and scroll times and
        // indicator style are passed straight to the Banner library.
        this.bannerView.addBannerLifecycleObserver(this).setLoopTime(6000).setScrollTime(800).setIndicator(new CircleIndicator(getContext())).setIndicatorSelectedWidth(20).setIndicatorSelectedColorRes(R.color.white);
        // With no categories the grid is never set up and categoryAdapter stays null, so onResume
        // and refreshTab later skip it.
        if (CategoryData.Instance().getCategories().size() < 1) {
            CategoryData.Instance().getCategories().size();
        } else {
            // Only the first category is shown: subList(0, 1) keeps one entry, which get(0) then
            // reads.
            List<CategoryData.Category> subList = CategoryData.Instance().getCategories().subList(0, 1);
            int i = EventLogger.isTablet(getContext()) ? 3 : 2;
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), i);
            this.recyclerView.setLayoutManager(gridLayoutManager);
            this.recyclerView.setItemAnimator(null);
            // Same width rule as the My Art grid, without rounding: on a 1080 px phone where 6 dp
            // is 18 px and 10 dp is 30 px, two columns give (1080 - 18 - 60) / 2 = 501 px per
            // item.
            int itemWidth = (ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dpToPx(getContext(), 6.0f) - ScreenUtil.dpToPx(getContext(), 10.0f) * i) / i;
            this.categoryAdapter = new PaintItemAdapter(getActivity(), itemWidth);
            this.categoryAdapter.setHasStableIds(true);
            this.recyclerView.setAdapter(this.categoryAdapter);
            this.recyclerView.addItemDecoration(new SpacingItemDecoration(ScreenUtil.dpToPx(getContext(), 5.0f)));
            // The list passes through shownDatas, so the "hide coloured" setting is applied from
            // the first draw.
            this.categoryAdapter.setData(shownDatas(subList.get(0).getDatas()));
            this.categoryAdapter.notifyDataSetChanged();
        }
        return inflate;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Banner banner = this.bannerView;
        if (banner != null) {
            banner.destroy();
        }
        if (this.categoryAdapter != null) {
            // Dropping the adapter makes onResume and refreshTab skip the grid until a new view
            // creates one.
            this.categoryAdapter = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The grid is refreshed only when UIRefreshContainer reports key 1 and the grid exists.
        if (UIRefreshContainer.get().hasUI(1)) {
            PaintItemAdapter adapter = this.categoryAdapter;
            if (adapter != null) {
                refreshTab(1);
            }
        }
        Banner banner = this.bannerView;
        if (banner != null) {
            banner.start();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        Banner banner = this.bannerView;
        if (banner != null) {
            banner.stop();
        }
    }

    /**
     * Index 0 redraws the carousel, and 1 rebuilds the grid from the current category data and
     * settings; any other index does nothing.
     */
    public final void refreshTab(int tabIdx) {
        if (tabIdx == DEFAULT_INDEX) {
            HomeBannerAdapter adapter = this.bannerAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (tabIdx == 1 && this.categoryAdapter != null) {
            // Assumes at least one category still exists; categoryAdapter exists only if there was
            // one when the view was created.
            List<CategoryData.Category> subList = CategoryData.Instance().getCategories().subList(0, 1);
            this.categoryAdapter.setData(shownDatas(subList.get(DEFAULT_INDEX).getDatas()));
            this.categoryAdapter.notifyDataSetChanged();
        }
    }

    /** With "hide coloured pictures" on in the settings, the finished pictures leave the list. */
    public final List<CommonData> shownDatas(List<CommonData> datas) {
        // When the setting is off, the same list object is returned unfiltered.
        if (!Prefs.getBoolean(getContext(), "p_hide_colored_open", false)) {
            return datas;
        }
        List<CommonData> shown = new ArrayList<>();
        for (CommonData data : datas) {
            // An item is dropped when a "completed" row exists for its id: of 10 items with 3
            // completed, the new list holds the other 7 in their original order.
            if (OilPaintDBHelper.queryPaintingItem("completed", data.getItemId()) == null) {
                shown.add(data);
            }
        }
        return shown;
    }

    /**
     * Answers BillingManager for purchases started from a banner. Every callback first takes the
     * loading spinner away.
     */
    class BillingCallback implements BillingListener {
        private BillingCallback() {
        }

        @Override // billing.BillingListener
        public final void onSetupFailed(String str) {
            EventLogger.logEvent(ExploreFragment.this.getContext(), "pay_error", str);
            if (ExploreFragment.this.payDialog != null) {
                ExploreFragment.this.payDialog.dismiss();
            }
            Toast.makeText(ExploreFragment.this.getActivity(), (int) R.string.gp_connection_fail, 1).show();
        }

        @Override // billing.BillingListener
        public final void onBillingResponse(int i) {
            if (ExploreFragment.this.payDialog != null && ExploreFragment.this.payDialog.isShowing()) {
                ExploreFragment.this.payDialog.dismiss();
            }
            // Only response 0 is logged, as "pay_open"; other values just dismiss the dialog.
            if (i == 0) {
                EventLogger.logEvent(ExploreFragment.this.getContext(), "pay_open");
            }
        }

        @Override // billing.BillingListener
        public final void onPurchaseFinished(int i, String str) {
            try {
                if (ExploreFragment.this.payDialog != null && ExploreFragment.this.payDialog.isShowing()) {
                    ExploreFragment.this.payDialog.dismiss();
                }
                // Code 0 grants "vip", shows the reward dialog, toasts and logs success; any other
                // code only shows the buy_fail toast.
                if (i == 0) {
                    EntitlementGranter.getInstance().grant(ExploreFragment.this.getContext(), "vip");
                    RewardReceivedDialog rewardReceivedDialog = new RewardReceivedDialog(ExploreFragment.this.getContext(), null);
                    rewardReceivedDialog.listener = new ExploreRefreshListener(ExploreFragment.this);
                    rewardReceivedDialog.show();
                    Toast.makeText(ExploreFragment.this.getContext(), (int) R.string.buy_success, 1).show();
                    EventLogger.logEvent(ExploreFragment.this.getContext(), "pay_success", "vip");
                    return;
                }
                Toast.makeText(ExploreFragment.this.getContext(), (int) R.string.buy_fail, 1).show();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        @Override // billing.BillingListener
        public final void onSkuDetailsLoaded(List<SkuDetails> list) {
            if (ExploreFragment.this.payDialog != null && ExploreFragment.this.payDialog.isShowing()) {
                ExploreFragment.this.payDialog.dismiss();
            }
        }

        @Override // billing.BillingListener
        public final void onPurchaseError(int i) {
            try {
                if (ExploreFragment.this.payDialog != null && ExploreFragment.this.payDialog.isShowing()) {
                    ExploreFragment.this.payDialog.dismiss();
                }
                // Code 7 grants "vip" and logs "pay_restore", but only for a user who is not
                // already VIP, so the reward dialog is not shown twice.
                if (i == 7) {
                    if (!AppUtils.isVip(ExploreFragment.this.getContext())) {
                        EntitlementGranter.getInstance().grant(ExploreFragment.this.getContext(), "vip");
                        RewardReceivedDialog rewardReceivedDialog = new RewardReceivedDialog(ExploreFragment.this.getContext(), null);
                        rewardReceivedDialog.listener = new ExploreRefreshListener(ExploreFragment.this);
                        rewardReceivedDialog.show();
                        EventLogger.logEvent(ExploreFragment.this.getContext(), "pay_restore");
                        Toast.makeText(ExploreFragment.this.getContext(), (int) R.string.buy_success, 1).show();
                    }
                } else if (i == 1) {
                    EventLogger.logEvent(ExploreFragment.this.getContext(), "pay_cancel");
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
