package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.Host;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 28)
public class ApiKeyGateTest {
    Host host;

    @Before
    public void setUp() throws Exception {
        host = new Host();
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void withoutAnApiKeyTheAppStartsNoDataCollection() throws Exception {
        host.firstRun();
        host.activity.initRaltaTia();
        Thread.sleep(200);
        host.idle();

        assertNull(AppContext.getSetting(host.app, "api_key"));
        assertFalse(AppSettings.Holder.INSTANCE.getPreferences().contains("initialised_time"));
        assertFalse(AppSettings.Holder.INSTANCE.getPreferences().contains("runSpeed"));
        assertFalse(host.app.getFileStreamPath("default_config.json").exists());
    }
}
