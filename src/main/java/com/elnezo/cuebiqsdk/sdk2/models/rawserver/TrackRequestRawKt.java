/*
 * Converts a TrackRequestRaw into a TrackRequest. Each InfoRaw in c goes through toInfo, and the
 * null results, those with no category, are dropped. The remaining Infos are wrapped in an
 * InfoList. Settings version v is copied as is, and the device b and auth a are converted only
 * when they are present, otherwise they are set to null.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawserver;

import com.elnezo.cuebiqsdk.model.wrapper.TrackRequest;
import com.elnezo.cuebiqsdk.sdk2.models.Info;
import com.elnezo.cuebiqsdk.sdk2.models.InfoList;

import java.util.ArrayList;

public final class TrackRequestRawKt {
  public static final TrackRequest toTrackRequest(TrackRequestRaw raw) {
    Iterable infoRaws = raw.getC();
    ArrayList<Info> infos = new ArrayList<>();
    // Every element of c is cast to InfoRaw, so any other element type throws ClassCastException.
    for (Object element : infoRaws) {
      Info it = InfoRawKt.toInfo((InfoRaw) element);
      if (it != null)
        infos.add(it);
    }
    InfoList infoList = new InfoList(infos);
    TrackRequest request = new TrackRequest();
    request.setSettingsVersion(raw.getV());
    DeviceRaw deviceRaw = raw.getB();
    request.setDevice((deviceRaw != null) ? DeviceRawKt.toDevice(deviceRaw) : null);
    AuthRaw authRaw = raw.getA();
    request.setAuth((authRaw != null) ? AuthRawKt.toAuth(authRaw) : null);
    request.setInformation(infoList);
    return request;
  }
}
