/*
 * Drives a grid of palette cells, one per paint colour, each drawn by a ColorPickView with a
 * number, a finished mark and an animated selection border. Binding records each holder under its
 * colour string in holdersByKey and routes the cell's taps to this adapter. A tap marks every
 * unfinished item of the tapped colour as selected, reports a position to pagerCallback and
 * rebinds the whole list. showPickAnimation either reports the colour straight to
 * colorPickCallback or first plays a recoloured Lottie animation in the cell, posting a message
 * that AnimHandler handles 300 ms later by clearing the animation and reporting the colour.
 */
package gallery.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import artwork.ImageHolder;
import app.palette.ColorSelectedListener;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.elrator.rennonix.Views.ColorPickView;
import com.elrator.rennonix.item.ColorPickItemMsg;

import java.util.ArrayList;
import java.util.HashMap;

import dorrofen.detail.ColorPickUpdateListener;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

public final class ColorPickAdapter extends RecyclerView.Adapter implements View.OnClickListener
{
    public Context context;
    /**
     * Staged listener, copied into colorPickCallback on every bind, so a value set here takes
     * effect only once some row is bound.
     */
    public ColorSelectedListener pendingCallback;
    /**
     * Receives the picked colour string, either directly from showPickAnimation or from
     * AnimHandler after the delay; while null, picks are not reported.
     */
    public ColorSelectedListener colorPickCallback;
    public PagerCallback pagerCallback;
    /**
     * Created with the no-argument Handler constructor at field initialisation, so it delivers
     * messages on the looper of the thread that builds the adapter.
     */
    public final AnimHandler animHandler = new AnimHandler();
    /**
     * Maps a colour string to the holder last bound for it; a later bind of the same colour text
     * replaces the entry.
     */
    public HashMap holdersByKey = new HashMap();
    /**
     * Holds ImageHolder.PaintItemData in adapter order; each item's selected and finished flags
     * decide how its cell is drawn.
     */
    public ArrayList colorItems = new ArrayList();
    public int selectedIndex = 0;
    /** The visible rows, as the game screen last saw them; 0..6 until the first scroll. */
    public int firstVisible = 0;
    public int lastVisible = 6;
    public int columnCount = 6;

    public ColorPickAdapter(Context paramContext)
    {
        this.context = paramContext;
    }

    public final int getItemCount()
    {
        return this.colorItems.size();
    }

