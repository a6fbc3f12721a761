package z6;

/** Stand-in for measurement's user property: its name and value (null to clear it). */
public class UserProperty {
    public final String name;
    public final Object value;

    public UserProperty(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
