/*
 * Robolectric tests of CameraTestActivity, the QR scanner. Each test starts it and fires its
 * preview's surface callbacks by hand, because the fake surface never appears on its own. It then
 * feeds NV21 frames through the shadow camera's preview callback. The frames are drawn with
 * ZXing's QRCodeWriter, and a decoded code must end up in Browser.url for Browser to load. The
 * checks cover the link built, the status text, the beep, the torch, autofocus rescheduling and
 * the camera's release and reopening across pause and resume.
 */
package space.torbevik.wallet.Torbevik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class CameraTestActivityTest {
    private ActivityController<CameraTestActivity> controller;
    private CameraTestActivity scanner;
    private CameraPreview preview;
    private Camera camera;
    private ShadowCamera shadowCamera;

    /** Starts the scanner and brings its preview's surface up, as a device does. */
    @Before
    public void startScanner() {
        // setup runs through resume, so the camera is open and the preview is attached but not yet
        // showing anything.
        controller = Robolectric.buildActivity(CameraTestActivity.class).setup();
        scanner = controller.get();
        // The preview is the first child of the cameraPreview FrameLayout; the cast fails if the
        // layout puts something else there.
        preview = (CameraPreview) ((FrameLayout) scanner.findViewById(R.id.cameraPreview)).getChildAt(0);
        // The preview starts only from surfaceCreated, so the camera is read after this call, once
        // it is previewing.
        surface(true);
        camera = preview.mCamera;
        shadowCamera = shadowOf(camera);
    }

    /** Creates or destroys the preview's surface, as a device does when the scanner shows or hides. */
    private void surface(boolean created) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Every callback registered on the holder is called, not only the preview's, so any other
        // listener on the same surface sees the event too.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            if (created)
                callback.surfaceCreated(holder);
            else
                callback.surfaceDestroyed(holder);
        }
    }

    @After
    public void clearHandOver() {
        // The scanner writes its result into Browser's static url; clearing it keeps a decoded
        // link out of later tests.
        Browser.url = null;
    }

    /** An NV21 frame of the preview's size, white, with a QR code of text drawn on it unless null. */
    private byte[] frame(String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 is a full-size Y plane followed by a half-size interleaved chroma plane, so the
        // buffer is width × height × 3 / 2; for example, 640 by 480 gives 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 0xFF makes the Y plane white; only the first width × height bytes are read as luminance.
        Arrays.fill(frame, (byte) 0xFF);
        if (text != null) {
            // The 300 by 300 pixel code is drawn from the top-left corner, so it needs a preview
            // at least that large in both directions.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int y = 0; y < code.getHeight(); y++)
                for (int x = 0; x < code.getWidth(); x++)
                    if (code.get(x, y))
                        frame[y * size.width + x] = 0;
        }
        return frame;
    }

    @Test
    public void aQrCodeIsHandedToBrowserAsAWalletLink() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The media info gives every sound a 150 ms length so the shadow player can be set up and
        // started, and the listener collects each player created.
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(150, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        shadowCamera.invokePreviewCallback(frame("PZM:ab 1"));

        // The code's text is form-encoded into the to parameter: the colon becomes %3A and the
        // space becomes +.
        assertEquals("https://wallet.torbevik.space/?client=torbevik&to=PZM%3Aab+1", Browser.url);
        assertEquals(scanner.getString(R.string.valid), scanner.scanText.getText().toString());
        // A valid code releases the camera and finishes the scanner before the callback returns.
        assertTrue(shadowCamera.isReleased());
        assertTrue(scanner.isFinishing());
        assertEquals(R.raw.beep, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void aFrameWithNoCodeLeavesThePreviewRunning() throws Exception {
        // The portrait rotation was set when the surface came up.
        assertEquals(90, shadowCamera.getDisplayOrientation());
        shadowCamera.invokePreviewCallback(frame(null));

        assertNull(Browser.url);
        assertEquals(scanner.getString(R.string.scanning), scanner.scanText.getText().toString());
        assertTrue(shadowCamera.isPreviewing());
        assertFalse(scanner.isFinishing());
    }

    @Test
    public void torchButtonSwitchesTheFlashOnTheNextFrame() throws Exception {
        scanner.findViewById(R.id.button_torch).performClick();
        shadowCamera.invokePreviewCallback(frame(null));
        // The flash mode changes only on the frame after the click, so a frame is fed before each
        // check.
        assertEquals("torch", camera.getParameters().getFlashMode());

        scanner.findViewById(R.id.button_torch).performClick();
        shadowCamera.invokePreviewCallback(frame(null));
        assertEquals("off", camera.getParameters().getFlashMode());
    }

    @Test
    public void cancelAndBackRestartBrowserAndPausingReleasesTheCameraUntilResume() {
        int restart = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        scanner.findViewById(R.id.button_cancel).performClick();
        Intent cancel = shadowOf(scanner).getNextStartedActivity();
        assertEquals(Browser.class.getName(), cancel.getComponent().getClassName());
        // Masking with both flags checks that each is set, while allowing other flags.
        assertEquals(restart, cancel.getFlags() & restart);

        scanner.onBackPressed();
        assertEquals(Browser.class.getName(), shadowOf(scanner).getNextStartedActivity().getComponent().getClassName());

        controller.pause();
        assertTrue(shadowCamera.isReleased());

        // The surface goes down before the restart, as on a device, so that surfaceCreated starts
        // the camera opened by resume.
        surface(false);
        controller.stop().restart().start().resume();
        surface(true);
        // preview.mCamera is read again rather than using camera, because the camera released on
        // pause is not the one previewing now.
        assertFalse(shadowOf(preview.mCamera).isReleased());
        assertTrue(shadowOf(preview.mCamera).isPreviewing());
    }

    @Test
    public void eachAutofocusAsksForTheNextOneASecondLater() {
        assertTrue(shadowCamera.hasRequestedAutoFocus());
        shadowCamera.invokeAutoFocusCallback(true, camera);
        // Running the callback uses up the request; the next one is asked for only after a
        // one-second delay on the main looper.
        assertFalse(shadowCamera.hasRequestedAutoFocus());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowCamera.hasRequestedAutoFocus());
    }
}
