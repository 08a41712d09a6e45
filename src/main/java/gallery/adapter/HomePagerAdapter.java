/*
 * Supplies the home screen's three pages to its pager in a fixed order: ExploreFragment,
 * DorroFenFragment and MoreFragment. Each page is wrapped in a TabItem with its tab click listener
 * and icon selector. The pages are built once in the constructor and served by index.
 * TabClickListener acts only for tab 1, where it clears a ColorPickFrame's message flag.
 */
package gallery.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.home.ExploreFragment;
import app.home.MoreFragment;
import app.home.DorroFenFragment;

import com.elrator.rennonix.Views.LockedViewPager;

import java.util.ArrayList;

import dorrofen.detail.ColorPickFrame;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

public final class HomePagerAdapter extends MainPagerAdapter
{
    public final ArrayList tabs = new ArrayList();
    /**
     * The same ExploreFragment instance serves as page 0 and stays reachable through this field.
     */
    public final ExploreFragment tabFragment = new ExploreFragment();

    public HomePagerAdapter(FragmentManager fragmentManager, LockedViewPager viewPager)
    {
        super(fragmentManager, viewPager);
        // The index given to each TabClickListener matches the page's position in tabs.
        HomePagerAdapter.TabItem TabItem = new HomePagerAdapter.TabItem(this.tabFragment, new HomePagerAdapter.TabClickListener(0), R.drawable.ic_mian_lib_selector);
        HomePagerAdapter.TabItem tab5 = new HomePagerAdapter.TabItem(new DorroFenFragment(), new HomePagerAdapter.TabClickListener(1), R.drawable.ic_main_dorrofen_selector);
        HomePagerAdapter.TabItem tab7 = new HomePagerAdapter.TabItem(new MoreFragment(), new HomePagerAdapter.TabClickListener(2), R.drawable.ic_mian_setting_selector);
        this.tabs.add(TabItem);
        this.tabs.add(tab5);
        this.tabs.add(tab7);
        // Notifies after the list is filled so the pager sees all three pages.
        notifyDataSetChanged();
    }

    /**
     * Defers entirely to FragmentPagerAdapter.
     */
    public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
    {
        super.destroyItem(container, position, object);
    }

    public final Fragment getItem(int position)
    {
        return ((TabItem) this.tabs.get(position)).fragment;
    }

    public final int getCount()
    {
        return this.tabs.size();
    }

    public final class TabClickListener implements View.OnClickListener
    {
        public int tabIndex = 0;

        public TabClickListener(int index)
        {
            this.tabIndex = index;
        }

        /**
         * Only tab 1 casts the view, so that tab's clicked view must be a ColorPickFrame; the flag
         * is cleared only when it is set.
         */
        public final void onClick(View v)
        {
            if (this.tabIndex == 1)
            {
                if (((ColorPickFrame)v).haveMessage)
                    ((ColorPickFrame)v).setHaveMessage(false);
            }
        }
    }
}
