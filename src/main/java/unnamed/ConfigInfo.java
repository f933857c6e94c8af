package unnamed;

/** What is known of the remote config: its settings and when it was last fetched. */
public class ConfigInfo {
  public static class Settings {
    public final boolean developerModeEnabled;

    public Settings(boolean developerModeEnabled) {
      this.developerModeEnabled = developerModeEnabled;
    }
  }

  public final Settings settings;
  public final long lastFetchTime;

  public ConfigInfo(Settings settings, long lastFetchTime) {
    this.settings = settings;
    this.lastFetchTime = lastFetchTime;
  }
}
