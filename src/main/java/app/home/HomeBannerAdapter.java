package app.home;

import android.widget.ImageView;

import config.AppInfo;

import com.bumptech.glide.n_2;
import com.elrator.rennonix.http.RequestClientFactory;
import com.elrator.rennonix.item.BannerData;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

import transform.CornerTransformation;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

public final class HomeBannerAdapter extends BannerImageAdapter {
    public final ExploreFragment fragment;

    public HomeBannerAdapter(ExploreFragment exploreFragment, List<BannerData.BannerItem> list) {
        super(list);
        this.fragment = exploreFragment;
    }

    @Override
    public final void onBindView(Object obj, Object obj2, int i, int i2) {
        BannerImageHolder bannerImageHolder = (BannerImageHolder) obj;
        BannerData.BannerItem bannerItem = (BannerData.BannerItem) obj2;
        if (bannerItem != null) {
            try {
                if (this.fragment.getActivity() != null) {
                    String images = RequestClientFactory.getImages(bannerItem.getBanner());
                    ImageView imageView = bannerImageHolder.imageView;
                    if (imageView != null) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    n_2 request = (n_2) ((n_2) com.bumptech.glide.b_2.f(bannerImageHolder.itemView).j(images).j(R.drawable.skull_banner)).f(R.drawable.banner_loading);
                    ((n_2) request.r(new CornerTransformation(AppInfo.cornerRadius), true)).z(bannerImageHolder.imageView);
                    bannerImageHolder.itemView.setOnClickListener(new BannerClickListener(this, i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
