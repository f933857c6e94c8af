/*
 * Stores and rebuilds an SDKStatus through three separate cache storages. set splits the status's
 * consent into its GAID, regulation consent and server synchronization status and writes each to
 * its own storage. get reads those storages' current values back into a new Consent. Coverage is
 * not kept in any storage.
 */
package com.elnezo.cuebiqsdk.sdk2

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry
import com.elnezo.cuebiqsdk.sdk2.models.SDKStatus
import com.elnezo.cuebiqsdk.sdk2.models.consent.Consent
import com.elnezo.cuebiqsdk.sdk2.models.consent.Coverage
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID
import com.elnezo.cuebiqsdk.sdk2.models.consent.RegulationConsent
import com.elnezo.cuebiqsdk.sdk2.models.consent.ServerSynchronizationStatus
import com.elnezo.cuebiqsdk.sdk2.storage.CacheStorage

data class ConcreteSDKStatusAccessor(
        private val gaidStorage: CacheStorage<GAID>,
        private val regulationConsentStorage: CacheStorage<RegulationConsent>,
        private val serverSynchronizationStatusStorage: CacheStorage<ServerSynchronizationStatus>
) : SDKStatusAccessor {
    /**
     * All three writes run before zipMerge combines them, and failures are joined through
     * ElnezoError.merge. flatMap then turns a successful combined result into Unit.
     */
    override fun set(status: SDKStatus): QTry<Unit, ElnezoError> = QTry.zipMerge(
            status.consent.gaid.let(gaidStorage::write),
            status.consent.regulation.let(regulationConsentStorage::write),
            status.consent.serverSynchronizationStatus.let(serverSynchronizationStatusStorage::write)
    ) { e1, e2 -> e1.merge(e2) }.flatMap { QTry.success(Unit) }


    /**
     * Coverage is always built fresh as Closed with the date from GlobalKt.getCurrent(), so
     * coverage passed to set is never returned here.
     */
    override fun get(): SDKStatus = SDKStatus(Consent(
            gaid = gaidStorage.currentValue,
            coverage = Coverage.Closed(GlobalKt.getCurrent().date()),
            regulation = regulationConsentStorage.currentValue,
            serverSynchronizationStatus = serverSynchronizationStatusStorage.currentValue
    ))
}
