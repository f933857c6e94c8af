package io.vallelin.locs.initialize

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import androidx.work.Configuration
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.startup.InitializationProvider
import com.google.common.util.concurrent.ListenableFuture
import io.vallelin.locs.common.utils.AdvertiserUtils
import io.vallelin.locs.common.utils.CountryUtils
import io.vallelin.locs.common.utils.PermissionUtils
import io.vallelin.locs.common.utils.SafeActionUtils
import io.vallelin.locs.common.utils.is21AndAbove
import io.vallelin.locs.contextprovider.ContextProvider
import io.vallelin.locs.finder.EntityFinder
import io.vallelin.locs.gdpr.GDPRRegionCallback
import io.vallelin.locs.gdpr.GDPRRegionResult
import io.vallelin.locs.gdpr.GDPRRegionStatus
import io.vallelin.locs.gdpr.OptPolicyCallback
import io.vallelin.locs.gdpr.OptPolicyCallbackOnMainThread
import io.vallelin.locs.gdpr.OptPolicyResult
import io.vallelin.locs.gdpr.OptRequestCallback
import io.vallelin.locs.gdpr.OptRequestResult
import io.vallelin.locs.gdpr.ResponseStatus
import io.vallelin.locs.models.Duration
import io.vallelin.locs.utils.GDPRUtils
import io.vallelin.locs.utils.InitializationUtils
import io.vallelin.locs.utils.JobSchedulerHelper
import io.vallelin.locs.utils.LocationUtils
import io.vallelin.locs.utils.SharedPrefsHolder
import io.vallelin.locs.utils.SharedPrefsUtil
import io.vallelin.locs.utils.ThreadUtils
import io.vallelin.locs.utils.WorkManagerUtils
import io.vallelin.locs.utils.metaDataKeyDoesNotExist
import io.vallelin.locs.utils.provideMetaDataValue
import io.vallelin.locs.work.event.InitWorkEvent
import io.vallelin.locs.work.workers.constraint.ConstraintWorkCoordinator
import io.vallelin.locs.work.workers.init.ShutdownCallback
import io.vallelin.locs.work.workers.init.WorkUtils
import io.vallelin.networkmodule.data.ConsentType
import io.vallelin.networkmodule.data.Policy
import io.vallelin.networkmodule.data.PolicyType
import io.vallelin.utils.logging.XLog
import io.vallelin.xlog.XLogger
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * [AndroidValleLin] singleton object implementation.
 */
object AndroidValleLinImpl {
    /**
     * Resolved once, on first use, to the fully qualified name of the startup provider that runs
     * WorkManager's initializer, which is the component name looked up in the merged manifest.
     */
    val ANDROIDX_WORK_CONTENT_PROVIDER_COMPONENT_NAME: String by lazy {
        InitializationProvider::class.java.canonicalName
    }

    /**
     * A copy-on-write list lets sendAndroidValleLinStatus iterate over a snapshot, so a callback that
     * adds or removes callbacks during dispatch never causes a ConcurrentModificationException.
     */
    private val androidValleLinStatusCallbacks =
        CopyOnWriteArrayList<AndroidValleLinStatusCallback>()

    const val ANDROID_MY_SDK = "AndroidValleLin"

    const val KEY_GDRP_USER = "gdpr"

    const val INITIALIZE_IF_ENABLED_DEPRECATED_MSG =
        "No longer necessary to call any initialization methods from your app's Application#onCreate. " +
            "If you are calling this as a result of fine location permission and/or consent being granted, " +
            "please use AndroidValleLin.initialize()"

    const val ERROR_MESSAGE_OVER_100_JOBS =
        "Apps may not schedule more than 100 distinct jobs"

    const val EXAMPLE_MANIFEST_API_KEY =
        "<meta-data android:name=\"io.vallelin.ApiKey\" android:value=\"YOUR_API_KEY_HERE\" />"

    val apiKeyMissingMetaDataFeedback =
        "You need specify an apiKey in your manifest. e.g. $EXAMPLE_MANIFEST_API_KEY"

    var workManagerMetaDataFeedback =
        "Please see the GitLab docs if you need to manually initialize WorkManager."
        private set

    /**
     * Check on a background thread whether the device is currently in a GDPR country and deliver
     * the result to [gdprRegionCallback] on the main thread.
     *
     * @param context used to obtain the GDPR helper
     * @param gdprRegionCallback to be notified on result
     */
    @JvmStatic
    fun isCurrentlyInGDPR(
        context: Context,
        gdprRegionCallback: GDPRRegionCallback
    ) {
        initContextProviderIfNeeded(context)
        doAsync {
            try {
                EntityFinder.initIfNeeded(context)
                val currentlyInGDPRRegion = GDPRUtils.provideGDPRHelper(context).isInGDPRCountry()
                uiThread {
                    gdprRegionCallback.onResult(
                        GDPRRegionResult(
                            if (currentlyInGDPRRegion) GDPRRegionStatus.IN_GDPR else GDPRRegionStatus.NOT_IN_GPDR
                        )
                    )
                }
            } catch (e: Throwable) {
                uiThread {
                    gdprRegionCallback.onResult(
                        GDPRRegionResult(
                            GDPRRegionStatus.ERROR,
                            e
                        )
                    )
                }
            }
        }
    }

