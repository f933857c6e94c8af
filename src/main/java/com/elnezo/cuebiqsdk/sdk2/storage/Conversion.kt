/*
 * Pairs a conversion from RawModel to Model with its reverse.
 */
package com.elnezo.cuebiqsdk.sdk2.storage

data class Conversion<RawModel, Model>(
        val forward: (RawModel) -> Model,
        val backward: (Model) -> RawModel
)
