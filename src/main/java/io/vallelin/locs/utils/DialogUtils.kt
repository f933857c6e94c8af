package io.vallelin.locs.utils

import android.os.Build

/**
 * Utility object for handling dialog functions
 *
 */
object DialogUtils {

    /**
     * @return default dialog theme
     */
    @JvmStatic
    fun getDefaultDialogTheme(): Int {
        val sdkInt = Build.VERSION.SDK_INT
        // Returns the same theme on every API level.
        return android.R.style.Theme_Material_Light_Dialog_MinWidth
    }
}