    /**
     * Add subscription for [AndroidValleLinResult] emissions.
     *
     * @param androidValleLinStatusCallback [AndroidValleLinStatusCallback]
     */
    fun addAndroidValleLinStatusCallback(androidValleLinStatusCallback: AndroidValleLinStatusCallback) = synchronized(this) {
        // The check and the add run under the object lock, so registering the same callback twice
        // keeps a single entry and it is notified once per result.
        if (!androidValleLinStatusCallbacks.contains(androidValleLinStatusCallback)) {
            androidValleLinStatusCallbacks.add(androidValleLinStatusCallback)
        }
    }

    internal fun cancelAllValleLinWorkIfNeeded(
        context: Context,
        sharedPrefsHolder: SharedPrefsHolder =
            SharedPrefsHolder(context),
        shouldCancel: Boolean
    ) = synchronized(this) {
        if (shouldCancel) {
            // This only runs when shouldCancel is true. The INIT event name and a 30-second
            // timeout are passed along.
            WorkManagerUtils.cancelAllValleLinWork(
                sharedPrefsHolder, InitWorkEvent.INIT.name, duration = Duration(
                    30L,
                    TimeUnit.SECONDS
                )
            )
        }
    }

    /**
     * The consent is stored as its ordinal, so reordering ConsentType entries would change what
     * every stored ordinal means. Only the field for policyType changes; the other fields are
     * copied unchanged.
     */
    fun copyWithNewConsentType(
        policy: Policy,
        policyType: PolicyType,
        consentType: ConsentType
    ): Policy = when (policyType) {
        PolicyType.GDPR -> {
            policy.copy(gdpr = consentType.ordinal)
        }
        PolicyType.OPT -> {
            policy.copy(opt = consentType.ordinal)
        }
        PolicyType.TEST -> {
            policy.copy(test = consentType.ordinal)
        }
    }

    /**
     * Disable [AndroidValleLin] background services and work.
     *
     * @param context pertinent if a [SharedPreferences] instance is needed.
     */
    fun disable(
        context: Context
    ): Boolean = synchronized(this) {
        // This runs under the same lock as enable, so the two never interleave. The result is
        // returned after logging.
        val didDisable = InitializationUtils.disableSDK(context)
        XLog.i("disable")
        didDisable
    }

    /**
     * Enable [AndroidValleLin] background services and work.
     *
     * @param context pertinent if a [SharedPreferences] instance is needed.
     */
    fun enable(
        context: Context
    ): Boolean = synchronized(this) {
        val didEnable = InitializationUtils.enableSDK(context)
        XLog.i("enable")
        didEnable
    }

    /**
     * Enqueue an instance of [BasicInitializationWorker], which will perform the initialization
     * process of the [Locs] library, if the init frequency enforcer allows it.
     *
     * @param context for obtaining the frequency enforcer and starting the constraint work
     * @param isTest for disabling certain functionality in favor of JVM run tests
     * @return the enqueue [Operation], or null if nothing was enqueued
     */
    fun enqueueInitWorker(
        context: Context,
        isTest: Boolean = false
    ): Operation? {
        // The enforcer gates everything below. When shouldRun() is false, nothing runs and null is
        // returned.
        val initFrequencyEnforcer = InitializationUtils.provideInitFrequencyEnforcer(context)
        var operation: Operation? = null

        if (initFrequencyEnforcer.shouldRun()) {
            AndroidValleLinHelper(context).initialize(InitWorkEvent.INIT)
            // The constraint work runs off the calling thread, receiving the inverse of isTest.
            ThreadUtils.execute(7) {
                ConstraintWorkCoordinator.doWork(context, !isTest)
            }
            // Any Throwable from enqueueing is caught, for example IllegalStateException from
            // WorkManager.getInstance() when WorkManager is uninitialized. operation then stays
            // null.
            SafeActionUtils.tryCatchThrowable(logLevel = 7) {
                // With KEEP, a request is dropped while unique work of the same name is pending or
                // running, so repeated initialize calls do not stack init workers.
                operation = WorkManager.getInstance()
                    .enqueueUniqueWork(
                        initFrequencyEnforcer.oneTimeWorkName,
                        ExistingWorkPolicy.KEEP,
                        OneTimeWorkRequest.Builder(BasicInitializationWorker::class.java).build()
                    )
            }
        }
        return operation
    }

    /**
     * Retrieve subscriptions to [AndroidValleLinResult] emissions.
     *
     * @return [List] of [AndroidValleLinStatusCallback] instances
     */
    internal fun getAndroidValleLinStatusCallbacks() =
        androidValleLinStatusCallbacks

    /**
     * Obtain the cached [ConsentType] for a given [policyType].
     *
     * @return cached [ConsentType], [ConsentType.NO_RECORD] if nothing is cached
     */
    fun getCachedConsentTypeForPolicyType(
        gaid: String,
        policyType: PolicyType,
        preferences: SharedPreferences
    ): ConsentType {
        // A missing key yields NO_RECORD's ordinal. The key for GDPR and gaid "abc" is
        // "gdpr:abc:forConsentOrdinal". This is distinct from the boolean opt-in key "gdpr:abc",
        // so an int and a boolean never share a key.
        val consentOrdinal = preferences.getInt(
            getPolicyConsentPreferenceKey(gaid, policyType),
            ConsentType.NO_RECORD.ordinal
        )
        // first throws NoSuchElementException if the stored int matches no ConsentType ordinal.
        return ConsentType.values().first { it.ordinal == consentOrdinal }
    }

    /**
     * Obtain opt-in preference key based on [gaid] and [PolicyType]
     *
     * @return preference key
     */
    fun getOptInPreferenceKey(gaid: String, policyType: PolicyType): String =
        "${policyType.name.lowercase()}:$gaid"

