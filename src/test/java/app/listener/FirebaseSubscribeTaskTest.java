/*
 * Starts the local content server once, launches the main activity under Robolectric, and checks
 * that a first start stores "s" under the "sp:firebase:sub" preference.
 */
package app.listener;

import static org.junit.Assert.*;

import com.elrator.rennonix.MainActivity;
import com.elrator.rennonix.http.ContentServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.admanager.Prefs;

@RunWith(RobolectricTestRunner.class)
public class FirebaseSubscribeTaskTest {

    @BeforeClass
    public static void server() throws Exception {
        ContentServer.start();
    }

    @Test
    public void theFirstStartSubscribesToTheBaseTopicAndRemembersIt() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Polls at most 200 times, sleeping 20 ms and idling the main looper each time, so posted
        // work gets about four seconds. It stops as soon as the preference is non-empty, and the
        // assertion still fails if the value never appears.
        for (int i = 0; i < 200 && Prefs.getString(RuntimeEnvironment.getApplication(), "sp:firebase:sub", "").isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertEquals("s", Prefs.getString(RuntimeEnvironment.getApplication(), "sp:firebase:sub", ""));
    }
}
