/*
 * Converts between java.util.Date values and JSON strings with millisecond precision and a literal
 * trailing Z, always in UTC. Deserializing parses the string, then returns the exact Date subtype
 * Gson asks for. Serializing writes the formatted string, or JsonNull for a null date.
 */
package com.elnezo.cuebiqsdk.sdk2.models.serializer;

import com.elnezo.cuebiqsdk.sdk2.extension.TimeExtensionKt;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class DateSerializer implements JsonDeserializer<Date>, JsonSerializer<Date> {
  private final SimpleDateFormat getFormatter() {
    // A new formatter is built on every call, so no SimpleDateFormat instance is ever shared
    // between threads.
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
    format.setTimeZone(TimeExtensionKt.getUTC());
    return format;
  }

  @Override
  public Date deserialize(JsonElement json, Type type, JsonDeserializationContext context) {
    try {
      Date date = null;
      JsonPrimitive primitive = (json instanceof JsonPrimitive) ? (JsonPrimitive) json : null;
      String dateString = (primitive != null) ? primitive.getAsString() : null;
      SimpleDateFormat formatter = getFormatter();
      // A string that does not match the pattern makes parse throw ParseException, which rethrow
      // passes on unchanged.
      Date parsedDate = (dateString != null) ? formatter.parse(dateString) : null;
      if (parsedDate != null)
        if (Intrinsics.areEqual(type, Date.class)) {
          date = parsedDate;
        } else if (Intrinsics.areEqual(type, java.sql.Date.class)) {
          date = new java.sql.Date(parsedDate.getTime());
        } else if (Intrinsics.areEqual(type, Timestamp.class)) {
          date = new Timestamp(parsedDate.getTime());
        } else if (Intrinsics.areEqual(type, Time.class)) {
          date = new Time(parsedDate.getTime());
        } else {
          // Only Date, java.sql.Date, Timestamp and Time are supported; each of the last three is
          // built from the parsed epoch milliseconds.
          throw new IllegalArgumentException("The type of Date is not correct: " + type);
        }
      // Reached with null when the element is not a JSON primitive, for example an object or
      // JsonNull.
      if (date == null)
        throw new JsonParseException("Failed to parsing Date object");
      return date;
    } catch (Throwable thrown) {
      // rethrow never returns, but writing throw here lets the compiler accept that the method
      // always ends by throwing.
      throw rethrow(thrown);
    }
  }

  @Override
  public JsonElement serialize(Date src, Type type, JsonSerializationContext context) {
    SimpleDateFormat formatter = getFormatter();
    String formatted = (src != null) ? formatter.format(src) : null;
    JsonElement element = (formatted != null) ? new JsonPrimitive(formatted) : null;
    if (element == null)
      element = JsonNull.INSTANCE;
    return element;
  }

  // Rethrows any throwable, including checked ones like ParseException, without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Generic erasure turns this cast into a plain throw of the original object, so the checked
    // exception escapes without a wrapper.
    throw (T) thrown;
  }
}
