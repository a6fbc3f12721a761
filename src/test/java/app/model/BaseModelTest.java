/*
 * Checks that any two BaseModel instances, even of different anonymous subclasses, are equal and
 * have equal hash codes and equal text, while an object of another type is not equal to them.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class BaseModelTest {
    @Test
    public void modelsAreEqualToEachOtherOnly() {
        BaseModel a = new BaseModel() {
        };
        BaseModel b = new BaseModel() {
        };
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, "model");
        assertEquals(a.toString(), b.toString());
    }
}
