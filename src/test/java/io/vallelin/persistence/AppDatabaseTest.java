package io.vallelin.persistence;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import io.vallelin.persistence.db.entity.ApiCallEntity;
import io.vallelin.persistence.db.entity.VisualLocXEntity;
import io.vallelin.persistence.db.entity.XTechSignalEntity;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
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
    public void apiCallsAreStored() throws Exception {
        AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        ExecutorService background = Executors.newSingleThreadExecutor();
        background.submit(() -> {
            db.apiCallDao().insert(new ApiCallEntity("http://127.0.0.1/settings", 5L, 10L));
            try (Cursor calls = db.query("SELECT endpoint, metered_bytes FROM apicall", null)) {
                calls.moveToFirst();
                assertEquals(1, calls.getCount());
                assertEquals(10L, calls.getLong(1));
            }
            return null;
        }).get();
        background.shutdown();
    }

    @Test
    public void aVisualLocationWithItsSignalsSerializes() throws Exception {
        VisualLocXEntity location = new VisualLocXEntity();
        location.setTech_signals(List.of(new XTechSignalEntity()));
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(location);
    }
}
