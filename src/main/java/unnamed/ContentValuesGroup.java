/*
 * Fills one ContentValues row: fillValues puts the name, then each registered processor adds its
 * columns to the same object, in HashMap order.
 */
package unnamed;

import android.content.ContentValues;

import java.util.HashMap;

public class ContentValuesGroup implements Measurement2 {

  public String name = "";

  public static class Builder {

    public String name;
    public final HashMap<Class, Measurement2> processors = new HashMap<>();

    public Builder addProcessor(Measurement2 processor) {
      if (processor != null) {
        // Keyed by class, so a same-class processor replaces the earlier one; null is skipped.
        processors.put(processor.getClass(), processor);
      }
      return this;
    }

  }

  public final HashMap<Class, Measurement2> processors;

  public ContentValuesGroup(Builder builder) {
    this.name = builder.name;
    // Shares the builder's map rather than copying it.
    this.processors = builder.processors;
  }

  @Override
  public ContentValues fillValues(ContentValues contentValues) {
    String message = "putContentValues() called with: contentValues = [" + contentValues + "]";
    contentValues.put("name", name);

    for (Measurement2 processor : processors.values()) {
      processor.fillValues(contentValues);
    }
    return contentValues;
  }

  @Override
  public EmptyFlags getResult() {
    return EmptyFlags.EMPTY;
  }
}
