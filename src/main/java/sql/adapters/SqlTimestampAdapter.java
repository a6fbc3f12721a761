/*
 * Serializes java.sql.Timestamp by delegating to whatever adapter the Gson instance holds for
 * java.util.Date, so timestamps share that adapter's JSON form. The factory looks up the delegate
 * only when asked for exactly Timestamp, and read wraps the delegate's result in a new Timestamp.
 */
package sql.adapters;

import java.sql.Timestamp;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

public final class SqlTimestampAdapter extends TypeAdapter<Timestamp> {
  public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @SuppressWarnings("unchecked") // we use a runtime check to make sure the 'T's equal
    @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
      if (typeToken.getRawType() != Timestamp.class) {
        return null;
      }

      final TypeAdapter<java.util.Date> dateTypeAdapter = gson.getAdapter(TypeToken.get(java.util.Date.class));
      return (TypeAdapter<T>) new SqlTimestampAdapter(dateTypeAdapter);
    }
  };

  public final TypeAdapter<java.util.Date> dateAdapter;

  public SqlTimestampAdapter(TypeAdapter<java.util.Date> dateAdapter) {
    this.dateAdapter = dateAdapter;
  }

  @Override public Timestamp read(JsonReader in) throws IOException {
    java.util.Date date = dateAdapter.read(in);
    // A null from the delegate stays null; otherwise the Timestamp is rebuilt from getTime(), so
    // precision finer than milliseconds is not restored.
    return date != null ? new Timestamp(date.getTime()) : null;
  }

  @Override public void write(JsonWriter out, Timestamp value) throws IOException {
    dateAdapter.write(out, value);
  }
}
