/*
 * Dialog for opening a locked item, offering an exchange button handled by DiamondClickListener,
 * an ad button handled by UnlockClickListener, and a close icon. It shows the current diamond
 * total, which AssetsRefreshListener rewrites after a shop purchase. launchGame starts
 * GameActivity for itemId once the item is unlocked. dismiss clears appContext, so any code that
 * logs with it must run before dismissing.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrator.rennonix.GameActivity;
import com.elrator.rennonix.orm.UserAssets;
import com.elrator.rennonix.orm.UserAssetsBox;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;

public final class VideoTokenDialog extends BaseDialog implements View.OnClickListener {

    public final Activity activity;
    public final String itemId;

    public LinearLayout exchangeButton;
    public LinearLayout adButton;

    public TextView diamondText;

    /**
     * Application context taken in the constructor and nulled on dismiss; RewardResultListener
     * logs with it just before dismissing.
     */
    public Context appContext;

    public VideoTokenDialog(Activity activity, String itemId) {
        super(activity);
        this.activity = activity;
        this.itemId = itemId;
        this.appContext = activity.getApplicationContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_video_token);
        setCancelable(true);

        this.exchangeButton = this.findViewById(R.id.dialog_exchange_button_exchange);
        this.adButton = this.findViewById(R.id.dialog_exchange_button_ad);
        this.diamondText = this.findViewById(R.id.shop_assets_hint_tv);

        TextView decText = this.findViewById(R.id.dialog_exchange_dec);
        TextView decLabel = this.findViewById(R.id.double_action_hints_label);

        ImageView ivClose = this.findViewById(R.id.dialog_shop_close);
        ivClose.setOnClickListener(new DialogDismissClickListener(this));
        this.adButton.setOnClickListener(new UnlockClickListener(this));
        this.exchangeButton.setOnClickListener(new DiamondClickListener(this));

        // The diamond total is read once here; after that it changes when AssetsRefreshListener
        // writes diamondText.
        UserAssets userAssets = UserAssetsBox.getUserAssets();
        this.diamondText.setText(String.valueOf(userAssets.getDiamond()));
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * The src extra tells GameActivity whether entry came from a rewarded video (src_ad_video) or
     * not (src_normal). The result returns to the host activity with request code 1111.
     */
    public final void launchGame(boolean fromVideo) {
        Intent intent = new Intent(this.activity, GameActivity.class);
        intent.putExtra("src", fromVideo ? "src_ad_video" : "src_normal");
        intent.putExtra("itemId", this.itemId);
        this.activity.startActivityForResult(intent, 1111);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.appContext = null;
    }
}
