/*
 * Turns camera frames into an MP4 through three runnables that share this object's queues,
 * counters and state. A FrameStoreRunnable downscales a frame when it is built, then writes it to
 * a file in frameDir, records its timestamp and queues the path in pendingFiles. FrameReadRunnable
 * rebuilds FrameData from each queued file's name and bytes, deletes the file and puts the frame
 * into frameQueue. EncodeRunnable passes frames from frameQueue, or from frameList when the size
 * is fixed, to writeFrame. It stops at STATE_ERROR, or at STATE_FINISH_STARTED once its buffer is
 * empty, then releases the codec and muxer and notifies the main thread.
 */
package encoder;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.b_2;

import app.dispatch.LivenessBaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import storage.FileUtils;

import z9.ImageUtils;
import z9.Logger;

/**
 * Subclasses supply writeFrame, but EncodeRunnable's teardown casts this object to
 * MediaCodecVideoEncoder, so for any other subclass that cast throws when the loop ends.
 */
public abstract class AbstractVideoEncoder {

    private static final int STATE_CREATED = 0;
    private static final int STATE_ERROR = 2;
    private static final int STATE_FINISH_STARTED = 3;
    private static final int STATE_FINISHED = 4;
    /**
     * Threads running a FrameStoreRunnable; a run that writes its file removes its own thread at
     * the end, so the size tracks store jobs still in progress.
     */
    public final CopyOnWriteArrayList activeThreads;
    /**
     * Frame source for EncodeRunnable only when fixedVideoSize is true; otherwise it drains
     * frameQueue instead.
     */
    public final List<FrameData> frameList;
    /**
     * Holds at most 15 frames, so put blocks FrameReadRunnable while the encoder is behind.
     */
    public final ArrayBlockingQueue frameQueue;
    public final ArrayBlockingQueue pendingFiles;
    /**
     * Maps a frame file's full path to the timestamp given to its FrameStoreRunnable; a path with
     * no entry is read with timestamp 0.
     */
    public final ConcurrentHashMap frameTimestamps;
    public Handler mainHandler;
    public String outputPath;
    public final EncodeRunnable encodeRunnable;
    public Thread encodeThread;
    public int state;
    public int sourceWidth;
    public int sourceHeight;
    public int frameWidth;
    public int frameHeight;
    public int colorFormat;
    public int storedFrameCount;
    public int encodedFrameCount;
    public int readFrameCount;
    public FinishListener finishListener;
    public long startTimeMillis;
    /**
     * Largest file-name timestamp FrameReadRunnable has accepted; it starts at -1, so the first
     * frame always passes.
     */
    public long lastTimestamp;
    public String frameDir;
    public final boolean fixedVideoSize;
    public int emptyPollAttempts;
    public int finishStatus;


    /**
     * Creates outputDir and a scratch directory <filesDir>/<last segment of
     * outputDir>/TEMP/VideoFrames_<millis>. For example, outputDir "/x/videos" gives
     * <filesDir>/videos/TEMP/VideoFrames_<millis>. The video path becomes
     * outputDir/recording_<formatted time>.mp4, with the time fixed at construction.
     */
    public AbstractVideoEncoder(LivenessBaseActivity mainActivity, String outputDir, boolean useFixedSize) {
        mainHandler = new Handler(Looper.getMainLooper());
        outputPath = null;
        state = STATE_CREATED;
        startTimeMillis = 0L;
        encodedFrameCount = 0;
        storedFrameCount = 0;
        readFrameCount = 0;
        lastTimestamp = -1L;
        activeThreads = new CopyOnWriteArrayList<>();
        pendingFiles = new ArrayBlockingQueue<>(15, true);
        frameQueue = new ArrayBlockingQueue<>(15, true);
        frameTimestamps = new ConcurrentHashMap<>();
        finishStatus = 0;
        emptyPollAttempts = 0;
        encodeRunnable = new EncodeRunnable();
        DateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd-hh-mm-ss-SSS", Locale.getDefault());
        File outputDirectory = new File(outputDir);
        outputDirectory.mkdirs();
        File tempDir = new File(mainActivity.getFilesDir(), outputDirectory.getName()+ "/TEMP/VideoFrames_" + System.currentTimeMillis());
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        frameDir = tempDir.getPath();
        // Each call goes through the wrapper's lock, but EncodeRunnable's size check and remove(0)
        // are separate calls, which is why that remove catches IndexOutOfBoundsException.
        frameList = Collections.synchronizedList(new CopyOnWriteArrayList<>());
        fixedVideoSize = useFixedSize;

        String currentTimestamp = timestampFormat.format(new Date(System.currentTimeMillis()));
        StringBuilder videoPathBuilder = b_2.builder("recording_");
        videoPathBuilder.append(currentTimestamp);
        videoPathBuilder.append(".mp4");
        String videoFileName = videoPathBuilder.toString();
        outputPath = new File(outputDirectory, videoFileName).getPath();
    }

