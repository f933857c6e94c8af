package io.vallelin.wireless;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import io.reactivex.observers.TestObserver;
import io.vallelin.wireless.module.AppModule;
import io.vallelin.wireless.status.WirelessState;
import io.vallelin.wireless.utils.ThreadPoolExecutorUtils;
import io.vallelin.wireless.wifi.WifiScanData;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowScanResult;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 28)
public class WifiScanTest {

    @Test
    public void everyScanResultIsEmittedWithItsState() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        ScanResult cafe = ShadowScanResult.newInstance("cafe", "00:11:22:33:44:55", "", -50, 2412);
        shadowOf(wifi).setScanResults(List.of(cafe));

        TestObserver<WifiScanData> scans = AppModule.get(context, ThreadPoolExecutorUtils.provideThreadPoolExecutor())
                .getWifiRepository().observeWifiScanDataAndStartScan(false).test();
        shadowOf(Looper.getMainLooper()).idle();   // the started scan's results broadcast

        scans.awaitCount(1, TestObserver.TestWaitStrategy.SLEEP_1MS, 5_000);
        scans.assertValueCount(1);
        assertEquals(-50, scans.values().get(0).getRssi());
        assertEquals(WirelessState.DISCOVERED, scans.values().get(0).getState());
        scans.dispose();
    }
}
