/*
 * Turns a captured image into a packet of JPEG bytes with its metadata. process picks a path by
 * image format: JPEG data is copied out of the first plane and, when a quirk is configured,
 * trimmed to start at an SOI marker, while YUV_420_888 data is encoded to JPEG for the crop
 * rectangle and its Exif read back. The image is closed in the finally block, so each path must
 * finish reading it before returning.
 */
package unnamed;

import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Size;

import com.google.auto.value.AutoValue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;

/**
 * Processor for processing {@code ImageProxy} into the desired format.
 */
public final class ImageProxyProcessor {
    public final JpegBytesProcessor processor;

    public ImageProxyProcessor(Quirks config) {
        processor = new JpegBytesProcessor(config);
    }

    public final Object process(Object requestObject) throws ImageProcessingException {
        ProcessingRequest request = (ProcessingRequest) requestObject;
        try {
            int format = request.getImageProxy().getFormat();
            if (format == ImageFormat.JPEG) {
                // Both branches cast to ProcessingRequestImpl, so any other ProcessingRequest
                // subclass throws ClassCastException.
                return processJpeg((ProcessingRequestImpl) request);
            } else if (format == ImageFormat.YUV_420_888) {
                return toJpegProxy((ProcessingRequestImpl) request);
            } else {
                throw new IllegalArgumentException(
                        "Unexpected format: " + format);
            }
        } finally {
            ((androidx.camera.core.c) request.getImageProxy().getData()).close();
        }
    }

    public final BytesPacket processJpeg(ProcessingRequestImpl request) {
        Packet<androidx.camera.core.c> packet = request.packet;
        androidx.camera.core.c image = packet.getData();
        JpegQuirk quirk = processor.jpegQuirk;

        byte[] jpeg;
        // Without a quirk the whole buffer, from position zero to capacity, is returned unchanged.
        if (quirk == null) {
            ByteBuffer buffer = image.J()[0].y();
            jpeg = new byte[buffer.capacity()];
            ((Buffer) buffer).rewind();
            buffer.get(jpeg);
        } else {
            // JPEG starts with [0xff 0xd8 ...]; both scans begin right after it.
            final int bound = 2;
            // Offset the bytes are copied from.
            int SOIOffset = 0;
            // Offset of the next marker segment.
            int busyOffset = bound;
            // Offset scanned while looking for an SOI marker.
            int searchOffset = bound;
            var bb = image.J()[0].y();
            var bbCapacity = bb.capacity();
            jpeg = new byte[bbCapacity];
            ((Buffer) bb).rewind();
            bb.get(jpeg);
            // Walks marker segments from offset 2. Reaching start-of-scan keeps the full buffer,
            // since SOIOffset stays 0; a byte other than 0xFF, or fewer than four bytes left,
            // falls back to searching for the next 0xFF 0xD8 pair and trims the data to start
            // there; if none is found the bytes stay untrimmed.
            while (true) {
                boolean isSOS = false;
                if (busyOffset + 4 <= bbCapacity) {
                    // Each marker segment starts with 0xff followed by its indicator byte;
                    // the next two bytes hold the big-endian payload length.
                    byte value = jpeg[busyOffset];
                    if (value == (byte) 0xFF) {
                        if (value != (byte) 0xFF
                                || jpeg[busyOffset + 1] != (byte) 0xDA) {
                            // Skips the marker's two bytes plus the length, which counts its own
                            // two bytes; e.g. FF E0 00 10 at offset 2 moves busyOffset to 2 + 16 +
                            // 2 = 20.
                            busyOffset +=
                                    ((jpeg[busyOffset + 2] & 0xff) << 8
                                            | jpeg[busyOffset + 3] & 0xff) + 2;
                            continue;
                        }
                        isSOS = true;
                    }
                }
                if (!isSOS) {
                    while (true) {
                        int next = searchOffset + 1;
                        if (next > bbCapacity) {
                            SOIOffset = -1;
                            break;
                        }
                        if (jpeg[searchOffset] == (byte) 0xFF
                                && jpeg[next] == (byte) 0xd8) {
                            SOIOffset = searchOffset;
                            break;
                        }
                        searchOffset = next;
                    }
                    if (SOIOffset == -1) {
                        break;
                    }
                }
                // Ends at the buffer limit, not its capacity, so bytes past the limit are dropped.
                jpeg = Arrays.copyOfRange(jpeg, SOIOffset, bb.limit());
                break;
            }
        }

        // Exif must already be present on the packet; requireNonNull throws otherwise.
        return Packet.of(
                jpeg,
                Objects.requireNonNull(packet.getExif()),
                packet.getSize(),
                packet.getCropRect(),
                packet.getRotationDegrees(),
                packet.getSensorToBufferTransform(),
                packet.getCaptureResult());
    }

    public static BytesPacket toJpegProxy(ProcessingRequestImpl request) throws ImageProcessingException {
        Packet<androidx.camera.core.c> packet = request.packet;
        androidx.camera.core.c image = packet.getData();
        byte[] jpegBytes;
        Rect rect = packet.getCropRect();
        try {
            // Encodes only the crop rectangle at the request's quality, passing the rotation
            // along; an encoder failure becomes an ImageProcessingException.
            jpegBytes =
                    ImageEncoder.toJpegBytes(
                            image,
                            rect,
                            request.jpegQuality,
                            packet.getRotationDegrees());
        } catch (ImageEncoder.EncodeFailedException e) {
            throw new ImageProcessingException("Failed to encode the image to JPEG.", e);
        }
        ExifData exif;
        try {
            // Exif is parsed back from the freshly encoded bytes rather than taken from the input
            // packet.
            exif = new ExifData(new ExifReader(new ByteArrayInputStream(jpegBytes)));
        } catch (IOException e) {
            throw new ImageProcessingException(
                    "Failed to extract Exif from YUV-generated JPEG", e);
        }
        // The output covers only the crop, so size and crop rect are rebuilt at the origin; e.g. a
        // crop of (100, 50, 740, 530) gives size 640x480, crop (0, 0, 640, 480) and a transform
        // shifted by (-100, -50).
        Size size = new Size(rect.width(), rect.height());
        Rect cropRect = new Rect(0, 0, rect.width(), rect.height());
        int rotationDegrees = packet.getRotationDegrees();
        Matrix sensorToBuffer = packet.getSensorToBufferTransform();
        // Copies the matrix so the shift below leaves the input packet's transform unchanged.
        Matrix transform = new Matrix(sensorToBuffer);
        // Move the transform so the cropped image starts at the origin.
        transform.postTranslate(-rect.left, -rect.top);
        return Packet.of(
                jpegBytes,
                exif,
                size,
                cropRect,
                rotationDegrees,
                transform,
                packet.getCaptureResult());
    }

    @AutoValue
    public abstract static class ProcessingRequest {
        /**
         * Despite its name, returns the packet holding the image, and process closes that packet's
         * data.
         */
        public abstract Packet<androidx.camera.core.c> getImageProxy();

        public abstract int getOutputFormat();
    }
}
