/*
 * Click listener for two settings rows, chosen by action. With 0 it opens ShadingEffectActivity
 * inside the app. With any other value it opens the policy page through an ACTION_VIEW intent,
 * which the system routes to an app that handles web links.
 */
package app.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elrator.rennonix.SettingActivity;
import com.elrator.rennonix.ShadingEffectActivity;

public final class SettingLinkClickListener implements View.OnClickListener {
    public final SettingActivity activity;
    public final int action;

    public SettingLinkClickListener(SettingActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (this.action) {
            case 0: {
                // The intent names its class, so it always opens that activity. The settings
                // screen is not finished, so back returns to it.
                activity.startActivity(new Intent(activity, ShadingEffectActivity.class));
                break;
            }
            default: {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://studio.example/policy"));
                activity.startActivity(intent);
                break;
            }
        }
    }
}
