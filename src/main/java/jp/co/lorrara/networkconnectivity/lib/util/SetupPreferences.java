/*
 * Opens a private SharedPreferences file in the constructor and keeps it with the Context in
 * public fields; setupVersionKey is a public, mutable static marker string.
 */
package jp.co.lorrara.networkconnectivity.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SetupPreferences {

	public SharedPreferences preferences = null;
	public Context context = null;
	public String tag = "SetupPreferenceManager";

	public static String setupVersionKey = "AGOOPSDKSETUP_NEW2019_0211";

	/**
	 * Constructor
	 */
	public SetupPreferences(final Context context) {
	    this.context = context;

	    this.preferences = this.context.getSharedPreferences("jp.co.lorrara.sdkTest_setupprefes", Context.MODE_PRIVATE);
	}
}