    /**
     * Picks a downscale factor from width plus height: a sum up to 3000 gives 1, above 5000 gives
     * 4, otherwise 2. For example 1920+1080 = 3000 gives 1, 2560+1440 = 4000 gives 2, and
     * 3840+2160 = 6000 gives 4.
     */
    public final int computeScale() {
        int combinedDimension = sourceWidth + sourceHeight;
        if (combinedDimension <= 3000) {
            return 1;
        }
        return combinedDimension > 5000 ? 4 : 2;
    }
  public abstract void writeFrame(FrameData frameData);

    public interface FinishListener {}

    public final class EncodeRunnable implements Runnable {

        @Override
        public final void run() {
            int pollTimeout = 200;
            int maxAttempts = 5;
            while (true) {
                if (state == STATE_ERROR) {
                    break;
                }

                Logger.logDebug(b_2.builder("Poll new frame for encoder, isFixedVideoSize: ").append(fixedVideoSize).toString());
                FrameData frameData = null;
                boolean polled = false;
                // List mode does not wait, so with an empty list each pass returns at once and the
                // empty-poll count climbs quickly.
                if (fixedVideoSize) {
                    if (frameList.size() > 0) {
                        try {
                            frameData = frameList.remove(0);
                            Logger.logDebug("New frame has polled for encoder");
                            polled = true;
                        } catch (IndexOutOfBoundsException exception) {
                            Logger.logException(exception);
                        }
                    }
                } else {
                    try {
                        // Waits up to 200 ms; a timeout or an interrupt leaves frameData null,
                        // which is handled below as an empty poll.
                        frameData = (FrameData) frameQueue.poll(pollTimeout, TimeUnit.MILLISECONDS);
                        Logger.logDebug("New frame has polled for encoder");
                        polled = true;
                    } catch (InterruptedException exception) {
                        Logger.logException(exception);
                    }
                }
                if (!polled) {
                    Logger.logDebug("No next frames for encoder");
                }

                if (frameData == null) {
                    // The old value is compared before the increment, so the finish check first
                    // runs on the 7th consecutive empty poll, when it reads 6.
                    int attempts = emptyPollAttempts++;
                    if (attempts > maxAttempts) {
                        Logger.logDebug(b_2.builder("Empty frame get, attempt: ").append(emptyPollAttempts).toString());
                        // Even past the threshold the loop ends only once a finish was requested
                        // and the buffer is confirmed empty; otherwise it keeps polling.
                        if (state == STATE_FINISH_STARTED) {
                            boolean bufferEmpty;
                            if (fixedVideoSize) {
                                bufferEmpty = frameList.isEmpty();
                            } else {
                                bufferEmpty = frameQueue.isEmpty();
                            }
                            if (bufferEmpty) {
                                Logger.logDebug("Buffer is empty. Last frame added");
                                break;
                            }
                        }
                    }
                } else {
                    emptyPollAttempts = 0;
                    Logger.logDebug("come new frame to store video");
                    try {
                        writeFrame(frameData);
                    } catch (OutOfMemoryError outOfMemoryError) {
                        state = STATE_ERROR;
                        Logger.logMessage(outOfMemoryError.getMessage());
                    } catch (Exception exception) {
                        Logger.logMessage(exception.getMessage());
                    }

                    if (state == STATE_FINISH_STARTED) {
                        boolean bufferEmpty;
                        if (fixedVideoSize) {
                            bufferEmpty = frameList.isEmpty();
                        } else {
                            bufferEmpty = frameQueue.isEmpty();
                        }
                        if (bufferEmpty) {
                            Logger.logDebug("Last frame added");
                            break;
                        }
                    } else if (state == STATE_ERROR) {
                        break;
                    }
                }
            }

            Logger.logDebug("add Frame finished");
            // The teardown runs only when the encoder's finished flag is true, and it clears that
            // flag afterwards, so it is not repeated.
            MediaCodecVideoEncoder mediaEncoder = (MediaCodecVideoEncoder) AbstractVideoEncoder.this;
            if (mediaEncoder.finished) {
                try {
                    mediaEncoder.drainEncoder();
                    String releaseMessage;
                    if (mediaEncoder.encodedFrameCount > 0) {
                        releaseMessage = String.format("Total frame count = %s", Integer.valueOf(mediaEncoder.encodedFrameCount));
                        Logger.logDebug(releaseMessage);
                    } else {
                        Logger.logDebug("ot added any frame");
                    }
                    // The codec is stopped before the muxer, so no sample is written to a
                    // stopped muxer. The muxer is only stopped when at least one frame was
                    // counted; otherwise it never started and is only released.
                    if (mediaEncoder.codec != null) {
                        mediaEncoder.codec.stop();
                        mediaEncoder.codec.release();
                        mediaEncoder.codec = null;
                        Logger.logDebug("Release video codec");
                    }
                    if (mediaEncoder.mediaMuxer != null) {
                        if (mediaEncoder.encodedFrameCount > 0) {
                            mediaEncoder.mediaMuxer.stop();
                        }
                        mediaEncoder.mediaMuxer.release();
                        mediaEncoder.mediaMuxer = null;
                        Logger.logDebug("Release media muxer");
                    }
                    mediaEncoder.finished = false;
                    mediaEncoder.trackAddCount = 0;
                } catch (Exception exception) {
                    Logger.logException(exception);
                }
            }

            // finishState records whether the run ended by error; state itself becomes
            // STATE_FINISHED either way, so afterwards only finishState tells the two apart.
            int finishState;
            if (state != STATE_ERROR) {
                finishState = STATE_FINISHED;
            } else {
                finishState = STATE_ERROR;
            }
            state = STATE_FINISHED;
            // Posted to the main looper, so the finish listener runs on the UI thread while this
            // thread goes on to clean up.
            mainHandler.post(new NotifyFinishedRunnable(AbstractVideoEncoder.this, finishState));
            long currentTimeMillis = System.currentTimeMillis();
            StringBuilder messageBuilder = b_2.builder("Encode video finished, ms: ");
            messageBuilder.append(currentTimeMillis - startTimeMillis);
            messageBuilder.append(" frames: ");
            messageBuilder.append(encodedFrameCount);
            String finishMessage = messageBuilder.toString();
            Logger.logDebug(finishMessage);
            FileUtils.deleteDirectory(frameDir);
        }
    }

