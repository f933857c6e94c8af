/*
 * The second step of ElnezoGsonParser.fromJsonToObject. It holds the parser, json and target
 * class, and when flatMap calls it, it runs the Gson read through catching so a thrown exception
 * becomes a parsing error.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ParseJsonFunction extends Lambda<QTry<Object, ElnezoError>> implements Function1<String, QTry<Object, ElnezoError>> {

    public final String json;
    public final Class classType;
    public final ElnezoGsonParser parser;

    public ParseJsonFunction(ElnezoGsonParser elnezoGsonParser, String str, Class cls) {
        super(1);
        this.parser = elnezoGsonParser;
        json = str;
        classType = cls;
    }

    @Override
    public final QTry<Object, ElnezoError> invoke(String it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return QTry.Companion.catching(ParseExceptionMapper.INSTANCE, new ParseJsonCall(this));
    }
}
