/*
 * Converts java.sql.Time values to and from JSON strings for Gson with a 12-hour "hh:mm:ss a"
 * SimpleDateFormat held by each adapter instance and guarded by locking on the adapter. FACTORY
 * creates a new adapter only for the exact raw type java.sql.Time. A JSON null reads as null, and
 * a null value writes as JSON null.
 */
package sql.adapters;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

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
 * Adapts a SQL Time to and from strings in the "hh:mm:ss a" format.
 */
public final class SqlTimeAdapter extends TypeAdapter<Time> {
  public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
    @SuppressWarnings("unchecked") // we use a runtime check to make sure the 'T's equal
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
      return typeToken.getRawType() == Time.class ? (TypeAdapter<T>) new SqlTimeAdapter() : null;
    }
  };

  public final SimpleDateFormat format;

  public SqlTimeAdapter() {
    format = new SimpleDateFormat("hh:mm:ss a");
  }

  @Override
  public Time read(JsonReader in) throws IOException {
    synchronized (this) {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      try {
        // The pattern has no date fields, so the parsed instant falls on the epoch day in the
        // default time zone and only the time of day carries meaning; the AM/PM marker is matched
        // in the default locale.
        Date utilDate = format.parse(in.nextString());
        return new Time(utilDate.getTime());
      } catch (ParseException e) {
        throw new JsonSyntaxException(e);
      }
    }
  }

  @Override
  public void write(JsonWriter out, Time value) throws IOException {
    synchronized (this) {
      out.value(value == null ? null : format.format(value));
    }
  }
}
