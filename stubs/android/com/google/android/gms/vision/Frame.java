// Stand-in for Google Play services' vision Frame: one camera image and its metadata.
package com.google.android.gms.vision;

import java.nio.ByteBuffer;

public final class Frame {

    private final ByteBuffer data;
    private final Metadata metadata;

    private Frame(ByteBuffer data, Metadata metadata) {
        this.data = data;
        this.metadata = metadata;
    }

    public ByteBuffer getGrayscaleImageData() {
        return data;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public static final class Metadata {
        private int width;
        private int height;
        private int format;
        private int id;
        private long timestampMillis;
        private int rotation;

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getFormat() {
            return format;
        }

        public int getId() {
            return id;
        }

        public long getTimestampMillis() {
            return timestampMillis;
        }

        public int getRotation() {
            return rotation;
        }
    }

    public static final class Builder {
        private ByteBuffer data;
        private final Metadata metadata = new Metadata();

        public Builder setImageData(ByteBuffer data, int width, int height, int format) {
            // Neither size nor format is checked; the library rejects a buffer under width times
            // height and formats other than NV16, NV21 and YV12.
            this.data = data;
            metadata.width = width;
            metadata.height = height;
            metadata.format = format;
            return this;
        }

        public Builder setId(int id) {
            metadata.id = id;
            return this;
        }

        public Builder setTimestampMillis(long timestampMillis) {
            metadata.timestampMillis = timestampMillis;
            return this;
        }

        public Builder setRotation(int rotation) {
            metadata.rotation = rotation;
            return this;
        }

        public Frame build() {
            // Builds even with no data set; the library throws IllegalStateException then.
            return new Frame(data, metadata);
        }
    }
}
