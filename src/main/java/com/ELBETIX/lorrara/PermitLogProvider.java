package com.ELBETIX.lorrara;

import android.content.Context;

import jp.co.lorrara.networkconnectivity.lib.NetworkConnectivity;
import jp.co.lorrara.networkconnectivity.lib.util.AbstractPermitLogProvider;

/**
 * The app's permit provider for the network logging module (authority
 * &lt;package&gt;.NetworkTestModuleProvider) and its way to the module.
 */
public class PermitLogProvider extends AbstractPermitLogProvider {

    public static NetworkConnectivity getInstance(Context context) {
        return NetworkConnectivity.getInstance(context);
    }
}
