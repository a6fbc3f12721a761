package z6;

/** Stand-in for measurement's conditional user property: the property it sets. */
public class ConditionalProperty {
    public final UserProperty property;

    public ConditionalProperty(UserProperty property) {
        this.property = property;
    }
}
