package com.elnezo.cuebiqsdk;

import android.content.Context;
import android.util.Log;

import com.elnezo.cuebiqsdk.gdpr.GDPRSharedPref;
import com.elnezo.cuebiqsdk.gdpr.GDPRStatusProvider;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.network.OkHttpClientProvider;
import com.elnezo.cuebiqsdk.sdk2.ConcreteSDKStatusAccessor;
import com.elnezo.cuebiqsdk.sdk2.Global;
import com.elnezo.cuebiqsdk.sdk2.GlobalKt;
import com.elnezo.cuebiqsdk.sdk2.SdkContext;
import com.elnezo.cuebiqsdk.sdk2.api.SyncConsentClient;
import com.elnezo.cuebiqsdk.sdk2.api.SyncLocationStatusClient;
import com.elnezo.cuebiqsdk.sdk2.api.SyncTrackingGAIDClient;
import com.elnezo.cuebiqsdk.sdk2.init.GAIDServerUpdate;
import com.elnezo.cuebiqsdk.sdk2.init.LocationStatusServerUpdate;
import com.elnezo.cuebiqsdk.sdk2.init.RetrieveAndUpdateGAID;
import com.elnezo.cuebiqsdk.sdk2.init.UpdateServerInit;
import com.elnezo.cuebiqsdk.sdk2.migration.DataMigrationKt;
import com.elnezo.cuebiqsdk.sdk2.regulation.RegulationConsentEvent;
import com.elnezo.cuebiqsdk.sdk2.regulation.RegulationConsentServerUpdate;
import com.elnezo.cuebiqsdk.sdk2.regulation.RegulationConsentUpdate;
import com.elnezo.cuebiqsdk.sdk2.storage.CacheStorage;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.Unit;
import okhttp3.OkHttpClient;

/**
 * The SDK's parts, built once per application on first use, and the thread that runs their work:
 * the advertising id lookup and the server calls block.
 */
public final class ElnezoSDKImpl {
    private static final String TAG = "ElnezoSDK";

    /** Runs every SDK job in turn, away from the caller's thread. */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private static ElnezoSDKImpl instance;

    public final Context context;
    public final SdkContext sdkContext;
    public final ConcreteSDKStatusAccessor sdkStatusAccessor;
    public final GDPRStatusProvider gdprStatusProvider;
    public final RegulationConsentUpdate regulationConsentUpdate;
    public final UpdateServerInit updateServerInit;

    public static void log(String message) {
        Log.d(TAG, message);
    }

    /**
     * Builds the SDK for the application of context, once: the global values, the stored status
     * (one storage per file), the server clients, and the move of an older consent answer.
     */
    public static synchronized ElnezoSDKImpl get(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (instance == null || instance.context != applicationContext) {
            instance = new ElnezoSDKImpl(applicationContext);
        }
        return instance;
    }

    private ElnezoSDKImpl(Context context) {
        this.context = context;
        GlobalKt.setCurrent(Global.standard(context));
        sdkContext = new SdkContext(context);
        sdkStatusAccessor = new ConcreteSDKStatusAccessor(CacheStorage.gaid(context),
                CacheStorage.regulationConsent(context), CacheStorage.serverSynchronization(context));
        gdprStatusProvider = new GDPRStatusProvider(context.getSharedPreferences("elnezo_preference", Context.MODE_PRIVATE));
        OkHttpClient httpClient = OkHttpClientProvider.get().getHTTPClient();
        RegulationConsentServerUpdate regulationConsentServerUpdate = new RegulationConsentServerUpdate(
                sdkStatusAccessor, SyncConsentClient.standard(httpClient), sdkContext);
        regulationConsentUpdate = new RegulationConsentUpdate(sdkStatusAccessor, regulationConsentServerUpdate);
        updateServerInit = new UpdateServerInit(regulationConsentServerUpdate,
                new LocationStatusServerUpdate(sdkStatusAccessor, SyncLocationStatusClient.standard(httpClient), sdkContext),
                new RetrieveAndUpdateGAID(sdkStatusAccessor, new GDPRSharedPref(context)),
                new GAIDServerUpdate(sdkStatusAccessor, sdkContext, SyncTrackingGAIDClient.standard(httpClient)));
        DataMigrationKt.migrationConsent(() -> sdkStatusAccessor, gdprStatusProvider::complianceStatus, enabled -> {
            gdprStatusProvider.setCollectionEnableStatusForNonGDPRCountry(enabled);
            return Unit.INSTANCE;
        });
    }

    /**
     * Stores the answer (the server gets it when everything it needs is known), then brings the
     * advertising id, the consent and the location status up to date on the server.
     */
    public static Future<QTry<Unit, ElnezoError>> userUpdatedConsentGranting(Context context, boolean granted,
            ElnezoSDK.RegulationConsentFlow flow, String consentText) {
        return executor.submit(() -> {
            ElnezoSDKImpl sdk = get(context);
            sdk.regulationConsentUpdate.updateRegulationConsent(new RegulationConsentEvent(granted, flow, consentText),
                    sdk.gdprStatusProvider);
            return sdk.updateServerInit.updateIfNeeded();
        });
    }
}