    /**
     * Obtain consent preference key based on [gaid] and [PolicyType]
     *
     * @return preference key
     */
    fun getPolicyConsentPreferenceKey(gaid: String, policyType: PolicyType): String =
        "${policyType.name.lowercase(Locale.getDefault())}:$gaid:forConsentOrdinal"

    /**
     * Obtain [ProviderInfo] from [PackageManager]
     *
     * @param context for obtaining [PackageManager]
     * @param cls to specify the class name
     */
    fun getProviderInfo(
        context: Context = ContextProvider.getApplicationContext(),
        cls: String
    ): ProviderInfo = context.packageManager
        .getProviderInfo(
            ComponentName(context, cls),
            // flags
            0
        )

    /**
     * Get the stack trace from throwable.
     *
     * @param t [Throwable]
     *
     * @return formatted stack trace as string
     */
    fun getStackTraceString(t: Throwable): String {
        // 256 is only the initial capacity; the buffer grows as needed.
        val writer = StringWriter(256)
        val printWriter = PrintWriter(writer, false)
        t.printStackTrace(printWriter)
        // autoFlush is false, so flush before reading the writer.
        printWriter.flush()
        return writer.toString()
    }

    /**
     * Obtain [ProviderInfo] for [WorkManagerInitializer]
     *
     * @param context for obtaining [ProviderInfo] instance
     */
    fun getWorkManagerInitializerProviderInfo(
        context: Context
    ) = getProviderInfo(
        context,
        ANDROIDX_WORK_CONTENT_PROVIDER_COMPONENT_NAME
    )

    /**
     * On API level 21 and above, cancel all pending JobScheduler jobs once if their count is
     * over the maximum.
     *
     * @param context for obtaining instance of [JobScheduler]
     * @return whether the jobs were cancelled
     */
    fun handleJobSchedulerStuffIfNeeded(
        context: Context
    ): Boolean = synchronized(this) {
        var didCancel = false
        // JobScheduler exists from API 21, so below that nothing is cancelled and false is
        // returned.
        if (is21AndAbove()) {
            didCancel = JobSchedulerHelper(context)
                .cancelAllPendingJobsOnceOnlyIfOverMax()
        }
        return@synchronized didCancel
    }

    fun handleWorkManagerActionSafely(action: () -> Unit): Boolean {
        var success: Boolean
        // This returns true only if action completes. Any Throwable yields false, and the
        // exception is not rethrown.
        try {
            action.invoke()
            success = true
            XLog.i("Successfully ran action.")
        } catch (throwable: Throwable) {
            val retrievedStackTraceString = getStackTraceString(throwable)
            // The stack trace string includes every "Caused by" section, so the 100-jobs message
            // is matched even when it sits in a nested cause. Only that case is logged as a
            // warning and stored.
            if (retrievedStackTraceString.contains(ERROR_MESSAGE_OVER_100_JOBS)) {
                XLog.w(throwable)
                storeExceptionOnCrash(throwable)
                success = false
            } else {
                success = false
            }
            XLog.i("Exception occurred when running action $throwable")
        }
        return success
    }

    fun hasNoRecordForPolicyType(
        gaid: String,
        policyType: PolicyType,
        preferences: SharedPreferences
    ): Boolean = getCachedConsentTypeForPolicyType(
        gaid,
        policyType,
        preferences
    ) == ConsentType.NO_RECORD

    /**
     * Initialize the [ContextProvider] in case the [AndroidValleLin] was not initialized in
     * [Application.onCreate].
     *
     * @param context for [ContextProvider] initialization
     */
    fun initContextProviderIfNeeded(context: Context) = synchronized(this) {
        // The lock keeps concurrent first calls from racing on ContextProvider setup.
        ContextProvider.initIfNeeded(context)
    }

    /**
     * Initialize the [AndroidSDK] from client apps.
     *
     * @param context for initializing the [ContextProvider] and the SDK
     */
    fun initialize(context: Context) {
        // This resolves to the internal overload with isTest false and the permission read from
        // context.
        initContextProviderIfNeeded(context)
        initialize(context, false)
    }

    /**
     * Enable the SDK and, if the location permission is granted, enqueue the initialization work;
     * otherwise notify the status callbacks that the location permission is missing.
     *
     * @param context for initializing the [ContextProvider] or passing to coordinators
     * @param isTest boolean used to disable background services for JVM testing
     * @param isLocationGranted whether the location permission is granted
     */
    internal fun initialize(
        context: Context,
        isTest: Boolean = false,
        isLocationGranted: Boolean = PermissionUtils.locationPermissionGranted(context)
    ): List<Operation?> {
        XLog.i("initialize")
        initContextProviderIfNeeded(context)
        // WorkManager is set up with the SDK's executor unless the app's manifest starts it or the
        // app overrides it.
        initializeWorkManagerIfNeededSafely(context, true) { }
        // Enabling happens before the permission check, so the SDK is left enabled even when
        // permission is missing and an empty list is returned.
        enable(context)
        return if (isLocationGranted) {
            checkForListenableFuture()
            // The list always holds exactly one element, which is null when nothing was enqueued.
            listOf(enqueueInitWorker(context, isTest))
        } else {
            AndroidValleLinStatusHelper.notifyLocationPermissionMissing()
            emptyList()
        }
    }

