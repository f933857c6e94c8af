/*
 * Top-level permission checks, exposed to Java as PermissionHelper: a location check handed to
 * PermissionsUtils, and a general check that compares ContextCompat's result with
 * PERMISSION_GRANTED.
 */
@file:JvmName("PermissionHelper")

package io.vallelin.locs.utils

import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import io.vallelin.utils.permissions.PermissionsUtils

fun hasLocationPermission(context: Context): Boolean = PermissionsUtils.hasLocationPermission(context)

fun permissionGranted(context: Context, permission: String): Boolean = ContextCompat
        .checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
