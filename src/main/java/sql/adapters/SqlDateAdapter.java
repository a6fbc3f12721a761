/*
 * Converts java.sql.Date values to and from JSON strings for Gson, using one SimpleDateFormat per
 * adapter with the "MMM d, yyyy" pattern in the default locale and time zone. FACTORY returns a
 * new adapter only when the requested raw type is exactly java.sql.Date, so subclasses fall
 * through to other factories. Reads and writes lock on the adapter because they share the one
 * format object.
 */
package sql.adapters;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;

/**
 * Adapts a SQL Date to and from strings in the "MMM d, yyyy" format.
 */
public final class SqlDateAdapter extends TypeAdapter<Date> {
  public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @SuppressWarnings("unchecked") // we use a runtime check to make sure the 'T's equal
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
      return typeToken.getRawType() == Date.class ? (TypeAdapter<T>) new SqlDateAdapter() : null;
    }
  };

  public final SimpleDateFormat format;

  public SqlDateAdapter() {
    format = new SimpleDateFormat("MMM d, yyyy");
  }

  @Override
  public Date read(JsonReader in) throws IOException {
    // SimpleDateFormat keeps mutable state while parsing and formatting, so the lock stops two
    // threads using the same adapter from corrupting each other's results.
    synchronized (this) {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      try {
        // The pattern has no time fields, so the parsed instant is midnight of that day in the
        // default time zone; text that does not match surfaces as a JsonSyntaxException.
        java.util.Date utilDate = format.parse(in.nextString());
        return new Date(utilDate.getTime());
      } catch (ParseException e) {
        throw new JsonSyntaxException(e);
      }
    }
  }

  @Override
  public void write(JsonWriter out, Date value) throws IOException {
    synchronized (this) {
      out.value(value == null ? null : format.format(value));
    }
  }
}
