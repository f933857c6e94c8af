/*
 * Holds device fields under one-letter names and builds them from a Device. The Companion's
 * invoke, also reachable through the static invoke, fills a, b, e, g, h, i, j, l, m, n, o, s, t
 * and x from the Device's brand, device type, advertiser-ID-disabled flag, manufacturer, model, OS
 * version, product, locale, screen size, timezone, timezone offset, carrier code, user agent and
 * carrier name, in that order. Any field except e may hold null, since e is a primitive boolean.
 */
package com.elnezo.cuebiqsdk.sdk2.models.rawserver;

import com.elnezo.cuebiqsdk.model.wrapper.Device;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DeviceRaw {
  public final String a;

  public final String b;

  public final boolean e;

  public final String g;

  public final String h;

  public final Integer i;

  public final String j;

  public final String l;

  public final String m;

  public final String n;

  public final Integer o;

  public final String s;

  public final String t;

  public final String x;

  public DeviceRaw(String a, String b, boolean e, String g, String h, Integer i, String j, String l, String m, String n, Integer o, String s, String t, String x) {
    this.a = a;
    this.b = b;
    this.e = e;
    this.g = g;
    this.h = h;
    this.i = i;
    this.j = j;
    this.l = l;
    this.m = m;
    this.n = n;
    this.o = o;
    this.s = s;
    this.t = t;
    this.x = x;
  }

  // Every parameter whose bit is set in mask is replaced by null; e has no default.
  public DeviceRaw(String a, String b, boolean e, String g, String h, Integer i, String j, String l, String m, String n, Integer o, String s, String t, String x, int mask, DefaultConstructorMarker marker) {
    // Each bit matches a parameter's position: a is 1, b is 2, g is 8, and so on up to x at
    // 0x2000. Bit 4 would belong to e and is never tested. For example, mask 0x21 passes null for
    // a and i and keeps every other argument.
    this((mask & 1) != 0 ? null : a, (mask & 2) != 0 ? null : b, e, (mask & 8) != 0 ? null : g,
        (mask & 0x10) != 0 ? null : h, (mask & 0x20) != 0 ? null : i, (mask & 0x40) != 0 ? null : j,
        (mask & 0x80) != 0 ? null : l, (mask & 0x100) != 0 ? null : m, (mask & 0x200) != 0 ? null : n,
        (mask & 0x400) != 0 ? null : o, (mask & 0x800) != 0 ? null : s, (mask & 0x1000) != 0 ? null : t,
        (mask & 0x2000) != 0 ? null : x);
  }

  public final String getA() {
    return this.a;
  }

  public final String getB() {
    return this.b;
  }

  public final boolean getE() {
    return this.e;
  }

  public final String getG() {
    return this.g;
  }

  public final String getH() {
    return this.h;
  }

  public final Integer getI() {
    return this.i;
  }

  public final String getJ() {
    return this.j;
  }

  public final String getL() {
    return this.l;
  }

  public final String getM() {
    return this.m;
  }

  public final String getN() {
    return this.n;
  }

  public final Integer getO() {
    return this.o;
  }

  public final String getS() {
    return this.s;
  }

  public final String getT() {
    return this.t;
  }

  public final String getX() {
    return this.x;
  }

  public static final class Companion {
    public Companion() {}

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * The Device must report a non-null advertiser-ID-disabled flag, because unboxing it into the
     * boolean e throws NullPointerException when it is null. Every other getter's value is stored
     * as returned, null included.
     */
    public static final DeviceRaw invoke(Device device) {
      String brand = device.getBrand();
      String deviceType = device.getDeviceType();
      Boolean googleAdvIDDisabled = device.getGoogleAdvIDDisabled();
      boolean booleanValue = googleAdvIDDisabled.booleanValue();
      return new DeviceRaw(brand, deviceType, booleanValue, device.getManufacturer(), device.getModel(), device.getOsv(), device.getProduct(), device.getLocale(), device.getScreenSize(), device.getTimezone(), device.getTimezoneOffset(), device.getCarrierCode(), device.getUserAgent(), device.getCarrierName());
    }
  }

  /**
   * Built with a null marker, which the Companion constructor ignores before delegating to the
   * no-argument one.
   */
  public static final Companion Companion = new Companion(null);

  public static final DeviceRaw invoke(Device paramDevice) {
    return Companion.invoke(paramDevice);
  }
}
