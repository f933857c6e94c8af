package io.vallelin.networkmodule.modules

import android.content.Context
import io.vallelin.networkmodule.modules.base.BaseLegacyValleLinModule
import io.vallelin.networkmodule.network.location.LocationsApi

class LocationModule(
        context: Context,
        sharedModule: SharedModule
) : BaseLegacyValleLinModule<LocationsApi>(
        context,
        sharedModule,
        headersMap = sharedModule.locationHeaderMap
) {
    override fun provideApiClassType(): Class<LocationsApi> {
        return LocationsApi::class.java
    }
}
