package io.vallelin.bluetoothscanning;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import io.reactivex.observers.TestObserver;
import io.vallelin.bluetoothscanning.ble.BleScanData;
import io.vallelin.bluetoothscanning.classic.BtClassicScanData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 28)
public class BluetoothServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final BluetoothDevice device = adapter.getRemoteDevice("00:11:22:AA:BB:CC");

    @Test
    public void classicDiscoveryEmitsFoundDevices() {
        shadowOf(adapter).setEnabled(true);

        TestObserver<BtClassicScanData> found = BluetoothService.init(context)
                .getBtClassicRepository().observeBtClassicScan().test();
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();

        found.awaitCount(1, TestObserver.TestWaitStrategy.SLEEP_1MS, 5_000);
        found.assertValueCount(1);
        assertEquals(device, found.values().get(0).getDevice());
        assertEquals(-90, found.values().get(0).getRssi());
        found.dispose();
    }

    @Test
    public void aBleScanEmitsTheAdvertisingDevices() {
        shadowOf(adapter).setEnabled(true);

        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -70, 0L));
        TestObserver<BleScanData> found = BluetoothService.init(context).getBleRepository().observeBleScan().test();

        found.awaitCount(1, TestObserver.TestWaitStrategy.SLEEP_1MS, 5_000);
        assertEquals(device, found.values().get(0).getDevice());
        assertEquals(-70, found.values().get(0).getRssi());
        found.dispose();
    }
}
