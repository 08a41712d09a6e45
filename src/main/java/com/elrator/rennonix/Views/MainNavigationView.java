/*
 * Builds a horizontal tab bar from a pager adapter and keeps it in step with the pager.
 * setPagerAdapter replaces the child views with one evenly weighted cell per tab, each holding a
 * 45dp icon, and records cells and icons in two lists at matching indexes. updateSelection walks
 * both lists to mark one index, and each cell's click listener moves the adapter's ViewPager,
 * refreshes the adapter's navigation view and, for index 2, stores the day in preferences. The
 * adapter must be set before any tab is clicked, since the listener reads it without a null check.
 */
package com.elrator.rennonix.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import gallery.adapter.HomePagerAdapter;
import gallery.adapter.MainPagerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

import app.admanager.Prefs;

import util.ScreenUtil;

public class MainNavigationView extends LinearLayout {

    public MainPagerAdapter pagerAdapter;
    /**
     * Cells and icons are added together in setPagerAdapter, so the same index names the same tab
     * in both lists.
     */
    public final ArrayList tabLayouts = new ArrayList();
    public final ArrayList tabIcons = new ArrayList();
    public final Context context;

    static {
        // Tab names by position; the map is built but not kept
        HashMap hashMap = new HashMap();
        hashMap.put(Integer.valueOf(0), "tab_lib");
        hashMap.put(Integer.valueOf(1), "tab_explorer");
        hashMap.put(Integer.valueOf(2), "tab_daily");
        hashMap.put(Integer.valueOf(3), "tab_my_art");
    }

    public MainNavigationView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.setBaselineAligned(false);
        this.setGravity(Gravity.CENTER);
        this.setOrientation(HORIZONTAL);
        this.context = context;
    }

    /**
     * The chosen icon loses its padding so it fills its 45dp box, while every other icon is inset
     * by 15 raw pixels per side and draws smaller. An index outside the icon list, or an empty
     * list, makes get throw on the first pass; the catch prints the trace and nothing has changed
     * yet.
     */
    public final void updateSelection(int index) {
        try {
            for(int i = 0; i < this.tabIcons.size(); ++i) {
                ImageView imageView = (ImageView)this.tabIcons.get(i);
                LinearLayout.LayoutParams linearLayoutparams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                if (imageView == this.tabIcons.get(index)) {
                    imageView.setPadding(0, 0, 0, 0);
                } else {
                    imageView.setPadding(15, 15, 15, 15);
                }

                imageView.setLayoutParams(linearLayoutparams);
            }

            for(int i = 0; i < this.tabLayouts.size(); ++i) {
                ((View)this.tabLayouts.get(i)).setSelected(i == index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null adapter keeps the existing cells, and updateSelection(0) still runs on them. A
     * non-null adapter must be a HomePagerAdapter whose tabs list holds at least getCount items,
     * or the cast or get throws.
     */
    public void setPagerAdapter(MainPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
        if (pagerAdapter != null) {
            this.removeAllViews();
            this.tabLayouts.clear();
            this.tabIcons.clear();
            int iconSize = ScreenUtil.dpToPx(this.getContext(), 45.0F);

            for(int i = 0; i < this.pagerAdapter.getCount(); ++i) {
                LinearLayout layout = new LinearLayout(this.getContext());
                layout.setGravity(Gravity.CENTER);
                ImageView iconImageView = new ImageView(this.getContext());
                MainPagerAdapter.TabItem tabItem = (MainPagerAdapter.TabItem) ((HomePagerAdapter)this.pagerAdapter).tabs.get(i);
                iconImageView.setImageResource(tabItem.iconRes);
                LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
                iconParams.gravity = Gravity.CENTER;
                layout.addView(iconImageView, iconParams);
                layout.setOnClickListener(new TabClickListener(i));
                // Zero width with weight 1 splits the bar evenly between tabs. The margins are raw
                // pixels, not dp.
                LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F);
                layoutParams.setMargins(40, 5, 40, 5);
                this.addView(layout, layoutParams);
                this.tabLayouts.add(layout);
                this.tabIcons.add(iconImageView);
            }
        }

        // Index 0 is selected after every call.
        this.updateSelection(0);
    }

    public final class TabClickListener implements OnClickListener {
        public final int tabIndex;

        public TabClickListener(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        public final void onClick(View view) {
            MainPagerAdapter adapter = MainNavigationView.this.pagerAdapter;
            adapter.viewPager.setCurrentItem(this.tabIndex, true);
            // The adapter's navigationView is refreshed, not necessarily this view; if it is null
            // the pager still changes but no tab is marked.
            MainNavigationView navigationView = adapter.navigationView;
            if (navigationView != null) {
                navigationView.updateSelection(this.tabIndex);
            }

            // Remember the day the daily tab was opened
            if (this.tabIndex == 2) {
                Calendar calendar = Calendar.getInstance();
                // Calendar months are zero-based, hence the +1. Month and day are zero-padded, so
                // each date gives its own string.
                String currentDateStr = String.format(Locale.US, "%d%02d%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
                // Month index 2 and day 7 give the year followed by 0307.
                Prefs.putString(MainNavigationView.this.context, "sp:launched:date", currentDateStr);
            }

            OnClickListener tabClickListener = ((MainPagerAdapter.TabItem) ((HomePagerAdapter)MainNavigationView.this.pagerAdapter).tabs.get(this.tabIndex)).clickListener;
        }
    }
}
