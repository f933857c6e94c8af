/*
 * Supplies the SettingsApi client type to the legacy base module with encoding turned off and the
 * settings header map, which adds the settings-version header to the encoded headers.
 */
package io.vallelin.networkmodule.modules

import android.content.Context
import io.vallelin.networkmodule.modules.base.BaseLegacyValleLinModule
import io.vallelin.networkmodule.network.setting.SettingsApi

class SettingsModule(
        context: Context,
        sharedModule: SharedModule
) : BaseLegacyValleLinModule<SettingsApi>(
        context,
        sharedModule,
        shouldEncode = false,
        headersMap = sharedModule.settingsHeadersMap
) {

    override fun provideApiClassType(): Class<SettingsApi> {
        return SettingsApi::class.java
    }

}
