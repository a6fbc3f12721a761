package app.facedetect;

/**
 * timeout and retries stay null until set, so unset can be told apart from zero.
 */
public final class RequestParams {
    public String url;
    public String token;
    public Integer timeout = null;
    public Integer retries = null;
    public int mode;
}
