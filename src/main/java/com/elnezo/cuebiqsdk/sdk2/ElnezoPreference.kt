/*
 * Wraps a private SharedPreferences file whose keys are enum constants grouped by value type
 * through AsKey. Each retrieve and save pair stores nulls in a form that reads back as null.
 * Booleans are stored as ints, and null ints or longs are written as their type's MIN_VALUE
 * sentinel. clearKey and clearPreference remove entries, by default every key in allKeys.
 */
package com.elnezo.cuebiqsdk.sdk2

import android.content.Context
import android.content.SharedPreferences

/**
 * Object for storing the data internally.
 *
 */
class ElnezoPreference private constructor(
        private val sharedPreferences: SharedPreferences
) {
    companion object {
        /**
         * Simple way to initialize the ElnezoPreference object with
         * a default [SharedPreferences] given an Android [Context]
         *
         * @param context android context
         */
        @JvmStatic
        fun fromContext(context: Context) = run {
            // Every instance made here reads and writes the same "elnezo_preference" file in
            // private mode.
            val sharedPreferences = context.getSharedPreferences("elnezo_preference", Context.MODE_PRIVATE)
            sharedPreferences
        }.let(::ElnezoPreference)

        /**
         * Array list of all the keys
         */
        val allKeys: ArrayList<AsKey>
            get() {
                // A new list is built on each access, so callers can change it freely. Each enum
                // constant must be added here, or clearPreference's default call will leave it
                // behind.
                val arrayListOf = arrayListOf<AsKey>()
                arrayListOf.add(KeysInt.FLUSH_COUNTER)
                arrayListOf.add(KeysInt.COUNTER_NEXT_FLUSH)
                arrayListOf.add(KeysLong.COVERAGE_RETRY)
                arrayListOf.add(KeysBool.GAID_DISABLE)
                arrayListOf.add(KeysString.COVERAGE)
                arrayListOf.add(KeysString.INFORMATION_LIST)
                arrayListOf.add(KeysString.PACKAGE_NAME)
                arrayListOf.add(KeysString.APP_KEY)
                arrayListOf.add(KeysString.GAID)
                arrayListOf.add(KeysString.APP_VERSION)
                arrayListOf.add(KeysString.SETTINGS)
                return arrayListOf
            }
    }

    /**
     * String values
     *
     */
    enum class KeysString : AsKey {
        COVERAGE,
        INFORMATION_LIST,
        PACKAGE_NAME,
        APP_KEY,
        GAID,
        APP_VERSION,
        SETTINGS;

        /**
         * The constant's name is the stored key, so renaming a constant orphans values already
         * saved under the old name.
         */
        override fun getName() = name
    }

    /**
     * Integer values
     *
     */
    enum class KeysInt : AsKey {
        FLUSH_COUNTER,
        COUNTER_NEXT_FLUSH;

        override fun getName() = name
    }

    /**
     * Boolean Values
     *
     */
    enum class KeysBool : AsKey {
        GAID_DISABLE;

        override fun getName() = name
    }

    enum class KeysLong: AsKey{
        COVERAGE_RETRY;

        override fun getName() = name
    }

    interface AsKey {
        fun getName(): String
    }

    /**
     * apply commits the removal asynchronously.
     */
    fun clearKey(key: AsKey) = sharedPreferences.edit().remove(key.getName()).apply()

    /**
     * One editor collects all removals, which are committed together by a single apply.
     */
    fun clearPreference(list: ArrayList<AsKey> = allKeys) = sharedPreferences.edit().let { editor ->
        list.forEach { editor.remove(it.getName()) }
        editor
    }.apply()

    /**
     * Int.MIN_VALUE marks a missing entry or a saved null and gives null. Any other non-zero int
     * reads as true.
     */
    fun retrieveBoolean(bool: KeysBool): Boolean? =
            sharedPreferences.getInt(bool.name, Int.MIN_VALUE).let { if (it != Int.MIN_VALUE) it != 0 else null }

    /**
     * A real stored value of Int.MIN_VALUE cannot be told apart from null and reads back as null.
     */
    fun retrieveInteger(ki: KeysInt): Int? =
            sharedPreferences.getInt(ki.name, Int.MIN_VALUE).let { if (it != Int.MIN_VALUE) it else null }

    /**
     * Like retrieveInteger, Long.MIN_VALUE doubles as the null marker.
     */
    fun retrieveLong(kl: KeysLong) : Long? =
        sharedPreferences.getLong(kl.name, Long.MIN_VALUE).let{ if(it != Long.MIN_VALUE) it else null}

    fun retrieveString(string: KeysString): String? =
            sharedPreferences.getString(string.name, null)

    fun saveBoolean(bool: KeysBool, b: Boolean?) {
        // Null is written as the sentinel instead of removing the key. For example, saving false
        // stores 0, which retrieveBoolean returns as false.
        val i = if (b == null) Int.MIN_VALUE else if (b) 1 else 0
        sharedPreferences.edit().putInt(bool.name, i).apply()
    }

    fun saveInteger(ki: KeysInt, integer: Int?) = (
        if (integer == null)
            sharedPreferences.edit().putInt(ki.name, Int.MIN_VALUE)
        else
            sharedPreferences.edit().putInt(ki.name, integer)
    ).apply()

    fun saveLong(kl: KeysLong, l: Long?) = (
        if (l == null)
            sharedPreferences.edit().putLong(kl.name, Long.MIN_VALUE)
        else
            sharedPreferences.edit().putLong(kl.name, l)
    ).apply()

    /**
     * Passing a null s to putString removes the entry, so retrieveString then returns null.
     */
    fun saveString(string: KeysString, s: String?) =
        sharedPreferences.edit().putString(string.name, s).apply()
}
