package app.video;

import app.session.Session;

/** Stand-in for the camera's stop of one recording: told once its session has stopped. */
public class RecorderStopper {
    public final Session session;
    public boolean stopped;

    public RecorderStopper(Session session) {
        this.session = session;
    }

    public void onStopped() {
        stopped = true;
    }
}
