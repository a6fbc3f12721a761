package registry;

/** Stand-in for a Tink registry entry (a key manager). */
public class KindThreeEntry {
}
