package io.vallelin.locs.initialize

import android.app.Application
import android.content.Context
import io.vallelin.locs.annotations.Sources
import io.vallelin.locs.gdpr.ConsentCallback
import io.vallelin.locs.gdpr.GDPRRegionCallback
import io.vallelin.locs.gdpr.OptPolicyCallback
import io.vallelin.locs.gdpr.OptPolicyResult
import io.vallelin.locs.gdpr.OptRequestCallback
import io.vallelin.locs.gdpr.OptRequestResult
import io.vallelin.locs.gdpr.StatusCallback
import io.vallelin.locs.work.workers.init.ShutdownCallback
import io.vallelin.networkmodule.data.PolicyType

/**
 * Public entry points of the SDK; each call delegates to [AndroidValleLinImpl].
 */
@Sources
object AndroidValleLin {

    /**
     * Initializes the SDK.
     *
     * @param context
     */
    @JvmStatic
    fun initialize(context: Context) {
        AndroidValleLinImpl.initialize(context)
    }

    /**
     * Application is a Context subclass, so Kotlin callers holding an Application reach this
     * overload.
     */
    @JvmStatic
    fun initialize(application: Application) {
        AndroidValleLinImpl.initialize(application)
    }

    /**
     * Initializes only if [isEnabled] returns true.
     *
     * @param context
     */
    @JvmStatic
    fun initializeIfEnabled(context: Context) {
        // When isEnabled is false nothing happens, and no callback reports the skip.
        if (isEnabled(context)) {
            initialize(context)
        }
    }

    @JvmStatic
    fun initializeIfEnabled(application: Application) {
        if (isEnabled(application)) {
            // The argument's static type is Application, so the Application overload is chosen,
            // not the Context one.
            initialize(application)
        }
    }

    /**
     * Enables the SDK.
     *
     * @param context
     */
    @JvmStatic
    fun enable(context: Context) {
        AndroidValleLinImpl.enable(context)
    }

    /**
     * Returns true if the SDK is enabled.
     *
     * @param context
     * @return boolean
     */
    @JvmStatic
    fun isEnabled(context: Context): Boolean {
        return AndroidValleLinImpl.isEnabled(context)
    }

    /**
     * Convenience wrapper for the [initialize] call.
     *
     * @param context
     */
    @JvmStatic
    fun enableAndInitialize(context: Context) {
        initialize(context)
    }

    /**
     * Calls [shutdownAndDisable] with a callback that ignores the result.
     *
     * @param context
     */
    @JvmStatic
    fun deactivateAndDisable(context: Context) {
        // The empty ShutdownCallback drops the result; shutdown and disable still run.
        shutdownAndDisable(context, ShutdownCallback { })
    }

    /**
     * Calls [shutdownAndDisable] with the given [shutdownCallback].
     *
     * @param context
     * @param shutdownCallback for returning shutdown process result
     */
    @JvmStatic
    internal fun deactivateAndDisable(context: Context, shutdownCallback: ShutdownCallback) {
        shutdownAndDisable(context, shutdownCallback)
    }

    /**
     * Shuts down and disables the SDK; the result is reported to [callback].
     *
     * @param context
     * @param callback
     */
    @JvmStatic
    fun shutdownAndDisable(context: Context, callback: ShutdownCallback) {
        AndroidValleLinImpl.shutdownAndDisable(context, callback)
    }

    /**
     * Registers a callback for [AndroidValleLin] status changes.
     *
     * @param AndroidValleLinStatusCallback
     */
    @JvmStatic
    fun addAndroidValleLinStatusCallback(AndroidValleLinStatusCallback: AndroidValleLinStatusCallback) {
        AndroidValleLinImpl.addAndroidValleLinStatusCallback(AndroidValleLinStatusCallback)
    }

    /**
     * Removes a callback registered by [addAndroidValleLinStatusCallback].
     *
     * @param AndroidValleLinStatusCallback
     */
    @JvmStatic
    fun removeAndroidValleLinStatusCallback(AndroidValleLinStatusCallback: AndroidValleLinStatusCallback) {
        AndroidValleLinImpl.removeAndroidValleLinStatusCallback(AndroidValleLinStatusCallback)
    }

