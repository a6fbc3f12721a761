/*
 * Adds only a name to the fields every entity shares.
 */
package persons;

/** A group of persons. */
public class Group extends Entity {
    public String name;
}
