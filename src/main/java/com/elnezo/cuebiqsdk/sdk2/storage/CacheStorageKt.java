package com.elnezo.cuebiqsdk.sdk2.storage;

import android.content.Context;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.sdk2.JsonParser;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class CacheStorageKt {
    /* Reads and writes the model as JSON in a file inside the app's files directory. */
    public static final <RawModel, Model> ResourceAccessor<Model> fileAccessor(Context context, String fileName, final Conversion<RawModel, Model> conversion, final JsonParser jsonParser, final Class<RawModel> modelClassType) {
        // Every argument is required, so a null one fails here, when the accessor is built, rather
        // than on the first read or write.
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        }
        if (fileName == null) {
            Intrinsics.checkNotNullParameter(null, "fileName");
            throw null;
        }
        if (conversion == null) {
            Intrinsics.checkNotNullParameter(null, "conversion");
            throw null;
        }
        if (jsonParser == null) {
            Intrinsics.checkNotNullParameter(null, "jsonParser");
            throw null;
        }
        if (modelClassType == null) {
            Intrinsics.checkNotNullParameter(null, "modelClassType");
            throw null;
        }
        final Context context2 = context;
        final String str = fileName;
        // Reader and writer get the same file name, parser, class and conversion. What the writer
        // stores is what the reader parses back, so changing only one side breaks the round trip.
        return new ResourceAccessor(new ReadFromFile<RawModel, Model>(context2, str, jsonParser, modelClassType, conversion), new WriteToFile<RawModel, Model>(context2, str, jsonParser, conversion, modelClassType));
    }

    /* Loads the file, parses its JSON into the raw model and converts it forward. */
    static final class ReadFromFile<RawModel, Model> extends Lambda<QTry<? extends Model, ? extends ElnezoError>> implements Function0<QTry<? extends Model, ? extends ElnezoError>> {
        final Context context;
        final Class<RawModel> modelClassType;
        final Conversion<RawModel, Model> conversion;
        final String fileName;
        final JsonParser jsonParser;

        /**
         * The path is resolved under getFilesDir() on every call, not once, and inside catching,
         * so a failure here becomes an error result.
         */
        final class LocateReadFile extends Lambda<File> implements Function0<File> {
            LocateReadFile() {
                super(0);
            }

            @Override
            public final File invoke() {
                return new File(ReadFromFile.this.context.getFilesDir(), ReadFromFile.this.fileName);
            }
        }

        final class ParseRawModel extends Lambda<QTry<? extends RawModel, ? extends ElnezoError>> implements Function1<String, QTry<? extends RawModel, ? extends ElnezoError>> {
            ParseRawModel() {
                super(1);
            }

            @Override
            public final QTry<RawModel, ElnezoError> invoke(String str) {
                // A null text is rejected before the parser sees it.
                if (str != null) {
                    return ReadFromFile.this.jsonParser.fromJsonToObject(str, ReadFromFile.this.modelClassType);
                }
                Intrinsics.checkNotNullParameter(null, "it");
                throw null;
            }
        }

        final class ConvertToModel extends Lambda<Model> implements Function1<RawModel, Model> {
            ConvertToModel() {
                super(1);
            }

            @Override
            public final Model invoke(RawModel rawModel) {
                return ReadFromFile.this.conversion.getForward().invoke(rawModel);
            }
        }

        ReadFromFile(Context context, String str, JsonParser jsonParser, Class<RawModel> cls, Conversion<RawModel, Model> conversion) {
            super(0);
            this.context = context;
            this.fileName = str;
            this.jsonParser = jsonParser;
            this.modelClassType = cls;
            this.conversion = conversion;
        }

        @Override
        public final QTry<Model, ElnezoError> invoke() {
            // Order: locate, read text, parse JSON into RawModel, convert forward to Model.
            // Reading never creates the file; a missing one makes FileInputStream throw
            // FileNotFoundException inside the read step.
            return QTry.Companion.catching(new LocateReadFile()).flatMap(CacheStorageKt$fileAccessor$1$2.INSTANCE).flatMap(new ParseRawModel()).map(new ConvertToModel());
        }
    }

    /* Converts the model back, serializes it to JSON and writes it to the file, creating the file if needed. */
    static final class WriteToFile<RawModel, Model> extends Lambda<QTry<? extends Unit, ? extends ElnezoError>> implements Function1<Model, QTry<? extends Unit, ? extends ElnezoError>> {
        final Context context;
        final Conversion<RawModel, Model> conversion;
        final String fileName;
        final JsonParser jsonParser;
        final Class<RawModel> modelClassType;

        final class LocateWriteFile extends Lambda<File> implements Function0<File> {
            LocateWriteFile() {
                super(0);
            }

            @Override
            public final File invoke() {
                return new File(WriteToFile.this.context.getFilesDir(), WriteToFile.this.fileName);
            }
        }

        final class SerializeModel extends Lambda<QTry<? extends Pair<? extends File, ? extends String>, ? extends ElnezoError>> implements Function1<File, QTry<? extends Pair<? extends File, ? extends String>, ? extends ElnezoError>> {
            final Model $model;

            SerializeModel(Model obj) {
                super(1);
                this.$model = obj;
            }

            @Override
            public final QTry<Pair<File, String>, ElnezoError> invoke(File file) {
                if (file != null) {
                    // The model is converted backward to RawModel before serializing, mirroring
                    // the read side. The file travels with the JSON text because the final write
                    // step receives only that one value.
                    return (QTry) WriteToFile.this.jsonParser.fromObjectToJson(WriteToFile.this.conversion.getBackward().invoke(this.$model), WriteToFile.this.modelClassType).map(new CacheStorageKt$fileAccessor$2$4$1(file));
                }
                Intrinsics.checkNotNullParameter(null, "file");
                throw null;
            }
        }

        WriteToFile(Context context, String str, JsonParser jsonParser, Conversion<RawModel, Model> conversion, Class<RawModel> cls) {
            super(1);
            this.context = context;
            this.fileName = str;
            this.jsonParser = jsonParser;
            this.conversion = conversion;
            this.modelClassType = cls;
        }

        @Override
        public final QTry<Unit, ElnezoError> invoke(Model model) {
            // Steps: locate, check existence, create if absent, serialize, write. Creation comes
            // before serializing, so a serialization failure leaves a newly created empty file in
            // place.
            return QTry.Companion.catching(new LocateWriteFile()).flatMap(CacheStorageKt$fileAccessor$2$2.INSTANCE).flatMap(CacheStorageKt$fileAccessor$2$3.INSTANCE).flatMap(new SerializeModel(model)).flatMap(CacheStorageKt$fileAccessor$2$5.INSTANCE);
        }
    }
}
