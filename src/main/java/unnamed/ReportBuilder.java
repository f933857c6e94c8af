package unnamed;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/** The daily report: the device, the SDK and its collection settings, the last uploads. */
public class ReportBuilder {
    public JSONObject build() {
        JSONObject report = new JSONObject();
        try {
            DeviceInfoProvider device = DeviceInfoProvider.getInstance();
            for (DeviceInfoProvider.DeviceInfoKey key : DeviceInfoProvider.DeviceInfoKey.values()) {
                report.put(key.getName().toLowerCase(), device.getInfo(key));
            }
            for (CoreField field : CoreField.values()) {
                report.put(field.getName().toLowerCase(), AppContext.getFieldValue(field));
            }
            report.put("run_speed", device.getRunSpeed());
            report.put("manufacturer", Build.MANUFACTURER);
            PreferenceStore store = PreferenceStore.getInstance();
            report.put("last_send_time", store.getLastSendTime(DataUploader.UploadPolicy.STANDARD));
            report.put("last_immediate_check_time", store.getLastCheckTime(DataUploader.UploadPolicy.IMMEDIATE));
            report.put("timestamp", System.currentTimeMillis());
        } catch (JSONException e) {
        }
        return report;
    }
}
