/*
 * Picks curve-fit distance coefficients for the running Android device and hands out a calculator
 * built from them. The current device is described as a DistanceModel from Build fields and scored
 * against a fixed list of known models. The highest scorer's three coefficients go into a
 * CurveFittedDistanceCalculator. getDistanceCalculatorInstance caches the first such calculator
 * for reuse, while getBestDistanceCalculatorForCurrentDevice builds a fresh one on every call.
 */
package io.vallelin.beacons.parsing.distance

import android.os.Build
import com.google.gson.annotations.SerializedName
import io.vallelin.beacons.parsing.logging.LogManager

data class DistanceModel(@SerializedName("default") val default:Boolean,
                         @SerializedName("coefficient3") val coefficient3:Double,
                         @SerializedName("build_number") val buildNumber:String,
                         @SerializedName("coefficient2") val coefficient2:Double,
                         @SerializedName("model") val model:String,
                         @SerializedName("coefficient1") val coefficient1:Double,
                         @SerializedName("version") val version:String,
                         @SerializedName("manufacturer") val manufacturer:String) {

    companion object {
        /**
         * Volatile makes the write done inside the synchronized block visible to the unlocked read
         * in getDistanceCalculatorInstance.
         */
        @Volatile
        private var DISTANCE_CALCULATOR_INSTANCE : DistanceCalculator? = null
        val TAG = "DistanceModel"

        private fun getBestDistanceModelForCurrentDevice() : DistanceModel {
            val thisDevice = thisDevice()
            var bestModel: DistanceModel = defaultModel()
            // The comparison is strict and starts from zero, so a model must at least match the
            // manufacturer to be chosen, and on a tie the earlier list entry wins. For an LGE
            // "Nexus 4" device, the default entry scores 1 (model differs), then the Nexus 4 entry
            // scores 2 and replaces it.
            var bestScore = 0
            models().forEach {
                val score = it.matchScore(thisDevice)
                if (score > bestScore) {
                    bestModel = it
                    bestScore = score
                }
            }

            return bestModel
        }

        fun getBestDistanceCalculatorForCurrentDevice() : DistanceCalculator  {
            return getBestDistanceModelForCurrentDevice().distanceCalculator()
        }

        private fun thisDevice() : DistanceModel {
            // The coefficients are zero and default is false because matchScore compares only
            // manufacturer, model, build number and version.
            return DistanceModel(false, 0.0, Build.ID, 0.0, Build.MODEL, 0.0, Build.VERSION.RELEASE, Build.MANUFACTURER)
        }


        private fun defaultModel() = DistanceModel(default = true,coefficient3 = 0.54992, buildNumber = "LPV79",coefficient2 = 6.9476,model = "Nexus 5",coefficient1 = 0.42093,version = "4.4.2",manufacturer = "LGE")


        private fun models() : List<DistanceModel> {
            return listOf(defaultModel(),
                DistanceModel(default = false,coefficient3 = 0.54992,buildNumber = "KOT49H",coefficient2 = 6.9476,model = "Nexus 4",coefficient1 = 0.42093,version = "4.4.2",manufacturer = "LGE"),
                DistanceModel(default = false,coefficient3 = 0.0,buildNumber = "LXG22.67-7.1",coefficient2 = 6.170094565,model = "Moto X Pro",coefficient1 = 0.9401940951,version = "5.0.2",manufacturer = "XT1115"),
                DistanceModel(default = false,coefficient3 = -0.45324519,buildNumber = "MPE24.49-18",coefficient2 = 8.235367435,model = "XT1092",coefficient1 = 0.1862616782,version = "6.0",manufacturer = "Motorola")
            )
        }

        // Lazily creates the shared calculator with double-checked locking
        @JvmStatic
        fun getDistanceCalculatorInstance() : DistanceCalculator{
            // The field is read once into a local, so the fast path costs a single volatile read.
            val instance = DISTANCE_CALCULATOR_INSTANCE
            return instance ?: synchronized(this) {
                // The null check is repeated under the lock so that two threads that both saw null
                // do not each create a calculator.
                DISTANCE_CALCULATOR_INSTANCE ?: initialize().also { DISTANCE_CALCULATOR_INSTANCE = it }
            }
        }

        private fun initialize() : DistanceCalculator  {
            return getBestDistanceCalculatorForCurrentDevice()
        }
    }

    fun distanceCalculator() : DistanceCalculator  {
        // A new calculator is created on each call; only the companion caches one.
        return CurveFittedDistanceCalculator(coefficient1, coefficient2, coefficient3)
    }

    // Each level (manufacturer, model, build, version) only counts if all previous ones matched
    fun matchScore(otherModel: DistanceModel) : Int {
        // Manufacturer is compared ignoring case, but model, build number and version must match
        // exactly.
        var score = if (this.manufacturer.equals(otherModel.manufacturer, ignoreCase = true)) 1 else 0
        if (score == 1 && this.model == otherModel.model) score += 1
        if (score == 2 && this.buildNumber == otherModel.buildNumber) score += 1
        if (score == 3 && this.version == otherModel.version) score += 1
        LogManager.d(TAG, "Score is %s for %s compared to %s", score, this.toString(), otherModel)
        return score
    }
}
