/*
 * Downloads the remote configuration on whatever thread runs this task. Only when the download
 * status is 1 does it start data collection at the device's run speed. It then calls the subclass
 * hook, whatever the outcome.
 */
package unnamed;

import android.content.Context;

public abstract class ConfigDownloadTask implements Runnable
{
    public Context context;

    public ConfigDownloadTask(Context context)
    {
        this.context = context;
    }

    @Override
    public void run()
    {
        Context context = this.context;
        ServerConfig config = ServerConfig.from(AppSettings.Holder.INSTANCE);
        ConfigFetcher fetcher = new ConfigFetcher(context, config, new ServerInfo(),
                                                  DeviceInfoProvider.getInstance());
        ConfigDownloadResult result = ConfigDownloader.InstanceHolder.INSTANCE.fetchConfig(context,
                                                                             fetcher, ConfigManager
                                                                                     .InstanceHolder.INSTANCE,
                                                                             AppSettings
                                                                                     .Holder.INSTANCE);
        ProtoHelper.newBuilderWith("Remote configuration downloaded with result : ").append(result.status).toString();
        // Status 1 counts as success; any other value skips data collection, but
        // onConfigDownloaded still runs.
        boolean isDownloadSuccess = result.status == 1;
        if (isDownloadSuccess){
            int runSpeed = DeviceInfoProvider.getInstance().getRunSpeed();
            DataCollectionManager.Holder.instance.startDataCollection(runSpeed);
        }
       onConfigDownloaded();
    }

    /**
     * Called last in run, on the same thread, after any data collection has started.
     */
    public abstract void onConfigDownloaded();
}
