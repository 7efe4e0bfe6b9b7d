package com.google.android.gms.vision;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Log;

import java.nio.ByteBuffer;

/**
 * Frame loop that keeps at most one pending preview buffer and hands it to the detector on its own
 * thread.
 */
class c implements Runnable {

    private long g;
    private long d;
    private boolean f;
    private int h;
    private ByteBuffer i;

    private final Object e;
    private Detector<?> c;

    final CameraSource b;

    c(CameraSource source, Detector detector) {
        this.b = source;
        this.d = SystemClock.elapsedRealtime();
        this.e = new Object();
        this.f = true;
        this.h = 0;
        this.c = detector;
    }

    void a() {
        // Only call this after the processing thread has ended. The detector is nulled here, so
        // run() must not loop again.
        assert this.b.zzbhE.getState() == Thread.State.TERMINATED;

        this.c.release();
        this.c = null;
    }

    /**
     * Passing false wakes a waiting run(), which then returns.
     */
    void a(boolean isRunning) {
        synchronized(this.e) {
            this.f = isRunning;
            this.e.notifyAll();
        }
    }

    // Called by EXTERNAL thread
    void a(byte[] data, Camera camera) {

        synchronized(this.e) {
            // An unconsumed frame is dropped and its buffer goes straight back to the camera, so
            // only the newest frame is processed.
            if(this.i != null) {
                camera.addCallbackBuffer(this.i.array());
                this.i = null;
            }

            // Timestamp in milliseconds since this object was created, not wall-clock time.
            this.g = SystemClock.elapsedRealtime() - this.d;
            ++this.h;

            this.i = (ByteBuffer) this.b.zzbhG.get(data);
            this.e.notifyAll();
        }
    }

    @Override
    public void run() {
        Frame outputFrame = null;

        // processing loop begins here
        while(true) {
            ByteBuffer isAlreadyHere;

            synchronized(this.e) {
                // Waits for a new frame or a stop signal. An interrupt ends the loop.
                while(this.f && this.i == null) {
                    try {
                        this.e.wait();
                    } catch (InterruptedException interrupted) {
                        Log.d("CameraSource", "Frame processing loop terminated.", interrupted);
                        return;
                    }
                }

                if(!this.f) {
                    return;
                }

                // Built inside the lock, so the buffer, id and timestamp all belong to the same
                // preview frame.
                outputFrame = (new Frame.Builder()).setImageData(this.i, this.b.zzbhw.getWidth(), this.b.zzbhw.getHeight(), ImageFormat.NV21).setId(this.h).setTimestampMillis(this.g).setRotation(this.b.zzCE).build();

                isAlreadyHere = this.i;
                // Clearing i takes ownership, so the preview callback won't return this buffer to
                // the camera too.
                this.i = null;
            }

            try {
                // Detection runs outside the lock so new frames can arrive meanwhile. A detector
                // exception is logged and the loop continues.
                this.c.receiveFrame(outputFrame);
            } catch (Throwable error) {
                Log.e("CameraSource", "Exception thrown from receiver.", error);
            } finally {
                // The buffer is always returned, or the camera would run out of callback buffers.
                this.b.zzbhu.addCallbackBuffer(isAlreadyHere.array());
            }
        }
    }
}
