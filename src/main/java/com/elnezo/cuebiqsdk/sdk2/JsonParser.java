package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

/**
 * Turns JSON into objects of a given class and back; failures come back inside the `QTry`.
 */
public interface JsonParser {
    <S> QTry<S, ElnezoError> fromJsonToObject(String json, Class<S> classType);

    <S> QTry<String, ElnezoError> fromObjectToJson(S object, Class<S> classType);
}
