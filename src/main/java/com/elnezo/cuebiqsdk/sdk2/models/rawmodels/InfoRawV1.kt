/*
 * Raw form of one Info entry, pairing a category with a metadata raw value. Each direction
 * converts the two fields separately through their own raw types.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import com.elnezo.cuebiqsdk.sdk2.models.Info

data class InfoRawV1(
    val category: CategoryRawV1,
    val metadata: MetadataRawV1
) {

    companion object {
        fun fromModel(info: Info): InfoRawV1 {
            return InfoRawV1(
                category = CategoryRawV1.fromModel(info.category),
                metadata = MetadataRawV1.fromModel(info.metadata)
            )
        }
    }

    fun toModel() = Info(
        category = InfoRawV1Kt.toModel(category),
        metadata = metadata.toModel()
    )
}
