/*
 * Builds a ResourceAccessor that keeps one model as a UTF-8 JSON file in the app's files
 * directory, pairing a read function with a write function. Reading resolves the file, reads its
 * full text, parses it into RawModel with the JsonParser, then applies the conversion's forward
 * function to get Model. Writing takes the reverse path: resolve the file, check whether it
 * exists, create it when absent, apply the conversion's backward function and serialize to JSON,
 * then overwrite the file. Each step is a small function object chained through QTry flatMap and
 * map, and the steps that touch the file system run inside QTry.Companion.catching.
 */
package com.elnezo.cuebiqsdk.sdk2.storage;

import android.content.Context;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.sdk2.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import kotlin.text.Charsets;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.Unit;

public final class CacheStorageKt {
    /* Reads and writes the model as JSON in a file inside the app's files directory. */
    public static final <RawModel, Model> ResourceAccessor<Model> fileAccessor(Context context, String fileName, final Conversion<RawModel, Model> conversion, final JsonParser jsonParser, final Class<RawModel> modelClassType) {
        // Every argument is checked up front; Intrinsics.checkNotNullParameter throws with the
        // parameter name, so the throw null after each check is never reached.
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
        // Read and write share the same context, file name, parser, class and conversion, so the
        // JSON the write side produces is what the read side parses back; the two constructors
        // take these arguments in different orders.
        return new ResourceAccessor(new ReadFromFile<RawModel, Model>(context, fileName, jsonParser, modelClassType, conversion), new WriteToFile<RawModel, Model>(context, fileName, jsonParser, conversion, modelClassType));
    }

    /* Loads the file, parses its JSON into the raw model and converts it forward. */
    static final class ReadFromFile<RawModel, Model> extends Lambda<QTry<? extends Model, ? extends ElnezoError>> implements Function0<QTry<? extends Model, ? extends ElnezoError>> {
        /**
         * Captured at construction and read by the inner step classes through ReadFromFile.this,
         * so one instance can be invoked for any number of reads.
         */
        final Context context;
        final Class<RawModel> modelClassType;
        final Conversion<RawModel, Model> conversion;
        final String fileName;
        final JsonParser jsonParser;

        /**
         * Resolves the file on every read, under getFilesDir() as it is at that moment; building a
         * File does no I/O, so a missing file is only noticed when ReadAllText opens it.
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

        /**
         * Holds no state, hence the single shared INSTANCE; it turns a File into a QTry holding
         * that file's text.
         */
        static final class ReadText extends Lambda<QTry<? extends String, ? extends ElnezoError>> implements Function1<File, QTry<? extends String, ? extends ElnezoError>> {
            public static final ReadText INSTANCE = new ReadText();

            static final class ReadAllText extends Lambda<String> implements Function0<String> {
                public final File file;

                public ReadAllText(File file) {
                    super(0);
                    this.file = file;
                }

                /* Reads the whole file as text and closes the reader afterwards. */
                @Override
                public final String invoke() {
                    // A missing or unreadable file makes FileInputStream throw here, and the outer
                    // catch passes that exception on unchanged.
                    try {
                        InputStreamReader reader = new InputStreamReader(new FileInputStream(this.file), Charsets.UTF_8);
                        String text;
                        try {
                            text = TextStreamsKt.readText(reader);
                        } catch (Throwable e) {
                            CloseableKt.closeFinally(reader, e);
                            throw e;
                        }
                        // On success the reader is closed with no primary exception, so a failure
                        // while closing is thrown instead of the text being returned.
                        CloseableKt.closeFinally(reader, (Throwable) null);
                        return text;
                    } catch (Throwable thrown) {
                        // rethrow always throws; the throw in front tells the compiler this branch
                        // ends, and the original exception reaches QTry.Companion.catching in
                        // ReadText with its type intact.
                        throw rethrow(thrown);
                    }
                }

                /* Rethrows a checked exception without declaring it. */
                private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            }

            public ReadText() {
                super(1);
            }

            @Override
            public final QTry<String, ElnezoError> invoke(File file) {
                if (file != null) {
                    // A new ReadAllText is built per call so the file travels with the task handed
                    // to catching.
                    return QTry.Companion.catching(new ReadAllText(file));
                }
                Intrinsics.checkNotNullParameter(null, "it");
                throw null;
            }
        }

        /**
         * An inner class, unlike ReadText, because it needs the outer instance's jsonParser and
         * modelClassType; a fresh one is created on every read.
         */
        final class ParseRawModel extends Lambda<QTry<? extends RawModel, ? extends ElnezoError>> implements Function1<String, QTry<? extends RawModel, ? extends ElnezoError>> {
            ParseRawModel() {
                super(1);
            }

            @Override
            public final QTry<RawModel, ElnezoError> invoke(String str) {
                if (str != null) {
                    // Parsing already yields a QTry, which is why this step is chained with
                    // flatMap rather than map.
                    return ReadFromFile.this.jsonParser.fromJsonToObject(str, ReadFromFile.this.modelClassType);
                }
                Intrinsics.checkNotNullParameter(null, "it");
                throw null;
            }
        }

