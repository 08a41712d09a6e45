/*
 * Fills a freshly built Lottie reward animation with the matching +N image and plays it in
 * GameActivity's hint slot or bucket slot. When it ends, N is added to the stored hint or bucket
 * count and the new total is shown. GameActivity.showAddAnimation posts it 50 ms after creating
 * the view. amount is N; kind 1 means hints, and any other kind uses the bucket slot.
 */
package com.elrator.rennonix;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.elrator.rennonix.orm.UserAssetsBox;

import app.admanager.EventLogger;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

public final class ItemAnimationTask implements Runnable
 {
    public final GameActivity activity;
    public final int amount;
    public final LottieAnimationView view;
    public final int kind;
    public ItemAnimationTask(GameActivity activity, int amount, LottieAnimationView view, int kind){
        this.activity = activity;
        this.amount = amount;
        this.view = view;
        this.kind = kind;
    }
    @Override
    public final void run(){
        final int type = this.kind;
        final LottieAnimationView animation = this.view;
        final int count = this.amount;
        final GameActivity host = this.activity;
         try {
            Bitmap addBitmap;
            // amount picks the image: 1 and 3 have their own, 6 uses p6, and any other amount uses
            // the +2 image.
            if (count == 1) {
                addBitmap = EventLogger.loadAssetBitmap(host.getApplicationContext(), "images/img_add_one.png");
            } else if (count == 3) {
                addBitmap = EventLogger.loadAssetBitmap(host.getApplicationContext(), "images/img_add_three.png");
            } else if (count == 6) {
                addBitmap = EventLogger.loadAssetBitmap(host.getApplicationContext(), "images/p6.png");
            } else {
                addBitmap = EventLogger.loadAssetBitmap(host.getApplicationContext(), "images/img_add_two.png");
            }
            // 替换动画中的图片
            // If the +N image could not be loaded, the image_0 bitmap is cleared instead of
            // replaced. Before the composition is loaded Lottie only logs a warning.
            animation.updateBitmap("image_0", addBitmap);
        }catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            final LinearLayout layout;
            // kind 1 plays in paint_add_hint and any other kind in paint_add_bucket; findViewById
            // returns null if the layout lacks that slot.
            if (type == 1) {
                layout = host.findViewById(R.id.paint_add_hint);
            } else {
                layout = host.findViewById(R.id.paint_add_bucket);
            }
            animation.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    try {
                        if (layout != null) {
                            layout.removeAllViews();
                            layout.setVisibility(View.GONE);
                        }
                        if (type == 1) {
                            host.mFindMaskText.setText(String.valueOf(UserAssetsBox.updateHint(count)));
                        } else if (type == 2) {
                            host.mBucketText.setText(String.valueOf(UserAssetsBox.updateBucket(count)));
                        }
                        animation.setImageDrawable(null);
                        animation.setImageAssetDelegate(null);
                        animation.removeAllAnimatorListeners();
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            if (layout != null) {
                layout.setVisibility(View.VISIBLE);
                layout.addView(animation);
                animation.playAnimation();
            } else {
                if (type == 1) {
                    host.mFindMaskText.setText(String.valueOf(UserAssetsBox.updateHint(count)));
                } else if (type == 2) {
                    host.mBucketText.setText(String.valueOf(UserAssetsBox.updateBucket(count)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
