/*
 * Keeps a static registry of sessions and finds one by transaction id with a linear scan over it.
 */
package app.facedetect;

import java.util.ArrayList;

/**
 * A started liveness session, registered under its transaction id while its screen lives.
 */
public final class Session {
    /**
     * Raw, shared list; getByToken casts every item to Session, so only sessions may be added to
     * it.
     */
    public static final ArrayList sessions = new ArrayList();

    public final String transactionId;
    public boolean running;
    public boolean cancelled;
    /**
     * This flag and videoReady start true, while running and cancelled start false.
     */
    public boolean awaitingResponse = true;
    public boolean videoReady = true;

    public Session(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * A null id, or no equal one, gives null; with duplicate ids the earliest added wins.
     */
    public static Session getByToken(String transactionId) {
        if (transactionId != null) {
            for (Object item : sessions) {
                Session session = (Session) item;
                if (transactionId.equals(session.transactionId)) {
                    return session;
                }
            }
        }
        return null;
    }
}
