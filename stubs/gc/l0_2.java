package gc;

/** Stand-in for the Flutter webview plugin's JavaScript channel under its short name: the API it posts messages through. */
public class l0_2 {
    public final m0_2 c;

    public l0_2(m0_2 api) {
        this.c = api;
    }
}
