/*
 * Holds a mutable info list together with authentication and device data.
 */
package com.elnezo.cuebiqsdk.sdk2.models

import com.elnezo.cuebiqsdk.model.wrapper.Auth
import com.elnezo.cuebiqsdk.model.wrapper.Device

data class Buffer(
    var infoList: InfoList,
    val auth: Auth,
    val device: Device
)
