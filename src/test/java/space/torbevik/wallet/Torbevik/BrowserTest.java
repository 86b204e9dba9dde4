/*
 * Robolectric tests of the Browser activity, driving it as a device would. Each test launches it
 * through the manifest's launcher intent. It then works its WebView client, buttons, layout or the
 * static hand-over fields url and goQR, and checks the last loaded URL or the state of its views.
 * Timed behaviour is stepped by idling the main looper instead of sleeping, and the shared statics
 * are reset after every test.
 */
package space.torbevik.wallet.Torbevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;

import java.time.Duration;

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

    /**
     * Browser.url and Browser.goQR are statics that outlive a test, so without this reset a value
     * left by one test would be picked up by the next resume.
     */
    @After
    public void clearHandOver() {
        Browser.url = null;
        Browser.goQR = false;
    }

    /** Starts the app as the launcher does, with the intent that its manifest names. */
    private static ActivityController<Browser> launch() {
        Context context = RuntimeEnvironment.getApplication();
        // Taking the intent from the package manager also tests the manifest: the assertion below
        // fails if another activity is the launcher.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Browser.class.getName(), launcher.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible, so the returned activity has
        // already done its first load.
        return Robolectric.buildActivity(Browser.class, launcher).setup();
    }

    private static String loaded(Browser browser) {
        // The shadow WebView only records the last URL passed to loadUrl; no page is fetched.
        return shadowOf(browser.webView).getLastLoadedUrl();
    }

    private static void wait(int millis) {
        // Idling the main looper for the given time runs the runnables posted with delays up to
        // that point, so animations and timers move on without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void startOpensTheWallet() {
        // A plain launch loads the default page with only the client parameter.
        assertEquals("https://wallet.torbevik.space/?client=torbevik", loaded(launch().get()));
    }

    @Test
    public void resumeLoadsAPendingLinkOnceWithTheClientAdded() {
        // Pausing before setting url mimics a link handed over while Browser is in the background.
        ActivityController<Browser> controller = launch().pause();
        Browser.url = SCANNED;
        controller.resume();
        // The client parameter is added after an & because the scanned link already has a query,
        // and url is cleared so a later resume does not load it again.
        assertEquals(SCANNED + "&client=torbevik", loaded(controller.get()));
        assertNull(Browser.url);
    }

    @Test
    public void refreshReloadsAndTurnsTheLabelWhileThePageLoads() {
        Browser browser = launch().get();
        WebViewClient client = shadowOf(browser.webView).getWebViewClient();
        // Loading another URL first shows that refresh goes to the default page rather than
        // repeating the last load.
        browser.webView.loadUrl(SCANNED);

        browser.findViewById(R.id.button_refresh).performClick();
        assertEquals(Browser.defaultURL, loaded(browser));

        // The client's callbacks are called directly in place of the WebView's own page events.
        client.onPageStarted(browser.webView, Browser.defaultURL, null);
        assertEquals(View.VISIBLE, browser.label_refresh.getVisibility());
        float rotation = browser.bg_refresh.getRotation();
        wait(10);
        // Over 10 ms of looper time the refresh background turns by exactly 4 degrees, measured
        // from its rotation before the step.
        assertEquals(rotation + 4f, browser.bg_refresh.getRotation(), 0f);

        client.onPageFinished(browser.webView, Browser.defaultURL);
        assertEquals(View.GONE, browser.label_refresh.getVisibility());
    }

    @Test
    public void alertOutlastsTheFailedPageAndHidesOnALaterOne() {
        Browser browser = launch().get();
        WebViewClient client = shadowOf(browser.webView).getWebViewClient();
        assertEquals(0, browser.window_alert.getLayoutParams().height);

        // An error followed by the end of the same page must leave the alert open: assertSame
        // checks that its layout params were swapped for window_alert_params and not shrunk back.
        client.onReceivedError(browser.webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", Browser.defaultURL);
        client.onPageFinished(browser.webView, Browser.defaultURL);
        assertSame(browser.window_alert_params, browser.window_alert.getLayoutParams());

        // After 300 ms, a page that finishes without an error shrinks the alert to 0 by 0.
        wait(300);
        client.onPageFinished(browser.webView, Browser.defaultURL);
        assertEquals(0, browser.window_alert.getLayoutParams().width);
        assertEquals(0, browser.window_alert.getLayoutParams().height);
    }

    @Test
    public void bottomBarHidesWhileTheKeyboardTakesMoreThan200dp() {
        Browser browser = launch().get();
        View root = browser.findViewById(R.id.torbevikRoot);
        View bar = browser.findViewById(R.id.buttons_bar);
        int window = root.getRootView().getHeight();

        // The root view's height stands for the whole window; taking 250 dp off the content mimics
        // a keyboard taller than 200 dp, and 100 dp one that is shorter.
        root.layout(0, 0, root.getWidth(), window - (int) Browser.dpToPx(browser, 250));
        // layout alone fires no listeners here, so the global layout event is dispatched by hand.
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.GONE, bar.getVisibility());

        root.layout(0, 0, root.getWidth(), window - (int) Browser.dpToPx(browser, 100));
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void qrButtonAndGoQROpenTheScanner() {
        ActivityController<Browser> controller = launch();
        Browser browser = controller.get();
        browser.findViewById(R.id.button_qrscanner3).performClick();
        // getNextStartedActivity removes the intent it returns, so the second check sees only the
        // activity started by resume.
        assertEquals(CameraTestActivity.class.getName(),
                shadowOf(browser).getNextStartedActivity().getComponent().getClassName());

        Browser.goQR = true;
        // With goQR set, a pause and resume must open the scanner and clear the flag, so it opens
        // only once.
        controller.pause().resume();
        assertEquals(CameraTestActivity.class.getName(),
                shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
        assertFalse(Browser.goQR);
    }
}
