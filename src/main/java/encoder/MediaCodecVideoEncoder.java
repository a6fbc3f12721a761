/*
 * Implements writeFrame with an Android MediaCodec H.264 encoder feeding a MediaMuxer. The
 * constructor picks the first encoder reporting video/avc and one of its color formats, stored in
 * colorFormat so the reader copies it into each frame. writeFrame rotates each NV21 frame by its
 * orientation and rearranges chroma for that format. It then queues the frame with a running
 * presentation time and calls drainEncoder until every queued frame has produced an output buffer.
 * drainEncoder adds the track and starts the muxer on the first format change, and writes samples
 * only after that.
 */
package encoder;

import android.graphics.ImageFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import app.dispatch.LivenessBaseActivity;

import java.nio.ByteBuffer;

import z9.Logger;

public final class MediaCodecVideoEncoder extends AbstractVideoEncoder {
    public MediaCodec codec;
    public MediaCodec.BufferInfo bufferInfo;
    public MediaCodecInfo codecInfo;
    public MediaMuxer mediaMuxer;
    public int trackIndex;
    public boolean muxerStarted;
    public int outputFrameCount;
    /**
     * writeFrame accepts frames only while this is true; EncodeRunnable's teardown runs only when
     * it is true and then clears it.
     */
    public boolean finished;
    public int trackAddCount;
    public boolean rotated;
    /**
     * Presentation time for the next queued frame, in microseconds; it grows by one step per
     * queued frame.
     */
    public long frameTimeUs;

    public MediaCodecVideoEncoder(LivenessBaseActivity activity, String outputPath, boolean useFixedSize) {
        super(activity, outputPath, useFixedSize);
        int selectedFormat = 0;
        muxerStarted = false;
        finished = false;
        trackAddCount = 0;
        rotated = false;
        frameTimeUs = 0L;
        int codecCount = MediaCodecList.getCodecCount();
        MediaCodecInfo selectedCodecInfo = null;
        // Find the first encoder that supports H.264
        search:
        for (int codecIndex = 0; codecIndex < codecCount; codecIndex++) {
            MediaCodecInfo info = MediaCodecList.getCodecInfoAt(codecIndex);
            if (info.isEncoder()) {
                String[] supportedTypes = info.getSupportedTypes();
                for (String type : supportedTypes) {
                    if (type.equalsIgnoreCase("video/avc")) {
                        selectedCodecInfo = info;
                        break search;
                    }
                }
            }
        }

        this.codecInfo = selectedCodecInfo;
        if (selectedCodecInfo != null) {
            MediaCodecInfo.CodecCapabilities capabilities = selectedCodecInfo.getCapabilitiesForType("video/avc");
            for (int formatIndex = 0; formatIndex < capabilities.colorFormats.length; formatIndex++) {
                int format = capabilities.colorFormats[formatIndex];
                // Takes the first listed format whose value is between 19 and 39; the switch only
                // logs its name. If the AVC encoder lists none in that range, colorFormat stays 0.
                if (format >= 19 && format <= 39 && format >= 0) {
                    switch (format) {
                        case CodecCapabilities.COLOR_FormatYUV420Flexible:
                            Logger.logDebug("COLOR_FormatYUV420Flexible");
                            break;
                        case CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
                            Logger.logDebug("COLOR_FormatYUV420PackedSemiPlanar");
                            break;
                        case CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                            Logger.logDebug("COLOR_FormatYUV420SemiPlanar");
                            break;
                        case CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
                            Logger.logDebug("COLOR_FormatYUV420PackedPlanar");
                            break;
                        case CodecCapabilities.COLOR_FormatYUV420Planar:
                            Logger.logDebug("COLOR_FormatYUV420Planar");
                            break;
                        default:
                            break;
                    }
                    selectedFormat = format;
                    break;
                }
            }
        } else {
            // No AVC encoder was found, so semi-planar input is assumed.
            selectedFormat = CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        }

        colorFormat = selectedFormat;
    }

