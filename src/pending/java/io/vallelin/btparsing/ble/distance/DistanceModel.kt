/*
 * Selects curve-fit coefficients for distance estimation by matching the current device's identity
 * strings against a fixed table of models. get stores the identity in companion fields, then on
 * its first call scores every table entry against thisDeviceModel and caches a calculator built
 * from the winner. Later calls still overwrite the identity fields but return the cached
 * calculator. thisDeviceModel is lazy and reads those fields only once, so their values at its
 * first access decide the match.
 */
package io.vallelin.btparsing.ble.distance

import com.google.gson.annotations.SerializedName

data class DistanceModel(@SerializedName("default") val default: Boolean,
                         @SerializedName("coefficient3") val coefficient3: Double,
                         @SerializedName("build_number") val buildNumber: String,
                         @SerializedName("coefficient2") val coefficient2: Double,
                         @SerializedName("model") val model: String,
                         @SerializedName("coefficient1") val coefficient1: Double,
                         @SerializedName("version") val version: String,
                         @SerializedName("manufacturer") val manufacturer: String) {

    companion object {

        /**
         * Volatile so that the unsynchronized first read in get sees a fully constructed
         * calculator published by another thread.
         */
        @Volatile
        private var DISTANCE_CALCULATOR_INSTANCE: CurveFittedDistanceCalculator? = null

        /**
         * These four fields are written on every call to get but only read when thisDeviceModel is
         * first evaluated.
         */
        var buildVersionRelease: String = ""
        var buildNumber: String = ""
        var model: String = ""
        var manufacturer: String = ""

        val TAG: String = "DistanceModel"


        fun get(buildVersionRelease: String, buildNumber: String, model: String, manufacturer: String):
                CurveFittedDistanceCalculator {
            this.buildVersionRelease = buildVersionRelease
            this.buildNumber = buildNumber
            this.model = model
            this.manufacturer = manufacturer

            // Double-checked locking. The second null check inside synchronized stops two threads
            // that both saw null from each building a calculator.
            return DISTANCE_CALCULATOR_INSTANCE ?: synchronized(this) {
                DISTANCE_CALCULATOR_INSTANCE ?: initialize().also { DISTANCE_CALCULATOR_INSTANCE = it }
            }
        }

        private fun initialize(): CurveFittedDistanceCalculator {
            val log = getBestDistanceCalculatorForCurrentDevice()
            return log
        }

        /**
         * Fallback used when no table entry scores above zero, and also the first entry in models.
         */
        val defaultModel: DistanceModel by lazy {
            DistanceModel(
                    default = true,
                    coefficient3 = 0.54992,
                    coefficient2 = 6.9476,
                    coefficient1 = 0.42093,
                    buildNumber = "LPV79",
                    model = "Nexus 5",
                    version = "4.4.2",
                    manufacturer = "LGE"
            )
        }

        /**
         * Coefficients are zero because this instance is only the comparison target in matchScore
         * and is never turned into a calculator.
         */
        val thisDeviceModel: DistanceModel by lazy {
            DISTANCE_CALCULATOR_INSTANCE.let {
                DistanceModel(
                        default = false,
                        coefficient3 = 0.0,
                        coefficient2 = 0.0,
                        coefficient1 = 0.0,
                        buildNumber = buildNumber,
                        model = model,
                        version = buildVersionRelease,
                        manufacturer = manufacturer
                )
            }
        }

        val models: List<DistanceModel> by lazy {
            listOf<DistanceModel>(
                    defaultModel,
                    DistanceModel(
                            default = false,
                            coefficient3 = 0.54992,
                            coefficient2 = 6.9476,
                            coefficient1 = 0.42093,
                            buildNumber = "KOT49H",
                            model = "Nexus 4",
                            version = "4.4.2",
                            manufacturer = "LGE"
                    ),
                    DistanceModel(
                            default = false,
                            coefficient3 = 0.0,
                            coefficient2 = 6.170094565,
                            coefficient1 = 0.9401940951,
                            buildNumber = "LXG22.67-7.1",
                            model = "Moto X Pro",
                            version = "5.0.2",
                            manufacturer = "XT1115"
                    ),
                    DistanceModel(
                            default = false,
                            coefficient3 = -0.45324519,
                            coefficient2 = 8.235367435,
                            coefficient1 = 0.1862616782,
                            buildNumber = "MPE24.49-18",
                            model = "XT1092",
                            version = "6.0",
                            manufacturer = "Motorola"
                    )
            )
        }


        private fun getBestDistanceModelForCurrentDevice(): DistanceModel {
            val currentModel = thisDeviceModel
            var bestModel = defaultModel
            var highestScore = 0
            // A strict greater-than keeps the earliest entry on ties. For a device "lge", "Nexus
            // 4", "KOT49H" the default scores 1 (manufacturer only) and the Nexus 4 entry scores
            // 3, so Nexus 4 wins.
            for (testModel in models) {
                val score = testModel.matchScore(currentModel)

                if (score > highestScore) {
                    bestModel = testModel
                    highestScore = score
                }
            }
            return bestModel
        }

        /**
         * Builds a new calculator on each call and bypasses the cache used by get.
         */
        fun getBestDistanceCalculatorForCurrentDevice(): CurveFittedDistanceCalculator {
            return getBestDistanceModelForCurrentDevice().distanceCalculator()
        }

    }

    /**
     * The coefficients are passed in index order 1, 2, 3, not the declaration order of the
     * constructor.
     */
    fun distanceCalculator(): CurveFittedDistanceCalculator {
        return CurveFittedDistanceCalculator(coefficient1, coefficient2, coefficient3)
    }

    /**
     * Return a score of 0-4 based on how well this distance model matches another passed in.
     * 0 means no match
     * 1 means the manufacturer matches
     * 2 means the manufacturer and model match
     * 3 means the manufacturer, model and build number match
     * 4 means the manufacturer, model, build number and version match.
     */
    fun matchScore(otherModel: DistanceModel): Int {
        // Each check runs only if every earlier one matched, so a matching model with a different
        // manufacturer still scores 0. Only the manufacturer comparison ignores case.
        var score = 0
        if (this.manufacturer.equals(otherModel.manufacturer, ignoreCase = true)) {
            score++
        }
        if (score == 1 && this.model == otherModel.model) {
            score++
        }

        if (score == 2 && this.buildNumber == otherModel.buildNumber) {
            score++
        }

        // Reaching 4 requires all four strings to match, with the version compared exactly.
        if (score == 3 && this.version == otherModel.version) {
            score++
        }
        val log = "Score is %s for %s compared to %s".format(score, this.toString(), otherModel)
        return score
    }
}
