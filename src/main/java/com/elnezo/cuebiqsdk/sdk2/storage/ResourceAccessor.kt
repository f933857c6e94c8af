package com.elnezo.cuebiqsdk.sdk2.storage

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError
import com.elnezo.cuebiqsdk.kotlinfeat.QTry

/**
 * Both directions report failure as a ElnezoError inside QTry rather than throwing.
 */
data class ResourceAccessor<Model>(
        val read: () -> QTry<Model, ElnezoError>,
        val write: (Model) -> QTry<Unit, ElnezoError>
)
