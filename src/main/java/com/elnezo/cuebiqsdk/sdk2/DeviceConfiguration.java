/*
 * Takes a snapshot of device facts: build constants, screen size, locale, time zone and mobile
 * network operator, each read once when an instance is built. getInstance keeps the first instance
 * in ourInstance, so later calls return those same values even if the locale, time zone or network
 * changes afterwards.
 */
package com.elnezo.cuebiqsdk.sdk2;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Locale;
import java.util.TimeZone;

public class DeviceConfiguration {

    //singleton
    public static DeviceConfiguration ourInstance = null;

    public final String brand = Build.BRAND;

    public final String manufacturer = Build.MANUFACTURER;

    public final String model = Build.MODEL;

    /**
     * Holds Build.VERSION.SDK_INT, the API level, e.g. 29.
     */
    public final Integer osv = Build.VERSION.SDK_INT;

    public final String screenSize;

    public final String product = Build.PRODUCT;

    /**
     * Language and country joined by an underscore, e.g. "en_US"; a locale with no country gives
     * "en_".
     */
    public final String locale = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();

    public final String timezone =  TimeZone.getDefault().getID();

    /**
     * Raw offset from UTC in seconds, without daylight saving; e.g. UTC+1 gives 3600000 ms / 1000
     * = 3600.
     */
    public final Integer timezoneOffset = TimeZone.getDefault().getRawOffset()/1000;

    /**
     * This and carrierName stay null when no TelephonyManager is available.
     */
    public String carrierCode;

    public String carrierName;

    /**
     * Synchronized so concurrent first calls build only one instance; the context is used only on
     * that first call.
     */
    public static synchronized DeviceConfiguration getInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new DeviceConfiguration(context);
        }
        return ourInstance;
    }

    public DeviceConfiguration(Context context) {
        // Pixel width and height joined by "x", e.g. "1080x1920".
        this.screenSize = context.getResources().getDisplayMetrics().widthPixels + "x" + context.getResources().getDisplayMetrics().heightPixels;

        TelephonyManager telephonyManager =
                ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));

        if (telephonyManager != null) {
            carrierCode = telephonyManager.getNetworkOperator();
            carrierName = telephonyManager.getNetworkOperatorName();
        }
    }

    public String getBrand() {
        return brand;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public Integer getOsv() {
        return osv;
    }

    public String getScreenSize() {
        return screenSize;
    }

    public String getProduct() {
        return product;
    }

    public String getLocale() {
        return this.locale;
    }

    public String getTimezone(){
        return this.timezone;
    }

    public Integer getTimezoneOffset(){
        return this.timezoneOffset;
    }

    public String getCarrierCode() {
        return carrierCode;
    }

    public String getCarrierName() {
        return carrierName;
    }

}
