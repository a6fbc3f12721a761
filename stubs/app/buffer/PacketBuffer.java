package app.buffer;

/** Stand-in for the camera's buffer provider of encoded packets. */
public class PacketBuffer {
    /** Told when the buffer provider becomes active or inactive. */
    public static class PacketCallback {
        public final boolean active;

        public PacketCallback(boolean active) {
            this.active = active;
        }
    }
}
