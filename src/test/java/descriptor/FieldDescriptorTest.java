/*
 * Checks FieldDescriptor, a name plus a map from annotation type to annotation instance, which
 * compares equal only when both the name and the properties match.
 */
package descriptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import java.lang.annotation.Annotation;
import java.util.Collections;
import org.junit.Test;

public class FieldDescriptorTest {
  @Test
  public void descriptorsMatchByNameAndProperties() {
    // An annotation interface can be implemented by hand, which yields an instance without placing
    // the annotation on any element.
    Deprecated property = new Deprecated() {
      @Override public Class<? extends Annotation> annotationType() {
        return Deprecated.class;
      }
      @Override public String since() {
        return "";
      }
      @Override public boolean forRemoval() {
        return false;
      }
    };
    FieldDescriptor withProperty =
        new FieldDescriptor("sdkVersion", Collections.singletonMap(Deprecated.class, property));
    assertSame(property, withProperty.getProperty(Deprecated.class));
    // of(name) equals a descriptor with an empty property map, and its toString prints those
    // properties as an empty list.
    assertEquals(FieldDescriptor.of("sdkVersion"), new FieldDescriptor("sdkVersion", Collections.emptyMap()));
    assertNotEquals(FieldDescriptor.of("sdkVersion"), withProperty);
    assertEquals("FieldDescriptor{name=model, properties=[]}", FieldDescriptor.of("model").toString());
  }
}
