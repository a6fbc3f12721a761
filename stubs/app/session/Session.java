package app.session;

/** Stand-in for one camera recording session. */
public class Session {
}
