package unnamed;

/** Outcome of a config download; the codes are listed on ConfigDownloader.fetchConfig. */
public class ConfigDownloadResult {
    public final int status;

    public ConfigDownloadResult(int status) {
        this.status = status;
    }
}
