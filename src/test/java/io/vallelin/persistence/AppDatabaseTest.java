package io.vallelin.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import io.vallelin.persistence.db.dao.GeofenceDao;
import io.vallelin.persistence.db.dao.WorkReportDao;
import io.vallelin.persistence.db.entity.ApiCallEntity;
import io.vallelin.persistence.db.entity.GeoFenceEntity;
import io.vallelin.persistence.db.entity.WorkReportEntity;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 28)
public class AppDatabaseTest {

    @Test
    public void daosOfTheCoreStoreAndQuery() throws Exception {
        AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        ExecutorService background = Executors.newSingleThreadExecutor();
        background.submit(() -> {
            WorkReportDao reports = db.workReportDao();
            reports.insert(new WorkReportEntity(1_000L, "INIT"));
            reports.insert(new WorkReportEntity(2_000L, "INIT"));
            reports.insert(new WorkReportEntity(3_000L, "SHUTDOWN"));
            assertEquals(2_000L, reports.loadMostRecentWorkReport("INIT").getTime());
            reports.deleteWorkReportsOlderThan(1_500L);
            List<WorkReportEntity> init = reports.loadWorkReportsForTag("INIT", 5L);
            assertEquals(1, init.size());
            assertEquals(2_000L, init.get(0).getTime());
            assertNull(reports.loadMostRecentWorkReport("NONE"));

            db.apiCallDao().insert(new ApiCallEntity("http://127.0.0.1/settings", 5L, 10L));
            try (Cursor calls = db.query("SELECT endpoint, metered_bytes FROM apicall", null)) {
                calls.moveToFirst();
                assertEquals(1, calls.getCount());
                assertEquals(10L, calls.getLong(1));
            }

            GeofenceDao geofences = db.geofenceDao();
            geofences.insertAll(List.of(new GeoFenceEntity("home", List.of(1)), new GeoFenceEntity("work")));
            geofences.updateTransitions("home", List.of(2, 1));
            assertEquals(List.of(1, 2, 1), geofences.loadGeofenceForRequestId("home").getTransitions());
            assertEquals("work", geofences.loadGeofences(1).get(0).getRequestId());
            return null;
        }).get();
        background.shutdown();
    }
}
