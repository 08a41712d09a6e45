package gallery.adapter;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import b3.a_2;
import d3.s_2;
import s3.f_2;
import t3.h_2;

/**
 * Both callbacks return false, so Glide keeps its default handling. It shows the error drawable on
 * failure and the image on success.
 */
public final class GlideLoadListener implements f_2
{
    @Override
    public boolean onLoadFailed(@Nullable s_2 e, Object model, h_2 target, boolean isFirstResource)
    {
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, h_2 target, a_2 dataSource, boolean isFirstResource)
    {
        Drawable drawable = (Drawable)resource;
        return false;
    }
}
