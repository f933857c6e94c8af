/*
 * Logs a failed server sync as the final onFailure step of updateServerIfNeeded, writing the
 * error's string form and returning Unit to fit the Function1 contract.
 */
package com.elnezo.cuebiqsdk.sdk2.regulation;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LogSyncFailure implements Function1<ElnezoError, Unit> {
	
	public static final LogSyncFailure INSTANCE = new LogSyncFailure();
	
	@Override
	public Unit invoke(final ElnezoError it) {
		ElnezoSDKImpl.log("updateServerIfNeeded ends with error: " + it);
		
		return Unit.INSTANCE;
	}
}
