/*
 * Immutable once built; the constructor takes typed values but stores them as Object, so readers
 * must cast back to String, byte[] and String.
 */
package liveness;

/**
 * A liveness check: the session's transaction id, the finalized package (body) and its
 * signature (the package's sha256 from the core). Fields are Object-typed; readers cast.
 */
public final class LivenessRequest {
    public final Object transactionId;
    public final Object body;
    public final Object signature;

    public LivenessRequest(String transactionId, byte[] body, String signature) {
        this.transactionId = transactionId;
        this.body = body;
        this.signature = signature;
    }
}
