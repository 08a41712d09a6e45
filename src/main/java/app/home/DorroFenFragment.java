/*
 * Shows the user's own pictures under three tabs: 1 in progress, 2 completed and 3 favourites.
 * tabViews maps each tab number to its TextView; selectTab highlights one tab and records its
 * number in currentTab, and loadData reads currentTab to choose between OilPaintDBHelper's lists
 * and UserFavoritesBox. onCreateView must fill tabViews before selecting the first tab, and
 * setupGrid must create the adapters before loadData uses them. Each tab change, each time the
 * fragment becomes visible and some resumes redraw the banner ad in the native_loading container.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.ScreenUtil;
import app.admanager.AdManager;
import app.admanager.EventLogger;

import com.elrator.rennonix.item.CommonData;
import com.elrator.rennonix.item.UIRefreshContainer;
import com.elrator.rennonix.orm.OilPaintDBHelper;
import com.elrator.rennonix.orm.PaintingStatusItem;
import com.elrator.rennonix.orm.UserFavoritesBox;

import gallery.adapter.PaintItemAdapter;
import gallery.adapter.PaintLibAdapter;
import gallery.adapter.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

public class DorroFenFragment extends LazyFragment implements View.OnClickListener {

    public View rootView2;
    public TextView tabViewComp;
    public TextView tabViewFav;
    /**
     * Starts at 1 so the in-progress list loads first; only selectTab changes it.
     */
    public int currentTab;
    public TextView tabViewInProg;
    public LinearLayout emptyView;
    public RecyclerView recyclerView;
    public PaintLibAdapter inProgressAdapter;
    public PaintItemAdapter favoritesAdapter;
    public boolean isTablet;
    /**
     * Keys are the tab numbers 1 to 3, values the tab TextViews; cleared with the view so a new
     * view registers its own tabs.
     */
    public final HashMap tabViews;

    public DorroFenFragment() {
        currentTab = 1;
        tabViews = new HashMap<>();
    }

    /**
     * Builds the grid and both adapters, giving each card the same width: the screen width minus
     * margins, split evenly among the columns.
     */
    public final void setupGrid() {
        int columns = isTablet ? 3 : 2;
        int availableWidth = (ScreenUtil.getScreenWidth(getActivity()) - ScreenUtil.dpToPx(getContext(), 6f))
                - (ScreenUtil.dpToPx(getContext(), 10f) * columns);
        // Rounds down to a multiple of the column count so every card gets the same whole width.
        // If dpToPx gives 18 for 6 and 30 for 10 on a 1080 px phone with 2 columns, 1080 - 18 - 60
        // = 1002, which already divides by 2, so each card is 501 px.
        int cardWidth = availableWidth - (availableWidth % columns);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), columns);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.inProgressAdapter);
        this.recyclerView.addItemDecoration(
                new SpacingItemDecoration(ScreenUtil.dpToPx(getContext(), 5f)));

        // Tabs 1 and 2 share the PaintLibAdapter; favourites use the PaintItemAdapter.
        this.inProgressAdapter = new PaintLibAdapter(getActivity(), cardWidth / columns);
        this.favoritesAdapter = new PaintItemAdapter(getActivity(), cardWidth / columns);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup viewGroup,
                             Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(R.layout.fragment_my_art, viewGroup, false);
        this.rootView2 = inflate;
        this.emptyView = (LinearLayout) inflate.findViewById(R.id.dorrofen_no_paintings);
        this.tabViewInProg = (TextView) inflate.findViewById(R.id.tab_in_progress);
        this.tabViewComp = (TextView) inflate.findViewById(R.id.tab_completed);
        this.tabViewFav = (TextView) inflate.findViewById(R.id.tab_favorites);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.dorrofen_recycleview);
        ((ImageView) inflate.findViewById(R.id.frg_explore_setting)).setOnClickListener(
                new SettingClickListener(this));
        this.tabViews.put(1, this.tabViewInProg);
        this.tabViews.put(2, this.tabViewComp);
        this.tabViews.put(3, this.tabViewFav);
        this.tabViewInProg.setOnClickListener(this);
        this.tabViewComp.setOnClickListener(this);
        this.tabViewFav.setOnClickListener(this);
        this.isTablet = EventLogger.isTablet(getContext());
        // Marks tab 1 as selected before setupGrid and loadData, so the first load shows the
        // in-progress list.
        selectTab(this.tabViewInProg);
        setupGrid();
        loadData();
        return this.rootView2;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.tabViews.clear();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A refresh is done only when UIRefreshContainer reports key 3. The adapter check keeps
        // loadData from running before setupGrid has created the adapters.
        if (UIRefreshContainer.get().hasUI(3)) {
            if (this.inProgressAdapter != null) {
                loadData();
            }
            showLoading();
        }
    }

    @Override
    public final void onVisibilityChanged(boolean z) {
        if (z) {
            showLoading();
        }
    }

    /**
     * Needs rootView2, so it only works after onCreateView has run.
     */
    public final void showLoading() {
        LinearLayout linearLayout = (LinearLayout) this.rootView2.findViewById(R.id.native_loading);
        AdManager.showBanner(getActivity(), linearLayout);
    }

    public final void loadData() {
        if (this.recyclerView == null) {
            return;
        }
        // Creates the adapters if they are missing, for a call that comes before setupGrid.
        if (this.inProgressAdapter == null) {
            setupGrid();
        }

        if (currentTab == 3) {
            List<CommonData> favorites = UserFavoritesBox.getUserFavorites();
            // A null or empty favourites list shows the empty view and hides the grid; the adapter
            // still receives the list.
            if (favorites == null || favorites.size() <= 0) {
                this.emptyView.setVisibility(View.VISIBLE);
                this.recyclerView.setVisibility(View.GONE);
            } else {
                this.recyclerView.setVisibility(View.VISIBLE);
                this.emptyView.setVisibility(View.GONE);
            }
            this.recyclerView.setAdapter(this.favoritesAdapter);
            this.favoritesAdapter.setData(favorites);
        } else {
            List<PaintingStatusItem> paintings;
            if (currentTab == 1) {
                paintings = OilPaintDBHelper.getInProgressList();
            } else {
                paintings = OilPaintDBHelper.getCompletedList();
            }

            // The completed and in-progress tabs share one adapter, so its item list is replaced
            // in place rather than swapped.
            this.recyclerView.setAdapter(this.inProgressAdapter);
            if (paintings != null && paintings.size() > 0) {
                PaintLibAdapter adapter = this.inProgressAdapter;
                ArrayList items = adapter.items;
                items.clear();
                items.addAll(paintings);
                adapter.notifyDataSetChanged();
                this.recyclerView.setVisibility(View.VISIBLE);
                this.emptyView.setVisibility(View.GONE);
            } else {
                // When the list is empty the adapter keeps its old items, but the grid is hidden,
                // so they are not seen.
                this.emptyView.setVisibility(View.VISIBLE);
                this.recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Every tab but the given one loses its highlight. currentTab changes only when the view is
     * one of the mapped tabs, so any other view leaves all three unhighlighted and the tab number
     * as it was.
     */
    public final void selectTab(TextView textView) {
        for (Object o : tabViews.keySet()) {
            int intValue = (Integer) o;
            TextView textView2 = (TextView) tabViews.get(intValue);
            if (textView2 == textView) {
                textView2.setBackgroundResource(R.drawable.dialog_reward_bg3);
                textView2.setTextColor(getResources().getColor(R.color.white));
                currentTab = intValue;
            } else {
                textView2.setBackground(null);
                textView2.setTextColor(getResources().getColor(R.color.loading_bg));
            }
        }
        showLoading();
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.tab_in_progress) {
            selectTab(this.tabViewInProg);
        } else if (view.getId() == R.id.tab_completed) {
            selectTab(this.tabViewComp);
        } else if (view.getId() == R.id.tab_favorites) {
            selectTab(this.tabViewFav);
        }
        // Runs after any click, so a click from an unknown view just reloads the current tab.
        loadData();
    }
}
