/*
 * Shows a gallery item's message in a bubble popup when the item is tapped. A new PopupWindow is
 * built on each tap, with its arrow pointing up, and placed in window coordinates just below the
 * holder's anchorView. Touching outside the popup dismisses it.
 */
package gallery.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.daasuu.bl.ArrowDirection;
import com.daasuu.bl.BubbleLayout;
import com.elrator.rennonix.item.CommonData;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

public final class TipsPopupClickListener implements View.OnClickListener
{
    public final PaintItemAdapter.GalleryViewHolder owner;
    public final CommonData data;

    public TipsPopupClickListener(PaintItemAdapter.GalleryViewHolder owner, CommonData data)
    {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onClick(View v)
    {
        View anchorView = owner.anchorView;

        String msg = data.getMsg();

        PaintItemAdapter adapter = owner.adapter;

        // show the tips in a bubble popup below the anchor
        try
        {
            Activity activity = adapter.activity;

            // Inflated with a null root because the popup has no parent, so the root's XML layout
            // params are not applied and the popup's size comes from the wrap-content settings
            // below.
            BubbleLayout bubbleLayout = (BubbleLayout)LayoutInflater.from(activity).inflate(R.layout.layout_tips2, null);
            TextView popTxtView = bubbleLayout.findViewById(R.id.tips_label);
            popTxtView.setText(msg);

            PopupWindow popupWindow = new PopupWindow(activity);
            popupWindow.setContentView(bubbleLayout);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);//窗口进出动画
            // A background drawable is set so that the outside-touch setting can dismiss the
            // popup.
            popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.popup_window_transparent));

            int[] location = new int[2];
            // Fills location with the anchor's top-left corner in window coordinates.
            anchorView.getLocationInWindow(location);

            bubbleLayout.setArrowDirection(ArrowDirection.TOP);

            // x is the anchor's left edge minus half its width, and y is its bottom edge; an
            // anchor at (200, 500) sized 100 by 40 puts the popup's top-left at (150, 540).
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] - (anchorView.getWidth() / 2), anchorView.getHeight() + location[1]);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
