/*
 * Holds one consent answer: whether it was granted, the flow used, and the consent text.
 */
package com.elnezo.cuebiqsdk.sdk2.regulation

import com.elnezo.cuebiqsdk.ElnezoSDK

data class RegulationConsentEvent(val granted: Boolean,
                                  val consentFlow: ElnezoSDK.RegulationConsentFlow,
                                  val consentText: String)
