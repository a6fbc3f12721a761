package md;

/** Stand-in for the Flutter printing plugin's job listener under its short name: told when a print job ends. */
public interface b_2 {
    void a(g_2 job, boolean completed, String error);
}
