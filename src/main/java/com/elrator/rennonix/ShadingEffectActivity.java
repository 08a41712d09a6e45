/*
 * Shows the shading painters from ShadingColors as a three-column grid of ShadingEffectView
 * circles and lets the user pick one. onCreate calls init, which sets the layout, converts the dp
 * sizes to pixels and registers ItemLayoutListener. That listener waits for the container's layout
 * so the width is known, then builds and places every item, marks the current painter and
 * unregisters itself. Each item gets an ItemClickListener that moves the selection mark and saves
 * the chosen color pair back to ShadingColors.
 */
package com.elrator.rennonix;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.elrator.rennonix.Views.ShadingEffectView;
import com.elrator.rennonix.item.ShadingColors;
import com.elrator.rennonix.item.ShadingPainter;

import util.ScreenUtil;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

public class ShadingEffectActivity extends AppCompatActivity {
    public FrameLayout itemContainer;

    public int unitWidth;
    public int itemSize;
    public int shadowWidth;
    public int itemSpacing;

    public ItemLayoutListener layoutListener;

    public final class ItemLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        @Override
        public void onGlobalLayout() {
            //得到 ItemContainer 容器的宽度，计算item间距
            int width = itemContainer.getWidth();
            // Splits the width left after three items into four equal gaps, one at each edge and
            // one between each pair of columns; with width 1080 and itemSize 300 px this gives
            // (1080 - 900) / 4 = 45.
            itemSpacing = (width - itemSize * 3) / 4;
            //当前选中的笔刷
            ShadingPainter currentPainter = ShadingColors.Instance().getCurrentPainter(ShadingEffectActivity.this);
            //是否存在选中项
            boolean hasSelected = false;
            //创建选择项目View
            for(int i = 0;i < ShadingColors.Instance().getList().size();i ++) {
                int column = i % 3;
                // Grid position comes from the index: i = 4 is column 1, row 1, so with itemSize
                // 300 and spacing 45 both left and top are 345 + 45 = 390.
                int left = column * (itemSize + itemSpacing) + itemSpacing;
                int top = i / 3 * (itemSize + itemSpacing) + itemSpacing;
                ShadingPainter shadingPainter = ShadingColors.Instance().getList().get(i);
                String first = shadingPainter.first;
                String second = shadingPainter.second;

                ShadingEffectView shadingEffectView = new ShadingEffectView(ShadingEffectActivity.this,null);
                //尺寸,单元尺寸,阴影大小
                shadingEffectView.setRadius(itemSize / 2);
                shadingEffectView.setShadowWidth(shadowWidth);
                shadingEffectView.setUnitWidth(unitWidth);

                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so each painter entry needs valid color strings.
                int firstColor = Color.parseColor(first);
                int secondColor = Color.parseColor(second);
                shadingEffectView.setColors(firstColor,secondColor);

                // The current painter is matched by both color strings, ignoring case.
                if(first.equalsIgnoreCase(currentPainter.getFirst()) && second.equalsIgnoreCase(currentPainter.getSecond())) {
                    shadingEffectView.setIsShowSelected(true);
                    hasSelected = true;
                }

                itemContainer.addView(shadingEffectView);
                // addView gives the child FrameLayout.LayoutParams, which the cast relies on; the
                // view is made larger than the circle by shadowWidth, and the margins place it in
                // the grid.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)shadingEffectView.getLayoutParams();
                layoutParams.width = layoutParams.height = itemSize + shadowWidth;
                layoutParams.setMargins(left, top,0,0);
                shadingEffectView.setLayoutParams(layoutParams);
                shadingEffectView.setOnClickListener(new ItemClickListener(shadingEffectView,first,second));
            }

            // When no entry matches the saved painter, the first child is marked instead, which
            // assumes the container holds at least one item.
            if(!hasSelected) {
                ShadingEffectView shadingEffectView = (ShadingEffectView) itemContainer.getChildAt(0);
                shadingEffectView.setIsShowSelected(true);
                shadingEffectView.invalidate();
            }

            // Runs only once: without removal, every later layout pass would add another full set
            // of items.
            itemContainer.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    private void init() {
        setContentView(R.layout.activity_selectshadingeffect);

        // Pixel sizes read by the layout listener; they are set here before the listener is
        // registered.
        unitWidth = ScreenUtil.dpToPx(this, 10);
        itemSize = ScreenUtil.dpToPx(this, 100);
        shadowWidth = ScreenUtil.dpToPx(this, 7);

        itemContainer = findViewById(R.id.item_container);
        layoutListener = new ItemLayoutListener();
        itemContainer.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);


        findViewById(R.id.select_shading_effect_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    public final class ItemClickListener implements View.OnClickListener {
        public final ShadingEffectView view;
        public final String firstColor;
        public final String secondColor;

        public ItemClickListener(ShadingEffectView view,String firstColor,String secondColor) {
            this.view = view;
            this.firstColor = firstColor;
            this.secondColor = secondColor;
        }

        @Override
        public void onClick(View v) {
            //把所有项目的选择点清除，并刷新
            for(int i = 0;i<itemContainer.getChildCount();i++) {
                ShadingEffectView shadingEffectView = (ShadingEffectView) itemContainer.getChildAt(i);
                if(shadingEffectView.showSelected) {
                    shadingEffectView.setIsShowSelected(false);
                    shadingEffectView.invalidate();
                }
            }
            //把当前选择的控标设置为选择模式，并刷新
            view.setIsShowSelected(true);
            view.invalidate();
            //保存到笔刷选择
            ShadingColors.Instance().setShadingColors(ShadingEffectActivity.this,firstColor,secondColor);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void finish() {
        super.finish();
    }
}
