package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/** Stored times of the uploads, per upload policy, and the outcome of the last upload. */
public class PreferenceStore {
    public static final PreferenceStore INSTANCE = new PreferenceStore();

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    static SharedPreferences prefs() {
        return AppSettings.Holder.INSTANCE.getPreferences();
    }

    public long getLastCheckTime(DataUploader.UploadPolicy policy) {
        return prefs().getLong("last_check_time_" + policy, 0L);
    }

    public long getLastSendTime(DataUploader.UploadPolicy policy) {
        return prefs().getLong("last_send_time_" + policy, 0L);
    }

    public long getNextSendTime(DataUploader.UploadPolicy policy) {
        return prefs().getLong("next_send_time_" + policy, 0L);
    }

    public void saveLastSendTime(DataUploader.UploadPolicy policy, long time) {
        prefs().edit().putLong("last_send_time_" + policy, time).apply();
    }

    public void saveNextSendTime(DataUploader.UploadPolicy policy, long time) {
        prefs().edit().putLong("next_send_time_" + policy, time).apply();
    }

    /** A send time in the future (the clock went back) is forgotten. */
    public void resetLastSendTime(DataUploader.UploadPolicy policy) {
        prefs().edit().remove("last_send_time_" + policy).apply();
    }

    public void reschedule(DataUploader.UploadPolicy policy) {
        prefs().edit().remove("next_send_time_" + policy).apply();
    }

    /** Outcome of one upload; save() keeps it as the policy's last check. */
    public static class UploadResult {
        public DataUploader.UploadPolicy uploadPolicy = DataUploader.UploadPolicy.STANDARD;
        public final List<Integer> responseCodes = new ArrayList<>();
        public long payloadSize;
        public long duration;
        public long timestamp;
        public long uploadCount;

        public void save() {
            prefs().edit()
                    .putLong("last_check_time_" + uploadPolicy, timestamp)
                    .putString("last_upload_codes_" + uploadPolicy, responseCodes.toString())
                    .putLong("last_upload_size_" + uploadPolicy, payloadSize)
                    .putLong("last_upload_duration_" + uploadPolicy, duration)
                    .putLong("last_upload_count_" + uploadPolicy, uploadCount)
                    .apply();
        }
    }
}
