package keyboard;

/** Stand-in for the Flutter engine's keyboard manager: how a responder reports a handled key event. */
public final class KeyboardManager {
    private KeyboardManager() {
    }

    public interface Responder {
        interface OnHandledCallback {
            void onHandled(boolean handled);
        }
    }

    /** The responder that asks the framework over the key event channel. */
    public static final class ChannelResponder {
        private ChannelResponder() {
        }

        public interface Callback extends Responder.OnHandledCallback {
        }
    }
}
