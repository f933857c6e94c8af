package io.vallelin.wireless;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import io.reactivex.observers.TestObserver;
import io.vallelin.wireless.ble.BluetoothStateAndProfileHelper;
import io.vallelin.wireless.bt.BluetoothScanData;
import io.vallelin.wireless.discovery.BtDiscoveryScanner;
import io.vallelin.wireless.module.AppModule;
import io.vallelin.wireless.scanning.BtDiscoveryRepository;
import io.vallelin.wireless.scanning.ScannerRequest;
import io.vallelin.wireless.status.BluetoothStatus;
import io.vallelin.wireless.status.WirelessState;
import io.vallelin.wireless.utils.ThreadPoolExecutorUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 28)
public class BluetoothScanTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final BluetoothDevice device = adapter.getRemoteDevice("00:11:22:AA:BB:CC");

    /** Bluetooth on, the device connected as a headset; the module of this process (its singleton would keep an earlier test's context). */
    private AppModule module() {
        shadowOf(adapter).setEnabled(true);
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        shadowOf(headset).addConnectedDevice(device);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
        return new AppModule(context, ThreadPoolExecutorUtils.provideThreadPoolExecutor());
    }

    @Test
    public void discoveryAndAclBroadcastsAreEmittedWithTheDevicesState() {
        AppModule module = module();
        TestObserver<BluetoothScanData> found = module.getBtDiscoveryRepository()
                .observeBtDiscoveryScan(new ScannerRequest(true, true, true)).test();
        TestObserver<BluetoothStatus> acl = module.getBtStatusRepository().observeBluetoothStatusUpdates().test();
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
                .putExtra(BluetoothDevice.EXTRA_RSSI, (short) -60));
        context.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(Looper.getMainLooper()).idle();

        found.awaitCount(1, TestObserver.TestWaitStrategy.SLEEP_1MS, 5_000);
        assertEquals(-60, found.values().get(0).getRssi());
        assertEquals(WirelessState.CONNECTED_AUDIO, found.values().get(0).getState());
        acl.awaitCount(1, TestObserver.TestWaitStrategy.SLEEP_1MS, 5_000);
        assertEquals(BluetoothDevice.ACTION_ACL_CONNECTED, acl.values().get(0).getStatus());
        found.dispose();
        acl.dispose();
    }

    @Test
    public void aDeviceNoProfileListsAnyMoreIsNoLongerReportedConnected() {
        shadowOf(adapter).setEnabled(true);
        BluetoothHeadset headset = Shadow.newInstanceOf(BluetoothHeadset.class);
        shadowOf(headset).addConnectedDevice(device);
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headset);
        // a cache lifetime of 0 stands for a minute passing between the two finds
        TestObserver<BluetoothScanData> found = new BtDiscoveryRepository(new BtDiscoveryScanner(context,
                new BluetoothStateAndProfileHelper(context, 0))).observeBtDiscoveryScan(new ScannerRequest(true, true, true)).test();
        Intent foundIntent = new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device);
        context.sendBroadcast(foundIntent);
        shadowOf(Looper.getMainLooper()).idle();
        found.awaitCount(1, TestObserver.TestWaitStrategy.SLEEP_1MS, 5_000);
        shadowOf(headset).removeDevice(device);
        context.sendBroadcast(foundIntent);
        shadowOf(Looper.getMainLooper()).idle();

        found.awaitCount(2, TestObserver.TestWaitStrategy.SLEEP_1MS, 5_000);
        assertEquals(WirelessState.CONNECTED_AUDIO, found.values().get(0).getState());
        assertEquals(WirelessState.DISCOVERED, found.values().get(1).getState());
        found.dispose();
    }

    @Test
    public void aBleScanEmitsEachScanResult() {
        AppModule module = module();
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -70, 0L));
        TestObserver<BluetoothScanData> scans = module.getBleRepository().observeBleScan(false).test();

        scans.awaitCount(1, TestObserver.TestWaitStrategy.SLEEP_1MS, 5_000);
        assertEquals(device, scans.values().get(0).getDevice());
        assertEquals(-70, scans.values().get(0).getRssi());
        scans.dispose();
        // the scan's profile proxies are closed with it
        assertFalse(shadowOf(adapter).hasActiveProfileProxy(BluetoothProfile.HEADSET));
    }
}
