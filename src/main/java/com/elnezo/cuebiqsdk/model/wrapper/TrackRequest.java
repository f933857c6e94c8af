package com.elnezo.cuebiqsdk.model.wrapper;

import com.elnezo.cuebiqsdk.sdk2.models.InfoList;

/**
 * A payload waiting to be sent: who sends it, from which device, the collected information and the
 * settings version it was collected under. It starts with no information.
 */
public class TrackRequest {
    private Auth auth;
    private Device device;
    private InfoList information = new InfoList();
    private Integer settingsVersion;

    public Auth getAuth() {
        return auth;
    }

    public void setAuth(Auth auth) {
        this.auth = auth;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public InfoList getInformation() {
        return information;
    }

    public void setInformation(InfoList information) {
        this.information = information;
    }

    public Integer getSettingsVersion() {
        return settingsVersion;
    }

    public void setSettingsVersion(Integer settingsVersion) {
        this.settingsVersion = settingsVersion;
    }
}
