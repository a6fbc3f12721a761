package gc;

import bridge.InstanceManager;
import channel.Messenger;

/** Stand-in for the Flutter webview plugin's JavaScript channel Flutter API under its short package: its messenger and instance manager. */
public class JavaScriptChannelFlutterApi {
    public final Messenger messenger;
    public final InstanceIds instanceManager;

    public JavaScriptChannelFlutterApi(Messenger messenger, InstanceIds instanceManager) {
        this.messenger = messenger;
        this.instanceManager = instanceManager;
    }

    public static class InstanceIds extends InstanceManager {
        /** The identifier of an instance, or null when it has none. */
        public Long getIdentifier(Object instance) {
            return identifiers.get(instance);
        }
    }
}