    /**
     * Initialize the [AndroidSDK] if the SDK is enabled.
     *
     * @param context for initializing the [AndroidSDK]
     */
    fun initializeIfEnabled(
        context: Context
    ) {

        // Every step below uses the application context, never the passed context itself.
        initContextProviderIfNeeded(context.applicationContext)

        if (isEnabled(context.applicationContext)) {
            initialize(context.applicationContext, false)
        } else {
            XLog.i("$ANDROID_MY_SDK is not enabled. Please call AndroidValleLin.initialize() to enable.")
        }
    }

    /**
     * Initialize the [AndroidSDK] if the SDK is enabled and the [WorkManager] instance is
     * initialized.
     *
     * Invokes [initializeIfEnabled].
     *
     * @param context for initializing the [AndroidSDK]
     */
    fun initializeIfEnabledAndWorkManagerInitialized(
        context: Context
    ) {
        // This does nothing while WorkManager is not initialized.
        if (WorkManagerUtils.workManagerIsInitialized())
            initializeIfEnabled(
                context.applicationContext
            )
    }

    /**
     * Initialize an instance of [WorkManagerImpl] using a [Configuration] with the
     * [ValleLinWorkManagerExecutor] if it needs to be initialized.
     *
     * @param context for initializing the [WorkManagerImpl]
     * @param shouldCancelJobsIfOverMax whether pending jobs should be cancelled if over the maximum
     * @param actionDidCancelAllJobs invoked with whether all jobs were cancelled
     */
    fun initializeWorkManagerIfNeeded(
        context: Context,
        shouldCancelJobsIfOverMax: Boolean = true,
        actionDidCancelAllJobs: (didCancelAllJobs: Boolean) -> Unit
    ) = synchronized(this) {
        // This stays false when WorkManager needs no initialization or when cancelling is turned
        // off. actionDidCancelAllJobs is invoked in every case that doesn't throw.
        var didCancelAllJobs = false
        if (shouldInitializeWorkManager(context)) {
            if (shouldCancelJobsIfOverMax) {
                // Pending jobs are cancelled before WorkManager is initialized, not after.
                didCancelAllJobs = handleJobSchedulerStuffIfNeeded(
                    context
                )
            }
            // This runs under the same lock as shouldInitializeWorkManager, so two threads cannot
            // both pass the check and initialize twice.
            WorkManagerImpl.initialize(
                context,
                Configuration.Builder()
                    .setExecutor(ValleLinWorkManagerExecutor.valleLinWorkManagerExecutor)
                    .build()
            )
        }
        actionDidCancelAllJobs.invoke(
            didCancelAllJobs
        )
    }

    /**
     * Same as [initializeWorkManagerIfNeeded], with any [Throwable] caught.
     */
    fun initializeWorkManagerIfNeededSafely(
        context: Context,
        shouldCancelJobsIfOverMax: Boolean,
        actionDidCancelAllJobs: (didCancelAllJobs: Boolean) -> Unit
    ) = synchronized(this) {
        // A Throwable from initialization or from actionDidCancelAllJobs is caught here. In the
        // first case the callback is never invoked.
        SafeActionUtils.tryCatchThrowable(logLevel = 7) {
            initializeWorkManagerIfNeeded(
                context,
                shouldCancelJobsIfOverMax,
                actionDidCancelAllJobs
            )
        }
    }

    /**
     * Delegates to [initializeWorkManagerIfNeeded].
     */
    fun initializeWorkManagerOnMainThreadIfNeeded(
        context: Context,
        shouldCancelJobsIfOverMax: Boolean = true,
        actionDidCancelAllJobs: (didCancelAllJobs: Boolean) -> Unit
    ) = synchronized(this) {
        initializeWorkManagerIfNeeded(
            context,
            shouldCancelJobsIfOverMax,
            actionDidCancelAllJobs
        )
    }

    /**
     * Both the passed consent flag and the cached opt-in must be true.
     */
    fun isAlreadyOptedIn(
        consented: Boolean,
        gaid: String,
        policyType: PolicyType,
        preferences: SharedPreferences
    ): Boolean = consented && isOptedInForPolicyInCaches(
        gaid,
        policyType,
        preferences
    )

    /**
     * Whether the [Policy] received from a server side GET request has ordinal values for
     * consent for the provided [PolicyType].
     *
     * @return boolean
     */
    fun isConsentedForPolicyType(policy: Policy, policyType: PolicyType) = when (policyType) {
        PolicyType.GDPR -> {
            // The raw ordinal field and the typed consent property must both say CONSENTED. A
            // mismatch between them counts as not consented.
            policy.gdpr == ConsentType.CONSENTED.ordinal &&
                policy.gdprConsentType == ConsentType.CONSENTED
        }
        PolicyType.OPT -> {
            policy.opt == ConsentType.CONSENTED.ordinal &&
                policy.optConsentType == ConsentType.CONSENTED
        }
        PolicyType.TEST -> {
            policy.test == ConsentType.CONSENTED.ordinal &&
                policy.testConsentType == ConsentType.CONSENTED
        }
    }

    /**
     * Evaluate whether [AndroidValleLin] is enabled.
     *
     * @param context for obtaining boolean value
     * @return boolean to determine whether the SDK is enabled.
     */
    fun isEnabled(context: Context) = InitializationUtils.sdkEnabled(context)

    fun isNotAlreadyOptedIn(
        consented: Boolean,
        gaid: String,
        policyType: PolicyType,
        preferences: SharedPreferences
    ): Boolean = !isAlreadyOptedIn(
        consented,
        gaid,
        policyType,
        preferences
    )