    /**
     * Turns queued frame files back into FrameData in arrival order and ends itself once paths
     * stop coming.
     */
    public final class FrameReadRunnable implements Runnable {

        public int pollCount = 0;

        public FrameReadRunnable() {
        }

        @Override
        public final void run() {
            int pollTimeout = 200;

            while (true) {
                String pendingFilePath = null;

                try {
                    Logger.logDebug("Poll new frame for read");
                    pendingFilePath = (String) pendingFiles.poll(pollTimeout, TimeUnit.MILLISECONDS);
                } catch (InterruptedException exception) {
                    Logger.logException(exception);
                }

                Logger.logDebug("New frame has polled for read");
                if (pendingFilePath == null) {
                    // The old value is compared, so it returns on the 7th consecutive empty poll,
                    // about 7 × 200 ms = 1.4 s after the last path.
                    if (pollCount++ > 5) {
                        Logger.logDebug("Finish frameReadRunnable");
                        return;
                    }
                } else {
                    pollCount = 0;

                    // File names look like Live_<timestamp>_<orientation>_<mirrored>.nv21
                    String[] fileNameParts = pendingFilePath.split("/");
                    String fileName = fileNameParts[fileNameParts.length - 1];
                    // Example: Live_1700_1_true.nv21 splits into [1700, 1, true], giving name
                    // timestamp 1700, orientation 1 and mirrored true. The directory part was
                    // dropped above, so underscores in directory names don't affect the split.
                    String[] fileInfoParts = fileName.replace("Live_", "").replace(".nv21", "").split("_");
                    FrameData frameData = new FrameData();
                    frameData.orientation = Integer.parseInt(fileInfoParts[1]);
                    frameData.mirrored = Boolean.parseBoolean(fileInfoParts[2]);
                    // Size and format come from the encoder, not the file; the bytes are read as
                    // the frameWidth × frameHeight layout the store step scaled to.
                    frameData.width = frameWidth;
                    frameData.height = frameHeight;
                    frameData.colorFormat = colorFormat;
                    // Looked up by the full path, the same key FrameStoreRunnable used; a missing
                    // entry gives 0, which writeFrame turns into its default 33333 µs step.
                    Long storedTimestamp = (Long) frameTimestamps.get(pendingFilePath);
                    long timestamp = 0L;
                    if (storedTimestamp != null) {
                        timestamp = storedTimestamp.longValue();
                    }
                    frameData.timestamp = timestamp;

                    try {
                        long currentTimestamp = Long.parseLong(fileInfoParts[0]);
                        // Frames whose name timestamp is below the last accepted one are dropped,
                        // and their file stays until frameDir is deleted; equal timestamps pass. A
                        // name whose first part is not a number is dropped too.
                        if (currentTimestamp < lastTimestamp) {
                            Logger.logDebug("skip frame: " + pendingFilePath);
                            continue;
                        }
                        lastTimestamp = currentTimestamp;
                    } catch (NumberFormatException numberFormatException) {
                        continue;
                    }

                    Logger.logDebug("read stored frame: " + pendingFilePath);
                    frameData.data = FileUtils.readBytes(new File(pendingFilePath));
                    new File(pendingFilePath).delete();

                    try {
                        frameQueue.put(frameData);
                    } catch (InterruptedException interruptedException) {
                        Logger.logException(interruptedException);
                    }

                    readFrameCount++;
                    StringBuilder countMessageBuilder = b_2.builder("read stored frame: added to queue, count = ");
                    countMessageBuilder.append(readFrameCount);
                    Logger.logDebug(countMessageBuilder.toString());
                }
            }
        }
    }

