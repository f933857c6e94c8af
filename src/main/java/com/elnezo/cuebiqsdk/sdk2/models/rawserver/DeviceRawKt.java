/*
 * Rebuilds a Device from a DeviceRaw through Device.Builder, copying a, e, g, h, i, j, l, m, n, o,
 * s, t and x into brand, the advertiser-ID flag, manufacturer, model, OS version, product, locale,
 * screen size, timezone, timezone offset, carrier code, user agent and carrier name.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawserver;

import com.elnezo.cuebiqsdk.model.wrapper.Device;

public final class DeviceRawKt {
  public static final Device toDevice(DeviceRaw raw) {
    Device device = (new Device.Builder()).withBrand(raw.getA()).withIsGoogleAdvIDDisabled(raw.getE()).withManufacturer(raw.getG()).withModel(raw.getH()).withOsv(raw.getI()).withProduct(raw.getJ()).withLocale(raw.getL()).withScreenSize(raw.getM()).withTimezone(raw.getN()).withTimezoneOffset(raw.getO()).withCarrierCode(raw.getS()).withUserAgent(raw.getT()).withCarrierName(raw.getX()).build();
    return device;
  }
}