    /**
     * Whether the device has previously opted in for the provided [PolicyType]
     *
     * @param gaid used to generate targeted preference key
     * @param policyType for evaluating which opt-in preference request to perform
     * @param preferences used for caching the result
     * @return boolean
     */
    fun isOptedInForPolicyInCaches(
        gaid: String,
        policyType: PolicyType,
        preferences: SharedPreferences
    ) = preferences.getBoolean(
        getOptInPreferenceKey(gaid, policyType),
        false
    )

    /**
     * Evaluate whether the [WorkManagerInitializer] content provider is missing or disabled in the
     * final manifest of the client application.
     */
    fun isWorkManagerContentProviderMissing(context: Context = ContextProvider.getApplicationContext()) =
        !isWorkManagerContentProviderPresentAndEnabled(
            context
        )

    /**
     * Evaluate whether the [WorkManagerInitializer] content provider is present and enabled in the
     * final manifest of the client application.
     */
    fun isWorkManagerContentProviderPresentAndEnabled(context: Context = ContextProvider.getApplicationContext()): Boolean =
        try {
            // getProviderInfo throws when the component is absent from the manifest. Any Throwable
            // is treated as missing, and a present but disabled provider is also false.
            getWorkManagerInitializerProviderInfo(context).enabled
        } catch (throwable: Throwable) {
            false
        }

    /**
     * Handle permission results; initializes the [AndroidSDK] if a location permission was granted.
     *
     * @param context for initializing the [AndroidSDK]
     * @param permissions requested permissions.
     * e.g. Manifest.permission.ACCESS_FINE_LOCATION.
     * @param grantResults of those requested permissions
     */
    fun onRequestPermissionsResult(
        context: Context,
        permissions: Array<String>,
        grantResults: IntArray,
        shouldCancelJobsIfOverMax: Boolean = false,
        isLocationGranted: Boolean = PermissionUtils.locationPermissionGranted(
            context
        )
    ): List<Operation?> {
        initContextProviderIfNeeded(context)
        // Empty arrays are returned early without initializing.
        if (permissions.isEmpty() || grantResults.isEmpty()) return emptyList()

        // zip stops at the shorter array. The first granted fine or coarse location entry returns
        // from the whole function, so later entries are not examined.
        grantResults.toList().zip(permissions) { grantResult, permission ->
            if ((permission == Manifest.permission.ACCESS_FINE_LOCATION ||
                    permission == Manifest.permission.ACCESS_COARSE_LOCATION) &&
                grantResult == PackageManager.PERMISSION_GRANTED
            ) {
                return initialize(
                    context,
                    isLocationGranted = isLocationGranted
                )
            }
        }
        return emptyList()
    }

    @Suppress("NON_EXHAUSTIVE_WHEN")
    fun optRequest(
        context: Context,
        optRequestCallback: OptRequestCallback,
        consented: Boolean,
        policyTypes: Set<PolicyType>,
        subscribeOn: Scheduler = Schedulers.newThread(),
        observeOn: Scheduler = Schedulers.newThread(),
        sharedPreferences: SharedPreferences = SharedPrefsUtil.provideSharedPrefs(context),
        gaid: String? = AdvertiserUtils.getGoogleAdvertisingId(context, sharedPreferences)
    ) {
        // The country code is computed before the gaid check, so the most recent location is read
        // even when gaid is null.
        val countryCode = CountryUtils.getCountryCode(
            context, LocationUtils.provideMostRecentLocation(context)
        )

        gaid?.let {
            EntityFinder.initIfNeeded(context)
            // Only types without a cached consent are kept. When every type already has a record,
            // SUCCESS is reported without a network call and without a gaid in the result.
            val filteredTypes = policyTypes.filter {
                hasNoRecordForPolicyType(gaid, it, sharedPreferences)
            }.toSet()
            if (filteredTypes.isEmpty()) {
                optRequestCallback.onResult(OptRequestResult(ResponseStatus.SUCCESS))
            } else {
                // blockingSubscribe blocks the calling thread until the observable terminates, and
                // its callbacks run on this thread. This must be called off the main thread, as
                // optRequestAsync does.
                EntityFinder.networkService.optantsRepository
                    .sendObservableOptInChoice(
                        consented,
                        gaid,
                        countryCode,
                        filteredTypes
                    )
                    .subscribeOn(subscribeOn)
                    .observeOn(observeOn)
                    .blockingSubscribe(
                        {
                            when {
                                it.success -> {
                                    // The caches are written before the callback, so a callback
                                    // reading them sees the new opt state.
                                    updateOptCaches(
                                        consented,
                                        filteredTypes,
                                        gaid,
                                        sharedPreferences
                                    )
                                    optRequestCallback.onResult(
                                        OptRequestResult(
                                            responseStatus = ResponseStatus.SUCCESS,
                                            gaid = gaid
                                        )
                                    )
                                }
                                (!it.success || it.throwable != null) -> {
                                    // FAILED means the server answered without success. A
                                    // throwable is synthesized when none is attached.
                                    optRequestCallback.onResult(
                                        OptRequestResult(
                                            responseStatus = ResponseStatus.FAILED,
                                            throwable = it.throwable ?: Throwable(
                                                "The success response was false"
                                            )
                                        )
                                    )
                                }
                            }
                        },
                        {
                            // A stream error maps to ERROR, kept distinct from FAILED.
                            optRequestCallback.onResult(
                                OptRequestResult(
                                    responseStatus = ResponseStatus.ERROR,
                                    throwable = it
                                )
                            )
                        }
                    )
            }
        } ?: optRequestCallback.onResult(
            OptRequestResult(
                ResponseStatus.ERROR,
                throwable = Throwable("GAID is null")
            )
        )
    }