    /**
     * Removes all registered AndroidValleLinStatusCallbacks.
     */
    @JvmStatic
    fun removeAllAndroidValleLinStatusCallbacks() {
        AndroidValleLinImpl.removeAllAndroidValleLinStatusCallbacks()
    }

    /**
     * Reports through [gdprRegionCallback] whether the device is in the GDPR region.
     *
     * @param context
     * @param gdprRegionCallback
     */
    @JvmStatic
    fun isCurrentlyInGDPR(context: Context, gdprRegionCallback: GDPRRegionCallback) {
        AndroidValleLinImpl.isCurrentlyInGDPR(context, gdprRegionCallback)
    }

    /**
     * Requests opt-ins for the given [PolicyType]s.
     *
     * @param context the application context
     * @param policyTypes the set of [PolicyType]s
     * @param optRequestCallback the result [OptRequestCallback]
     */
    @JvmStatic
    fun requestOptIns(
        context: Context,
        policyTypes: Set<@JvmWildcard PolicyType>,
        optRequestCallback: OptRequestCallback
    ) {

        // The implementation takes the callback before the policy types, the reverse of this
        // public signature, so the arguments are reordered here.
        AndroidValleLinImpl.requestOptIns(
            context,
            optRequestCallback,
            policyTypes
        )
    }

    /**
     * Requests opt-outs for the given [PolicyType]s.
     *
     * @param context the application context
     * @param policyTypes the set of [PolicyType]s
     * @param optRequestCallback the result [OptRequestCallback]
     */
    @JvmStatic
    fun requestOptOuts(
        context: Context,
        policyTypes: Set<@JvmWildcard PolicyType>,
        optRequestCallback: OptRequestCallback
    ) {

        AndroidValleLinImpl.requestOptOuts(
            context,
            optRequestCallback,
            policyTypes
        )
    }

    /**
     * Requests the current [OptPolicyResult].
     *
     * @param context the application context
     * @param optPolicyCallback the result [OptPolicyCallback]
     */
    @JvmStatic
    fun requestOptPolicy(context: Context, optPolicyCallback: OptPolicyCallback) {
        AndroidValleLinImpl.requestOptPolicy(context, optPolicyCallback)
    }

    /**
     * Pass the arrays from the Activity permission callback unchanged; grantResults[i] is the
     * outcome for permissions[i].
     */
    @JvmStatic
    fun onRequestPermissionsResult(context: Context,
                                   permissions: Array<String>,
                                   grantResults: IntArray) {
        AndroidValleLinImpl.onRequestPermissionsResult(context, permissions, grantResults)
    }

    @JvmStatic
    fun requestGDPROptIn(context: Context, statusCallback: StatusCallback) {
        // Same path as requestOptIns, but fixed to the single GDPR policy type. The
        // OptRequestResult is converted with asRequestResult so StatusCallback receives it in its
        // own result form.
        AndroidValleLinImpl.requestOptIns(
            context,
            object : OptRequestCallback {
                override fun onResult(optRequestResult: OptRequestResult) {
                    statusCallback.onResultStatus(optRequestResult.asRequestResult())
                }
            },
            setOf(PolicyType.GDPR)
        )
    }

    @JvmStatic
    fun requestGDPROptOut(context: Context, statusCallback: StatusCallback) {
        // Mirrors requestGDPROptIn for opt-outs: only PolicyType.GDPR is sent, and the result is
        // converted for the StatusCallback.
        AndroidValleLinImpl.requestOptOuts(
            context,
            object : OptRequestCallback {
                override fun onResult(optRequestResult: OptRequestResult) {
                    statusCallback.onResultStatus(optRequestResult.asRequestResult())
                }
            },
            setOf(PolicyType.GDPR)
        )
    }

    /**
     * Requests the opt policy and reports it to [consentCallback] as a consent result.
     */
    @JvmStatic
    fun requestGDPRStatus(context: Context, consentCallback: ConsentCallback) {
        // Goes through the public requestOptPolicy, so this takes the same route as a direct
        // policy request; only the result is converted with asConsentResult.
        requestOptPolicy(
            context,
            object : OptPolicyCallback {
                override fun onResult(optPolicyResult: OptPolicyResult) {
                    consentCallback.onResult(optPolicyResult.asConsentResult())
                }
            }
        )
    }

}
