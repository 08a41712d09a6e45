package admanager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * The splash's count-down. The owner sets endTime and sends message 1 to handler to start it;
 * onTick then runs every TICK_INTERVAL ms with the time left, and onFinish once when the time is
 * up. Setting finished and removing message 1 stops it without onFinish.
 */
public abstract class LoadingTimer {
    public static final long TICK_INTERVAL = 100;

    public final long millisInFuture;
    public long endTime;
    public boolean finished = false;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            synchronized (LoadingTimer.this) {
                if (finished) {
                    return;
                }
                long millisLeft = endTime - SystemClock.elapsedRealtime();
                if (millisLeft <= 0) {
                    finished = true;
                    onFinish();
                    return;
                }
                long tickStart = SystemClock.elapsedRealtime();
                onTick(millisLeft);
                // onTick may have stopped the timer.
                if (finished) {
                    return;
                }
                // The time onTick took comes off the next delay, so the ticks do not drift.
                long delay = TICK_INTERVAL - (SystemClock.elapsedRealtime() - tickStart);
                sendMessageDelayed(obtainMessage(1), Math.max(0, Math.min(delay, millisLeft)));
            }
        }
    };

    public LoadingTimer(long millisInFuture) {
        this.millisInFuture = millisInFuture;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
