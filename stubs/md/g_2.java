package md;

import android.print.PrintJob;

/** Stand-in for the Flutter printing plugin's print job under its short name: its listener and system print job. */
public class g_2 {
    public final b_2 b;
    public PrintJob c;

    public g_2(b_2 listener) {
        this.b = listener;
    }
}
