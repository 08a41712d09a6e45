/*
 * Decides the ad network from AppConfig's mediation value. isYandexMediation first reruns
 * AssetsConfig.initConfig, which reads the stored config and the shop asset again on every call.
 * The answer therefore reflects the config saved last, not one fetched during this run.
 */
package common;

import android.content.Context;

import com.elrator.rennonix.item.AppConfig;
import com.elrator.rennonix.sign.AssetsConfig;

/**
 * Which ad network the app uses. The config's mediation status picks it: AD_STATUS_ODD selects
 * the Yandex mediation, AD_STATUS_OPEN keeps AdMob and AD_STATUS_CLOSE switches interstitials off.
 */
public class AdConfig {

    /**
     * True when ads go through the Yandex mediation, false for AdMob. Asked at start, so the
     * config stored by the last run is applied first.
     */
    public static boolean isYandexMediation(Context context) {
        AssetsConfig.initConfig(context);
        return AppConfig.getIns().getMediation() == AppConfig.AD_STATUS_ODD;
    }
}
