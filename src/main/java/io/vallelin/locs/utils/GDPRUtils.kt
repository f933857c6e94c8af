package io.vallelin.locs.utils

import android.content.Context

object GDPRUtils {

// A valid context is needed in [GDPRHelper.isInGDPRCountry]

fun provideGDPRHelper(
    context: Context
): GDPRHelper = GDPRHelper(context)
}
