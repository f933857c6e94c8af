/*
 * Holds tunable settings read from JSON. Each field is bound to an explicit JSON key through
 * Gson's SerializedName, so renaming a Java field does not change the key it reads. Each field
 * starts with an initializer default, and Gson runs those initializers through the implicit no-arg
 * constructor, so a key missing from the JSON keeps its default. Callers read values through the
 * getters or the public fields directly.
 */
package io.vallelin.locs.common.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BcnConfig implements Serializable {

  /**
   * Deprecated fields are still bound to their keys, returned by getters and printed by toString,
   * so old JSON that contains them still parses.
   */
  @SerializedName("minVersionCode")
  @Deprecated
  public int minVersionCode = 6501;

  @SerializedName("maxRunTimeSecondsDetect")
  @Deprecated
  public long maxRunTimeSecondsDetect = 30;

  @SerializedName("hoursSend")
  public int hoursSend = 24;

  /**
   * The default of 240 minutes is 4 hours, against hoursSend's default of 24 hours.
   */
  @SerializedName("minutesScan")
  public int minutesScan = 240;

  @SerializedName("maxLocationRequestsPerHour")
  @Deprecated
  public int maxLocationRequestsPerHour = 2;

  @SerializedName("maxRunTimeSecondsCapture")
  @Deprecated
  public int maxRunTimeSecondsCapture = 30;

  @SerializedName("knownFetchIntervalMinutes")
  public int knownFetchIntervalMinutes = 240;

  @SerializedName("beaconsEnabled")
  public boolean beaconsEnabled = false;

  @SerializedName("forceBcnCollection")
  public boolean forceBcnCollection = false;

  /**
   * The value is in days; the default 90 is about three months.
   */
  @SerializedName("maxBcnKnownAgeInDays")
  public int maxBcnKnownAgeInDays = 90;

  @SerializedName("batchQueryLimit")
  public int batchQueryLimit = 50;

  @SerializedName("capturesQueryLimit")
  public int capturesQueryLimit = 10;

  /**
   * Every getter returns its public field unchanged. Because the fields are public and mutable, a
   * direct write to a field is visible through its getter.
   */
  public int getBatchQueryLimit() {
    return batchQueryLimit;
  }

  public int getCapturesQueryLimit() {
    return capturesQueryLimit;
  }

  public int getHoursSend() {
    return hoursSend;
  }

  public int getKnownFetchIntervalMinutes() {
    return knownFetchIntervalMinutes;
  }

  public int getMaxBcnKnownAgeInDays() {
    return maxBcnKnownAgeInDays;
  }

  public int getMaxLocationRequestsPerHour() {
    return maxLocationRequestsPerHour;
  }

  public int getMaxRunTimeSecondsCapture() {
    return maxRunTimeSecondsCapture;
  }

  public long getMaxRunTimeSecondsDetect() {
    return maxRunTimeSecondsDetect;
  }

  public int getMinutesScan() {
    return minutesScan;
  }

  public boolean isBeaconsEnabled() {
    return beaconsEnabled;
  }

  public boolean isForceBcnCollection() {
    return forceBcnCollection;
  }

  public int getMinVersionCode() {
    return minVersionCode;
  }

  @Override
  public String toString() {
    // Lists all twelve fields, the deprecated ones included. A new field must be added here by
    // hand to appear in the output.
    return "BcnConfig{" +
            "minVersionCode=" + minVersionCode +
            ", maxRunTimeSecondsDetect=" + maxRunTimeSecondsDetect +
            ", hoursSend=" + hoursSend +
            ", minutesScan=" + minutesScan +
            ", maxLocationRequestsPerHour=" + maxLocationRequestsPerHour +
            ", maxRunTimeSecondsCapture=" + maxRunTimeSecondsCapture +
            ", knownFetchIntervalMinutes=" + knownFetchIntervalMinutes +
            ", beaconsEnabled=" + beaconsEnabled +
            ", forceBcnCollection=" + forceBcnCollection +
            ", maxBcnKnownAgeInDays=" + maxBcnKnownAgeInDays +
            ", batchQueryLimit=" + batchQueryLimit +
            ", capturesQueryLimit=" + capturesQueryLimit +
            '}';
  }

}
