package gc;

import bridge.InstanceManager;
import channel.Messenger;

/** Stand-in for the Flutter webview plugin's JavaScript channel Flutter API under its short name: its messenger and instance manager. */
public class m0_2 {
    public final Messenger a;
    public final InstanceIds b;

    public m0_2(Messenger messenger, InstanceIds instanceManager) {
        this.a = messenger;
        this.b = instanceManager;
    }

    public static class InstanceIds extends InstanceManager {
        /** The identifier of an instance, or null when it has none. */
        public Long f(Object instance) {
            return identifiers.get(instance);
        }
    }
}
