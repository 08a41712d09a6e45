/*
 * Tries a queue of reward-video platform adapters one at a time until one loads, then shows the ad
 * from that adapter. init queues the adapters built from the data and creates one internal
 * callback. loadReward polls the next adapter and hands it that callback, whose error branch calls
 * loadReward again while adapters remain. Success empties the queue and sets the flag that
 * showReward checks. The outside callback given to loadReward hears only the final success, or the
 * error after the last adapter fails.
 */
package com.lemon.is.ad;

import android.app.Activity;
import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;

public class RewardProxy extends AbstractProxy {

    /**
     * Adapters still to try, in the order init added them; a successful load clears it, so no
     * later adapter is tried.
     */
    private Queue<PlatAdapter> mCurrentAdapters = new LinkedBlockingDeque<>();

    private volatile boolean isIncludeSuccess = false;
    private IAdCaller mCaller;
    private IAdCaller toInvoker;
    private PlatAdapter mAdapter;
    private Activity activity;

    @Override
    public void init(Activity context, LinkedHashMap<String, String> data) {
        activity = context;
        mCurrentAdapters.addAll(getInstanceByClassName(context, data));

        mCaller = new IAdCaller() {
            @Override
            public void onAdSuccess() {
                // After the queue is cleared here, a later loadReward call finds it empty and
                // replays this success through its empty-queue branch.
                isIncludeSuccess = true;

                if (mCurrentAdapters != null) {
                    mCurrentAdapters.clear();
                }

                if (toInvoker != null) {
                    toInvoker.onAdSuccess();
                }
            }

            @Override
            public void onAdError(int errorCode, String message) {
                isIncludeSuccess = false;
                // With two adapters that both fail, the first error finds one left and retries;
                // the second finds the queue empty and reports -1 to the outside caller.
                if ((mCurrentAdapters != null && mCurrentAdapters.isEmpty())) {
                    // every adapter has failed, report to the outside caller
                    if (toInvoker != null) {
                        toInvoker.onAdError(-1, "");
                    }
                } else {
                    loadReward(null, null, null);
                }
            }

            @Override
            public void onAdCompleted(int value) {

            }
        };
    }

    public boolean isIncludeSuccess() {
        return isIncludeSuccess;
    }

    @Override
    public void loadReward(Context context, LinkedHashMap<String, String> data, IAdCaller caller) {
        // The retries from onAdError pass a null caller, so they keep the outside caller of the
        // last call.
        if (caller != null) {
            toInvoker = caller;
        }

        // With no adapter left to try, the outside caller learns the result of the earlier load.
        if (mCurrentAdapters.isEmpty()) {
            // Before init runs, mCaller is null and the queue is empty, so the call returns
            // without telling anyone.
            if (mCaller != null) {
                mCaller.onAdCompleted(1);
                if (isIncludeSuccess) {
                    mCaller.onAdSuccess();
                } else {
                    mCaller.onAdError(-1, "no adapter left");
                }
            }
            return;
        }

        // mAdapter keeps the adapter polled last, which is the one showReward later uses.
        mAdapter = mCurrentAdapters.poll();
        if (mAdapter == null) {


            if (mCaller != null) {
                mCaller.onAdError(-1, "mAdapter is NULL");
            }
            return;
        }

        mAdapter.getInstance().loadRewardVideo(activity, false, mAdapter.getAdId(), mCaller);
    }

    @Override
    public void showPlatAd() {

    }

    @Override
    public void showReward(Activity activity, IAdCaller call) {
        // Shows from the adapter polled last, only when it is the one that loaded successfully.
        if (isIncludeSuccess && mAdapter != null && mAdapter.getInstance() != null) {
            mAdapter.getInstance().showRewardVideo(activity, mAdapter.getAdId(), call);
        } else {
            call.onAdError(-1, "ad is empty");
        }
    }

    @Override
    public void showPlatAd(IAdCaller caller) {

    }

    @Override
    public void showPlatAd(String key, boolean flag) {

    }

    @Override
    public void showPlatAd(boolean flag, IAdCaller caller) {

    }
}
