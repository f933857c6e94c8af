/*
 * Wraps Android permission checks in static helpers for single permissions, sets of permissions
 * and the Bluetooth-plus-location combination. Every check goes through checkSelfPermission, which
 * uses the Context call on API 23 and above and the PackageManager call below it.
 * permissionGranted compares that result with PERMISSION_GRANTED, and each negated helper inverts
 * its positive counterpart.
 */
package io.vallelin.utils.permissions

import android.Manifest.permission.BLUETOOTH
import android.Manifest.permission.BLUETOOTH_ADMIN
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Build

@Suppress("unused")
object PermissionsUtils {

    /**
     * Returns true if all permissions are granted.
     */
    @JvmStatic
    fun allOfGranted(context: Context, vararg permissions: String): Boolean {
        // With no permissions passed, all() returns true.
        return permissions.all { permissionGranted(context, it) }
    }

    /**
     * Returns true if any of the permissions is granted.
     */
    @JvmStatic
    fun anyOfGranted(context: Context, vararg permissions: String): Boolean {
        // With no permissions passed, any() returns false.
        return permissions.any { permissionGranted(context, it) }
    }

    @SuppressLint("InlinedApi")
    @JvmStatic
    fun checkSelfPermission(context: Context, permission: String): Int {
        // Both branches return PERMISSION_GRANTED or PERMISSION_DENIED, so callers need not care
        // which API level ran.
        return if (isApi23AndAbove()) {
            context.checkSelfPermission(permission)
        } else {
            context.packageManager.checkPermission(permission, context.packageName)
        }
    }

    @JvmStatic
    fun doesNotHaveAllBtAndLocPermissions(context: Context) = !hasBtAndLocPermissions(context)

    @JvmStatic
    fun hasAllBluetoothPermissions(context: Context): Boolean {
        // Both permissions must be granted; either one alone gives false.
        return allOfGranted(context, BLUETOOTH_ADMIN, BLUETOOTH)
    }

    @JvmStatic
    fun hasBtAndLocPermissions(context: Context): Boolean {
        return hasAllBluetoothPermissions(context) && hasLocationPermission(context)
    }

    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean {
        // Either location permission is enough; fine location is checked only when coarse is not
        // granted.
        return permissionGranted(context, "android.permission.ACCESS_COARSE_LOCATION")
                || permissionGranted(context, "android.permission.ACCESS_FINE_LOCATION")
    }

    @JvmStatic
    fun isApi23AndAbove() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

    @JvmStatic
    fun locationPermissionNotGranted(context: Context) = !hasLocationPermission(context)

    @JvmStatic
    fun permissionGranted(context: Context, permission: String) =
            checkSelfPermission(context, permission) == PERMISSION_GRANTED

    @JvmStatic
    fun permissionNotGranted(context: Context, permission: String): Boolean {
        return !permissionGranted(context, permission)
    }

}
