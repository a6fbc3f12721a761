/*
 * Subclasses set their capacity once at construction and supply parseError, which turns a response
 * object into the exception it reports.
 */
package common;

import org.json.JSONObject;

/**
 * Base of the SDK's detectors: a capacity, and the error an answer of theirs carries.
 */
public abstract class CapacityHolder {
    public final int capacity;

    public CapacityHolder(int capacity) {
        this.capacity = capacity;
    }

    public abstract Exception parseError(JSONObject response);
}
