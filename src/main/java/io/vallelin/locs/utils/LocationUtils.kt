package io.vallelin.locs.utils

import android.content.Context
import android.location.Location
import io.vallelin.locs.common.utils.getLastKnownLocationOfAnyProviders
import io.vallelin.utils.logging.XLog

object LocationUtils {

    /** The fused provider's last fix, else the freshest platform fix; null without permission. */
    fun provideMostRecentLocation(context: Context): Location? = try {
        FLPHelper.provideLastKnownLocation(context) ?: getLastKnownLocationOfAnyProviders(context)
    } catch (t: Throwable) {
        XLog.w(t)
        getLastKnownLocationOfAnyProviders(context)
    }
}
