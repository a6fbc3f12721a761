/*
 * The action is set once at construction; result stays writable, so it can be attached after the
 * notification is built.
 */
package notification;

import facesdk.enums.ActionType;

import results.CompletionResult;

/**
 * One step of a liveness capture, with the result known at that point (null before there is one).
 */
public final class ClientNotification {
    public final ActionType action;
    public CompletionResult result;

    public ClientNotification(ActionType action) {
        this.action = action;
    }
}
