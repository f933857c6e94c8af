/*
 * Gathers the pieces a tracking payload needs and turns a track request into its encrypted raw
 * form. The auth comes from the application context plus the BEA shared preferences, the device
 * comes from the device manager, and the settings version comes from the injected settings. All
 * four dependencies are set once in the constructor and only read afterwards.
 */
package com.elnezo.cuebiqsdk.bea;

import android.content.Context;

import com.elnezo.cuebiqsdk.encryption.ICryptoHelper;
import com.elnezo.cuebiqsdk.model.config.Settings;
import com.elnezo.cuebiqsdk.model.wrapper.Auth;
import com.elnezo.cuebiqsdk.model.wrapper.Device;
import com.elnezo.cuebiqsdk.model.wrapper.TrackRequest;
import com.elnezo.cuebiqsdk.sdk2.models.rawserver.TrackRequestRaw;

public class PayloadParamManager {

    public final Context context;
    public final DeviceManager deviceManager;
    public final BeaSharedPref beaSharedPref;
    public final Settings settings;

    public PayloadParamManager(Context context,
                        DeviceManager deviceManager,
                        BeaSharedPref beaSharedPref,
                        Settings settings) {
        this.context = context;
        this.beaSharedPref = beaSharedPref;
        this.deviceManager = deviceManager;
        this.settings = settings;
    }

    /**
     * Mutates the passed request in place and returns the same instance, so callers holding the
     * original see the new settings version too.
     */
    public TrackRequest addSettingsVersionToTrackRequest(TrackRequest trackRequest) {
        trackRequest.setSettingsVersion(getSettingsVersion());
        return trackRequest;
    }

    public Auth buildAuth() {
        // Uses the application context rather than the stored context itself.
        return Auth.build(context.getApplicationContext(), beaSharedPref);
    }

    public Device buildDevice() {
        return deviceManager.getDevice();
    }

    public Settings getSettings() {
        return settings;
    }

    public Integer getSettingsVersion() {
        return settings.getV();
    }

    public TrackRequestRaw buildAuthAndInformationEncryption(TrackRequest trackRequest, ICryptoHelper cryptoHelper) {
        // The raw request is rebuilt with copy, passing fields by position, so the argument order
        // must match the raw type's constructor. In the nested auth copy, the fourth slot (getF)
        // is the one encrypted, and getV is passed through unchanged.
        TrackRequestRaw raw = TrackRequestRaw.invoke(trackRequest);
        // Encrypts the auth's "f" value and the information list, keeping everything else as is
        return raw.copy(
                raw.getA().copy(
                        raw.getA().getB(),
                        raw.getA().getC(),
                        raw.getA().getD(),
                        cryptoHelper.encryptString(
                                raw.getA().getF()
                        ),
                        raw.getA().getJ()
                ),
                raw.getB(),
                cryptoHelper.encryptInformation(raw.getC()),
                raw.getV()
        );
    }

}
