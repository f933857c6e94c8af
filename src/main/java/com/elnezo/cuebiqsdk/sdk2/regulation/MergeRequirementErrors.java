/*
 * Combines two requirement errors through ElnezoError.merge. checkRequirements hands this reducer
 * to zipMerge so that several missing inputs are reported as one error.
 */
package com.elnezo.cuebiqsdk.sdk2.regulation;

import com.elnezo.cuebiqsdk.kotlinfeat.ElnezoError;

import kotlin.jvm.functions.Function2;

public final class MergeRequirementErrors implements Function2<ElnezoError, ElnezoError, ElnezoError> {

	public static final MergeRequirementErrors INSTANCE = new MergeRequirementErrors();

	@Override
	public ElnezoError invoke(ElnezoError error1, ElnezoError error2) {
		return error1.merge(error2);
	}
}
