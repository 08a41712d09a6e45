/*
 * Callback for the interstitial shown on skip; it ignores every result.
 */
package app.dialog;

import app.admanager.AdManager;

public final class FinishSkipListener implements AdManager.AdCallback {
    @Override
    public void onResult(int i) {

    }
}