    fun optRequestAsync(
        context: Context,
        optRequestCallback: OptRequestCallback,
        consented: Boolean,
        policyTypes: Set<PolicyType>,
        subscribeOn: Scheduler = Schedulers.newThread(),
        observeOn: Scheduler = Schedulers.newThread(),
        sharedPreferences: SharedPreferences = SharedPrefsUtil.provideSharedPrefs(context),
        gaid: String? = null
    ) {
        var gaidValue = gaid
        initContextProviderIfNeeded(context)
        doAsync {
            // The advertising id lookup happens inside doAsync, off the caller's thread. A gaid
            // passed in explicitly skips it.
            gaidValue = gaidValue ?: AdvertiserUtils.getGoogleAdvertisingId(
                context, sharedPreferences
            )
            optRequest(
                context,
                optRequestCallback,
                consented,
                policyTypes,
                subscribeOn,
                observeOn,
                sharedPreferences,
                gaidValue
            )
        }
    }

    /**
     * Pass feedback messages to [logMessageAction] when the apiKey meta-data is missing or when
     * WorkManager needs to be initialized manually.
     * Application needs to specify an apiKey via meta-data of this form:
     * ```
     * <meta-data android:name="io.vallelin.ApiKey"
     * android:value="YOUR_API_KEY_HERE" />
     * ```
     */
    fun provideMetaDataFeedbackThroughLog(
        context: Context = ContextProvider.getApplicationContext(),
        missingApiKey: Boolean? = provideMetaDataValue(context, "io.vallelin.ApiKey").isEmpty(),
        overrideWorkManagerWithMetaData: Boolean? = metaDataKeyDoesNotExist(
            context,
            "overrideWorkManagerInit"
        ) && isWorkManagerContentProviderMissing(context),
        logMessageAction: (String) -> Unit = {}
    ) {
        // The flags are nullable, and null is treated like false.
        if (missingApiKey == true) logMessageAction.invoke(apiKeyMissingMetaDataFeedback)
        if (overrideWorkManagerWithMetaData == true) logMessageAction.invoke(workManagerMetaDataFeedback)
    }

    /**
     * Retrieve a copy of the [Policy] in which policy types that are consented without a cached
     * consent, or that are opted in in the caches, are set to [ConsentType.NO_RECORD].
     *
     * @param context for caches
     * @param gaid to use for opt type checks
     * @param policyFromOptStatusApiCall policy received from the server
     * @param sharedPreferences reference to caches
     * @return [Policy] instance that's a copy of the passed in policy
     */
    fun provideOptStatusPolicyWithCaches(
        context: Context,
        gaid: String,
        policyFromOptStatusApiCall: Policy,
        sharedPreferences: SharedPreferences = SharedPrefsUtil.provideSharedPrefs(context)
    ): Policy = synchronized(this) {
        // Since && binds tighter than ||, a type is reset when (the server says consented and the
        // cache is not CONSENTED) or the cache holds an opt-in. For example, server gdpr consented
        // with cached NON_CONSENT resets gdpr to NO_RECORD. Server not consented with no cached
        // opt-in leaves gdpr as the server sent it.
        var optedPolicy = policyFromOptStatusApiCall
        PolicyType.values().forEach { policyType ->
            when {
                isConsentedForPolicyType(
                    policyFromOptStatusApiCall,
                    policyType
                ) &&
                    getCachedConsentTypeForPolicyType(
                        gaid, policyType, sharedPreferences
                    ) != ConsentType.CONSENTED ||
                    isOptedInForPolicyInCaches(
                        gaid, policyType, sharedPreferences
                    ) -> {
                    optedPolicy = copyWithNewConsentType(optedPolicy, policyType, ConsentType.NO_RECORD)
                }
                else -> {
                    // Leave this policy type unchanged
                }
            }
        }
        optedPolicy
    }

    /**
     * The main-thread scheduler is used only on request. Otherwise each call gets a new thread.
     */
    fun provideSchedulerIfMainThreadRequested(requestedOnMainThread: Boolean) =
        if (requestedOnMainThread) {
            AndroidSchedulers.mainThread()
        } else {
            Schedulers.newThread()
        }

    /**
     * Stop receiving subscriptions to [AndroidValleLinResult] emissions.
     */
    fun removeAllAndroidValleLinStatusCallbacks() = synchronized(this) {
        // Clearing an already empty list is skipped; both paths leave it empty.
        if (androidValleLinStatusCallbacks.isNotEmpty()) androidValleLinStatusCallbacks.clear()
    }

    /**
     * Stop receiving subscriptions to [AndroidValleLinResult] emissions.
     *
     * @param androidValleLinStatusCallback [AndroidValleLinStatusCallback]
     */
    fun removeAndroidValleLinStatusCallback(androidValleLinStatusCallback: AndroidValleLinStatusCallback) = synchronized(this) {
        // This is a no-op for a callback that was never added.
        if (androidValleLinStatusCallbacks.contains(androidValleLinStatusCallback)) androidValleLinStatusCallbacks.remove(
            androidValleLinStatusCallback
        )
    }

    @SuppressLint("ApplySharedPref")
    fun removeOptIn(
        gaid: String,
        policyType: PolicyType,
        preferences: SharedPreferences
    ) {
        // Synchronous write.
        preferences.edit().remove(getOptInPreferenceKey(gaid, policyType)).commit()
    }

