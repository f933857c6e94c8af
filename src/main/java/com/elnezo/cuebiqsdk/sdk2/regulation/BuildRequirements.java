/*
 * Assembles the Requirements record sent with a consent by mapping the four combined results of
 * checkRequirements into one value.
 */
package com.elnezo.cuebiqsdk.sdk2.regulation;

import com.elnezo.cuebiqsdk.sdk2.extension.Tuple4;
import com.elnezo.cuebiqsdk.sdk2.models.StandardRequirements;
import com.elnezo.cuebiqsdk.sdk2.models.consent.GAID;

import kotlin.jvm.functions.Function1;

public final class BuildRequirements implements Function1<Tuple4<StandardRequirements, GAID.Available, String, String>, Requirements> {

	public static final BuildRequirements INSTANCE = new BuildRequirements();

	@Override
	public Requirements invoke(Tuple4<StandardRequirements, GAID.Available, String, String> tuple4) {
		// The tuple's order (standard requirements, available GAID, locale string, app key) must
		// match the zipMerge call in checkRequirements, because swapping the two String slots
		// there would silently swap locale and app key here.
		StandardRequirements standardRequirements = tuple4.component1();
		GAID.Available gaid = tuple4.component2();
		String locale = tuple4.component3();
		String appKey = tuple4.component4();

		return new Requirements(
				gaid.getGaid(),
				standardRequirements.getPackageName(),
				standardRequirements.getAppVersion(),
				standardRequirements.getElnezoSDKVersion(),
				standardRequirements.getOsVersion(),
				locale,
				appKey
		);
	}
}
