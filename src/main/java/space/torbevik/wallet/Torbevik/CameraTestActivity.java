/*
 * Shows a portrait camera preview, scans each frame for barcodes with ZBar and sends a readable
 * result back to Browser as a link. Frames arrive in previewCb, which also applies the torch
 * setting chosen with the torch button. On a hit, previewCb stops the preview and builds a link
 * with TorbevikParserSimple. It then either hands the link to Browser through Browser.url and
 * finishes, or shows an error and restarts scanning a second later. Autofocus runs as a loop in
 * which each autoFocusCB result schedules doAutoFocus one second later, and that only acts while
 * previewing is true. The camera is released in onPause and goBrowser, and reopened in onResume
 * through reopenCamera.
 */
package space.torbevik.wallet.Torbevik;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.IntentCompat;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;
import net.sourceforge.zbar.SymbolSet;

public class CameraTestActivity extends Activity {
    static {
        // Loads the native iconv library when the class is first loaded, before onCreate creates
        // the ZBar scanner.
        System.loadLibrary("iconv");
    }

    private Button buttonTorch;

    private Boolean torchEnabled = false;
    private Camera mCamera;
    private CameraPreview mPreview;
    private MediaPlayer player;
    private Handler autoFocusHandler;

    TextView scanText;

    private Activity current;

    ImageScanner scanner;

    private boolean barcodeScanned = false;
    /**
     * Guards autofocus and is cleared whenever the camera stops or is released, so queued
     * doAutoFocus runs do nothing then.
     */
    private boolean previewing = true;

    @Override
    public void onBackPressed() {
        backToBrowser();
    }

