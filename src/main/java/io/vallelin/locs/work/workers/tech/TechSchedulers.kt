/*
 * Groups eight RxJava schedulers into subscribe and observe pairs for Bluetooth Classic, BLE,
 * Wi-Fi and the location updater, so they travel together as one value.
 */
package io.vallelin.locs.work.workers.tech

import io.reactivex.Scheduler

data class TechSchedulers(val btClassicObserve: Scheduler,
                          val btClassicSubscribe: Scheduler,
                          val bleObserve: Scheduler,
                          val bleSubscribe: Scheduler,
                          val wifiObserve: Scheduler,
                          val wifiSubscribe: Scheduler,
                          val locUpdaterSubscribe: Scheduler,
                          val locUpdaterObserve: Scheduler)
