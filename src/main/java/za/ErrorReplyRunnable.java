/*
 * Reports an exception to a method-channel result when run, with kind choosing the error shape.
 */
package za;

import pb.MethodChannel;

public final class ErrorReplyRunnable implements Runnable {
    public final int kind;
    public final MethodChannel.Result result;
    public final Exception error;

    public ErrorReplyRunnable(MethodChannel.Result result, Exception error, int kind) {
        this.kind = kind;
        this.result = result;
        this.error = error;
    }

    @Override
    public final void run() {
        // Kind 0 uses toString as the code with empty message and details; any other kind sends
        // UNKNOWN_ERROR with the localized message.
        switch (kind) {
            case 0:
                result.error(error.toString(), "", "");
                return;
            default:
                result.error("UNKNOWN_ERROR", "An Unknown Error Occurred", error.getLocalizedMessage());
                return;
        }
    }
}
