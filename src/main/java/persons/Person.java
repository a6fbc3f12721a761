/*
 * fromJson builds a person from JSON, and the protected copy constructor lets subclasses such as
 * SearchPerson start from a person already parsed.
 */
package persons;

import org.json.JSONObject;

import parsing.EntityParser;

/** A person of the persons service. */
public class Person extends Entity {
    public String name;

    public Person() {
    }

    /**
     * A shallow copy: both persons share the same metadata object, which is not cloned.
     */
    protected Person(Person other) {
        id = other.id;
        createdAt = other.createdAt;
        metadata = other.metadata;
        name = other.name;
    }

    /** Null for a null object. */
    public static Person fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        Person person = new Person();
        EntityParser.readCommonFields(person, json);
        // A missing name gives null, just as the common fields do.
        person.name = json.optString("name", null);
        return person;
    }
}
