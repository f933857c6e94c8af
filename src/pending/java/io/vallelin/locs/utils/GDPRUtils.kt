@file:JvmName("GDPRUtils")

package io.vallelin.locs.utils

import android.content.Context

// A valid context is needed in [GDPRHelper.isInGDPRCountry]

fun provideGDPRHelper(
    context: Context
): GDPRHelper = GDPRHelper(context)
