package entries;

/** Stand-in for a Tink registry entry (a parameters serializer). */
public class KindFiveEntry {
}
