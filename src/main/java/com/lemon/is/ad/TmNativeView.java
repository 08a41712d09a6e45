/*
 * Displays one native ad inside this layout and picks the layout by the runtime type of the ad
 * object. A Facebook Audience Network NativeAd gets its text fields, an options view and click
 * registration. A Google Mobile Ads NativeAd is handed to a template view. A CpsAd becomes a
 * clickable banner image loaded with Glide. Each showNative call first removes the earlier
 * children, so only the latest ad stays on screen. The context given to any constructor is kept
 * for inflating layouts and starting activities.
 */
package com.lemon.is.ad;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import com.bumptech.glide.load.engine.GlideException;

import app.util.AppUtils;

import cps.CpsAd;

import java.util.ArrayList;

import com.bumptech.glide.request.RequestListener;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

import com.bumptech.glide.request.target.Target;

public class TmNativeView extends LinearLayout {

    /**
     * Holds the last object passed to showNative; its type decides which branch renders it.
     */
    private Object mPlatNative;
    private Context ctx;

    public TmNativeView(Context context) {
        super(context);
        ctx = context;
    }

    public TmNativeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ctx = context;
    }

    public TmNativeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ctx = context;
    }

    public void closeNative() {
    }

    /**
     * Loads the image at res into imageView with Glide, tied to the lifecycle of view; both
     * listener methods return false, so Glide still sets the loaded drawable or runs its normal
     * failure handling.
     */
    public void loadNoHolder(View view, String res, ImageView imageView) {
        Glide.with(view)
                .load(res)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * The layout and view ids are looked up by name through AppUtils rather than R constants, and
     * the inflated banner is appended without clearing earlier children.
     */
    private void showCPSNative(CpsAd cpsAd) {
        View view = LayoutInflater.from(ctx)
                .inflate(AppUtils.getResourceId(ctx, "layout", "cps_native"), null);
        ImageView bannerImgView = view.findViewById(AppUtils.getId(ctx, "cps_banner_image"));

        loadNoHolder(bannerImgView, cpsAd.imageUrl, bannerImgView);

        String link = cpsAd.link;
        // A tap opens the ad link with an ACTION_VIEW intent; any exception from parsing the link
        // or starting the activity, such as no app handling it, is caught and printed.
        bannerImgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ctx != null) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(link));
                        ctx.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        addView(view);
    }

    public void showNative(Object assetsAd) {
        try {

            mPlatNative = assetsAd;

            // 清理广告
            removeAllViews();

            // The bottom margin of 23 is in pixels.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 23);
            // Any other object type, including null, falls through both checks and leaves the
            // layout empty.
            if (mPlatNative instanceof NativeAd) {
                NativeAd nativeAd = (NativeAd) mPlatNative;
                TextView adTitle; // 标题
                TextView adBody; // 描述文字
                MediaView adMedia; // 主要内容
                Button adCallToAction; // 行动号召按钮
                View adParent = LayoutInflater.from(ctx)
                        .inflate(R.layout.layout_ad_native_fb, null);
                addView(adParent, params);

                // The inflated layout was added above before these lookups, because findViewById
                // searches this view's children and would return null otherwise.
                NativeAdLayout nativeAdLayout = findViewById(R.id.ad_layout_nal);

                /*
                 * 广告信息选项
                 */
                LinearLayout adChoicesContainer = findViewById(R.id.ad_ll_container);
                adMedia = findViewById(R.id.ad_mv_mediaview);
                adTitle = findViewById(R.id.ad_tv_title);
                adBody = findViewById(R.id.ad_tv_responsed);
                adCallToAction = findViewById(R.id.ad_bt_action);

                // The options view is bound to the ad and its NativeAdLayout, then placed at index
                // 0 of the emptied container.
                AdOptionsView adOptionsView = new AdOptionsView(ctx, nativeAd, nativeAdLayout);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                adTitle.setText(nativeAd.getAdvertiserName());
                adBody.setText(nativeAd.getAdBodyText());
                adCallToAction.setText(nativeAd.getAdCallToAction());

                /*
                 * clickableViews集合，表示你可以点击进行跳转的View的集合
                 */
                ArrayList<View> clickableViews = new ArrayList<>();
                // These four views are passed to registerViewForInteraction below, together with
                // adParent and adMedia, so taps on the title, media, body and button are all
                // handled by the ad.
                clickableViews.add(adTitle);
                clickableViews.add(adMedia);
                clickableViews.add(adBody);
                clickableViews.add(adCallToAction);

                /*
                 * 注册“赋值”之后的nativeAd绑定到当前布局View上
                 */
                nativeAd.registerViewForInteraction(adParent, adMedia, clickableViews);
            } else if (mPlatNative instanceof com.google.android.gms.ads.nativead.NativeAd) {
                // admob
                com.google.android.gms.ads.nativead.NativeAd nativeAd = (com.google.android.gms.ads.nativead.NativeAd) mPlatNative;

                View adParent = LayoutInflater.from(ctx)
                        .inflate(R.layout.layout_ad_native_admob, null);
                addView(adParent, params);

                // The builder sets no options, so the template keeps its default look.
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                TemplateView template = findViewById(R.id.my_template);

                template.setStyles(styles);

                template.setNativeAd(nativeAd);
            }
        } catch (Exception e) {
            // Any exception stops rendering midway and is only printed, so a partly filled layout
            // may stay on screen.
            e.printStackTrace();
        }
    }

}
