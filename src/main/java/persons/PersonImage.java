/*
 * Follows Person's pattern: fromJson parses an image, and a protected copy constructor lets
 * SearchImage wrap an image already parsed.
 */
package persons;

import org.json.JSONObject;

import parsing.EntityParser;

/** An image stored for a person: where it is and its content type. */
public class PersonImage extends Entity {
    public String url;
    public String contentType;

    public PersonImage() {
    }

    /**
     * A shallow copy: both images keep the same metadata JSONObject.
     */
    protected PersonImage(PersonImage other) {
        id = other.id;
        createdAt = other.createdAt;
        metadata = other.metadata;
        url = other.url;
        contentType = other.contentType;
    }

    /** Null for a null object. */
    public static PersonImage fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        PersonImage image = new PersonImage();
        EntityParser.readCommonFields(image, json);
        // A missing url or contentType gives null, just as the common fields do.
        image.url = json.optString("url", null);
        image.contentType = json.optString("contentType", null);
        return image;
    }
}