    /**
     * Built on the caller's thread, where the downscale happens; run only writes the file and
     * queues it, so it can go to a worker thread.
     */
    public final class FrameStoreRunnable implements Runnable {

        public final File file;
        public final long timestamp;
        public byte[] data;

        public FrameStoreRunnable(byte[] frameData, File file, long timestamp) {
            this.file = file;
            this.timestamp = timestamp;

            try {
                // Scales from the source size to frameWidth × frameHeight; an OutOfMemoryError
                // leaves data null, sets STATE_ERROR and makes run return without writing.
                data = ImageUtils.downscaleYuv420(frameData, sourceWidth, sourceHeight, frameWidth, frameHeight);
            } catch (OutOfMemoryError outOfMemoryError) {
                data = null;
                state = STATE_ERROR;
                Logger.logMessage(outOfMemoryError.getMessage());
            }
        }

        @Override
        public final void run() {
            byte[] frameData = data;
            if (frameData == null) {
                return;
            }

            Logger.logDebug("store frame in disk: start");

            try {
                file.createNewFile();
                try (FileOutputStream outputStream = new FileOutputStream(file)) {
                    outputStream.write(frameData);
                }

                // The timestamp is stored before the path is queued, so the reader finds it.
                // Blocks while 15 paths are pending.
                frameTimestamps.put(file.getPath(), timestamp);
                pendingFiles.put(file.getPath());
                storedFrameCount++;

                Logger.logDebug("store frame in disk: finished, count:" + storedFrameCount + " name: " + file.getName());
            } catch (Exception exception) {
                Logger.logMessage(exception.getMessage());
            }

            activeThreads.remove(Thread.currentThread());
            Logger.logDebug("Thread list count: " + activeThreads.size());
        }
    }
}
