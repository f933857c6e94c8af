/*
 * Gives Dagger the app's SharedPreferences, taken from CustomPreferenceManager using the Context
 * that the graph provides.
 */
package io.vallelin.networkmodule.dagger.module

import android.content.Context
import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import io.vallelin.locs.common.storage.CustomPreferenceManager

@Module
class PreferencesModule {

    @Provides
    fun provideSharedPreferences(context: Context): SharedPreferences =
            CustomPreferenceManager.getDefaultSharedPreferences(context)

}