    @Override
    public final void writeFrame(FrameData data) {
        if (!finished) {
            Logger.logDebug("already finished. can't add Frame");
            return;
        }

        // Waits up to 10 ms for an input buffer. If none is free the frame is dropped; only queued
        // frames are counted and drained below.
        int inputBufferIndex = codec.dequeueInputBuffer(10000L);
        if (inputBufferIndex >= 0) {
            byte[] frameData = data.data;

            // Orientation 0 turns the frame a quarter turn and 1 turns it half a turn; any other
            // value leaves it as stored. Width and height are not swapped after a quarter turn;
            // only their product, which is unchanged, sizes the buffers below.
            switch (data.orientation) {
                case 0:
                    // Rotate the NV21 frame a quarter turn; the direction depends on mirroring
                    if (data.mirrored) {
                        int frameSize = data.width * data.height;
                        byte[] yuv = new byte[frameSize * 3 / 2];
                        int outputIndex = 0;
                        int xIndex = data.width - 1;

                        // Y plane: source columns from right to left become output rows, each read
                        // top to bottom. For a 4×2 frame with rows abcd and efgh, the output is d
                        // h c g b f a e.
                        while (xIndex >= 0) {
                            int yIndex = xIndex;

                            for (int row = 0; row < data.height; row++) {
                                yuv[outputIndex++] = frameData[yIndex];
                                yIndex += data.width;
                            }
                            --xIndex;
                        }

                        outputIndex = frameSize;

                        // Chroma is copied pair-column by pair-column from right to left, and each
                        // pair keeps its byte order.
                        for (int column = data.width - 1; column > 0; column -= 2) {
                            int rowOffset = frameSize;
                            for (int row = 0; row < data.height / 2; ++row) {
                                yuv[outputIndex++] = frameData[rowOffset + column - 1];
                                yuv[outputIndex++] = frameData[rowOffset + column];
                                rowOffset += data.width;
                            }
                        }

                        frameData = yuv;
                    } else {
                        int frameSize = data.width * data.height;
                        byte[] yuv = new byte[frameSize * 3 / 2];
                        int outputIndex = 0;

                        // Y plane: each source column, read bottom to top, becomes an output row;
                        // the same 4×2 example gives e a f b g c h d.
                        for (int column = 0; column < data.width; ++column) {
                            for (int row = data.height - 1; row >= 0; --row) {
                                yuv[outputIndex++] = frameData[row * data.width + column];
                            }
                        }

                        outputIndex = frameSize * 3 / 2 - 1;

                        // Chroma is written backwards from the end of the buffer, so the pairs
                        // land in reverse scan order while each pair keeps its two bytes in order.
                        for (int column = data.width - 1; column > 0; column -= 2) {
                            for (int row = 0; row < data.height / 2; ++row) {
                                int rowOffset = row * data.width + frameSize;
                                yuv[outputIndex--] = frameData[rowOffset + column];
                                yuv[outputIndex--] = frameData[rowOffset + column - 1];
                            }
                        }

                        frameData = yuv;
                    }
                    break;
                case 1:
                    // Rotate the NV21 frame by 180 degrees
                    int frameSize = data.width * data.height;
                    byte[] rotated = new byte[frameSize * 3 / 2];
                    int outputIndex = 0;
                    int sourceIndex = frameSize - 1;

                    // Reversing the Y plane turns it 180 degrees; the chroma pairs are then
                    // reversed as whole pairs, so the bytes within a pair keep their order.
                    while (sourceIndex >= 0) {
                        rotated[outputIndex++] = frameData[sourceIndex];
                        --sourceIndex;
                    }

                    for (int chromaIndex = frameSize * 3 / 2 - 1; chromaIndex >= frameSize; chromaIndex -= 2) {
                        rotated[outputIndex++] = frameData[chromaIndex - 1];
                        rotated[outputIndex++] = frameData[chromaIndex];
                    }

                    frameData = rotated;
                    break;
            }

            // Convert NV21 into the encoder's color format
            int bitsPerPixel = ImageFormat.getBitsPerPixel(ImageFormat.NV21);
            byte[] yuv = new byte[data.width * data.height * bitsPerPixel / 8];
            byte[] converted;
            int lumaSize;
            int y;
            switch (data.colorFormat) {
                case CodecCapabilities.COLOR_FormatYUV420Planar:
                    lumaSize = data.width * data.height;
                    System.arraycopy(frameData, 0, yuv, 0, lumaSize);

                    // Planar output: for each of the width×height/4 pairs, the second byte goes to
                    // the first chroma plane and the first byte to the second.
                    for (y = 0; y < lumaSize / 4; ++y) {
                        yuv[lumaSize + y] = frameData[lumaSize + 2 * y + 1];
                        yuv[lumaSize + lumaSize / 4 + y] = frameData[lumaSize + 2 * y];
                    }

                    converted = yuv;
                    break;
                case CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
                case CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                    lumaSize = data.width * data.height;
                    System.arraycopy(frameData, 0, yuv, 0, lumaSize);

                    // Semi-planar output keeps the interleaving but swaps the two bytes of each
                    // pair.
                    for (y = 0; y < lumaSize / 4; ++y) {
                        yuv[lumaSize + 2 * y] = frameData[lumaSize + 2 * y + 1];
                        yuv[lumaSize + 2 * y + 1] = frameData[lumaSize + 2 * y];
                    }

                    converted = yuv;
                    break;
                case CodecCapabilities.COLOR_FormatYUV420Flexible:
                    converted = yuv;
                    break;
                case CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
                // PackedSemiPlanar and any format not handled above get the rotated NV21 bytes
                // unchanged.
                default:
                    converted = frameData;
            }

            frameData = converted;
            if (converted == null) {
                return;
            }

            ByteBuffer inputBuffer = null;
            try {
                inputBuffer = codec.getInputBuffer(inputBufferIndex);
            } catch (IllegalStateException e) {
                Logger.logException(e);
            }

            if (inputBuffer != null) {
                inputBuffer.clear();
                inputBuffer.put(frameData);
                codec.queueInputBuffer(inputBufferIndex, 0, frameData.length, frameTimeUs, 0);
                                    long increment = 33333L;
                // A stored timestamp t adds t × 1000 µs, so it acts as a step in milliseconds; 40
                // gives 40000 µs. A value of 0 falls back to 33333 µs, about 1/30 s.
                if (data.timestamp != 0L) {
                    increment = data.timestamp * 1000L;
                }
                frameTimeUs += increment;
                // Counted only when the frame is actually queued, so a dropped frame doesn't make
                // the drain loop below wait for it.
                encodedFrameCount++;
            }
        }

        // Blocks until the codec has returned one output buffer per queued frame; format-change
        // and try-again results don't count, so each one just repeats the 10 ms wait.
        while (encodedFrameCount > outputFrameCount) {
            drainEncoder();
        }
    }

