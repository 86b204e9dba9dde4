package space.torbevik.wallet.Torbevik;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Shows the camera's preview in portrait; once its surface is there it starts the preview with
 * the given frame and autofocus callbacks.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    Camera mCamera;
    Camera.PreviewCallback previewCallback;
    Camera.AutoFocusCallback autoFocusCallback;
    /** Set while the surface is there, so that a camera opened again can start on it at once. */
    boolean hasSurface;

    public CameraPreview(Context context, Camera camera, Camera.PreviewCallback previewCb,
                         Camera.AutoFocusCallback autoFocusCb) {
        super(context);
        mCamera = camera;
        previewCallback = previewCb;
        autoFocusCallback = autoFocusCb;
        // Until this callback reports a surface there is nothing to draw on, so the preview starts
        // in surfaceCreated and not in the constructor.
        getHolder().addCallback(this);
    }

    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        // The camera is null when it could not be opened.
        if (mCamera == null)
            return;
        try {
            mCamera.setPreviewDisplay(holder);
        } catch (Exception e) {

        }
        mCamera.setDisplayOrientation(90);
        // Set before startPreview so the callback receives the very first frame.
        mCamera.setPreviewCallback(previewCallback);
        mCamera.startPreview();
        // Autofocus is only valid while the preview runs, so it must follow startPreview.
        mCamera.autoFocus(autoFocusCallback);
    }

    /**
     * Size changes do not restart the preview.
     */
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * The activity stops and releases the camera in its onPause.
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
