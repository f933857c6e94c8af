/*
 * Downloads the remote configuration into default_config.json at most once a day and reports the
 * outcome as an integer code in ConfigDownloadResult. The two-argument fetchConfig builds a
 * ConfigFetcher from the application context and the shared AppSettings. It then hands off to the
 * four-argument overload, which does all the work while holding a lock on this instance. After a
 * successful download or a 304 it stores the current time through saveDownloadTime, and after a
 * successful write it has configManager reload its default config.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.net.HttpURLConnection;

public class ConfigDownloader {
  /**
   * The holder class is initialised on first access to INSTANCE. Callers that all use INSTANCE
   * share one lock in fetchConfig, so their downloads run one at a time.
   */
  public static class InstanceHolder {
    public static final ConfigDownloader INSTANCE = new ConfigDownloader();
  }
  
  public ConfigDownloadResult fetchConfig(
      Context context,
      ConfigManager configManager
  ) {
    ConfigFetcher configFetcher = new ConfigFetcher(
        context.getApplicationContext(),
        ServerConfig.from(AppSettings.Holder.INSTANCE),
        new ServerInfo(),
        DeviceInfoProvider.getInstance()
    );
    
    return fetchConfig(
        context.getApplicationContext(),
        configFetcher,
        configManager,
        AppSettings.Holder.INSTANCE
    );
  }
  
  /**
   * Result codes: -3 means a null context, -2 means not yet due, -1 covers a non-304 HTTP failure
   * or a caught exception, -4 means the file write failed, 2 means not modified, and 1 means
   * downloaded and reloaded.
   */
  public ConfigDownloadResult fetchConfig(
      Context context,
      ConfigRequester configFetcher,
      ConfigManager configManager,
      AppSettings appSettings
  ) {
    synchronized (this) {
      if (context == null) {
        return new ConfigDownloadResult(-3);
      }
      
      final long currentTime = System.currentTimeMillis();
      // 86400000 ms is 24 hours. With a stored time T, a call at T+86400001 fetches, while a call
      // at exactly T+86400000 returns -2 because the comparison below is strict.
      final long downloadTime = appSettings.getConfigDownloadTime() + 86400000;
      
      boolean isMoreThanOneDayAgoSinceLastDownload = (downloadTime < currentTime);
      String str = "config ";
      String message = str + "isMoreThanOneDayAgoSinceLastDownload = " +
          isMoreThanOneDayAgoSinceLastDownload;
      
      if (isMoreThanOneDayAgoSinceLastDownload) {
        // Runs before any network request, using the absolute path of default_config.json under
        // the app's files directory.
        DeviceUtils.createFileIfMissing(context.getFilesDir().getAbsolutePath() +
            "/" + "default_config.json");
        
        // The requester is cast to ConfigFetcher, so callers of this overload must pass an
        // instance of that class.
        ConfigFetcher fetcher = (ConfigFetcher) configFetcher;
        try {
          ConfigResponse downloadResponse = fetcher.fetchConfig();
          
          if (!downloadResponse.response.isSuccessful()) {
            int code = downloadResponse.response.code();
            
            boolean configNotModified = (code == HttpURLConnection.HTTP_NOT_MODIFIED);
            
            // A 304 refreshes the stored time, so the next download waits another full day. Every
            // other unsuccessful response returns -1 without touching the stored time.
            if (configNotModified) {
              saveDownloadTime();
              return new ConfigDownloadResult(2);
            }
            
            return new ConfigDownloadResult(-1);
          }
  
          boolean wasWrittenInFile = DeviceUtils.writeContentToFile(
              context,
              "default_config.json",
              downloadResponse.getContent()
          );
          
          // A failed write returns -4 before the time is saved or the config reloaded.
          if (!wasWrittenInFile) {
            return new ConfigDownloadResult(-4);
          }
          
          // The time is saved first, then the config is reloaded. loadDefaultConfig runs only
          // after the new content has been written.
          saveDownloadTime();
          configManager.loadDefaultConfig();
          return new ConfigDownloadResult(1);
        } catch (IllegalStateException | IOException | NullPointerException e) {
          return new ConfigDownloadResult(-1);
        }
      }
      
      return new ConfigDownloadResult(-2);
    }
  }
  
  /**
   * Stores the current time under config_download_time in the shared AppSettings preferences.
   * apply() updates the in-memory values at once and writes them to disk asynchronously.
   */
  public void saveDownloadTime() {
    AppSettings appSettings = AppSettings.Holder.INSTANCE;
    long currentTime = System.currentTimeMillis();
    appSettings.getPreferences().edit().putLong("config_download_time", currentTime).apply();
  }
}
