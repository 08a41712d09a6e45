/*
 * A ViewPager that ignores touch: both touch hooks return false, so it never intercepts or
 * consumes gestures and swipes never change the page; pages change only from code, and touches
 * still reach the child pages.
 */
package com.elrator.rennonix.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class LockedViewPager extends ViewPager {
    public LockedViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPageTransformer(boolean reverseDrawingOrder,
                                   @Nullable PageTransformer transformer) {
        super.setPageTransformer(reverseDrawingOrder, transformer);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }
}
