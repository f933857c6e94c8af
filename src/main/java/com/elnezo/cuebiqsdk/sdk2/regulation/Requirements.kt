/*
 * Bundles seven strings (gaid, package name, app, SDK and OS versions, locale, and app key) into
 * one data class with value equality.
 */
package com.elnezo.cuebiqsdk.sdk2.regulation

data class Requirements(val gaid: String,
                        val packageName: String,
                        val appVersion: String,
                        val elnezoSDKVersion: String,
                        val osVersion: String,
                        val locale: String,
                        val appKey: String)
