/*
 * Binds each BannerData item into the home carousel. Each page loads its image with Glide from the
 * URL that RequestClientFactory.getImages builds from the item's banner field. The image is
 * stretched with FIT_XY, given rounded corners of AppInfo.cornerRadius, and shows fallback
 * drawables while loading or on error. Each page also gets a BannerClickListener that carries its
 * position.
 */
package app.home;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import config.AppInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.elrator.rennonix.http.RequestClientFactory;
import com.elrator.rennonix.item.BannerData;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

import transform.CornerTransformation;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

public final class HomeBannerAdapter extends BannerImageAdapter<BannerData.BannerItem> {
    public final ExploreFragment fragment;

    public HomeBannerAdapter(ExploreFragment exploreFragment, List<BannerData.BannerItem> list) {
        super(list);
        this.fragment = exploreFragment;
    }

    @Override
    public final void onBindView(BannerImageHolder obj, BannerData.BannerItem obj2, int i, int i2) {
        BannerImageHolder bannerImageHolder = (BannerImageHolder) obj;
        BannerData.BannerItem bannerItem = (BannerData.BannerItem) obj2;
        if (bannerItem != null) {
            try {
                // Nothing is bound once the fragment has no activity.
                if (this.fragment.getActivity() != null) {
                    String images = RequestClientFactory.getImages(bannerItem.getBanner());
                    ImageView imageView = bannerImageHolder.imageView;
                    if (imageView != null) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    RequestBuilder<Drawable> request = Glide.with(bannerImageHolder.itemView).load(images).placeholder(R.drawable.skull_banner).error(R.drawable.banner_loading);
                    request.transform(new CornerTransformation(AppInfo.cornerRadius)).into(bannerImageHolder.imageView);
                    // The position i is what BannerClickListener later uses to index BannerData's
                    // list.
                    bannerImageHolder.itemView.setOnClickListener(new BannerClickListener(this, i));
                }
            } catch (Exception e) {
                // A failure binding one page is printed and leaves that page unbound, without
                // stopping the carousel.
                e.printStackTrace();
            }
        }
    }
}
