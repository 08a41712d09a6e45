/*
 * Adds spacing around RecyclerView grid items by splitting each gap between neighbouring columns.
 * The constructor fixes the layout at one column with 10 pixels of spacing, not reversed.
 */
package gallery.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration
{
    public final int spanCount;
    public final int spacing;
    public final boolean reversed;

    public GridSpacingDecoration()
    {
        this.spanCount = 1;//列数
        this.spacing = 10;//间距
        this.reversed = false;
    }

    /**
     * With the fixed settings (one column, spacing 10), every item gets left 0 and right 0, and
     * each item after the first gets top 10, so items stack 10 pixels apart with no side insets.
     */
    public final void getItemOffsets(Rect paramRect, View paramView, RecyclerView paramRecyclerView, RecyclerView.State paramState)
    {
        int i = paramRecyclerView.getChildAdapterPosition(paramView);
        int j = i % this.spanCount;

        boolean bool = this.reversed;
        int k;
        if (bool)
        {
            paramRect.left = ((k = this.spacing) - j * k / this.spanCount);
            paramRect.right = ((j + 1) * k / this.spanCount);
            if (i < this.spanCount)
                paramRect.top = k;
            paramRect.bottom = k;
        } else
        {
            // For column j of n, left is j*s/n and right is s-(j+1)*s/n; with n=3 and s=10, the
            // right insets are 7, 4, 0 and the left insets are 0, 3, 6, so each gap between
            // neighbours adds up to exactly 10.
            paramRect.left = (j * (k = this.spacing) / this.spanCount);
            paramRect.right = (k - (j + 1) * k / this.spanCount);
            if (i >= this.spanCount)
                paramRect.top = k;
        }
    }
}
