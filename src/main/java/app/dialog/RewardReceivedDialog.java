/*
 * Full-screen dialog that credits a list of rewards to the user and shows them as tiles. In
 * onCreate each item's quantity, doubled when requested, is added to the user's assets by type and
 * displayed with an icon in the container. onCreate reads doubled, suppressItems, isVip and
 * cancelable once, so they must be set before the dialog first shows. Every dismissal reports
 * onResult(0, false) to the listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.elrator.rennonix.item.DataResponseEvent;
import com.elrator.rennonix.orm.UserAssetsBox;
import com.elrator.rennonix.sign.AssetsItem;

import java.util.ArrayList;
import java.util.List;

import reward.AssetUpdateListener;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;
import org.greenrobot.eventbus.EventBus;

public final class RewardReceivedDialog extends Dialog {

    /**
     * Doubles each quantity both in the amount credited and in the number shown.
     */
    public boolean doubled = false;
    public final List<AssetsItem> assets;
    public final Context context;
    /**
     * Copy of the Dialog's cancelable flag, kept by setCancelable so onCreate can decide whether a
     * background tap closes the dialog.
     */
    public boolean cancelable = true;

    public LinearLayout rewardContainer;
    /**
     * When true, items are neither credited nor shown.
     */
    public boolean suppressItems = false;
    public AssetUpdateListener listener;
    /**
     * Set for a "vip" purchase: the message then tells of the VIP benefits.
     */
    public boolean isVip = false;
    /**
     * Always true, so every shown item is also credited.
     */
    public final boolean grantAssets = true;

    public RewardReceivedDialog(@NonNull Context context, ArrayList<AssetsItem> assets) {
        super(context, R.style.pop_dialog_screen);
        this.context = context;
        this.doubled = false;
        this.assets = assets;
    }

    @Override
    public void dismiss() {
        // Every dismissal reports (0, false) after closing, whichever control closed the dialog.
        super.dismiss();
        if (listener != null) {
            listener.onResult(0, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_received);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        this.rewardContainer = findViewById(R.id.dialog_reward_receive_assets_container);
        TextView message = findViewById(R.id.receive_message);
        // GONE rather than INVISIBLE, so the message takes no space when it is hidden.
        message.setVisibility(isVip ? View.VISIBLE : View.GONE);

        final View bg = findViewById(R.id.dialog_reward_receive_bg);
        bg.getBackground().setAlpha(80);
        // A background tap closes the dialog only while it is cancelable; the continue text below
        // always closes it.
        if (cancelable) {
            bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        TextView confirm = findViewById(R.id.receive_continue);
        // setFlags replaces the paint's flags rather than adding to them, leaving only the
        // underline flag set.
        confirm.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // If assets is null or suppressItems is set, nothing is credited and no tiles are built.
        if (assets != null && !suppressItems) {
            Context context = this.context;

            for (AssetsItem item : assets) {
                try {
                    // For example, quantity 5 with doubled set becomes 10, and 10 is both credited
                    // and shown as "+10 ".
                    int quantity = doubled ? item.getQuantity() * 2 : item.getQuantity();

                    if (grantAssets) {
                        // Types 1 to 4 add to hints, buckets, diamonds and gold. Any other type
                        // credits nothing but still gets a tile.
                        switch (item.getType()) {
                            case 1:
                                UserAssetsBox.updateHint(quantity);
                                break;
                            case 2:
                                UserAssetsBox.updateBucket(quantity);
                                break;
                            case 3:
                                UserAssetsBox.updateDiamond(quantity);
                                // Type 3 also posts two DataResponseEvent objects on the EventBus
                                // after updating diamonds.
                                EventBus.getDefault().post(new DataResponseEvent("com.receive.category.banner.data",null));
                                EventBus.getDefault().post(new DataResponseEvent("com.receive.explore.data",null));
                                break;
                            case 4:
                                UserAssetsBox.updateGold(quantity);
                                break;
                        }

                    }

                    LinearLayout itemView = new LinearLayout(context);
                    itemView.setBackgroundResource(R.drawable.dialog_reward_receive_item_bg);
                    TextView quantityTv = new TextView(context);
                    quantityTv.setText(String.format("+%s ", quantity));
                    quantityTv.setTextColor(context.getResources().getColor(R.color.dialog_reward_day_text));
                    quantityTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_20));
                    quantityTv.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));

                    Drawable assetsDrawable;
                    // Hint icon for type 1, bucket icon for type 2, and the diamond icon for every
                    // other type, gold (4) included.
                    switch (item.getType()) {
                        case 1:
                            assetsDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_reward_hint, null);
                            break;
                        case 2:
                            assetsDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_reward_bucket, null);
                            break;
                        default:
                            assetsDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_reward_diamond, null);
                    }
                    if (assetsDrawable != null) {
                        // setCompoundDrawables draws with the bounds as given, so they are set
                        // here to the drawable's minimum size.
                        assetsDrawable.setBounds(0, 0, assetsDrawable.getMinimumWidth(), assetsDrawable.getMinimumHeight());
                        quantityTv.setCompoundDrawablePadding(5);
                        quantityTv.setCompoundDrawables(null, assetsDrawable, null, null);
                    }

                    quantityTv.setGravity(Gravity.CENTER);

                    // The margins are raw pixels, not dp.
                    LinearLayout.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(70, 40, 70, 40);
                    itemView.addView(quantityTv, layoutParams);
                    // Without the container the item is still credited, but no tile is added.
                    if (rewardContainer != null) {
                        LinearLayout.MarginLayoutParams itemParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        itemParams.setMargins(20, 0, 20, 0);
                        rewardContainer.addView(itemView, itemParams);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        this.cancelable = cancelable;
    }

}
