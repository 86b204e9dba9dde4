/*
 * Hosts the wallet web page in a WebView and hands off to the QR scanner activity. Other code
 * passes a page to open through the static url field, or asks for the scanner through goQR, and
 * onResume reads and clears them. Every load goes through loadUrl, which adds the client query
 * parameter. The WebViewClient callbacks drive a spinning refresh indicator (RefreshStart,
 * RefreshEnd and the self-reposting animation_step) and show or hide an error panel, with gotError
 * keeping a failed page's finish from hiding the panel it just showed. A layout listener hides the
 * bottom button bar while the soft keyboard is open.
 */
package space.torbevik.wallet.Torbevik;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.IntentCompat;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class Browser extends Activity {

    public static final String defaultURL = Prefs.PREFIX + "wallet.torbevik.space/?client=torbevik";
    public static final String platformMessage = "client=torbevik";

    /**
     * Holds the next page to open: CameraTestActivity.goBrowser stores a link here before
     * finishing. onResume loads it once and sets it back to null so the next resume does not load
     * it again.
     */
    public static String url = null;
    /**
     * When set, the next onResume opens the scanner instead of loading url, and then clears the
     * flag.
     */
    public static boolean goQR = false;

    /**
     * Stays true for 300 ms after a load error, so onPageFinished for the failed page leaves the
     * error panel visible.
     */
    private static Boolean gotError = false;
    WebView webView;
    Activity current;
    Browser current_browser;

    boolean animating = false;

    /**
     * Converts density-independent pixels to pixels for this screen; at a density of 2.0, 200 dp
     * gives 400 px.
     */
    public static float dpToPx(Context context, float valueInDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, metrics);
    }


    /**
     * The alert panel's layout params from the layout file, kept so the panel can be restored
     * after it is shrunk to 0 by 0 to hide it.
     */
    ViewGroup.LayoutParams window_alert_params;
    LinearLayout button_refresh;
    RelativeLayout label_refresh;
    LinearLayout window_alert;
    ImageView bg_refresh;

    /**
     * RefreshStart and RefreshEnd do nothing until both views are found; label_refresh is only
     * assigned at the end of onCreate, after the first load has been started.
     */
    Boolean refreshableViewsAreAvailable() {
        if (button_refresh != null &&
                label_refresh != null)
            return true;
        else
            return false;
    }

    /**
     * Rotates the spinner by 4 degrees and reposts itself every 10 ms, about 400 degrees per
     * second, while animating stays true. RefreshEnd clears the flag, and the chain stops at its
     * next step.
     */
    void animation_step() {
        if (animating && bg_refresh != null) {
            bg_refresh.setRotation(bg_refresh.getRotation() + 4.0f);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    animation_step();
                }
            }, 10);
        }
    }

    void RefreshStart() {
        if (refreshableViewsAreAvailable()) {
            animating = true;
            label_refresh.setVisibility(View.VISIBLE);
            animation_step();
        }
    }

    void RefreshEnd() {
        if (refreshableViewsAreAvailable()) {
            animating = false;
            label_refresh.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), Browser.class);
        ComponentName cn = i.getComponent();
        IntentCompat.makeRestartActivityTask(cn);
        finish();
        // After the default back handling finishes the activity, the process is ended, so static
        // state such as url and goQR starts over on the next launch.
        System.exit(0);
    }

    public void onResume() {
        super.onResume();

        // A pending scanner request takes priority; a waiting url then stays set for a later
        // resume.
        if (goQR) {
            openScanner();
            goQR = false;
        } else {
            if (url != null) {

                loadUrl(url);

                url = null;
            }
        }
    }

    private void openScanner() {
        Intent qrScanner = new Intent(current, CameraTestActivity.class);
        startActivity(qrScanner);
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        current = this;
        current_browser = this;

        super.onCreate(savedInstanceState);
        CookieSyncManager.createInstance(this);

        setContentView(R.layout.web);

        // Keyboard visibility
        final View activityRootView = findViewById(R.id.torbevikRoot);
        // Compares the full window height with the root view's height. When the difference exceeds
        // 200 dp the keyboard is taken to be open and the button bar is hidden; otherwise the bar
        // is shown.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                View panel = findViewById(R.id.buttons_bar);

                if (heightDiff > dpToPx(current, 200)) { // if more than 200 dp, it's probably a keyboard...
                    panel.setVisibility(View.GONE);
                } else {
                    panel.setVisibility(View.VISIBLE);
                }
            }
        });

        window_alert = (LinearLayout) findViewById(R.id.alert);
        window_alert_params = window_alert.getLayoutParams();
        // Hides the alert panel by giving it zero size; the saved params bring it back on error.
        window_alert.setLayoutParams(new LinearLayout.LayoutParams(0, 0));

        LinearLayout button_qr = (LinearLayout) findViewById(R.id.button_qrscanner3);
        button_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SFX.click(getApplicationContext());
                openScanner();
            }
        });

        button_refresh = (LinearLayout) findViewById(R.id.button_refresh);
        button_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SFX.click(getApplicationContext());
                // Refresh always returns to the start page rather than reloading the current one.
                loadUrl(defaultURL);
            }
        });


        webView = (WebView) findViewById(R.id.web);

        // Each creation starts without cached pages or back history.
        webView.clearCache(true);
        webView.clearHistory();

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.getSettings().setDomStorageEnabled(true);

        // Saving offline data
        webView.getSettings().setDatabaseEnabled(true);
        // Web databases are kept in the app's private databases directory.
        String databasePath = "/data/data/" + webView.getContext().getPackageName() + "/databases/";
        webView.getSettings().setDatabasePath(databasePath);

        // This compares references, so an empty but distinct string passes the check; loadUrl
        // would then load only "?client=torbevik".
        if (url != null && url != "") {
            loadUrl(url);
        } else loadUrl(defaultURL);

        webView.setWebViewClient(new WebViewClient() {
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                RefreshStart();
            }

            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                window_alert.setLayoutParams(window_alert_params);
                gotError = true;

                webView.clearView();

                RefreshEnd();

                // Clears the flag after 300 ms. An onPageFinished arriving within that time keeps
                // the panel shown, and a later successful load hides it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        gotError = false;
                    }
                }, 300);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (!gotError) {
                    window_alert.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                }
                // Flushes cookies to storage after every page, using the CookieSyncManager created
                // in onCreate.
                CookieSyncManager.getInstance().sync();

                RefreshEnd();
            }
        });

        label_refresh = (RelativeLayout) findViewById(R.id.label_refreshing);
        bg_refresh = (ImageView) findViewById(R.id.bg_refreshing);
    }

    /**
     * Adds "client=torbevik" unless the link already ends with it, after "&" when the link already
     * has a query.
     */
    public String appendPlatformMessage(String link) {
        if (!link.endsWith(platformMessage)) {
            if (link.contains("?")) {
                link = link + "&" + platformMessage;
            } else
                link = link + "?" + platformMessage;
        }
        return link;
    }

    private void loadUrl(String in_url) {
        // Every WebView load in this class passes through here. A scanner link ending in "&to=abc"
        // gets "&client=torbevik" added after it.
        webView.loadUrl(appendPlatformMessage(in_url));
    }
}
