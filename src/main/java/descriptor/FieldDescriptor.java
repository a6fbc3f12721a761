/*
 * Pairs a field name with a map from annotation class to value. equals and hashCode both use the
 * name and the whole map, so descriptors with the same name but different properties differ.
 * getProperty looks a value up by its class and casts it unchecked, returning whatever the map
 * gives for a missing key. of() builds a descriptor with an empty property map.
 */
package descriptor;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
  public final String name;
  public final Map<Class<?>, Object> properties;
  
  public final <T extends Annotation> T getProperty(Class<T> type) {
    return (T)properties.get(type);
  }
  
  public FieldDescriptor(String fieldName, Map<Class<?>, Object> fieldProperties) {
    name = fieldName;
    properties = fieldProperties;
  }
  
  @Override
  public final String toString() {
    StringBuilder builder = android.support.v4.media.b_2.builder("FieldDescriptor{name=");
    builder.append(name);
    builder.append(", properties=");
    builder.append(properties.values());
    builder.append("}");
    return builder.toString();
  }

  @Override
  public final int hashCode() {
    return properties.hashCode() + name.hashCode() * 31;
  }
  
  public static FieldDescriptor of(String fieldName) {
    return new FieldDescriptor(fieldName, Collections.emptyMap());
  }
  
  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof FieldDescriptor)) {
      return false;
    }
    FieldDescriptor descriptor = (FieldDescriptor) other;

    return name.equals(descriptor.name) && properties.equals(descriptor.properties) ;
  }
}
