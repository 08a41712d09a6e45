/*
 * Base for the app's fragment pagers: it keeps the pager it serves and a navigation view slot, and
 * defines TabItem, which pairs a page's fragment with its tab's click listener and icon resource.
 */
package gallery.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.home.LazyFragment;

import com.elrator.rennonix.Views.LockedViewPager;
import com.elrator.rennonix.Views.MainNavigationView;

public abstract class MainPagerAdapter extends FragmentPagerAdapter
{
    public final ViewPager viewPager;
    public MainNavigationView navigationView;

    public MainPagerAdapter(FragmentManager supportFragmentManager, LockedViewPager paramLockedViewPager)
    {
        // FragmentPagerAdapter keeps each created page fragment in the manager, detaching it
        // instead of destroying it when it leaves the screen.
        super(supportFragmentManager);
        this.viewPager = paramLockedViewPager;
    }

    public static final class TabItem
    {
        public final Fragment fragment;
        public final View.OnClickListener clickListener;
        public final int iconRes;

        /**
         * Accepts only a LazyFragment and a HomePagerAdapter.TabClickListener, though the fields
         * store the wider Fragment and OnClickListener types.
         */
        public TabItem(LazyFragment fragment, HomePagerAdapter.TabClickListener clickListener, int iconRes)
        {
            this.fragment = fragment;
            this.clickListener = clickListener;
            this.iconRes = iconRes;
        }
    }
}
