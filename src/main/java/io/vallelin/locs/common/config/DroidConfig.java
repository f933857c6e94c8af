/*
 * Holds the platform-side settings as public fields, each bound to a JSON key by Gson's
 * @SerializedName and each given a default in its initializer. The class has only the implicit
 * no-arg constructor, so Gson runs those initializers when it builds an instance: keys missing
 * from the JSON keep the defaults shown here, and keys present overwrite them. Getters, and
 * setters for some fields, read and write the same fields. Because the fields are public, callers
 * can also bypass the accessors. Three nested settings objects are created eagerly, and toString
 * renders the state as one line of name=value pairs.
 */
package io.vallelin.locs.common.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public class DroidConfig implements Serializable {

    /**
     * Created eagerly so getLogConfig returns an object on a default-built instance; JSON or
     * setLogConfig can replace it, and the getter returns whatever was last assigned.
     */
    @SerializedName("logConfig")
    public LogConfig logConfig = new LogConfig();

    @SerializedName("minVersionCode")
    public int minVersionCode = 24301;

    /**
     * Defaults to true; isNotLocal is derived from it through isLocal, so both follow any JSON
     * value or direct assignment.
     */
    @SerializedName("isLocal")
    public boolean isLocal = true;

    /**
     * Stored in milliseconds: TimeUnit.MINUTES.toMillis(5) gives 300000. The interval fields
     * through intervalBelowOreo are also built with toMillis, so a JSON override for any of them
     * must be given in milliseconds, not minutes.
     */
    @SerializedName("fastestIntervalOreoAndAbove")
    public long fastestIntervalOreoAndAbove = TimeUnit.MINUTES.toMillis(5);

    @Deprecated
    @SerializedName("fastestInterval")
    public long fastestInterval = TimeUnit.MINUTES.toMillis(5);

    /**
     * 7 minutes, or 420000 ms, against 300000 ms for the counterpart above.
     */
    @SerializedName("fastestIntervalBelowOreo")
    public long fastestIntervalBelowOreo = TimeUnit.MINUTES.toMillis(7);

    /**
     * 6 minutes, or 360000 ms; paired with the 5-minute fastest value above, the default fastest
     * interval is shorter than the regular one.
     */
    @SerializedName("intervalOreoAndAbove")
    public long intervalOreoAndAbove = TimeUnit.MINUTES.toMillis(6);

    @SerializedName("interval")
    public long interval = TimeUnit.MINUTES.toMillis(6);

    /**
     * Both below-Oreo defaults are 7 minutes, so here the fastest interval equals the regular
     * interval rather than being shorter than it.
     */
    @SerializedName("intervalBelowOreo")
    public long intervalBelowOreo = TimeUnit.MINUTES.toMillis(7);

    /**
     * HOURS.toHours(24) converts hours to hours, so the stored value is simply 24, in hours rather
     * than the milliseconds used above.
     */
    @SerializedName("configRefreshHours")
    public long configRefreshHours = TimeUnit.HOURS.toHours(24);

    @SerializedName("initializeOnPwrConn")
    public boolean initializeOnPwrConn = false;

    /**
     * These timeouts hold bare numbers, and the class never attaches a unit or converts them, so a
     * JSON override must use whatever unit the reading code expects.
     */
    @SerializedName("readTimeout")
    public long readTimeout = 10;

    @SerializedName("connectTimeout")
    public long connectTimeout = 10;

    @SerializedName("writeTimeout")
    public long writeTimeout = 10;

    /**
     * A second group of three timeouts, also defaulting to 10, with getters but no setters, so
     * only JSON or the public fields change them.
     */
    @SerializedName("gdprReadTimeout")
    public long gdprReadTimeout = 10;

    @SerializedName("gdprConnectTimeout")
    public long gdprConnectTimeout = 10;

    @SerializedName("gdprWriteTimeout")
    public long gdprWriteTimeout = 10;

    @SerializedName("shouldEnablePowerTrigger")
    @Deprecated
    public boolean shouldEnablePowerTrigger = false;

    /**
     * HOURS.toDays(24 * 7) turns 168 hours into 7, so the value is in days. TimeUnit truncates, so
     * an hour count that is not a multiple of 24 would round down.
     */
    @SerializedName("daysRefreshEUCountries")
    public long daysRefreshEUCountries = TimeUnit.HOURS.toDays(24 * 7);

    @SerializedName("baseUrlDomain")
    public String baseUrlDomain = "config-api.example";

    /**
     * HOURS.toMillis(1) is 3600000. Boxing it as Long and calling intValue narrows it to int,
     * which holds that value unchanged, and it widens back to long on assignment. The narrowing
     * keeps values only up to Integer.MAX_VALUE, about 596 hours in milliseconds; a larger count
     * would wrap.
     */
    @SerializedName("maxWaitTime")
    public long maxWaitTime = new Long(TimeUnit.HOURS.toMillis(1)).intValue();

    @SerializedName("priority")
    public int priority = 102;

    /**
     * Free-form string; neither JSON parsing here nor setStage checks its value.
     */
    @SerializedName("stage")
    public String stage = "prod";

    /**
     * Its getter has the field's bare name, with no is or get prefix. Gson binds to fields, so
     * accessor names have no effect on JSON keys.
     */
    @SerializedName("disableNetworkCallsWhileRoaming")
    public boolean disableNetworkCallsWhileRoaming = true;

    @SerializedName("techSignalClearIntervalHours")
    public int techSignalClearIntervalHours = 24;

    @SerializedName("maxWrSendTimeSeconds")
    public int maxWrSendTimeSeconds = 20;

    @SerializedName("locQueryLimit")
    public int locQueryLimit = 100;

    @SerializedName("techQueryLimit")
    public int techQueryLimit = 10;

    @SerializedName("techLoadLimit")
    @Deprecated
    public int techLoadLimit = 1000;

    @SerializedName("shouldAddTechSignals")
    public boolean shouldAddTechSignals = false;

    /**
     * Another hours-to-hours conversion, so the default is plainly 24 hours.
     */
    @SerializedName("locationRequestIntervalHours")
    public long locationRequestIntervalHours = TimeUnit.HOURS.toHours(24);

    @SerializedName("shouldAddSupplData")
    public boolean shouldAddSupplData = false;

    @SerializedName("smallestDisplacement")
    public float smallestDisplacement = 15f;

    @SerializedName("shouldAddScanRecord")
    public boolean shouldAddScanRecord = false;

    /**
     * One of two init spacings with different types: this is an int of 10, while the next is a
     * double of 120.0, from 60.0 * 2, so only the second can take fractional minutes from JSON.
     */
    @SerializedName("minutesBetweenInit")
    public int minutesBetweenInit = 10;

    @SerializedName("minutesBetweenSDKInit")
    public double minutesBetweenSDKInit = 60.0 * 2;

    @SerializedName("logcatEnabled")
    public boolean logcatEnabled = false;

    @SerializedName("retryEnabled")
    public boolean retryEnabled = true;

    @SerializedName("initAllSDKsIntervalHours")
    public int initAllSDKsIntervalHours = 24;

    /**
     * Minute-valued longs: 240 minutes is 4 hours, and wrScanMinutes' 90 minutes is 1.5 hours.
     */
    @SerializedName("sendDataIntervalMinutes")
    public long sendDataIntervalMinutes = 240;

    /**
     * Seconds rather than minutes: 120 seconds is 2 minutes.
     */
    @SerializedName("sendDataMaxRuntimeSeconds")
    public long sendDataMaxRuntimeSeconds = 120;

    @SerializedName("wrSendMinutes")
    public long wrSendMinutes = 240;

    @SerializedName("wrScanMinutes")
    public long wrScanMinutes = 90;

    @SerializedName("wrScanDurationSeconds")
    public long wrScanDurationSeconds = 12;

    /**
     * 1 * 1000L is 1000 ms, one second, in milliseconds unlike the minute and second fields around
     * it.
     */
    @SerializedName("techLocUpdateIntervalMillis")
    public long techLocUpdateIntervalMillis = 1 * 1000L;

    @SerializedName("techMaxLocUpdates")
    public int techMaxLocUpdates = 4;

    @SerializedName("wrMaxToLoad")
    public long wrMaxToLoad = 500;

    @SerializedName("wrOverWifiOnly")
    public boolean wrOverWifiOnly = true;

    @SerializedName("maxIpv4AgeMinutes")
    public int maxIpv4AgeMinutes = 30;

    /**
     * Read through getIpv4Url, which has no setter, so only JSON or the public field changes the
     * address.
     */
    @SerializedName("ipv4Url")
    public String ipv4Url = "https://checkip.amazonaws.com";

    /**
     * These three default to 30, three times the general timeouts, and unlike the GDPR group they
     * have setters.
     */
    @SerializedName("ipv4ReadTimeout")
    public long ipv4ReadTimeout = 30;

    @SerializedName("ipv4ConnectTimeout")
    public long ipv4ConnectTimeout = 30;

    @SerializedName("ipv4WriteTimeout")
    public long ipv4WriteTimeout = 30;

    /**
     * Hourly caps kept as plain ints, 4, 2 and 3 by default. The class does not count scans or
     * enforce the caps itself.
     */
    @SerializedName("bleScanMaxPerHour")
    public int bleScanMaxPerHour = 4;

    @SerializedName("wifiScanMaxPerHour")
    public int wifiScanMaxPerHour = 2;

    @SerializedName("btScanMaxPerHour")
    public int btScanMaxPerHour = 3;

    @SerializedName("shouldCollectSignals")
    public boolean shouldCollectSignals = false;

    @SerializedName("shouldCollectTowers")
    public boolean shouldCollectTowers = false;

    /**
     * Comma-separated list held as one string. The class does not split or validate it, so readers
     * must parse it, and a JSON override must keep the same format.
     */
    @SerializedName("enabledApiLevels")
    public String enabledApiLevels = "15,16,17,18,19,20,21,22,23,24,25,26,27,28,29,30,31,32,33";

    /**
     * The JSON key is beacon while the getter is getBcnConfig; Gson uses only the annotation, so
     * renaming the getter changes no key. It is created eagerly, like logConfig.
     */
    @SerializedName("beacon")
    public BcnConfig beacon = new BcnConfig();

    @SerializedName("sendXLogsHours")
    public int sendXLogsHours = 24;

    @SerializedName("xlogQueryLimit")
    public long xlogQueryLimit = 10;

    @SerializedName("shouldRunOneTimeWorkRequests")
    public boolean shouldRunOneTimeWorkRequests = false;

    /**
     * Defaults to -1, the only negative default here. Neither the getter nor the setter checks the
     * sign, so callers receive the value as stored.
     */
    @SerializedName("emptyWorkerMinutes")
    public long emptyWorkerMinutes = -1;

    /**
     * Created eagerly; setInMemConfig can replace it, including with null.
     */
    @SerializedName("inMemConfig")
    public InMemConfig inMemConfig = new InMemConfig();

    /**
     * Read through isTrackingApiCalls, whose name does not match the field; only the annotation
     * decides the JSON key.
     */
    @SerializedName("trackApiCalls")
    public boolean trackApiCalls = false;

    @SerializedName("includeState")
    public boolean includeState = false;

    @SerializedName("legacyFallbackEnabled")
    public boolean legacyFallbackEnabled = true;

    @SerializedName("includeBtClasses")
    public boolean includeBtClasses = false;

    /**
     * Boolean accessors in this class use several naming styles: a bare field name, an is prefix
     * or a should prefix. Check the exact name before calling one.
     */
    public boolean disableNetworkCallsWhileRoaming() {
        return disableNetworkCallsWhileRoaming;
    }

    public String getBaseUrlDomain() {
        return baseUrlDomain;
    }

    public BcnConfig getBcnConfig() {
        return beacon;
    }

    public int getLocQueryLimit() {
        return locQueryLimit;
    }

    public int getMinutesBetweenInit() {
        return minutesBetweenInit;
    }

    public double getMinutesBetweenSDKInit() {
        return minutesBetweenSDKInit;
    }

    public int getPriority() {
        return priority;
    }

    public int getTechSignalClearIntervalHours() {
        return techSignalClearIntervalHours;
    }

    public boolean isShouldEnablePowerTrigger() {
        return shouldEnablePowerTrigger;
    }

    public long getLocationRequestIntervalHours() {
        return locationRequestIntervalHours;
    }

    public int getMaxWrSendTimeSeconds() {
        return maxWrSendTimeSeconds;
    }

    public long getWrMaxToLoad() {
        return wrMaxToLoad;
    }

    /**
     * Setters assign without bounds checks, so a zero or negative value passes straight through to
     * whatever reads it.
     */
    public void setWrMaxToLoad(long wrMaxToLoad) {
        this.wrMaxToLoad = wrMaxToLoad;
    }

    public long getWrScanDurationSeconds() {
        return wrScanDurationSeconds;
    }

    public int getTechMaxLocUpdates() {
        return techMaxLocUpdates;
    }

    public void setTechMaxLocUpdates(int techMaxLocUpdates) {
        this.techMaxLocUpdates = techMaxLocUpdates;
    }

    public long getTechLocUpdateIntervalMillis() {
        return techLocUpdateIntervalMillis;
    }

    public void setTechLocUpdateIntervalMillis(long techLocUpdateIntervalMillis) {
        this.techLocUpdateIntervalMillis = techLocUpdateIntervalMillis;
    }

    public long getSendDataMaxRuntimeSeconds() {
        return sendDataMaxRuntimeSeconds;
    }

    public void setSendDataMaxRuntimeSeconds(long sendDataMaxRuntimeSeconds) {
        this.sendDataMaxRuntimeSeconds = sendDataMaxRuntimeSeconds;
    }

    public long getSendDataIntervalMinutes() {
        return sendDataIntervalMinutes;
    }

    public long getWrScanMinutes() {
        return wrScanMinutes;
    }

    public long getWrSendMinutes() {
        return wrSendMinutes;
    }

    public int getTechQueryLimit() {
        return techQueryLimit;
    }

    public int getTechLoadLimit() {
        return techLoadLimit;
    }

    public float getSmallestDisplacement() {
        return smallestDisplacement;
    }

    public long getConfigRefreshHours() {
        return configRefreshHours;
    }

    public boolean isLocal() {
        return isLocal;
    }

    /**
     * Negates isLocal() by calling the method rather than reading the field, so a subclass
     * override of isLocal changes this result too.
     */
    public boolean isNotLocal() {
        return !isLocal();
    }

    public long getFastestIntervalOreoAndAbove() {
        return fastestIntervalOreoAndAbove;
    }

    public void setFastestIntervalOreoAndAbove(final long fastestIntervalOreoAndAbove) {
        this.fastestIntervalOreoAndAbove = fastestIntervalOreoAndAbove;
    }

    /**
     * Private and deprecated, so only code inside this class can call it; the field itself stays
     * public and serialized.
     */
    @Deprecated
    private long getFastestInterval() {
        return fastestInterval;
    }

    public void setLogcatEnabled(boolean logcatEnabled) {
        this.logcatEnabled = logcatEnabled;
    }

    public boolean isLogcatEnabled() {
        return logcatEnabled;
    }

    public boolean isInitializeOnPwrConn() {
        return initializeOnPwrConn;
    }

    public int getInitAllSDKsIntervalHours() {
        return initAllSDKsIntervalHours;
    }

    public int getMaxIpv4AgeMinutes() {
        return maxIpv4AgeMinutes;
    }

    public String getIpv4Url() {
        return ipv4Url;
    }

    public long getIpv4ReadTimeout() {
        return ipv4ReadTimeout;
    }

    public long getIpv4ConnectTimeout() {
        return ipv4ConnectTimeout;
    }

    public long getIpv4WriteTimeout() {
        return ipv4WriteTimeout;
    }

    public void setIpv4ReadTimeout(long ipv4ReadTimeout) {
        this.ipv4ReadTimeout = ipv4ReadTimeout;
    }

    public void setIpv4ConnectTimeout(long ipv4ConnectTimeout) {
        this.ipv4ConnectTimeout = ipv4ConnectTimeout;
    }

    public void setIpv4WriteTimeout(long ipv4WriteTimeout) {
        this.ipv4WriteTimeout = ipv4WriteTimeout;
    }

    public boolean wrOverWifiOnly() {
        return wrOverWifiOnly;
    }

    public boolean shouldAddSupplData() {
        return shouldAddSupplData;
    }

    public boolean shouldAddScanRecord() {
        return shouldAddScanRecord;
    }

    public boolean shouldAddTechSignals() {
        return shouldAddTechSignals;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getWriteTimeout() {
        return writeTimeout;
    }

    public long getGdprReadTimeout() {
        return gdprReadTimeout;
    }

    public long getGdprConnectTimeout() {
        return gdprConnectTimeout;
    }

    public long getGdprWriteTimeout() {
        return gdprWriteTimeout;
    }

    public long getIntervalOreoAndAbove() {
        return intervalOreoAndAbove;
    }

    public void setIntervalOreoAndAbove(final long intervalOreoAndAbove) {
        this.intervalOreoAndAbove = intervalOreoAndAbove;
    }

    /**
     * The deprecation sits on the getter only, so the interval key is still read and written by
     * Gson.
     */
    @Deprecated
    public long getInterval() {
        return interval;
    }

    public long getIntervalBelowOreo() {
        return intervalBelowOreo;
    }

    public LogConfig getLogConfig() {
        return logConfig;
    }

    public long getFastestIntervalBelowOreo() {
        return fastestIntervalBelowOreo;
    }

    public long getDaysRefreshEUCountries() {
        return daysRefreshEUCountries;
    }

    public String getStage() {
        return stage;
    }

    public void setBaseUrlDomain(String baseUrlDomain) {
        this.baseUrlDomain = baseUrlDomain;
    }

    public int getMinVersionCode() {
        return minVersionCode;
    }

    public void setMinVersionCode(final int minVersionCode) {
        this.minVersionCode = minVersionCode;
    }

    public void setPriority(final int priority) {
        this.priority = priority;
    }

    public void setStage(final String stage) {
        this.stage = stage;
    }

    public void setShouldAddTechSignals(final boolean shouldAddTechSignals) {
        this.shouldAddTechSignals = shouldAddTechSignals;
    }

    public void setShouldAddScanRecord(final boolean shouldAddScanRecord) {
        this.shouldAddScanRecord = shouldAddScanRecord;
    }

    public long getMaxWaitTime() {
        return maxWaitTime;
    }

    public int getBleScanMaxPerHour() {
        return bleScanMaxPerHour;
    }

    public int getWifiScanMaxPerHour() {
        return wifiScanMaxPerHour;
    }

    public int getBtScanMaxPerHour() {
        return btScanMaxPerHour;
    }

    public boolean shouldCollectSignals() {
        return shouldCollectSignals;
    }

    public boolean shouldCollectTowers() {
        return shouldCollectTowers;
    }

    public void setReadTimeout(final long readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setConnectTimeout(final long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setWriteTimeout(final long writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public boolean isRetryEnabled() {
        return retryEnabled;
    }

    /**
     * Returns the raw comma-separated string; splitting it is left to the caller.
     */
    public String getEnabledApiLevels() {
        return enabledApiLevels;
    }

    public void setTrackApiCalls(boolean trackApiCalls) {
        this.trackApiCalls = trackApiCalls;
    }

    public boolean isTrackingApiCalls() {
        return this.trackApiCalls;
    }

    public int getSendXLogsHours() {
        return sendXLogsHours;
    }

    public void setSendXLogsHours(final int sendXLogsHours) {
        this.sendXLogsHours = sendXLogsHours;
    }

    public long getXlogQueryLimit() {
        return xlogQueryLimit;
    }

    public void setXlogQueryLimit(final long xlogQueryLimit) {
        this.xlogQueryLimit = xlogQueryLimit;
    }

    public boolean isShouldRunOneTimeWorkRequests() {
        return shouldRunOneTimeWorkRequests;
    }

    public void setShouldRunOneTimeWorkRequests(boolean shouldRunOneTimeWorkRequests) {
        this.shouldRunOneTimeWorkRequests = shouldRunOneTimeWorkRequests;
    }

    public long getEmptyWorkerMinutes() {
        return emptyWorkerMinutes;
    }

    public void setEmptyWorkerMinutes(final long emptyWorkerMinutes) {
        this.emptyWorkerMinutes = emptyWorkerMinutes;
    }

    public boolean isIncludeState() {
        return includeState;
    }

    public void setIncludeState(boolean includeState) {
        this.includeState = includeState;
    }

    public boolean isLegacyFallbackEnabled() {
        return legacyFallbackEnabled;
    }

    public void setLegacyFallbackEnabled(boolean legacyFallbackEnabled) {
        this.legacyFallbackEnabled = legacyFallbackEnabled;
    }

    public boolean includeBtClasses() {
        return includeBtClasses;
    }

    public void setIncludeBtClasses(boolean includeBtClasses) {
        this.includeBtClasses = includeBtClasses;
    }

    public InMemConfig getInMemConfig() {
        return inMemConfig;
    }

    public void setInMemConfig(InMemConfig inMemConfig) {
        this.inMemConfig = inMemConfig;
    }

    public void setLogConfig(final LogConfig logConfig) {
        this.logConfig = logConfig;
    }

    /**
     * Builds one line of name=value pairs in declaration order, quoting the string fields with
     * single quotes. Nested objects print through their own toString, and a null one prints as
     * null through string concatenation. Each field is appended by hand, so a new field appears
     * here only if it is added explicitly.
     */
    @Override
    public String toString() {
        return "DroidConfig{" +
                "logConfig=" + logConfig +
                ", minVersionCode=" + minVersionCode +
                ", isLocal=" + isLocal +
                ", fastestIntervalOreoAndAbove=" + fastestIntervalOreoAndAbove +
                ", fastestInterval=" + fastestInterval +
                ", fastestIntervalBelowOreo=" + fastestIntervalBelowOreo +
                ", interval=" + interval +
                ", intervalBelowOreo=" + intervalBelowOreo +
                ", configRefreshHours=" + configRefreshHours +
                ", initializeOnPwrConn=" + initializeOnPwrConn +
                ", readTimeout=" + readTimeout +
                ", connectTimeout=" + connectTimeout +
                ", writeTimeout=" + writeTimeout +
                ", gdprReadTimeout=" + gdprReadTimeout +
                ", gdprConnectTimeout=" + gdprConnectTimeout +
                ", gdprWriteTimeout=" + gdprWriteTimeout +
                ", shouldEnablePowerTrigger=" + shouldEnablePowerTrigger +
                ", daysRefreshEUCountries=" + daysRefreshEUCountries +
                ", baseUrlDomain='" + baseUrlDomain + '\'' +
                ", maxWaitTime=" + maxWaitTime +
                ", priority=" + priority +
                ", stage='" + stage + '\'' +
                ", disableNetworkCallsWhileRoaming=" + disableNetworkCallsWhileRoaming +
                ", techSignalClearIntervalHours=" + techSignalClearIntervalHours +
                ", maxWrSendTimeSeconds=" + maxWrSendTimeSeconds +
                ", locQueryLimit=" + locQueryLimit +
                ", techQueryLimit=" + techQueryLimit +
                ", techLoadLimit=" + techLoadLimit +
                ", shouldAddTechSignals=" + shouldAddTechSignals +
                ", locationRequestIntervalHours=" + locationRequestIntervalHours +
                ", shouldAddSupplData=" + shouldAddSupplData +
                ", smallestDisplacement=" + smallestDisplacement +
                ", shouldAddScanRecord=" + shouldAddScanRecord +
                ", minutesBetweenInit=" + minutesBetweenInit +
                ", minutesBetweenSDKInit=" + minutesBetweenSDKInit +
                ", logcatEnabled=" + logcatEnabled +
                ", retryEnabled=" + retryEnabled +
                ", initAllSDKsIntervalHours=" + initAllSDKsIntervalHours +
                ", sendDataIntervalMinutes=" + sendDataIntervalMinutes +
                ", sendDataMaxRuntimeSeconds=" + sendDataMaxRuntimeSeconds +
                ", wrSendMinutes=" + wrSendMinutes +
                ", wrScanMinutes=" + wrScanMinutes +
                ", wrScanDurationSeconds=" + wrScanDurationSeconds +
                ", techLocUpdateIntervalMillis=" + techLocUpdateIntervalMillis +
                ", techMaxLocUpdates=" + techMaxLocUpdates +
                ", wrMaxToLoad=" + wrMaxToLoad +
                ", wrOverWifiOnly=" + wrOverWifiOnly +
                ", maxIpv4AgeMinutes=" + maxIpv4AgeMinutes +
                ", ipv4Url='" + ipv4Url + '\'' +
                ", ipv4ReadTimeout=" + ipv4ReadTimeout +
                ", ipv4ConnectTimeout=" + ipv4ConnectTimeout +
                ", ipv4WriteTimeout=" + ipv4WriteTimeout +
                ", bleScanMaxPerHour=" + bleScanMaxPerHour +
                ", wifiScanMaxPerHour=" + wifiScanMaxPerHour +
                ", btScanMaxPerHour=" + btScanMaxPerHour +
                ", shouldCollectSignals=" + shouldCollectSignals +
                ", shouldCollectTowers=" + shouldCollectTowers +
                ", enabledApiLevels='" + enabledApiLevels + '\'' +
                ", beacon=" + beacon +
                ", sendXLogsHours=" + sendXLogsHours +
                ", xlogQueryLimit=" + xlogQueryLimit +
                ", shouldRunOneTimeWorkRequests=" + shouldRunOneTimeWorkRequests +
                ", emptyWorkerMinutes=" + emptyWorkerMinutes +
                ", inMemConfig=" + inMemConfig +
                ", trackApiCalls=" + trackApiCalls +
                ", includeState=" + includeState +
                ", legacyFallbackEnabled=" + legacyFallbackEnabled +
                ", includeBtClasses=" + includeBtClasses +
                '}';
    }
}
