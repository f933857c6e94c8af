package io.vallelin.locs.gdpr

interface GDPRRegionCallback {
    fun onResult(result: GDPRRegionResult)
}

interface OptRequestCallback {
    fun onResult(optRequestResult: OptRequestResult)
}

interface OptPolicyCallback {
    fun onResult(optPolicyResult: OptPolicyResult)
}

/** An OptPolicyCallback whose results are delivered on the main thread. */
interface OptPolicyCallbackOnMainThread : OptPolicyCallback

interface StatusCallback {
    fun onResultStatus(requestResult: RequestResult)
}

interface ConsentCallback {
    fun onResult(consentResult: ConsentResult)
}
