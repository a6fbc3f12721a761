package gc;

/** Stand-in for the Flutter webview plugin's JavaScript channel under its short package: the API it posts messages through. */
public class JavaScriptChannel {
    public final JavaScriptChannelFlutterApi flutterApi;

    public JavaScriptChannel(JavaScriptChannelFlutterApi flutterApi) {
        this.flutterApi = flutterApi;
    }
}