    public void onCreate(Bundle savedInstanceState) {
        current = this;
        super.onCreate(savedInstanceState);

        player = MediaPlayer.create(getApplicationContext(), R.raw.beep);

        setContentView(R.layout.main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        autoFocusHandler = new Handler();
        // Null when the camera cannot be opened; onResume then tries again through reopenCamera.
        mCamera = getCameraInstance();

        scanner = new ImageScanner();
        // Sets a scan stride of 1 on both axes for all symbol types (0), so every row and column
        // of the frame is examined.
        scanner.setConfig(0, Config.X_DENSITY, 1);
        scanner.setConfig(0, Config.Y_DENSITY, 1);

        mPreview = new CameraPreview(this, mCamera, previewCb, autoFocusCB);
        FrameLayout preview = (FrameLayout) findViewById(R.id.cameraPreview);
        preview.addView(mPreview);

        scanText = (TextView) findViewById(R.id.scanText);

        Button buttonClose = (Button) findViewById(R.id.button_cancel);
        buttonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SFX.click(getApplicationContext());
                backToBrowser();
            }
        });

        buttonTorch = (Button) findViewById(R.id.button_torch);
        buttonTorch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SFX.click(getApplicationContext());
                torchSwitcher();
            }
        });
    }

    /**
     * makeRestartActivityTask builds an intent that clears the current task and starts Browser as
     * its new root. This removes the scanner and any older Browser, and Browser starts again
     * through onCreate.
     */
    private void backToBrowser() {
        Intent browserIntent = new Intent(current, Browser.class);
        ComponentName cn = browserIntent.getComponent();
        Intent mainIntent = IntentCompat.makeRestartActivityTask(cn);
        startActivity(mainIntent);
    }

    /**
     * The camera is released here and opened again in onResume.
     */
    public void onPause() {
        super.onPause();
        releaseCamera();
    }

    public void onResume() {
        super.onResume();
        // Covers both a resume after onPause released the camera and a failed open in onCreate.
        if (mCamera == null)
            reopenCamera();
    }

    public void onDestroy() {
        super.onDestroy();
        if (player != null)
            player.release();
    }

    /**
     * Opens the camera again after releaseCamera and hands it to the preview, which starts it at
     * once if its surface is there, else when the surface is created.
     */
    private void reopenCamera() {
        mCamera = getCameraInstance();
        // The preview's own camera reference must be replaced as well, because the old camera was
        // released.
        mPreview.mCamera = mCamera;
        previewing = mCamera != null;
        if (previewing && mPreview.hasSurface)
            mPreview.surfaceCreated(mPreview.getHolder());
    }

    /**
     * One step of the autofocus loop; autoFocusCB posts it again one second after each focus
     * attempt.
     */
    private Runnable doAutoFocus = new Runnable() {
        public void run() {
            if (previewing)
                mCamera.autoFocus(autoFocusCB);
        }
    };

    private void torchSwitcher() {
        // Only flips the flag; the next preview frame applies it to the camera and updates the
        // button icon.
        torchEnabled = !torchEnabled;
    }

    public static Camera getCameraInstance() {
        Camera c = null;
        try {
            // Camera.open opens the first back-facing camera. Any failure, such as the camera
            // being in use, leaves c null for callers to check.
            c = Camera.open();
        } catch (Exception e) {

        }

        return c;
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // previewing is cleared first so queued autofocus runs skip. The frame callback is
            // detached before release so no frame arrives for a released camera.
            previewing = false;

            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }

    Camera.PreviewCallback previewCb = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {
            boolean torchStateChanged = false;

            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();

            // The flash mode is only changed when it differs from the wanted one, so setParameters
            // runs only on a change, not on every frame.
            if (torchEnabled) {
                if (!"torch".equals(parameters.getFlashMode())) {
                    buttonTorch.setBackgroundResource(R.mipmap.ic_torch_on);
                    parameters.setFlashMode("torch");

                    torchStateChanged = true;
                }
            } else {
                if (!"off".equals(parameters.getFlashMode())) {
                    buttonTorch.setBackgroundResource(R.mipmap.ic_torch_off);
                    parameters.setFlashMode("off");

                    torchStateChanged = true;
                }
            }

            // Y800 is 8-bit grayscale. ZBar reads the first width*height bytes of the frame, which
            // in the default NV21 preview format are the luminance plane.
            Image barcode = new Image(size.width, size.height, "Y800");
            barcode.setData(data);

            // scanImage returns the number of symbols found; 0 means none.
            int result = scanner.scanImage(barcode);
            String sResult = "";

            if (result != 0) {
                // Stops frames and autofocus at once so the same code is not handled again while
                // the result is shown.
                previewing = false;
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();

                SymbolSet syms = scanner.getResults();
                // With several symbols in one frame, only the last one's data is kept.
                for (Symbol sym : syms) {
                    sResult = sym.getData();
                    barcodeScanned = true;
                }

                // TorbevikParserSimple accepts any non-empty text, so the invalid branch is taken
                // only when the symbol data is empty.
                TorbevikParserSimple parser = new TorbevikParserSimple(sResult);

                if (parser.isValid()) {
                    // Sets Browser.url and finishes; Browser's onResume then loads the link.
                    goBrowser(parser.getLink());
                    sResult = getString(R.string.valid);
                    scanText.setTextColor(Color.parseColor("#00AFAF"));
                    playBeep();
                } else {
                    sResult = getString(R.string.invalid);
                    scanText.setTextColor(Color.RED);

                    playBadBeep();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            scanText.setText(getString(R.string.scanning));
                            scanText.setTextColor(Color.BLACK);

                            // If the activity was paused during that second, the camera was
                            // released, so it is reopened rather than restarted.
                            if (mCamera == null) {
                                reopenCamera();
                                return;
                            }

                            mCamera.setPreviewCallback(previewCb);
                            mCamera.startPreview();
                            previewing = true;
                            mCamera.autoFocus(autoFocusCB);
                        }
                    }, 1000);
                }

                scanText.setText(sResult);
            }

            // A RuntimeException from setParameters, such as on a device without a torch mode, is
            // ignored and the frame is still handled.
            if (torchStateChanged) {
                try {
                    camera.setParameters(parameters);
                } catch (RuntimeException ex) {
                }
            }
        }
    };

    public void goBrowser(String targetURL) {
        // Releases the camera here as well as in onPause, so it is freed before the activity
        // finishes.
        releaseCamera();
        Browser.url = targetURL;
        finish();
    }

    /**
     * A new MediaPlayer is created for each beep and the previous one is released, so only one
     * player is held at a time; onDestroy releases the last one.
     */
    private void playBeep() {

        if (player != null) {
            player.stop();
            player.release();
        }

        player = MediaPlayer.create(getApplicationContext(), R.raw.beep);

        if (player != null)
            player.start();
    }

    /**
     * Uses the same release-and-recreate pattern as playBeep, with the error sound.
     */
    private void playBadBeep() {
        if (player != null) {
            player.stop();
            player.release();
        }

        player = MediaPlayer.create(getApplicationContext(), R.raw.badbeep);

        if (player != null)
            player.start();
    }

    Camera.AutoFocusCallback autoFocusCB = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            // Schedules the next focus one second later whether or not focusing succeeded, which
            // keeps the loop going.
            autoFocusHandler.postDelayed(doAutoFocus, 1000);
        }
    };
}
