package ja;

/** Stand-in for what a status-and-age holder (MultiTypeHolder kind 8) is made from; nothing reads it. */
public class g_2 {
}
