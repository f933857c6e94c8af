/*
 * Runs an OkHttp request synchronously and hands the response text to responseParser, yielding the
 * parsed value or an ElnezoError.
 */
package com.elnezo.cuebiqsdk.sdk2.api;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import okhttp3.Request;

import kotlin.jvm.functions.Function1;

public interface RestClient {
   <RawObject> QTry<RawObject, ElnezoError> executeSyncCall(Request request,
         Function1<? super String, ? extends QTry<RawObject, ElnezoError>> responseParser);
}
