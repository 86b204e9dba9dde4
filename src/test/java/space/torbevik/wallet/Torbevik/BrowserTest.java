package space.torbevik.wallet.Torbevik;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    private static final String SCANNED = "https://wallet.torbevik.space/?client=torbevik&to=k1";

    @After
    public void clearHandOver() {
        Browser.url = null;
        Browser.goQR = false;
    }

    /** Starts the app as the launcher does, with the intent that its manifest names. */
    private static ActivityController<Browser> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Browser.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(Browser.class, launcher).setup();
    }

    private static String loaded(Browser browser) {
        return shadowOf(browser.webView).getLastLoadedUrl();
    }

    @Test
    public void startOpensTheWallet() {
        assertEquals("https://wallet.torbevik.space/?client=torbevik", loaded(launch().get()));
    }
}