        /**
         * Chained with map, not flatMap, because forward returns a plain Model rather than a QTry.
         */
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
            // Each step takes the previous step's value: for example settings.json under
            // getFilesDir() becomes a File, then its text, then a RawModel, then a Model.
            return QTry.Companion.catching(new LocateReadFile()).flatMap(ReadText.INSTANCE).flatMap(new ParseRawModel()).map(new ConvertToModel());
        }
    }

    /* Converts the model back, serializes it to JSON and writes it to the file, creating the file if needed. */
    static final class WriteToFile<RawModel, Model> extends Lambda<QTry<? extends Unit, ? extends ElnezoError>> implements Function1<Model, QTry<? extends Unit, ? extends ElnezoError>> {
        /**
         * Same values as the paired ReadFromFile; SerializeModel reads them through
         * WriteToFile.this.
         */
        final Context context;
        final Conversion<RawModel, Model> conversion;
        final String fileName;
        final JsonParser jsonParser;
        final Class<RawModel> modelClassType;

        /**
         * Uses the same rule as the read side, getFilesDir() plus fileName, so both sides reach
         * the same file.
         */
        final class LocateWriteFile extends Lambda<File> implements Function0<File> {
            LocateWriteFile() {
                super(0);
            }

            @Override
            public final File invoke() {
                return new File(WriteToFile.this.context.getFilesDir(), WriteToFile.this.fileName);
            }
        }

        /**
         * Pairs the file with whether it exists, so the next step can decide to create it without
         * resolving the file again.
         */
        static final class CheckExists extends Lambda<QTry<? extends Pair<? extends File, ? extends Boolean>, ? extends ElnezoError>> implements Function1<File, QTry<? extends Pair<? extends File, ? extends Boolean>, ? extends ElnezoError>> {
            public static final CheckExists INSTANCE = new CheckExists();

            static final class PairWithExists extends Lambda<Pair<? extends File, ? extends Boolean>> implements Function0<Pair<? extends File, ? extends Boolean>> {
                public final File file;

                public PairWithExists(File file) {
                    super(0);
                    this.file = file;
                }

                @Override
                public final Pair<File, Boolean> invoke() {
                    File file = this.file;
                    // The existence flag is taken once here; the file can still appear or vanish
                    // before CreateIfAbsent acts on it.
                    return new Pair<>(file, Boolean.valueOf(file.exists()));
                }
            }

            public CheckExists() {
                super(1);
            }

            @Override
            public final QTry<Pair<File, Boolean>, ElnezoError> invoke(File file) {
                if (file != null) {
                    return (QTry) QTry.Companion.catching(new PairWithExists(file));
                }
                Intrinsics.checkNotNullParameter(null, "file");
                throw null;
            }
        }

        /* Passes the file on, creating it first when it doesn't exist yet. */
        static final class CreateIfAbsent extends Lambda implements Function1 {
            /**
             * Holds no state, so one shared instance serves every write; the raw Function1 is
             * served by the Object bridge further down.
             */
            public static final CreateIfAbsent INSTANCE = new CreateIfAbsent();

            static final class CreateNewFile extends Lambda implements Function0 {
                public final File file;

                public CreateNewFile(File file) {
                    super(0);
                    this.file = file;
                }

                @Override
                public Object invoke() {
                    // Returns the boxed Boolean from createFile; KeepFile later discards it.
                    return createFile();
                }

                public final boolean createFile() {
                    try {
                        // createNewFile returns false when the file already exists, for example if
                        // it appeared after CheckExists ran; a failure such as a missing parent
                        // directory throws an IOException instead.
                        return this.file.createNewFile();
                    } catch (Throwable thrown) {
                        // The checked IOException leaves through rethrow undeclared, so
                        // QTry.Companion.catching in CreateIfAbsent receives it.
                        throw rethrow(thrown);
                    }
                }

                /* Rethrows a checked exception without declaring it. */
                private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            }

            /**
             * Maps the creation result back to the file and ignores whether createNewFile returned
             * true or false, so the chain continues with the same file either way.
             */
            static final class KeepFile extends Lambda implements Function1 {
                public final File file;

                public KeepFile(File file) {
                    super(1);
                    this.file = file;
                }

                public final File invoke(boolean created) {
                    return this.file;
                }

                @Override
                public Object invoke(Object o) {
                    // Bridge for the raw Function1; the argument must be a Boolean, or the cast
                    // throws.
                    return invoke(((Boolean) o).booleanValue());
                }
            }

            public CreateIfAbsent() {
                super(1);
            }

            public final QTry<File, ElnezoError> invoke(Pair<? extends File, Boolean> pair) {
                if (pair != null) {
                    File file = pair.getFirst();
                    // Worked case: (file, true) yields success(file) directly, while (file, false)
                    // runs createNewFile and maps its result to file, so both branches produce the
                    // same File.
                    return pair.getSecond().booleanValue() ? QTry.Companion.success(file) : QTry.Companion.catching(new CreateNewFile(file)).map(new KeepFile(file));
                } else {
                    Intrinsics.checkNotNullParameter(null, "<name for destructuring parameter 0>");
                    throw null;
                }
            }

            @Override
            public Object invoke(Object o) {
                // Bridge from the raw interface; an argument that is not a Pair makes the cast
                // throw ClassCastException.
                return invoke((Pair) o);
            }
        }

        /**
         * An inner class holding the model to write; it is the only step that depends on the value
         * passed to WriteToFile.invoke.
         */
        final class SerializeModel extends Lambda<QTry<? extends Pair<? extends File, ? extends String>, ? extends ElnezoError>> implements Function1<File, QTry<? extends Pair<? extends File, ? extends String>, ? extends ElnezoError>> {
            final Model model;

            SerializeModel(Model obj) {
                super(1);
                this.model = obj;
            }

            @Override
            public final QTry<Pair<File, String>, ElnezoError> invoke(File file) {
                if (file != null) {
                    // backward turns Model into RawModel before serializing with the same
                    // modelClassType the reader parses into; the resulting JSON is paired with the
                    // file for WriteText.
                    return (QTry) WriteToFile.this.jsonParser.fromObjectToJson(WriteToFile.this.conversion.getBackward().invoke(this.model), WriteToFile.this.modelClassType).map(new PairWithJson(file));
                }
                Intrinsics.checkNotNullParameter(null, "file");
                throw null;
            }
        }

        /**
         * Static because it needs only the file it was built with.
         */
        static final class PairWithJson extends Lambda<Pair<? extends File, ? extends String>> implements Function1<String, Pair<? extends File, ? extends String>> {
            public final File file;

            public PairWithJson(File file) {
                super(1);
                this.file = file;
            }

            @Override
            public final Pair<File, String> invoke(String str) {
                if (str != null) {
                    return new Pair<>(this.file, str);
                }
                Intrinsics.checkNotNullParameter(null, "it");
                throw null;
            }
        }

        /**
         * Holds no state, so one instance serves every write; its typed invoke takes the (file,
         * json) pair.
         */
        static final class WriteText extends Lambda implements Function1 {
            public static final WriteText INSTANCE = new WriteText();

            static final class WriteTextToFile extends Lambda implements Function0 {
                public final File file;
                public final String text;

                public WriteTextToFile(File file, String str) {
                    super(0);
                    this.file = file;
                    this.text = str;
                }

                public final void writeFile() {
                    try {
                        File file = this.file;
                        String str = this.text;
                        Charset charset = Charsets.UTF_8;
                        // Null checks on file, text and charset, each throwing with its parameter
                        // name; charset is the UTF_8 constant set just above.
                        if (file == null) {
                            Intrinsics.checkNotNullParameter(null, "$this$writeText");
                            throw null;
                        } else if (str == null) {
                            Intrinsics.checkNotNullParameter(null, "text");
                            throw null;
                        } else if (charset != null) {
                            byte[] bytes = str.getBytes(charset);
                            Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
                            // FileOutputStream without append truncates existing content, so each
                            // write replaces the whole file rather than adding to it.
                            FileOutputStream stream = new FileOutputStream(file);
                            try {
                                stream.write(bytes);
                            } catch (Throwable e) {
                                // Closes the stream, attaching any close failure to e as
                                // suppressed, then rethrows the write failure.
                                CloseableKt.closeFinally(stream, e);
                                throw e;
                            }
                            CloseableKt.closeFinally(stream, (Throwable) null);
                        } else {
                            Intrinsics.checkNotNullParameter(null, "charset");
                            throw null;
                        }
                    } catch (Throwable thrown) {
                        // Sends the exception unchanged to QTry.Companion.catching in WriteText,
                        // including a FileNotFoundException from opening the stream.
                        throw rethrow(thrown);
                    }
                }

                @Override
                public Object invoke() {
                    // Returns Unit so the write chain ends in QTry<Unit, ElnezoError>.
                    writeFile();
                    return Unit.INSTANCE;
                }

                /* Rethrows a checked exception without declaring it. */
                private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                    throw (T) thrown;
                }
            }

            public WriteText() {
                super(1);
            }

            public final QTry<Unit, ElnezoError> invoke(Pair<? extends File, String> pair) {
                if (pair != null) {
                    File file = pair.getFirst();
                    // Builds the write task; QTry.Companion.catching receives any exception that
                    // writeFile rethrows.
                    return QTry.Companion.catching(new WriteTextToFile(file, pair.getSecond()));
                }
                Intrinsics.checkNotNullParameter(null, "<name for destructuring parameter 0>");
                throw null;
            }

            @Override
            public Object invoke(Object o) {
                return invoke((Pair) o);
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
            // Steps run in this order: locate, check existence, create if absent, serialize the
            // model, write; the file is created before the JSON exists, and existing content is
            // only overwritten in the final step.
            return QTry.Companion.catching(new LocateWriteFile()).flatMap(CheckExists.INSTANCE).flatMap(CreateIfAbsent.INSTANCE).flatMap(new SerializeModel(model)).flatMap(WriteText.INSTANCE);
        }
    }
}
