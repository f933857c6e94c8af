package unnamed;

import android.database.sqlite.SQLiteException;

import java.util.ArrayList;

public class ScheduleLoader {
    // Hands every cursor-backed measurement type to the uploader with the standard policy,
    // keeping AppContext.loading set while doing so.
    public static void loadEventSchedulers() {
        AppContext.loading = true;

        //lazy init
        if (AppContext.measurementTypes == null) {
            AppContext.measurementTypes = new ArrayList<>();
            for (MeasurementType measurementType : MeasurementType.values()) {
                if (
                        measurementType == MeasurementType.EMPTY
                                || measurementType == MeasurementType.DAILY
                )
                    continue;

                if (CursorSource.class.isAssignableFrom(measurementType.getMeasurementClass())) {
                    AppContext.measurementTypes.add(measurementType);
                }
            }
        }

        // Each type is uploaded on its own. A SQLiteException skips only that type, and the loop
        // moves on to the next one.
        for (MeasurementType type : AppContext.measurementTypes) {

            CursorSource cursorSource = (CursorSource) type.getMeasurementInstance();

            try {

                DataUploader.UploadPolicy policy = DataUploader.UploadPolicy.STANDARD;

                ServerConfig uploadPolicy = ServerConfig.from(AppSettings.Holder.INSTANCE);
                DataUploader uploader = DataUploader.Holder.INSTANCE;
                uploader.requestConfig = uploadPolicy;


                DatabaseProvider capsule = cursorSource.getRecord();
                ConfigWrapper context = ConfigManager.getInstance().config;
                uploader.upload(type, cursorSource, capsule, policy, context);

            } catch (SQLiteException ignored) {
            }
        }
        AppContext.loading = false;
    }
}
