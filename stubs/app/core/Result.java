package app.core;

/** Stand-in for the camera's surface request results. */
public final class Result {
    /** What became of a surface given to the camera. */
    public static final class ResultItem {
        public final int code;

        public ResultItem(int code) {
            this.code = code;
        }
    }
}
