package com.elnezo.cuebiqsdk.sdk2.models;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.sdk2.Global;
import com.elnezo.cuebiqsdk.sdk2.GlobalKt;
import com.elnezo.cuebiqsdk.sdk2.extension.Tuple2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StandardRequirementsKt {
    /**
     * Package name and app version are required; when either is missing, the errors of both are
     * merged. SDK and OS version come from `current` when the result is built.
     */
    public static QTry<StandardRequirements, ElnezoError> retrieveStandardRequirements() {
        Global current = GlobalKt.getCurrent();
        String packageName = current.getPackageName().invoke();
        String appVersion = current.getAppVersion().invoke();
        QTry<String, ElnezoError> packageNameResult = packageName != null ? QTry.Companion.success(packageName)
                : QTry.Companion.failure(ElnezoError.Companion.missingMandatoryParam("PackageName"));
        QTry<String, ElnezoError> appVersionResult = appVersion != null ? QTry.Companion.success(appVersion)
                : QTry.Companion.failure(ElnezoError.Companion.missingMandatoryParam("AppVersion"));
        return QTry.Companion.zipMerge(packageNameResult, appVersionResult,
                MergeErrors.INSTANCE)
                .map(ToStandardRequirements.INSTANCE);
    }

    /**
     * Merges two errors into one, with e1 as the receiver of merge and e2 as its argument. Neither
     * argument may be null; a null ends in a throw.
     */
    static final class MergeErrors extends Lambda<ElnezoError>
            implements Function2<ElnezoError, ElnezoError, ElnezoError> {
        public static final MergeErrors INSTANCE = new MergeErrors();

        @Override
        public final ElnezoError invoke(ElnezoError e1, ElnezoError e2) {
            if (e1 == null) {
                Intrinsics.checkNotNullParameter(null, "e1");
                throw null;
            } else if (e2 != null) {
                return e1.merge(e2);
            } else {
                Intrinsics.checkNotNullParameter(null, "e2");
                throw null;
            }
        }

        public MergeErrors() {
            super(2);
        }
    }

    static final class ToStandardRequirements extends Lambda<StandardRequirements>
            implements Function1<Tuple2<String, String>, StandardRequirements> {
        public static final ToStandardRequirements INSTANCE = new ToStandardRequirements();

        @Override
        public final StandardRequirements invoke(Tuple2<String, String> tuple2) {
            if (tuple2 != null) {
                return new StandardRequirements(tuple2.getValue1(), tuple2.getValue2(), GlobalKt.getCurrent().getElnezoSDKVersion().invoke(), String.valueOf(GlobalKt.getCurrent().getOsVersion().invoke().intValue()));
            }
            Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        }

        public ToStandardRequirements() {
            super(1);
        }
    }
}
