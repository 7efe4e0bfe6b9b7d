// Stand-in for Google Play services' vision Detector: receives camera frames.
package com.google.android.gms.vision;

/**
 * Google's Detector instead runs an abstract detect and passes its results to a Processor.
 */
public abstract class Detector<T> {

    /** Called on the camera source's processing thread, one frame at a time. */
    public abstract void receiveFrame(Frame frame);

    /** Frees what the detector holds; it receives no frames after this. */
    public void release() {
    }
}
