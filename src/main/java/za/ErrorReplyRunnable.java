package za;

import pb.k_2;

public final class ErrorReplyRunnable implements Runnable {
    public final int kind;
    public final k_2.d_2 result;
    public final Exception error;

    public ErrorReplyRunnable(k_2.d_2 result, Exception error, int kind) {
        this.kind = kind;
        this.result = result;
        this.error = error;
    }

    @Override
    public final void run() {
        Exception e;
        k_2.d_2 resultCallback;
        // Kind 0 sends the exception's toString as the error code, with empty message and details.
        // Any other kind reports UNKNOWN_ERROR with the localized message. error must be non-null.
        switch (kind) {
            case 0:
                resultCallback = result;
                e = error;
                resultCallback.c(e.toString(), "", "");
                return;
            default:
                resultCallback = result;
                Throwable th = error;
                resultCallback.c("UNKNOWN_ERROR", "An Unknown Error Occurred", th.getLocalizedMessage());
                return;
        }
    }
}
