/*
 * Process-wide logging facade: an abstract Logger with four level methods and a replaceable shared
 * instance that defaults to a DefaultLogger at debug level. It also has a helper that builds short
 * tags prefixed with "WM-".
 */
package unnamed;

import android.util.Log;

public abstract class Logger {
  public static Logger logger;
  
  /**
   * Both accessors lock the class, so a logger passed to setInstance is the one getInstance
   * returns, and racing callers never create the default twice.
   */
  public static synchronized void setInstance(Logger logger) {
    Logger.logger = logger;
  }
  
  public static synchronized Logger getInstance() {
    if (logger == null) {
      logger = new DefaultLogger(Log.DEBUG);
    }
    return logger;
  }
  
  /**
   * The result is "WM-" plus at most 20 characters of tag, at most 23 in all, which matches the
   * builder's capacity. "Processor" gives "WM-Processor", while a 25-character tag keeps only its
   * first 20. A null tag throws NullPointerException.
   */
  public static String createTag(String tag) {
    int maximumLengthPrefix = 20;
    
    final String str = "WM-";
    final int length = tag.length();
    
    
    StringBuilder tagBuilder = new StringBuilder(23);
    tagBuilder.append(str);
    
    if (length >= maximumLengthPrefix) {
      tagBuilder.append(tag.substring(0, maximumLengthPrefix));
    } else {
      tagBuilder.append(tag);
    }
    
    return tagBuilder.toString();
  }
  
  public abstract void debug(String tag, String message, Throwable...throwables);
  
  public abstract void info(String tag, String message, Throwable...throwables);
  
  public abstract void warning(String tag, String message, Throwable...throwables);
  
  public abstract void error(String tag, String message, Throwable...throwables);
  
  public static class DefaultLogger extends Logger {
    /**
     * Minimum android.util.Log priority. Each method's check passes only when this value is at or
     * below that method's own priority, so Log.INFO passes info, warning and error but not debug.
     */
    public int mLoggingLevel;
    
    public DefaultLogger(int loggingLevel) {
      mLoggingLevel = loggingLevel;
    }
    
    @Override
    public void debug(String tag, String message, Throwable...throwables) {
      if (mLoggingLevel <= Log.DEBUG && throwables != null && throwables.length >= 1) {
        Throwable throwable = throwables[0];
      }
    }
    
    @Override
    public void info(String tag, String message, Throwable...throwables) {
      if (mLoggingLevel <= Log.INFO && throwables != null && throwables.length >= 1) {
        Throwable throwable = throwables[0];
      }
    }
    
    @Override
    public void warning(String tag, String message, Throwable...throwables) {
      if (mLoggingLevel <= Log.WARN && throwables != null && throwables.length >= 1) {
        Throwable throwable = throwables[0];
      }
    }
    
    @Override
    public void error(String tag, String message, Throwable...throwables) {
      if (mLoggingLevel <= Log.ERROR && throwables != null && throwables.length >= 1) {
        Throwable throwable = throwables[0];
      }
    }
  }
}
