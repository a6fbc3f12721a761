/*
 * Parent of Person, PersonImage and Group; its fields are public and writable.
 */
package persons;

import org.json.JSONObject;

/** What every stored item of the persons service has: its id, when it was created, its metadata. */
public class Entity {
    public String id;
    public String createdAt;
    public JSONObject metadata;
}
