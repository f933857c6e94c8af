/*
 * Supplies the app-wide context, both scanners built on it, and the Android-backed scheduler
 * provider. Each provide call constructs a new instance rather than reusing one.
 */
package io.vallelin.bluetoothscanning.dagger.module

import android.content.Context
import io.vallelin.bluetoothscanning.ble.BleScanner
import io.vallelin.bluetoothscanning.classic.BtClassicScanner
import io.vallelin.bluetoothscanning.scheduler.BaseSchedulerProvider
import io.vallelin.bluetoothscanning.scheduler.SchedulerProvider

class AppModule(private val context: Context) {

    fun provideContext(): Context {
        return context
    }

    fun provideBleScanner(): BleScanner {
        return BleScanner(context)
    }

    fun provideBtClassicScanner(): BtClassicScanner {
        return BtClassicScanner(context)
    }

    /**
     * Returns the real thread-pool and main-thread schedulers.
     */
    fun provideBaseScheduleProvider(): BaseSchedulerProvider {
        return SchedulerProvider()
    }

}
