/*
 * Holds the process-wide configuration in a ConfigWrapper and picks tests from it. Construction
 * reads a locally stored JSON file into the wrapper only when an app context exists and the
 * settings timestamp is positive, then rebuilds speed test settings from it. The UDP and video
 * pickers parse the "tests" arrays of their sections and fall back to default configs when nothing
 * usable is found.
 */
package unnamed;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager
{
    /**
     * ExoPlayer Test Names
     */
    public static Map<MeasurementType, String> exoPlayerNames = new HashMap<>();

    public static final class InstanceHolder
    {
        /**
         * Lazy holder: the instance, and its file read, are created on first access to this class.
         */
        public static final ConfigManager INSTANCE = new ConfigManager();
    }

    static
    {
        exoPlayerNames.put(MeasurementType.CORE_X_YOUTUBE_EXOPLAYER_VIDEOTEST,
                           "ExoPlayer-youtube");
        exoPlayerNames.put(MeasurementType.CORE_X_RALTATIA_EXOPLAYER_VIDEOTEST,
                           "ExoPlayer-raltatia");
        exoPlayerNames.put(MeasurementType.CORE_X_FACEBOOK_EXOPLAYER_VIDEOTEST,
                           "ExoPlayer-facebook");
        exoPlayerNames.put(MeasurementType.CORE_X_NETFLIX_EXOPLAYER_VIDEOTEST,
                           "ExoPlayer-netflix");
    }

    public static ConfigManager getInstance()
    {
        return InstanceHolder.INSTANCE;
    }

    public final ConfigWrapper config = new ConfigWrapper();

    public ConfigManager()
    {
        loadDefaultConfig();
    }

    public UdpTestConfig randomTest()
    {
        List<UdpTestConfig> videoTestList = new ArrayList<>();
        try
        {
            JSONArray tests = config.udpSection.getArray("tests");
            for (int i = 0; i < tests.length(); i++)
            {
                UdpTestConfig v = new UdpTestConfig(tests.getJSONObject(i),
                        config.udpSection.getBoolean("packet_sending_offset_enabled", true));
                videoTestList.add(v);
            }
        }
        catch (JSONException e)
        {
        }
        // Nothing parsed gives the default config, which also avoids nextInt(0) throwing. This
        // covers an empty array or a JSON error on the first entry.
        if (videoTestList.isEmpty())
        {
            return new DefaultUdpTestConfig();
        }
        int count = videoTestList.size();
        // Uniform choice: each of n parsed tests has a chance of 1/n.
        return videoTestList.get(new Random().nextInt(count));
    }

    public List<VideoTestConfig> getTests()
    {
        List<VideoTestConfig> videoTestList = new ArrayList<>();
        try
        {
            JSONArray tests = config.videoSection.getArray("tests");
            for (int i = 0; i < tests.length(); i++)
            {
                VideoTestConfig v = new VideoTestConfig(tests.getJSONObject(i));
                // Zero or negative weights are dropped here, so selectTest never weighs them.
                if (v.weight > 0)
                {
                    videoTestList.add(v);
                }
            }
        }
        catch (JSONException e)
        {
        }

        return videoTestList;
    }

    public boolean shouldSendUdpPackets()
    {
        int probability = 100;
        Random random = new Random();
        // rn is uniform over 0 to 99, so udp_probability_post_speed works as a percentage: 30
        // passes for 30 of the 100 values. A missing key leaves 0, which never sends, while 100
        // always does.
        int rn = random.nextInt(probability);
        JSONObject speedConfig = config.speedSection.json;
        int udpProbability = 0;
        try
        {
            udpProbability = speedConfig.getInt("udp_probability_post_speed");
        }
        catch (Exception e)
        {
        }
        return rn < udpProbability;
    }

    public void loadDefaultConfig()
    {
        String config = "";
        if (AppContext.context != null && AppSettings.Holder.INSTANCE.getTimestamp() > 0)
        {
            FileInputStream is = null;
            try
            {
                final String defaultConfig_JSON = "default_config.json";
                is = AppContext.context.openFileInput(defaultConfig_JSON);
                String configContent = IoUtils.readStream(is);
                String logMessage = String.format("%s content: %s", defaultConfig_JSON, configContent);
                // Ten characters or fewer counts as no file, leaving the wrapper untouched.
                if (configContent.length() > 10)
                {
                    config = configContent;
                }
            }
            catch (Exception ignored)
            {
            }
            finally
            {
                AppContext.closeQuietly(is);
            }
        }
        // Empty means no usable file was read, so SpeedTestConfig is not rebuilt either.
        if (config.isEmpty())
        {
            return;
        }
        try
        {
            this.config.update(config);
        }
        catch (JSONException e)
        {
        }
        // Reached even when update threw, so speed settings follow whatever the wrapper holds at
        // that point.
        SpeedTestConfig.fromConfig(this.config);
    }

    public VideoTestConfig selectTest(List<VideoTestConfig> tests)
    {
        if (tests.isEmpty())
        {
            return new DefaultVideoTestConfig();
        }
        int[] weights = new int[tests.size()];
        for (int i = 0; i < tests.size(); i++)
        {
            weights[i] = tests.get(i).weight;
        }
        // An index outside the list falls back to the default below instead of throwing.
        int index = DeviceUtils.pickWeightedIndex(weights);
        VideoTestConfig defaultTest = new DefaultVideoTestConfig();
        try
        {
            return tests.get(index);
        }
        catch (IndexOutOfBoundsException e)
        {
        }
        return defaultTest;
    }
}