    /**
     * Draws the item at the position into the cell, then registers the holder, tags the cell with
     * its position and hooks up the click listener.
     */
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder paramViewHolder, int paramInt)
    {
        ColorPickViewHolder colorPickViewHolder = (ColorPickViewHolder)paramViewHolder;
        ImageHolder.PaintItemData paint = (ImageHolder.PaintItemData)this.colorItems.get(paramInt);

        // Null items and items with an empty colour return here, so the holder is not stored,
        // tagged or given a click listener.
        if ((paint == null) || (paint.color.equals("")))
            return;

        colorPickViewHolder.item = paint;
        ColorPickView colorPickView = colorPickViewHolder.colorPickView;
        colorPickView.setVisibility(View.VISIBLE);

        // Color.parseColor throws on an empty string or a lone "#", so those items skip drawing;
        // they are still registered below, and their view keeps whatever number and colour it
        // showed before.
        if (colorPickViewHolder.item.color != null && !"".equals(colorPickViewHolder.item.color) && !"#".equals(colorPickViewHolder.item.color))
        {
            colorPickView.setNumText(colorPickViewHolder.item.number);
            colorPickView.setHasFinish(colorPickViewHolder.item.finished);
            colorPickView.setBrushColor(Color.parseColor(colorPickViewHolder.item.color));

            // Only an unfinished, selected item gets the border animation; finished items and
            // unselected ones both cancel any running animation and drop the selected state.
            if (!colorPickViewHolder.item.finished)
            {
                if (colorPickViewHolder.item.selected)
                {
                    // Cancelling first keeps two animators from driving the same border width at
                    // once.
                    if (colorPickView.selectionAnimator != null)
                        colorPickView.selectionAnimator.cancel();

                    colorPickView.animatedBorderWidth = colorPickView.selectedBorderWidth;
                    colorPickView.isSelected = true;
                    // Grows the border from 0 to selectedBorderWidth over 256 ms, each frame's
                    // value going to ColorPickUpdateListener; because onClick rebinds every row,
                    // every selected cell replays this on each tap.
                    colorPickView.selectionAnimator = ValueAnimator.ofFloat(0.0F, colorPickView.animatedBorderWidth);
                    colorPickView.selectionAnimator.addUpdateListener(new ColorPickUpdateListener(colorPickView));
                    colorPickView.selectionAnimator.addListener(colorPickView.new SelectionAnimatorListener());
                    colorPickView.selectionAnimator.setDuration(256L);
                    colorPickView.selectionAnimator.start();
                    colorPickView.invalidate();
                } else
                {
                    if (colorPickView.selectionAnimator != null)
                        colorPickView.selectionAnimator.cancel();

                    colorPickView.isSelected = false;
                    colorPickView.invalidate();
                }
            } else
            {
                if (colorPickView.selectionAnimator != null)
                    colorPickView.selectionAnimator.cancel();

                colorPickView.isSelected = false;
                colorPickView.invalidate();
            }
        }

        // Keyed by the raw colour text, so two items whose colour strings match exactly share one
        // entry, and the later bind wins.
        this.holdersByKey.put(paint.color, colorPickViewHolder);
        // onClick reads this position back to find the tapped item in colorItems.
        colorPickViewHolder.itemView.setTag(paramInt);
        this.colorPickCallback = this.pendingCallback;
        colorPickViewHolder.itemView.setOnClickListener(this);
    }

    /**
     * Compares colours ignoring case; finished items keep their flags. k ends at the last match:
     * with unfinished colours A, b, a at 0..2 and a tap on 0, items 0 and 2 are selected, item 1
     * is cleared, and k is 2.
     */
    public final void onClick(View paramView)
    {
        boolean sm = false;
        int i = (Integer) paramView.getTag();
        String color = ((ImageHolder.PaintItemData)this.colorItems.get(i)).color;

        int k = -1;

        for (int j = 0; j < this.colorItems.size(); j++)
            if (!((ImageHolder.PaintItemData)this.colorItems.get(j)).finished)
            {
                if (((ImageHolder.PaintItemData)this.colorItems.get(j)).color.equalsIgnoreCase(color))
                {

                    ((ImageHolder.PaintItemData)this.colorItems.get(j)).selected = true;
                    ((ImageHolder.PaintItemData)this.colorItems.get(j)).finished = false;
                    k = j;
                    sm = true;
                }
                else
                {
                    ((ImageHolder.PaintItemData)this.colorItems.get(j)).selected = false;
                }
            }

        // The callback and rebind happen only when some unfinished item matched the tapped colour.
        if (sm)
        {
            PagerCallback callback = this.pagerCallback;
            if (callback != null)
                callback.select(k, color);
            // Rebinds every row so each cell redraws its selection from the flags set in the loop.
            this.notifyDataSetChanged();
        }
    }

    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup paramViewGroup, int paramInt)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(paramViewGroup.getContext());
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View view = layoutInflater.inflate(R.layout.layout_color_pick_item, paramViewGroup, false);
        return new ColorPickViewHolder(view);
    }

    /** Told the position and colour of the cell picked, by a tap or by the automatic switch. */
    public interface PagerCallback
    {
        void select(int position, String color);
    }

    /**
     * Completes a pick that showPickAnimation posted: for what == 1 it empties and hides the
     * Lottie container carried in the message, then reports the colour. Other codes are ignored,
     * and if colorPickCallback is null when the message arrives, the container is left untouched.
     */
    public final class AnimHandler extends Handler
    {
        public final void handleMessage(@NonNull Message paramMessage)
        {
            super.handleMessage(paramMessage);
            if (paramMessage.what == 1)
            {
                ColorSelectedListener c = ColorPickAdapter.this.colorPickCallback;
                if (c != null)
                {
                    ColorPickItemMsg colorPickItemMsg = (ColorPickItemMsg)paramMessage.obj;
                    FrameLayout lay = colorPickItemMsg.getLottieContainer();
                    lay.removeAllViews();
                    lay.setVisibility(View.GONE);
                    ColorPickAdapter.this.colorPickCallback.onColorSelected(colorPickItemMsg.getColor());
                }
            }
        }
    }

    /**
     * Holds one cell's ColorPickView, the container that hosts its pick animation, and the item
     * last bound into it, which is null until the first bind.
     */
    public final class ColorPickViewHolder extends RecyclerView.ViewHolder
    {
        public ImageHolder.PaintItemData item;
        public final ColorPickView colorPickView;
        public final FrameLayout lottieContainer;

        public ColorPickViewHolder(View paramView)
        {
            super(paramView);
            this.colorPickView = paramView.findViewById(R.id.view_color_paint);
            this.lottieContainer = paramView.findViewById(R.id.lottie_animation_view_container);
        }

        /**
         * paramBoolean selects between reporting the colour at once (false) and playing the pick
         * animation first (true).
         */
        public final void showPickAnimation(String paramString, boolean paramBoolean)
        {
            ColorSelectedListener c;

            if (!paramBoolean)
            {
                c = ColorPickAdapter.this.colorPickCallback;

                if (c != null)
                    c.onColorSelected(paramString);

                return;
            }

            lottieContainer.setVisibility(View.VISIBLE);
            // A new animation view is added on every call; AnimHandler later clears it with
            // removeAllViews on the container.
            LottieAnimationView lottieAnimationView = new LottieAnimationView(this.lottieContainer.getContext());
            lottieAnimationView.setAnimation("p.json");

            // recolor the layers S1..S14 of the animation
            for (int i = 1; i <= 14; i++)
            {
                // Each layer S1 to S14 asks ColorPickCallback for its colour, which parses this
                // holder's current item colour at draw time.
                lottieAnimationView.addValueCallback(new KeyPath("S" + i, "**"), LottieProperty.COLOR, new ColorPickCallback(this));
            }

            FrameLayout frameLayout = this.lottieContainer;
            frameLayout.addView(lottieAnimationView);

            // Only the start callback acts: it hides the cell's colour view. Nothing here shows it
            // again; the next bind sets it visible.
            lottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter()
            {
                @Override
                public final void onAnimationCancel(Animator paramAnimator)
                {
                    super.onAnimationCancel(paramAnimator);
                }

                @Override
                public final void onAnimationEnd(Animator paramAnimator)
                {
                    super.onAnimationEnd(paramAnimator);
                }

                @Override
                public final void onAnimationStart(Animator paramAnimator)
                {
                    super.onAnimationStart(paramAnimator);
                    ColorPickViewHolder colorPickViewHolder = ColorPickViewHolder.this;
                    colorPickViewHolder.colorPickView.setVisibility(View.GONE);
                    colorPickViewHolder.lottieContainer.setVisibility(View.VISIBLE);
                }
            });

            // The colour report and container cleanup are timed by this 300 ms message, not by the
            // animation's end callback, so the animation is removed at that moment even if it is
            // still playing.
            Message m = Message.obtain();
            m.what = 1;
            m.obj = new ColorPickItemMsg(paramString, frameLayout);
            ColorPickAdapter.this.animHandler.sendMessageDelayed(m, 300L);
            // Zero repeats means the animation plays once.
            lottieAnimationView.setRepeatCount(0);
            lottieAnimationView.playAnimation();
        }
    }
}
