package com.elnezo.cuebiqsdk.utils;

import android.text.Html;

import com.elnezo.cuebiqsdk.sdk2.models.consent.Coverage;
import com.elnezo.cuebiqsdk.sdk2.models.rawmodels.CategoryRawV1;
import com.elnezo.cuebiqsdk.sdk2.models.rawmodels.GAIDRawV1;
import com.elnezo.cuebiqsdk.sdk2.models.rawmodels.IpAddressRawV1;
import com.elnezo.cuebiqsdk.sdk2.models.rawmodels.LocationStatusRawV1;
import com.elnezo.cuebiqsdk.sdk2.models.rawmodels.RegulationStatusRawV1;
import com.elnezo.cuebiqsdk.sdk2.models.rawmodels.SyncGAIDRawV1;
import com.elnezo.cuebiqsdk.sdk2.models.rawserver.Base64String;
import com.elnezo.cuebiqsdk.sdk2.models.serializer.Base64StringSerializer;
import com.elnezo.cuebiqsdk.sdk2.models.serializer.DateSerializer;
import com.elnezo.cuebiqsdk.sdk2.models.serializer.IpAddressRawV1Serializer;
import com.elnezo.cuebiqsdk.sdk2.models.serializer.SealedSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.regex.Pattern;

/**
 * Shared Gson instances and address patterns of the SDK.
 */
public final class Utils {
    /** Request bodies: UTC dates, Base64 texts as bare strings; null fields are left out. */
    public static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateSerializer())
            .registerTypeAdapter(Base64String.class, new Base64StringSerializer())
            .create();

    /**
     * Stored models: sealed types are kept as {"subtype":..,"body":..}. Each adapter is bound to its
     * exact type, so the body of a subtype is written by reflection and does not recurse.
     */
    public static final Gson GSONRaw = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateSerializer())
            .registerTypeAdapter(IpAddressRawV1.class, new IpAddressRawV1Serializer())
            .registerTypeAdapter(GAIDRawV1.class, SealedSerializer.forGAIDRawV1())
            .registerTypeAdapter(RegulationStatusRawV1.class, SealedSerializer.forRegulationStatusRawV1())
            .registerTypeAdapter(LocationStatusRawV1.class, SealedSerializer.forLocationStatusRawV1())
            .registerTypeAdapter(SyncGAIDRawV1.class, SealedSerializer.forSyncGAIDRawV1())
            .registerTypeAdapter(CategoryRawV1.class, SealedSerializer.forCategoryRawV1())
            .registerTypeAdapter(Coverage.class, SealedSerializer.forConsentCoverage())
            .create();

    public static final Pattern IPV4_PATTERN = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    /** Full, compressed ("::") and zone-less forms, with an optional IPv4 tail. */
    public static final Pattern IPV6_PATTERN = Pattern.compile(
            "^(([0-9a-fA-F]{1,4}:){7}[0-9a-fA-F]{1,4}"
                    + "|(([0-9a-fA-F]{1,4}:){0,7}[0-9a-fA-F]{1,4})?::(([0-9a-fA-F]{1,4}:){0,7}[0-9a-fA-F]{1,4})?"
                    + "|([0-9a-fA-F]{1,4}:){6}((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d))$");

    /** The text a user sees of html, without its markup. */
    public static String stringFromHtml(String html) {
        return Html.fromHtml(html).toString();
    }

    private Utils() {
    }
}
