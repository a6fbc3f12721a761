package bridge;

import androidx.lifecycle.Observer;

import java.util.Arrays;

import channel.MessageChannel;
import channel.Messenger;

/** Stand-in for the Flutter camera plugin's observer host API: observers that report to Dart. */
public class ObserverHostApiImpl implements GeneratedApi.ObserverHostApi {
    public final Messenger messenger;
    public final InstanceManager instanceManager;
    public final Proxy proxy = new Proxy();

    public ObserverHostApiImpl(Messenger messenger, InstanceManager instanceManager) {
        this.messenger = messenger;
        this.instanceManager = instanceManager;
    }

    public static class Proxy {
    }

    /** Sends each change, with this observer's identifier, to the Dart side. */
    public static class FlutterObserver implements Observer<Object> {
        public final Messenger messenger;
        public final InstanceManager instanceManager;

        public FlutterObserver(Messenger messenger, InstanceManager instanceManager) {
            this.messenger = messenger;
            this.instanceManager = instanceManager;
        }

        @Override
        public void onChanged(Object value) {
            new MessageChannel(messenger, "ObserverFlutterApi.onChanged")
                    .send(Arrays.asList(instanceManager.identifiers.get(this), value), null);
        }
    }
}
