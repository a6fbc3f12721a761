/*
 * Checks the Gson adapters for java.sql Date, Time and Timestamp. Each value survives a write and
 * a read, and JSON null maps to null in both directions. The Date factory declines plain
 * java.util.Date, and a string that is not a time is rejected with JsonSyntaxException.
 */
package sql.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import org.junit.Test;

public class SqlTypesTest {
  private final Gson gson = new GsonBuilder()
      .registerTypeAdapterFactory(SqlTypes.DATE_FACTORY)
      .registerTypeAdapterFactory(SqlTypes.TIME_FACTORY)
      .registerTypeAdapterFactory(SqlTypes.TIMESTAMP_FACTORY)
      .create();

  @Test
  public void writesAndReadsBackSqlValues() {
    Date date = Date.valueOf("2024-03-05");
    assertEquals(date, gson.fromJson(gson.toJson(date), Date.class));
    Time time = Time.valueOf("13:05:00");
    assertEquals(time, gson.fromJson(gson.toJson(time), Time.class));
    Timestamp timestamp = Timestamp.valueOf("2024-03-05 13:05:00");
    assertEquals(timestamp, gson.fromJson(gson.toJson(timestamp), Timestamp.class));
    assertNull(gson.fromJson("null", Date.class));
    assertEquals("null", gson.toJson(null, Time.class));
    // Returning null from create is how a Gson factory says it does not handle the requested type.
    assertNull(SqlDateAdapter.FACTORY.create(gson, TypeToken.get(java.util.Date.class)));
  }

  @Test(expected = JsonSyntaxException.class)
  public void rejectsATimeOutOfPattern() {
    gson.fromJson("\"25 o'clock\"", Time.class);
  }
}
