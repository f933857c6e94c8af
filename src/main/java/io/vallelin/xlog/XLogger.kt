/*
 * Holds the process-wide logger singleton and wires logging together. Constructing it runs init,
 * which first publishes INSTANCE. It then replaces every planted XLog tree with a fresh XLogTree
 * plus the optional configured debug tree. Next it builds the LibraryModule to get the log
 * repository and crash manager, and finally installs the RxJava error handler. Companion methods
 * guard creation with the companion monitor: initialize throws when an instance exists, while
 * initializeIfNeeded skips the call. reInitialize swaps the settings and reruns the same sequence
 * on the existing object.
 */
package io.vallelin.xlog

import android.content.Context
import android.util.Log
import io.vallelin.utils.logging.XLog
import io.vallelin.xlog.data.ConfigSettings
import io.vallelin.xlog.data.LogRepository
import io.vallelin.xlog.dependency.LibraryModule
import io.vallelin.xlog.utils.RxJavaPluginsHelper

class XLogger private constructor(context: Context, configSettings: ConfigSettings) {

  lateinit var libraryModule: LibraryModule
  lateinit var crashManager: CrashManager

  /**
   * Volatile so log calls on any thread see settings replaced by reInitialize.
   */
  @Volatile
  var configSettings: ConfigSettings = configSettings

  @Volatile
  var logRepository: LogRepository? = null

  init {
    init(context, this.configSettings)
  }

  fun init(context: Context, settings: ConfigSettings) {
    // Published before the trees are planted so XLogTree can call get; until inject sets
    // logRepository, its null-safe calls drop entries.
    INSTANCE = this
    setupXLogTrees(settings)
    inject(context.applicationContext, settings)
    RxJavaPluginsHelper.setupRxJavaErrorHandler(settings)
  }

  fun inject(context: Context, settings: ConfigSettings) {
    synchronized(this) {
      libraryModule = LibraryModule.instance(context, settings)
      logRepository = libraryModule.logRepository
      crashManager = CrashManager.ensureInitialization(settings, logRepository)
    }
  }

  fun reInitialize(context: Context, configSettings: ConfigSettings) {
    synchronized(this) {
      this.configSettings = configSettings
      init(context, this.configSettings)
    }
  }

  fun setupXLogTrees(settings: ConfigSettings) {
    synchronized(this) {
      XLog.Forest.uprootAll()
      XLog.Forest.plant(XLogTree())

      settings.debugTree?.let { xLogDebugTree ->
        if (xLogDebugTree is XLogTree) return
        XLog.Forest.plant(xLogDebugTree)
      }
    }
  }

  companion object {
    const val XLOGGER_NOT_INITIALIZED = "XLogger has not yet been initialized. Please call " +
        "XLogger.init before using the library."
    const val XLOGGER_ALREADY_INITIALIZED = "XLogger has already been initialized."

    @Volatile
    internal var INSTANCE: XLogger? = null

    @JvmStatic
    @Synchronized
    fun get(): XLogger = INSTANCE ?: throw IllegalStateException(XLOGGER_NOT_INITIALIZED)

    @JvmStatic
    @Synchronized
    fun getOrNull(): XLogger? = INSTANCE

    @JvmStatic
    fun initialize(context: Context, settings: ConfigSettings): XLogger {
      synchronized(this) {
        // Throws a Throwable rather than an Exception on a second call; initializeIfNeeded checks
        // first to avoid it.
        INSTANCE?.run { throw Throwable(XLOGGER_ALREADY_INITIALIZED) } ?: run {
          val logger = XLogger(context, settings)
          INSTANCE = logger
          return logger
        }
      }
    }

    @JvmStatic
    fun initializeIfNeeded(context: Context, configSettings: ConfigSettings) {
      synchronized(this) {
        if (isNotInitialized()) {
          initialize(context, configSettings)
        }
      }
    }

    @JvmStatic
    @Synchronized
    fun isInitialized(): Boolean = INSTANCE != null

    @JvmStatic
    @Synchronized
    fun isNotInitialized(): Boolean = !isInitialized()

    /**
     * [Logcat] logging.
     *
     * @param priority of the message.
     * @param tag the tag.
     * @param message the message.
     * @param enabled default is set to false. When `true` the message is written to [Logcat].
     */
    @JvmStatic
    fun println(
        priority: Int,
        tag: String? = "",
        message: String? = "",
        enabled: Boolean = false
    ) {
      // A null message is printed as an empty string.
      if (enabled) {
        Log.println(priority, tag, message ?: "")
      }
    }
  }
}
