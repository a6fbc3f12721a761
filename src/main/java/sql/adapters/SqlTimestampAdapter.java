package sql.adapters;

import java.sql.Timestamp;

import gson.Gson;
import gson.TypeAdapter;
import gson.TypeAdapterFactory;
import reflect.TypeToken;
import stream.JsonReader;
import stream.JsonWriter;

/**
 * Reads and writes a Timestamp through the adapter this Gson instance has for java.util.Date, so
 * the two types share one JSON form.
 */
public final class SqlTimestampAdapter extends TypeAdapter<Timestamp> {
  public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @SuppressWarnings("unchecked") // we use a runtime check to make sure the 'T's equal
    @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
      if (typeToken.rawType != Timestamp.class) {
        return null;
      }

      // Looked up each time the factory creates an adapter, from the Gson instance that asked for
      // it.
      final TypeAdapter<java.util.Date> dateTypeAdapter = gson.getAdapter(new TypeToken<>(java.util.Date.class));
      return (TypeAdapter<T>) new SqlTimestampAdapter(dateTypeAdapter);
    }
  };

  public final TypeAdapter<java.util.Date> dateAdapter;

  public SqlTimestampAdapter(TypeAdapter<java.util.Date> dateAdapter) {
    this.dateAdapter = dateAdapter;
  }

  @Override public Timestamp read(JsonReader in) {
    java.util.Date date = dateAdapter.read(in);
    // A null date gives a null Timestamp. Only millisecond precision is carried into the
    // Timestamp.
    return date != null ? new Timestamp(date.getTime()) : null;
  }

  @Override public void write(JsonWriter out, Timestamp value) {
    dateAdapter.write(out, value);
  }
}
