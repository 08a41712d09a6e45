package gallery.adapter;

import u2.e_2;

/**
 * Value callback for the S layers of the pick animation. It keeps the holder that owns the
 * animation.
 */
public final class ColorPickCallback implements e_2<Integer>
{
    public final ColorPickAdapter.ColorPickViewHolder holder;

    public ColorPickCallback(ColorPickAdapter.ColorPickViewHolder paramColorPickViewHolder)
    {
        this.holder = paramColorPickViewHolder;
    }
}
