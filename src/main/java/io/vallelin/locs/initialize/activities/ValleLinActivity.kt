package io.vallelin.locs.initialize.activities

import android.app.Activity
import io.vallelin.locs.initialize.AndroidValleLin

/**
 * Forwards every permission result to AndroidValleLin; requestCode is not passed on, so results from
 * any request made here reach the SDK.
 */
class ValleLinActivity : Activity() {

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Runs after super, so the platform handling finishes before the SDK sees the results.
        AndroidValleLin.onRequestPermissionsResult(this, permissions, grantResults) /* instanceType is Activity */
    }
}
