/*
 * Supplies two helpers to the graph: the validator from its static accessor, and an EncoderHelper
 * built around whichever Gson the graph provides.
 */
package io.vallelin.networkmodule.dagger.module

import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import io.vallelin.utils.inet.MyInetAddressValidator
import io.vallelin.networkmodule.utils.EncoderHelper

@Module
class HelperModule {


    @Provides
    fun provideMyInetAddressValidator(): MyInetAddressValidator {
        return MyInetAddressValidator.getInstance()
    }


    @Provides
    fun provideEncoderHelper(gson: Gson): EncoderHelper {
        return EncoderHelper(gson)
    }

}
