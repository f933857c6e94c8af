/*
 * Holds the three HTML consent texts of a consent flow: an all-or-nothing disclaimer, an
 * independent-consent disclaimer and a more-info page. It also holds the captions of the five
 * buttons those screens use. Instances come either from fallback(), which uses the built-in
 * English texts, or from fromJson(), which reads the three bodies from a JSON object. Both go
 * through the one constructor, which sets uppercase English button captions. Callers may then
 * replace single captions through the setters before reading everything back through the getters.
 */
package com.elnezo.cuebiqsdk.gdpr;

import org.json.JSONException;
import org.json.JSONObject;

public class GDPRText {

    /**
     * Body texts are HTML fragments with <br> line breaks and <a href> links, so they must be
     * rendered as HTML rather than shown as plain text. The three defaults are used only by
     * fallback().
     */
    public final static String ALL_OR_NOTHING_DEFAULT = "Location information allows us to " +
            "provide you with an exceptional user experience.<br><br>By clicking “Allow” on the " +
            "upcoming Location Permission request, you consent to sharing collected location and " +
            "related information with <a href=\"https://www.geoloom.example/privacypolicy\">Geoloom</a> " +
            "for purposes related to enhancing your advertising experiences, measuring ad " +
            "performance, providing analytics, supporting research through Geoloom’s Data for " +
            "Good program, and supporting their <a href=\"http://www2.geoloom.example/tp\">partners</a> " +
            "in doing the same.<br><br>You are not required to consent and you can withdraw " +
            "this consent at any time.<br>";

    /**
     * Differs from the all-or-nothing default in its consent sentence and in how withdrawal is
     * described. fallback() passes it as the independentConsent body.
     */
    public final static String INDIPENDENT_CONSENT_DEFAULT = "Location information allows us to " +
            "provide you with an exceptional user experience.<br><br>By clicking “Allow” you consent to " +
            "sharing collected location and related information with <a " +
            "href=\"https://www.geoloom.example/privacypolicy\">Geoloom</a> for purposes related to " +
            "enhancing your advertising experiences, measuring ad performance, providing " +
            "analytics, supporting research through Geoloom’s Data for Good program, and " +
            "supporting their <a href=\"http://www2.geoloom.example/tp\">partners</a> in doing " +
            "the same.<br><br>You can withdraw your consent at any time by turning off location " +
            "services, opting out via the Geoloom App, or turning on your device’s opt-out.<br>";

    public final static String MORE_INFO_DEFAULT = "Geoloom is invested in the movement to drive " +
            "innovation and enhance the quality of life across the globe. We " +
            "collect and process de-identified data from users who consent to location " +
            "data sharing via our partner’s apps for purposes related to advertising, attribution, " +
            "analytics and research to support causes such as improving quality of life in " +
            "underserved communities, natural disaster response, and smart city development " +
            "through our Data for Good initiatives. Geoloom may share the data with its trusted " +
            "<a href=\"http://www2.geoloom.example/tp\">partners</a> for similar " +
            "purposes.<br><br>You can withdraw your consent to share location data with Geoloom " +
            "by:<br>- Turning off location services for this app or for your entire device.<br>" +
            "- <a href=\"http://www.networkadvertising.org/mobile-choice\">Opting out</a> of ad " +
            "personalization from your mobile device operating system.<br>- " +
            "Downloading the Geoloom App (<a " +
            "href=\"https://itunes.apple.com/vn/app/geoloom/id0000000000\">iOS</a>, <a " +
            "href=\"https://play.google.com/store/apps/details?id=com.geoloom.app.data\">Android" +
            "</a>) and activating your options there.<br><br>For more information, visit " +
            "Geoloom's <a href=\"https://www.geoloom.example/privacypolicy\">Privacy Policy</a>.<br>";

    /**
     * Keys that fromJson() reads from the payload. Each must be present under exactly this name,
     * otherwise getString throws JSONException.
     */
    public final static String JSON_ALL_OR_NOTHING_KEY = "disclaimer";
    public final static String JSON_INDEPENDENT_CONSENT_KEY = "disclaimer_indipendent_consent";
    public final static String JSON_MORE_INFO_KEY = "more_info";

