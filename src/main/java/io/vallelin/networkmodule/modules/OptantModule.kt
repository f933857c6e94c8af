/*
 * Supplies the OptantsApi client type to the legacy base module, configured with the shared
 * encoded headers, the GDPR timeouts from the network settings and the shared lenient Gson.
 */
package io.vallelin.networkmodule.modules

import android.content.Context
import io.vallelin.networkmodule.modules.base.BaseLegacyValleLinModule
import io.vallelin.networkmodule.network.optant.OptantsApi

class OptantModule(
        context: Context,
        sharedModule: SharedModule
) : BaseLegacyValleLinModule<OptantsApi>(
        context,
        sharedModule,
        headersMap = sharedModule.encodedMapHeader,
        networkTimeouts = sharedModule.networkSettings.gdprTimeouts(),
        gson = sharedModule.gson
) {

    override fun provideApiClassType(): Class<OptantsApi> {
        return OptantsApi::class.java
    }

}
