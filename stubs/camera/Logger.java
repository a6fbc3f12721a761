package camera;

/** Stand-in for the camera's Logger under another name: it is app.core.Logger. */
public class Logger extends app.core.Logger {
}
