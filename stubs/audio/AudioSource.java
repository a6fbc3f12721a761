package audio;

import android.media.AudioRecord;

import java.util.concurrent.Executor;

/** Stand-in for the camera's audio source under another name: it is app.audio.AudioSource. */
public class AudioSource extends app.audio.AudioSource {
    public AudioSource(Executor executor, AudioRecord audioRecord, AudioSink audioSink) {
        super(executor, audioRecord, audioSink);
    }
}
