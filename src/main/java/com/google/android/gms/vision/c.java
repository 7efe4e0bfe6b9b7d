/*
 * Runs a loop that hands camera preview frames to a Detector. An outside thread posts the newest
 * frame through a(byte[], Camera). The run loop takes that frame under the shared lock and builds
 * a Frame. It calls receiveFrame outside the lock and then returns the buffer to zzbhu. a(boolean)
 * switches the loop on or off, and a() releases the detector once the thread in zzbhE has
 * terminated.
 */
package com.google.android.gms.vision;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Log;

import java.nio.ByteBuffer;

class c implements Runnable {

    private long timestampMillis;
    private long startMillis;
    private boolean active;
    /**
     * Counts every posted frame, including ones replaced before the loop took them, so delivered
     * IDs can skip: three posts before one take give a Frame with ID 3.
     */
    private int frameId;
    private ByteBuffer pendingData;

    private final Object lock;
    private Detector<?> detector;

    final CameraSource b;

    c(CameraSource source, Detector detector) {
        this.b = source;
        this.startMillis = SystemClock.elapsedRealtime();
        this.lock = new Object();
        this.active = true;
        this.frameId = 0;
        this.detector = detector;
    }

    void a() {
        // The thread must already have ended, so a(false) has to stop the loop and the thread must
        // finish before this runs.
        assert this.b.zzbhE.getState() == Thread.State.TERMINATED;

        this.detector.release();
        this.detector = null;
    }

    void a(boolean isRunning) {
        synchronized(this.lock) {
            this.active = isRunning;
            // Wakes a waiting loop so that it can exit when this is set to false.
            this.lock.notifyAll();
        }
    }

    // Called by EXTERNAL thread
    void a(byte[] data, Camera camera) {

        synchronized(this.lock) {
            // Only the newest frame is kept; an earlier buffer the loop never took goes back to
            // the camera for reuse.
            if(this.pendingData != null) {
                camera.addCallbackBuffer(this.pendingData.array());
                this.pendingData = null;
            }

            // Milliseconds since this object was made.
            this.timestampMillis = SystemClock.elapsedRealtime() - this.startMillis;
            ++this.frameId;

            this.pendingData = this.b.zzbhG.get(data);
            this.lock.notifyAll();
        }
    }

    @Override
    public void run() {
        Frame outputFrame = null;

        // processing loop begins here
        while(true) {
            ByteBuffer frameData;

            synchronized(this.lock) {
                while(this.active && this.pendingData == null) {
                    try {
                        this.lock.wait();
                    } catch (InterruptedException interrupted) {
                        Log.d("CameraSource", "Frame processing loop terminated.", interrupted);
                        return;
                    }
                }

                if(!this.active) {
                    return;
                }

                outputFrame = (new Frame.Builder()).setImageData(this.pendingData, this.b.zzbhw.getWidth(), this.b.zzbhw.getHeight(), ImageFormat.NV21).setId(this.frameId).setTimestampMillis(this.timestampMillis).setRotation(this.b.zzCE).build();

                frameData = this.pendingData;
                // Clearing pendingData takes ownership, so the preview callback won't return this
                // buffer to the camera too.
                this.pendingData = null;
            }

            try {
                this.detector.receiveFrame(outputFrame);
            } catch (Throwable error) {
                Log.e("CameraSource", "Exception thrown from receiver.", error);
            } finally {
                // Runs even when the detector throws, so the camera gets each taken buffer back.
                this.b.zzbhu.addCallbackBuffer(frameData.array());
            }
        }
    }
}
