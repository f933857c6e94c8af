package com.elnezo.cuebiqsdk.sdk2.regulation;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import kotlin.jvm.functions.Function1;

/**
 * Decides which errors discardErrorIf drops. Only ElnezoError.Ignored matches, so missing GAID,
 * locale or app key stay failures.
 */
public final class IsIgnoredError implements Function1<ElnezoError, Boolean> {
	
	public static final IsIgnoredError INSTANCE = new IsIgnoredError();
	@Override
	public Boolean invoke(final ElnezoError it) {
		return it instanceof ElnezoError.Ignored;
	}
}