    /**
     * Fields are public and mutable, so the three body texts, which have no setters, can still be
     * changed by direct assignment.
     */
    public String allOrNothingConsent;
    public String allOrNothingMoreInfoButtonText;
    public String allOrNothingProceedButtonText;

    public String independentConsent;
    public String independentConsentAcceptButtonText;
    public String independentConsentDenyButtonText;

    public String moreInfo;
    public String moreInfoCloseButtonText;

    /**
     * Only the three body texts come from the arguments. The five button captions always start as
     * fixed uppercase English values, which callers overwrite through the setters. Arguments are
     * stored as given, with no null check.
     */
    public GDPRText(
            String allOrNothingConsent,
            String independentConsent,
            String moreInfo) {

        this.allOrNothingConsent = allOrNothingConsent;
        this.allOrNothingMoreInfoButtonText = "MORE INFO ON GEOLOOM";
        this.allOrNothingProceedButtonText = "PROCEED";

        this.independentConsent = independentConsent;
        this.independentConsentAcceptButtonText = "ALLOW";
        this.independentConsentDenyButtonText = "NO THANKS";

        this.moreInfo = moreInfo;
        this.moreInfoCloseButtonText = "CLOSE";
    }

    /**
     * Offline default: pairs the built-in English bodies with the constructor's English captions,
     * so it needs no network or JSON input.
     */
    public static GDPRText fallback() {
        return new GDPRText(
                ALL_OR_NOTHING_DEFAULT,
                INDIPENDENT_CONSENT_DEFAULT,
                MORE_INFO_DEFAULT);
    }

    /**
     * Reads the bodies in the order all-or-nothing, independent, more-info; the first missing key
     * throws JSONException, so no partly filled GDPRText is ever returned. Extra keys in the
     * object are ignored, and button captions are never read from the JSON.
     */
    public static GDPRText fromJson(JSONObject json) throws JSONException {
        String allOrNothingConsent = json.getString(JSON_ALL_OR_NOTHING_KEY);
        String independentConsent = json.getString(JSON_INDEPENDENT_CONSENT_KEY);
        String moreInfo = json.getString(JSON_MORE_INFO_KEY);
        return new GDPRText(
                allOrNothingConsent,
                independentConsent,
                moreInfo);
    }

    public String getAllOrNothingConsent() {
        return allOrNothingConsent;
    }

    public String getAllOrNothingMoreInfoButtonText() {
        return allOrNothingMoreInfoButtonText;
    }

    public String getAllOrNothingProceedButtonText() {
        return allOrNothingProceedButtonText;
    }

    public String getIndependentConsent() {
        return independentConsent;
    }

    public String getIndependentConsentAcceptButtonText() {
        return independentConsentAcceptButtonText;
    }

    public String getIndependentConsentDenyButtonText() {
        return independentConsentDenyButtonText;
    }

    public String getMoreInfo() {
        return moreInfo;
    }

    public String getMoreInfoCloseButtonText() {
        return moreInfoCloseButtonText;
    }

    /**
     * Caption setters store the value as given, with no null or empty check; GDPRTextProvider
     * calls them only with non-empty strings.
     */
    public void setAllOrNothingMoreInfoButtonText(String allOrNothingMoreInfoButtonText) {
        this.allOrNothingMoreInfoButtonText = allOrNothingMoreInfoButtonText;
    }

    public void setAllOrNothingProceedButtonText(String allOrNothingProceedButtonText) {
        this.allOrNothingProceedButtonText = allOrNothingProceedButtonText;
    }

    public void setIndependentConsentAcceptButtonText(String independentConsentAcceptButtonText) {
        this.independentConsentAcceptButtonText = independentConsentAcceptButtonText;
    }

    public void setIndependentConsentDenyButtonText(String independentConsentDenyButtonText) {
        this.independentConsentDenyButtonText = independentConsentDenyButtonText;
    }

    public void setMoreInfoCloseButtonText(String moreInfoCloseButtonText) {
        this.moreInfoCloseButtonText = moreInfoCloseButtonText;
    }
}