    /**
     * Send an opt-in request for the given policy types.
     *
     * @param context for initializing the [ContextProvider]
     * @param optRequestCallback for handling the result
     * @param policyTypes with [PolicyType] entries
     */
    fun requestOptIns(context: Context, optRequestCallback: OptRequestCallback, policyTypes: Set<PolicyType>) {
        // consented is always true here, and the gaid is resolved in the background.
        optRequestAsync(context = context, optRequestCallback = optRequestCallback, consented = true, policyTypes = policyTypes)
    }

    /**
     * Send an opt-out request for the given policy types.
     *
     * @param context for initializing the [ContextProvider]
     * @param optRequestCallback for handling the result
     * @param policyTypes with [PolicyType] entries
     */
    fun requestOptOuts(context: Context, optRequestCallback: OptRequestCallback, policyTypes: Set<PolicyType>) {
        // consented is always false here.
        optRequestAsync(context = context, optRequestCallback = optRequestCallback, consented = false, policyTypes = policyTypes)
    }

    /**
     * Request the [Policy] from the network service on a background thread.
     *
     * @param context for initializing the [ContextProvider]
     * @param optPolicyCallback for handling the resulting policy or error
     */
    fun requestOptPolicy(context: Context, optPolicyCallback: OptPolicyCallback) {
        doAsync {
            // The advertising id lookup inside the sync call runs on this background thread.
            requestOptPolicySync(context, optPolicyCallback)
        }
    }

    /**
     * Request the [Policy] from the network service. Obtains the advertising id on the calling
     * thread, so it should be called from a worker thread.
     *
     * @param context for initializing the [ContextProvider]
     * @param optPolicyCallback for handling the resulting policy or error
     */
    fun requestOptPolicySync(
        context: Context,
        optPolicyCallback: OptPolicyCallback,
        observeOn: Scheduler =
            provideSchedulerIfMainThreadRequested(optPolicyCallback is OptPolicyCallbackOnMainThread),
        subscribeOn: Scheduler = Schedulers.newThread()
    ) {
        initContextProviderIfNeeded(context)

        val gaid: String? = AdvertiserUtils.getGoogleAdvertisingId(context)

        gaid?.let {
            EntityFinder.initIfNeeded(context)
            // subscribe does not block and returns immediately. The result arrives on observeOn,
            // which is the main thread only for an OptPolicyCallbackOnMainThread.
            EntityFinder.networkService.optantsRepository
                .getObservablePolicy(gaid)
                .subscribeOn(subscribeOn)
                .observeOn(observeOn)
                .subscribe(
                    { policy ->
                        val optPolicyResult = OptPolicyResult(
                            if (policy != null) provideOptStatusPolicyWithCaches(
                                context, gaid, policy
                            ) else null
                        )
                        // A null policy yields a result with a null policy and no throwable.
                        optPolicyCallback.onResult(optPolicyResult)
                    },
                    { error ->
                        optPolicyCallback.onResult(
                            OptPolicyResult(
                                throwable = error
                            )
                        )
                    }
                )
        } ?: run {
            optPolicyCallback.onResult(
                OptPolicyResult(
                    throwable = Throwable("GAID is null")
                )
            )
        }
    }

    @SuppressLint("ApplySharedPref")
    fun saveCachedConsentForPolicyType(
        gaid: String,
        policyType: PolicyType,
        consentType: ConsentType,
        preferences: SharedPreferences
    ) {
        // commit writes synchronously and its boolean result is ignored; the lint suppression
        // covers choosing commit over apply.
        preferences.edit().putInt(
                getPolicyConsentPreferenceKey(
                    gaid,
                    policyType
                ),
                consentType.ordinal
            )
            .commit()
    }

    /**
     * Cache the opt-in for the given [PolicyType].
     */
    @SuppressLint("ApplySharedPref")
    fun saveOptIn(
        gaid: String,
        policyType: PolicyType,
        preferences: SharedPreferences
    ) {
        // Synchronous write.
        preferences
            .edit()
            .putBoolean(
                getOptInPreferenceKey(
                    gaid,
                    policyType
                ),
                true
            )
            .commit()
    }

    /**
     * Dispatch [result] to all callbacks which have subscribed by invoking [addAndroidValleLinStatusCallback].
     *
     * @param result [AndroidValleLinResult] identifying the initialization results.
     */
    internal fun sendAndroidValleLinStatus(result: AndroidValleLinResult) = synchronized(this) {
        // Callbacks run on the caller's thread while the object lock is held, so a slow callback
        // blocks every other synchronized method here.
        androidValleLinStatusCallbacks.forEach { callback ->
            callback.onResult(
                result
            )
        }
    }

    /**
     * WorkManager needs to be initialized by us if it is not initialized yet, its content provider
     * is missing and the "overrideWorkManagerInit" meta-data key does not exist.
     */
    fun shouldInitializeWorkManager(context: Context = ContextProvider.getApplicationContext()): Boolean =
        synchronized(this) {
            // Short-circuiting skips the PackageManager lookup once WorkManager is initialized.
            // All three conditions must hold.
            WorkManagerUtils.workManagerIsNotInitialized() &&
                isWorkManagerContentProviderMissing(context) &&
                metaDataKeyDoesNotExist(context, "overrideWorkManagerInit")
        }

