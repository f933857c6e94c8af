/*
 * Base activity that forwards each permission result, without its requestCode, to AndroidValleLin
 * after the superclass has handled it.
 */
package io.vallelin.locs.initialize.activities

import androidx.appcompat.app.AppCompatActivity
import io.vallelin.locs.initialize.AndroidValleLin

class ValleLinAppCompatActivity : AppCompatActivity() {

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        AndroidValleLin.onRequestPermissionsResult(this, permissions, grantResults) /* instanceType is AppCompatActivity */
    }
}
