/*
 * Plain data carrier for one visit record: identifiers, Wi-Fi SSID and BSSID, a date string,
 * coordinates with accuracy, app and SDK details, and a list of custom event strings. Its public
 * fields are set directly. It implements Parcelable so a record can cross process or component
 * boundaries in an Android Parcel. writeToParcel and the private Parcel constructor must stay in
 * step, and CREATOR is the entry point Android uses to rebuild instances.
 */
package io.huq.sourcekit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HIVisitData implements Parcelable {

    public String identifier;
    public String advertisingId;
    public String ssid;
    public String bssid;
    public String huqInternal;
    public String date;
    public double latitude;
    public double longitude;
    public int accuracy;
    public String bundleId;
    public String os;
    public String sdkVersion;
    public String apiKey;

    public List<String> customEvents;

    @Override
    public String toString() {
        return "[HISourceData Object]: " + "identifier: " + identifier + ", advertisingId: " + advertisingId + ", SSID: " + ssid + ", BSSID: " + bssid + ", huqInternal: " + huqInternal + ", date: " + date + ", latitude: " + latitude + ", longitude: " + longitude + ", accuracy: " + accuracy + ", bundleId: " + bundleId + ", os: " + os + ", sdkVersion: " + sdkVersion + ", apiKey: " + apiKey + ", customEvents: " + customEvents;
    }

    public HIVisitData() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Fields are written in a fixed order that the Parcel constructor reads back in the same
     * order. Reordering, adding or removing a field on only one side corrupts every value read
     * after it.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.identifier);
        out.writeString(this.advertisingId);
        out.writeString(this.ssid);
        out.writeString(this.bssid);
        out.writeString(this.huqInternal);
        out.writeString(this.date);
        out.writeDouble(this.latitude);
        out.writeDouble(this.longitude);
        out.writeInt(this.accuracy);
        out.writeString(this.bundleId);
        out.writeString(this.os);
        out.writeString(this.sdkVersion);
        out.writeString(this.apiKey);
        out.writeList(this.customEvents);
    }

    public static final Creator<HIVisitData> CREATOR
            = new Creator<HIVisitData>() {
        public HIVisitData createFromParcel(Parcel in) {
            return new HIVisitData(in);
        }

        @Override
        public HIVisitData[] newArray(int size) {
            return new HIVisitData[size];
        }
    };

    private HIVisitData(Parcel in) {
        this.identifier = in.readString();
        this.advertisingId = in.readString();
        this.ssid = in.readString();
        this.bssid = in.readString();
        this.huqInternal = in.readString();
        this.date = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.accuracy = in.readInt();
        this.bundleId = in.readString();
        this.os = in.readString();
        this.sdkVersion = in.readString();
        this.apiKey = in.readString();
        // The list is created first because readList fills an existing list rather than returning
        // one. A null list written by writeList comes back as an empty list, not null.
        customEvents = new ArrayList<String>();
        in.readList(customEvents, null);
    }
}
