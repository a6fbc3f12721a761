package bridge;

import androidx.core.util.Consumer;

import java.util.Arrays;

import channel.MessageChannel;
import channel.Messenger;

/** Stand-in for the Flutter camera plugin's callback host API: callbacks that report to Dart. */
public class CallbackHostApiImpl implements GeneratedApi.CallbackHostApi {
    public final Messenger messenger;
    public final InstanceManager instanceManager;
    public final Proxy proxy = new Proxy();

    public CallbackHostApiImpl(Messenger messenger, InstanceManager instanceManager) {
        this.messenger = messenger;
        this.instanceManager = instanceManager;
    }

    public static class Proxy {
    }

    /** Sends each value it accepts, with this callback's identifier, to the Dart side. */
    public static class FlutterCallback<T> implements Consumer<T> {
        public final Messenger messenger;
        public final InstanceManager instanceManager;

        public FlutterCallback(Messenger messenger, InstanceManager instanceManager) {
            this.messenger = messenger;
            this.instanceManager = instanceManager;
        }

        @Override
        public void accept(T value) {
            new MessageChannel(messenger, "CallbackFlutterApi.accept")
                    .send(Arrays.asList(instanceManager.identifiers.get(this), value), null);
        }
    }
}
