package g5;

/** Stand-in for a Play services interface: a() a callback with no result, b() the implementation's type. */
public interface g_2 {
    void a();

    int b();
}
