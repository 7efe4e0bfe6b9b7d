/*
 * Feeds preview buffers through the camera shadow of a CameraSource to a detector that blocks
 * inside frame 1. It then checks which frames reach the detector, in what order buffers return to
 * the camera, that taking a picture restarts a halted preview, and that release reaches both
 * detector and camera.
 */
package com.google.android.gms.vision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VisionFramesTest {

    @Test
    public void framesReachTheDetectorNewestFirstAndAPictureRestartsThePreview() throws Exception {
        List<Frame> frames = new CopyOnWriteArrayList<>();
        CountDownLatch inFirst = new CountDownLatch(1);
        CountDownLatch finishFirst = new CountDownLatch(1);
        // An array lets the anonymous detector set the flag, since a captured local must be
        // effectively final.
        boolean[] released = {false};
        // The latch pair holds receiveFrame inside frame 1 until the test lets it go, so later
        // frames arrive while the detector is busy.
        Detector<Object> detector = new Detector<Object>() {
            @Override
            public void receiveFrame(Frame frame) {
                frames.add(frame);
                if (frame.getMetadata().getId() == 1) {
                    inFirst.countDown();
                    try {
                        finishFirst.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException ignored) {
                    }
                }
            }

            @Override
            public void release() {
                released[0] = true;
            }
        };
        CameraSource source = new CameraSource(detector).start();
        ShadowCamera camera = shadowOf(source.zzbhu);
        List<byte[]> buffers = new ArrayList<>(camera.getAddedCallbackBuffers());
        // Four callback buffers are queued at start; each buffer handed back later is appended to
        // this list.
        assertEquals(4, buffers.size());

        camera.invokePreviewCallback(buffers.get(0));
        assertTrue(inFirst.await(5, TimeUnit.SECONDS));
        // While the detector is busy, frame 3 replaces frame 2, whose buffer goes back at once.
        camera.invokePreviewCallback(buffers.get(1));
        camera.invokePreviewCallback(buffers.get(2));
        assertSame(buffers.get(1), camera.getAddedCallbackBuffers().get(4));
        finishFirst.countDown();
        // Seven added buffers are the four initial ones, buffer 1 returned early, buffer 0 after
        // frame 1 and buffer 2 after frame 3. The loop polls up to 5 s for these later returns.
        long end = System.currentTimeMillis() + 5000;
        while (camera.getAddedCallbackBuffers().size() < 7 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(7, camera.getAddedCallbackBuffers().size());
        // Only frames 1 and 3 reach the detector; frame 3 still carries buffer 2's array as its
        // grayscale data.
        assertEquals(2, frames.size());
        assertEquals(3, frames.get(1).getMetadata().getId());
        assertSame(buffers.get(2), frames.get(1).getGrayscaleImageData().array());
        assertEquals(640, frames.get(1).getMetadata().getWidth());

        // The camera halts its preview to take a picture; d starts it again.
        source.zzbhu.stopPreview();
        byte[][] picture = new byte[1][];
        source.takePicture(data -> picture[0] = data);
        assertNotNull(picture[0]);
        assertTrue(camera.isPreviewing());

        source.release();
        assertTrue(released[0]);
        assertTrue(camera.isReleased());
    }
}
