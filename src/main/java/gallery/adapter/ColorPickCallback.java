package gallery.adapter;

import android.graphics.Color;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;

/**
 * Value callback for the S layers of the pick animation: they take the colour of the holder's
 * cell.
 */
public final class ColorPickCallback implements SimpleLottieValueCallback<Integer>
{
    public final ColorPickAdapter.ColorPickViewHolder holder;

    public ColorPickCallback(ColorPickAdapter.ColorPickViewHolder paramColorPickViewHolder)
    {
        this.holder = paramColorPickViewHolder;
    }

    @Override
    public Integer getValue(LottieFrameInfo<Integer> frameInfo)
    {
        return Color.parseColor(this.holder.item.color);
    }
}