    public final void drainEncoder() {
        int outputBufferIndex = codec.dequeueOutputBuffer(this.bufferInfo, 10000L);
        StringBuilder statusBuilder = new StringBuilder("Video encoderStatus = ");
        statusBuilder.append(outputBufferIndex);
        statusBuilder.append(", presentationTimeUs = ");
        statusBuilder.append(this.bufferInfo.presentationTimeUs);
        Logger.logDebug(statusBuilder.toString());
        if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            MediaFormat format = codec.getOutputFormat();
            String formatMessage = String.format("output format changed. video format: %s", format.toString());
            Logger.logDebug(formatMessage);
            this.trackIndex = this.mediaMuxer.addTrack(format);
            ++this.trackAddCount;
            // Only the first track starts the muxer. Samples that arrive before it has started are
            // released without being written, since writeSampleData needs a started muxer.
            if (this.trackAddCount == 1) {
                Logger.logDebug("started media muxer.");
                this.mediaMuxer.start();
                this.muxerStarted = true;
            }

        } else {
            String message;
            if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                message = "no output from video encoder available";
            } else {
                ByteBuffer outputBuffer = codec.getOutputBuffer(outputBufferIndex);
                if (outputBuffer != null) {
                    // Narrows the buffer to the encoded bytes that bufferInfo describes.
                    outputBuffer.position(this.bufferInfo.offset);
                    outputBuffer.limit(this.bufferInfo.offset + this.bufferInfo.size);
                    if (this.muxerStarted) {
                        mediaMuxer.writeSampleData(trackIndex, outputBuffer, bufferInfo);
                    }

                    codec.releaseOutputBuffer(outputBufferIndex, false);
                    // Counted even when the sample was not written to the muxer, so writeFrame's
                    // wait still ends.
                    ++outputFrameCount;
                }

                StringBuilder sb = new StringBuilder("encoderOutputBuffer ");
                sb.append(outputBufferIndex);
                sb.append(" was null");
                message = sb.toString();
            }

            Logger.logDebug(message);
        }
    }
}