    /**
     * Run [shutdownAndDisableSync] on a background thread.
     */
    fun shutdownAndDisable(context: Context, callback: ShutdownCallback) {
        // This returns before shutdown finishes. The callback fires from the background thread.
        ThreadUtils.execute {
            shutdownAndDisableSync(context, callback)
        }
    }

    /**
     * Shut down the SDK's work, disable the SDK and report the shutdown status to [callback].
     */
    fun shutdownAndDisableSync(context: Context, callback: ShutdownCallback) {
        initContextProviderIfNeeded(context)
        // Work is shut down before the SDK is disabled. The callback gets the status only after
        // both steps.
        val status = WorkUtils.shutdownForResult(context)
        disable(context)
        callback.onShutdown(status)
    }

    /**
     * On a background thread, store [throwable] as an exception log if the [XLogger] is
     * initialized, then invoke [actionAfterFinished].
     */
    fun storeExceptionOnCrash(
        throwable: Throwable,
        actionAfterFinished: () -> Unit = {}
    ) {
        ThreadUtils.execute {
            // When XLogger is not initialized, nothing is stored, but actionAfterFinished still
            // runs.
            if (XLogger.isInitialized()) {
                XLogger.getOrNull()?.logRepository?.let { logRepository ->
                    val exceptionLog =
                        logRepository.mapToExceptionLog(throwable, false, false, 7)
                    // The exception log is inserted before any JobScheduler check.
                    logRepository.exceptionDao.incrementAndInsert(exceptionLog)

                    if (is21AndAbove()) {
                        JobSchedulerHelper.getExceptionLogInfoIfOverMaxPendingJobs(
                            ContextProvider.getApplicationContext()
                        )
                    }
                }
            }

            actionAfterFinished.invoke()
        }
    }

    /**
     * Update the cached [ConsentType] for a singular [PolicyType]
     * @param consentType which will be put in caches
     * @param gaid used to generate targeted preference key
     * @param policyType for the per-policy type mapping
     * @param preferences used for caching the result
     */
    fun updateConsentCache(
        consentType: ConsentType,
        gaid: String,
        policyType: PolicyType,
        preferences: SharedPreferences
    ) =
        saveCachedConsentForPolicyType(
            gaid, policyType, consentType, preferences
        )

    /**
     * Update the cached [ConsentType]s for a given set of [PolicyType]s
     * @param consentType which will be put in caches
     * @param gaid used to generate targeted preference key
     * @param policyTypes for the per-policy type mapping
     * @param preferences used for caching the result
     */
    fun updateConsentCaches(
        consentType: ConsentType,
        gaid: String,
        policyTypes: Set<PolicyType>,
        preferences: SharedPreferences
    ) {
        // This writes one commit per policy type. An empty set writes nothing.
        policyTypes.forEach { policyType ->
            updateConsentCache(consentType, gaid, policyType, preferences)
        }
    }

    /**
     * Update the cached opt-in status for a singular [PolicyType], potentially removing an opt-in
     * status which is cached
     * @param consented boolean indicating whether the user is opted in or out
     * @param gaid used to generate targeted preference key
     * @param policyType for the per-policy type mapping
     * @param preferences used for caching the result
     */
    fun updateOptCache(
        consented: Boolean,
        gaid: String,
        policyType: PolicyType,
        preferences: SharedPreferences
    ) {
        when {
            // Opting out removes the key rather than storing false. Reads default to false, so
            // both states read the same.
            consented -> saveOptIn(gaid, policyType, preferences)
            else -> removeOptIn(gaid, policyType, preferences)
        }
    }

    /**
     * Update the cached opt-in statuses and consent types for a given set of [PolicyType]s
     * @param consented boolean indicating whether the user is opted in or out
     * @param policyTypes for the per-policy type mapping
     * @param gaid used to generate targeted preference key
     * @param sharedPreferences used for caching the result
     */
    fun updateOptCaches(
        consented: Boolean,
        policyTypes: Set<PolicyType>,
        gaid: String,
        sharedPreferences: SharedPreferences
    ) {
        // This overload takes (policyTypes, gaid) and delegates to the (gaid, policyTypes)
        // overload. Opt flags are written first, then consent ordinals: CONSENTED when consented,
        // otherwise NON_CONSENT.
        updateOptCaches(consented, gaid, policyTypes, sharedPreferences)
        updateConsentCaches(
            consentType = if (consented) ConsentType.CONSENTED else ConsentType.NON_CONSENT,
            gaid = gaid,
            policyTypes = policyTypes, preferences = sharedPreferences
        )
    }

    fun updateOptCaches(
        consented: Boolean,
        gaid: String,
        policyTypes: Set<PolicyType>,
        preferences: SharedPreferences
    ) {
        policyTypes.forEach { policyType ->
            updateOptCache(consented, gaid, policyType, preferences)
        }
    }

    /**
     * See [AndroidValleLin.initialize].
     */
    @JvmSynthetic
    fun initialize(application: Application) {
        // Lifecycle callbacks are registered before initialization begins.
        application.registerActivityLifecycleCallbacks(LifecycleCallbackHelper.activityLifecycleCallbacks)
        initialize(application.applicationContext)
    }

    /**
     * See [AndroidValleLin.initializeIfEnabled].
     */
    @JvmSynthetic
    fun initializeIfEnabled(application: Application) {
        application.registerActivityLifecycleCallbacks(LifecycleCallbackHelper.activityLifecycleCallbacks)
        initializeIfEnabled(application.applicationContext)
    }

    /**
     * Always returns null.
     */
    fun checkForListenableFuture(): ListenableFuture<String>? = null

}
