package app.session;

import app.buffer.PacketBuffer;

/** Stand-in for the camera's observable registry. */
public final class Registry {
    public interface Observer {
        void onEvent(PacketBuffer.PacketCallback event);
    }
}
