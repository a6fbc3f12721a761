package app.audio;

import android.media.AudioRecord;

import app.buffer.PacketBuffer;

import java.util.concurrent.Executor;

/**
 * Stand-in for the camera's audio source: the recorder it reads, where its audio goes and its
 * state (1 configured, 2 started, 3 released).
 */
public class AudioSource {
    public final Executor executor;
    public final AudioRecord audioRecord;
    public final AudioSink audioSink;
    public int state = 1;
    public PacketBuffer currentBuffer;
    public double amplitude;

    public AudioSource(Executor executor, AudioRecord audioRecord, AudioSink audioSink) {
        this.executor = executor;
        this.audioRecord = audioRecord;
        this.audioSink = audioSink;
    }

    public void setCurrentBuffer(PacketBuffer buffer) {
        currentBuffer = buffer;
    }

    /** Drops buffered audio; this stand-in buffers none. */
    public void resetBuffers() {
    }

    public void setState(int state) {
        this.state = state;
    }

    /** Where the audio goes once read. */
    public interface AudioSink {
        void release();
    }

    /** Told of the source's amplitude and errors. */
    public interface AudioSourceCallback {
    }
}
