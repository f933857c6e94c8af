/*
 * A Gson-backed JsonParser that reports failures as QTry results instead of throwing. Reading
 * starts from a successful QTry of the json and passes it to filterOr with NonEmptyJsonFilter and
 * ElnezoGsonParserGenericError as the error. It then flatMaps to ParseJsonFunction, which runs
 * Gson inside QTry.Companion.catching. Writing runs gson.toJson inside catching with
 * SerializeExceptionMapper.
 */
package com.elnezo.cuebiqsdk.sdk2;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.google.gson.Gson;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ElnezoGsonParser implements JsonParser {
    public final Gson gson;

    public ElnezoGsonParser(Gson gson) {
        Intrinsics.checkParameterIsNotNull(gson, "gson");
        this.gson = gson;
    }

    @Override
    public <S> QTry<S, ElnezoError> fromJsonToObject(String json, Class<S> classType) {
        Intrinsics.checkParameterIsNotNull(json, "json");
        Intrinsics.checkParameterIsNotNull(classType, "classType");
        // The double cast is needed because ParseJsonFunction yields QTry<Object, ...>; the
        // value's runtime type is whatever Gson built for classType.
        return (QTry<S, ElnezoError>) (QTry) QTry.Companion.<String, ElnezoError>success(json)
                .filterOr(ElnezoGsonParserGenericError.INSTANCE, NonEmptyJsonFilter.INSTANCE)
                .flatMap(new ParseJsonFunction(this, json, classType));
    }

    @Override
    public <S> QTry<String, ElnezoError> fromObjectToJson(S object, Class<S> classType) {
        Intrinsics.checkParameterIsNotNull(classType, "classType");
        // The object itself is not null-checked; it goes to Gson as is, together with the declared
        // class.
        final class SerializeCall extends Lambda<String> implements Function0<String> {
            public final Object obj;
            public final Class classType;

            public SerializeCall(Object obj, Class classType) {
                super(0);
                this.obj = obj;
                this.classType = classType;
            }

            @Override
            public final String invoke() {
                return ElnezoGsonParser.this.getGson().toJson(obj, classType);
            }
        }
        return QTry.Companion.catching(SerializeExceptionMapper.INSTANCE, new SerializeCall(object, classType));
    }

    public final Gson getGson() {
        return this.gson;
    }
}
