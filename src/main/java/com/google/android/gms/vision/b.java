/*
 * Forwards each camera preview frame, with its camera, to the CameraSource's zzbhF through its a
 * method.
 */
package com.google.android.gms.vision;

import android.hardware.Camera;

class b implements Camera.PreviewCallback {

    final CameraSource a;

    b(CameraSource source) {
        this.a = source;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        this.a.zzbhF.a(data, camera);
    }
}
