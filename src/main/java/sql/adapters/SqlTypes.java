/*
 * Exposes the java.sql Gson factories only when java.sql.Date can be loaded at runtime, recording
 * that check in AVAILABLE. When it loads, the three factories point at the Date, Time and
 * Timestamp adapters' FACTORY fields; otherwise all three are null, so callers must test AVAILABLE
 * or null before registering them.
 */
package sql.adapters;

import java.sql.Date;
import java.sql.Timestamp;

import com.google.gson.internal.bind.DefaultDateTypeAdapter.DateType;
import com.google.gson.TypeAdapterFactory;

/**
 * Type adapter factories for classes in java.sql.
 */
public final class SqlTypes {
  public static final boolean AVAILABLE;
  public static final TypeAdapterFactory TIMESTAMP_FACTORY;

  public static TypeAdapterFactory DATE_FACTORY;
  public static TypeAdapterFactory TIME_FACTORY;
  
  static {
    boolean avail = true;
    try {
      Class.forName("java.sql.Date");
    } catch (ClassNotFoundException e) {
      avail = false;
    }
    AVAILABLE = avail;
    
    if (AVAILABLE) {
      // Date types for java.sql.Date and Timestamp; the instances are not kept
      new DateType<Date>(Date.class) { @Override protected Date deserialize(java.util.Date date) { return new Date(date.getTime()); } };
      new DateType<Timestamp>(Timestamp.class) { @Override protected Timestamp deserialize(java.util.Date date) { return new Timestamp(date.getTime()); } };
      
      DATE_FACTORY = SqlDateAdapter.FACTORY;
      TIME_FACTORY = SqlTimeAdapter.FACTORY;
      TIMESTAMP_FACTORY = SqlTimestampAdapter.FACTORY;
    } else {
        DATE_FACTORY = null;
        TIME_FACTORY = null;
        // This assignment is required even though it is null, because a static final field must be
        // definitely assigned on every path through the initializer.
        TIMESTAMP_FACTORY = null;
    }
  }
}
