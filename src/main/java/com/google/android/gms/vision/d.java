/*
 * Passes a taken picture's data to the optional callback b, then restarts the camera preview,
 * which stops when a picture is taken.
 */
package com.google.android.gms.vision;

import android.hardware.Camera;

class d implements Camera.PictureCallback {

    CameraSource.PictureCallback b;

    final CameraSource a;

    d(CameraSource source) {
        this.a = source;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        if (this.b != null) {
            this.b.onPictureTaken(data);
        }

        synchronized(this.a.zzbht) {
            if (this.a.zzbhu != null) {
                this.a.zzbhu.startPreview();
            }
        }
    }
}
