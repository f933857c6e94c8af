package com.elnezo.cuebiqsdk.sdk2.models;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;
import com.elnezo.cuebiqsdk.kotlinfeat.QTry;
import com.elnezo.cuebiqsdk.sdk2.Global;
import com.elnezo.cuebiqsdk.sdk2.GlobalKt;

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
                StandardRequirementsKt$retrieveStandardRequirements$3.INSTANCE)
                .map(StandardRequirementsKt$retrieveStandardRequirements$4.INSTANCE);
    }
}
