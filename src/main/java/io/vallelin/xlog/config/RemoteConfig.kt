/*
 * Supplies overridable defaults for the log API key and environment, and reads the app version
 * name from the package manager.
 */
package io.vallelin.xlog.config

import android.content.Context
import io.vallelin.xlog.data.ConfigSettings

open class RemoteConfig(context: Context, var configSettings: ConfigSettings) {

  open val logApiKey = "YOUR_LOG_API_KEY"

  open val environment = "prod"

  open val appVersion: String? =
      context.packageManager.getPackageInfo(context.packageName, 0).versionName
}
