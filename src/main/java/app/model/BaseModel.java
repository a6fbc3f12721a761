/*
 * Base whose value methods use no instance data: toString appends three fixed labels, and equals
 * and hashCode compare and hash only null constants.
 */
package app.model;

import types.Category;

import com.google.android.gms.common.internal.Objects;

import camera.config.MultiTypeHolder;

import java.util.Arrays;
import java.util.EnumMap;

public abstract class BaseModel {
    static {
        new EnumMap<>(Category.class);
        new EnumMap<>(Category.class);
    }

    @Override
    public final String toString() {
        MultiTypeHolder holder = new MultiTypeHolder();
        holder.appendNode("modelName");
        holder.appendNode("baseModel");
        holder.appendNode("modelType");
        return holder.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BaseModel)) {
            return false;
        }
        // Every Objects.equal(null, null) is true, so any two BaseModel instances are equal, which
        // matches the shared hashCode.
        return Objects.equal(null, null) && Objects.equal(null, null) && Objects.equal(null, null);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{null, null, null});
    }

}
