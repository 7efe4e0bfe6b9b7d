// Stand-in for Google Play services' vision CameraSource: runs the framework Camera's preview frames through a Detector.
package com.google.android.gms.vision;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.util.Size;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class CameraSource {

    /** Receives the picture that takePicture took. */
    public interface PictureCallback {
        void onPictureTaken(byte[] data);
    }

    /** Number of preview buffers the camera fills in turn. */
    private static final int BUFFERS = 4;

    /** Guards the camera. */
    final Object zzbht = new Object();
    /** The open camera, or null when stopped. */
    Camera zzbhu;
    /** The preview size. */
    Size zzbhw;
    /** The rotation of the frames; the preview is taken as upright. */
    int zzCE;
    /** The thread that runs the frame loop. */
    Thread zzbhE;
    /** The frame loop. */
    final c zzbhF;
    /** Each preview buffer and its ByteBuffer. */
    final Map<byte[], ByteBuffer> zzbhG = new HashMap<>();

    public CameraSource(Detector<?> detector) {
        // The detector comes straight in; Google's CameraSource is made by CameraSource.Builder,
        // which also picks facing, preview size and frame rate.
        zzbhF = new c(this, detector);
    }

    /**
     * Opens the camera, gives it the preview buffers and starts the preview, whose frames go to
     * the detector on the frame loop's own thread.
     */
    public CameraSource start() throws IOException {
        synchronized (zzbht) {
            if (zzbhu != null) {
                return this;
            }
            Camera camera = Camera.open();
            if (camera == null) {
                // Camera.open gives null when there is no back-facing camera; Google's
                // CameraSource throws a RuntimeException there, not an IOException.
                throw new IOException("No camera");
            }
            zzbhu = camera;
            Camera.Size size = camera.getParameters().getPreviewSize();
            zzbhw = new Size(size.width, size.height);
            int bytes = size.width * size.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8 + 1;
            for (int n = 0; n < BUFFERS; n++) {
                byte[] buffer = new byte[bytes];
                zzbhG.put(buffer, ByteBuffer.wrap(buffer));
                camera.addCallbackBuffer(buffer);
            }
            camera.setPreviewCallbackWithBuffer(new b(this));
            camera.startPreview();
            zzbhE = new Thread(zzbhF);
            zzbhF.a(true);
            zzbhE.start();
        }
        return this;
    }

    /** Ends the frame loop, then stops and releases the camera. */
    public void stop() {
        synchronized (zzbht) {
            zzbhF.a(false);
            if (zzbhE != null) {
                try {
                    zzbhE.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            if (zzbhu != null) {
                zzbhu.stopPreview();
                zzbhu.setPreviewCallbackWithBuffer(null);
                zzbhu.release();
                zzbhu = null;
            }
            zzbhG.clear();
        }
    }

    /** Stops, then releases the detector. */
    public void release() {
        synchronized (zzbht) {
            stop();
            if (zzbhE != null) {
                zzbhF.a();
            }
        }
    }

    /** Takes a picture; the callback gets it, and the preview starts again. */
    public void takePicture(PictureCallback callback) {
        synchronized (zzbht) {
            if (zzbhu != null) {
                d picture = new d(this);
                picture.b = callback;
                // Only the JPEG callback reaches the camera; the library's takePicture also takes
                // a shutter callback.
                zzbhu.takePicture(null, null, picture);
            }
        }
    }
}
