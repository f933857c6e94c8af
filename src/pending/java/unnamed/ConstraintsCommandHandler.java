/*
 * Holds the context, start id and dispatcher for a constraints command, plus a ConstraintsTracker
 * created for that context.
 */
package unnamed;

import android.content.Context;

public class ConstraintsCommandHandler {
  
  /**
   * "ConstraintsCmdHandler" has 21 characters and createTag keeps the first 20, so the tag is
   * "WM-ConstraintsCmdHandle".
   */
  public static final String TAG = Logger.createTag("ConstraintsCmdHandler");
  
  public final Context context;
  
  public final int startId;
  
  public final CommandDispatcher processor;
  
  public final ConstraintsTracker constraintsTracker;
  
  public ConstraintsCommandHandler(Context context, int startId,
      CommandDispatcher processor) {
    this.context = context;
    this.startId = startId;
    this.processor = processor;
    this.constraintsTracker = new ConstraintsTracker(this.context, null);
  }
}
