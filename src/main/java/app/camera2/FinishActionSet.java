/*
 * Holds the one broadcast action that ImmersiveActivity's finish receiver registers for.
 */
package app.camera2;

import java.util.HashSet;

public final class FinishActionSet extends HashSet<String> {

    public FinishActionSet() {
        super();
        add("finishActivity");
    }
}
