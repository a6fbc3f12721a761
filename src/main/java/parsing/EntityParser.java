/*
 * Person and PersonImage call this before reading their own fields; a missing key leaves its field
 * null rather than empty.
 */
package parsing;

import org.json.JSONObject;

import persons.Entity;

/** Reads the fields every persons-service item shares. */
public final class EntityParser {
    private EntityParser() {
    }

    public static void readCommonFields(Entity entity, JSONObject json) {
        entity.id = json.optString("id", null);
        entity.createdAt = json.optString("createdAt", null);
        entity.metadata = json.optJSONObject("metadata");
    }
}
