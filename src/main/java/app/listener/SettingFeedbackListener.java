/*
 * Click listener for two settings rows, chosen by action. With 0 it finishes the settings
 * activity. With any other value it opens an email draft addressed for feedback with the subject
 * Feedback. The details block sits between two marker lines. Its Brand line carries Build.MODEL
 * and its System Version line the SDK level. InstallData falls back to notime when
 * p_app_install_time has never been saved.
 */
package app.listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import skull.free.coloring.game.colorbynumber.paintbynumber.oilpainting.R;
import com.elrator.rennonix.SettingActivity;

import app.admanager.EventLogger;
import app.admanager.Prefs;
import app.admanager.UserIdHelper;

import java.util.Locale;

public final class SettingFeedbackListener implements View.OnClickListener {

    public final SettingActivity activity;
    /**
     * Only 0 is checked. Any other value sends feedback.
     */
    public final int action;

    public SettingFeedbackListener(SettingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 0:
                // Closes the settings screen with no result set, returning the user to whatever
                // screen launched it.
                activity.finish();
                break;
            default: {
                // ACTION_SENDTO with a mailto: uri sends the draft to email apps rather than every
                // app that can take shared text.
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:feedback@studio.example"));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                // Device and app details appended below the user's message
                intent.putExtra(Intent.EXTRA_TEXT,
                        "\n\n\n\n\n-----------please\u00a0don't\u00a0delete\u00a0this\u00a0text below-----------\nAppName:"
                                + activity.getResources().getString(R.string.app_name) + "\n"
                                + "Platform:Android\n"
                                + "System Version:" + Build.VERSION.SDK_INT + "\n"
                                + "Brand:" + Build.MODEL + "\n"
                                + "AppVersion:" + EventLogger.getVersionName(activity) + "\n"
                                + "UserId:" + UserIdHelper.getUserId(activity) + "\n"
                                + "Language:" + Locale.getDefault().getLanguage() + "\n"
                                + "InstallData:" + Prefs.getString(activity, "p_app_install_time", "notime") + "\n"
                                + "-----------please\u00a0don't\u00a0delete\u00a0this\u00a0text above-----------\n");
                // The email body holds app name, SDK level, model, version, user id, language and
                // install time. The user's message goes above these details. With no email app
                // there is nothing to open the draft.
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // The exception is only printed, so the settings screen stays open and the
                    // user gets no message that nothing happened.
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
