package io.vallelin.bluetoothscanning;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import io.reactivex.observers.TestObserver;
import io.vallelin.bluetoothscanning.classic.BtClassicScanData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 28)
public class BluetoothServiceTest {

    @Test
    public void classicDiscoveryEmitsFoundDevices() {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);

        TestObserver<BtClassicScanData> found = BluetoothService.initIfNeeded(context)
                .getBtClassicRepository().observeBtClassicScan().test();
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:AA:BB:CC");
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();

        found.awaitCount(1, TestObserver.TestWaitStrategy.SLEEP_1MS, 5_000);
        found.assertValueCount(1);
        assertEquals(device, found.values().get(0).getDevice());
        assertEquals(-90, found.values().get(0).getRssi());
        found.dispose();
    }
}
