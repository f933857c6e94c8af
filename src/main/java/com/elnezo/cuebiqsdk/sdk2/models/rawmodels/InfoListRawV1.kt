/*
 * Raw, serializable list of info entries, where fromModel and toModel convert each element through
 * InfoRawV1 and keep its order.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawmodels

import com.elnezo.cuebiqsdk.sdk2.models.InfoList

/**
 * Constructing it with no argument gives an empty list.
 */
data class InfoListRawV1(
    val list: List<InfoRawV1> = listOf()
) {
    companion object{
        fun fromModel(infoList: InfoList): InfoListRawV1 {
            return InfoListRawV1(
                list = infoList.list.map(InfoRawV1.Companion::fromModel)
            )
        }
    }

    fun toModel() : InfoList {
        return InfoList(list = list.map { it.toModel() })
    }
}
