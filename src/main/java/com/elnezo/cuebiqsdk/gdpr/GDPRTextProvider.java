/*
 * Gets the disclaimer texts through the API helper and, when the helper reports them as
 * non-default, replaces the English button captions with ones for the device's default locale. It
 * then hands the result to the caller's callback. fetchDisclaimerText builds a DisclaimerRequest
 * from the stored network configuration and passes it to APIHelper.fetchDisclaimer with an inner
 * callback. That inner callback runs the localization and forwards the same GDPRText and isDefault
 * flag. The caption table is an embedded JSON string parsed on every localization, and a locale
 * missing from it leaves the English captions in place.
 */
package com.elnezo.cuebiqsdk.gdpr;

import com.elnezo.cuebiqsdk.api.APIHelper;
import com.elnezo.cuebiqsdk.api.DisclaimerRequest;
import com.elnezo.cuebiqsdk.network.NetworkConfiguration;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no state besides its two collaborators, and each fetch builds its caption table fresh, so
 * one instance can serve repeated fetches.
 */
public class GDPRTextProvider {

    /**
     * Both fields are public and set by the constructor; fetchDisclaimerText reads them on each
     * call, so reassigning them affects later fetches.
     */
    public APIHelper mAPIHelper;
    public NetworkConfiguration configuration;

    /**
     * Stores the helper and configuration as given, with no null check; a null helper fails only
     * when fetchDisclaimerText calls it.
     */
    public GDPRTextProvider(APIHelper aph, NetworkConfiguration configuration) {
        this.mAPIHelper = aph;
        this.configuration = configuration;
    }

    /**
     * Returns the caption group for the current default locale, or throws JSONException when the
     * embedded JSON has no entry under that locale's exact string form. Each group has a
     * "dislaimer" object with "more_info" and "allow" captions and a
     * "disclaimer_indipendent_consent" object with "not_allow" and "allow". It also has an empty
     * "more_info" object that the caller never reads.
     */
    private JSONObject localizedButtonsTexts() throws JSONException {
        // Keys mix bare language codes such as "hr", "nl" or "pl" with language_COUNTRY forms such
        // as "de_DE" or "it_IT". Lookup is an exact string match, so a device whose locale string
        // has a different shape finds no entry. The tabs on some lines sit outside string values
        // and do not affect parsing.
        String jsonText = "{\n" +
                "    \"hr\": {\n" +
                "        \"dislaimer\": {\n" +
                "            \"more_info\": \"VIŠE INFORMACIJA NA STRANICI GEOLOOM\",\n" +
                "            \"allow\": \"NASTAVI\"\n" +
                "        },\n" +
                "        \"disclaimer_indipendent_consent\": {\n" +
                "            \"not_allow\": \"NE, HVALA\",\n" +
                "            \"allow\": \"DOZVOLI\"\n" +
                "        },\n" +
                "        \"more_info\": {  }\n" +
                "    },\n" +
                "    \"cs\": {\n" +
                "        \"dislaimer\": {\n" +
                "            \"more_info\": \"DALŠÍ INFORMACE O SPOLEČNOSTI GEOLOOM\",\n" +
                "            \"allow\": \"POKRAČOVAT\"\n" +
                "        },\n" +
                "        \"disclaimer_indipendent_consent\": {\n" +
                "            \"not_allow\": \"NE, DĚKUJI\",\n" +
                "            \"allow\": \"POVOLIT\"\n" +
                "        },\n" +
                "        \"more_info\": {  }\n" +
                "    },\n" +
                "    \"da\": {\n" +
                "        \"dislaimer\": {\n" +
                "            \"more_info\": \"FLERE OPLYSNINGER OM GEOLOOM\",\n" +
                "            \"allow\": \"FORTSÆT\"\n" +
                "        },\n" +
                "        \"disclaimer_indipendent_consent\": {\n" +
                "            \"not_allow\": \"NEJ TAK\",\n" +
                "            \"allow\": \"TILLAD\"\n" +
                "        },\n" +
                "        \"more_info\": {  }\n" +
                "    },\n" +
                "    \"bg_BG\": {\n" +
                "        \"dislaimer\": {\n" +
                "            \"more_info\": \"ПОВЕЧЕ ИНФОРМАЦИЯ ЗА GEOLOOM\",\n" +
                "            \"allow\": \"ПРОДЪЛЖИ\"\n" +
                "        },\n" +
                "        \"disclaimer_indipendent_consent\": {\n" +
                "            \"not_allow\": \"НЕ, БЛАГОДАРЯ\",\n" +
                "            \"allow\": \"ПОЗВОЛИ\"\n" +
                "        },\n" +
                "        \"more_info\": {  }\n" +
                "    },\n" +
                "    \"et_EE\": {\n" +
                "        \"dislaimer\": {\n" +
                "            \"more_info\": \"LISATEAVE GEOLOOMi KOHTA\",\n" +
                "            \"allow\": \"JÄTKAN\"\n" +
                "        },\n" +
                "        \"disclaimer_indipendent_consent\": {\n" +
                "            \"not_allow\": \"TÄNAN, EI\",\n" +
                "            \"allow\": \"LUBAN\"\n" +
                "        },\n" +
                "        \"more_info\": {  }\n" +
                "    },\n" +
                "    \"nl\": {\n" +
                "        \"dislaimer\": {\n" +
                "            \"more_info\": \"MEER INFORMATIE OVER GEOLOOM\",\n" +
                "            \"allow\": \"VERDERGAAN\"\n" +
                "        },\n" +
                "        \"disclaimer_indipendent_consent\": {\n" +
                "            \"not_allow\": \"NEE BEDANKT\",\n" +
                "            \"allow\": \"TOESTAAN\"\n" +
                "        },\n" +
                "        \"more_info\": {  }\n" +
                "    },\n" +
                "    \"fr_FR\": {\n" +
                "        \"dislaimer\": {\n" +
                "            \"more_info\": \"AUTRES INFORMATIONS SUR GEOLOOM\",\n" +
                "            \"allow\": \"CONTINUER\"\n" +
                "        },\n" +
                "        \"disclaimer_indipendent_consent\": {\n" +
                "            \"not_allow\": \"NON, MERCI\",\n" +
                "            \"allow\": \"AUTORISER\"\n" +
                "        },\n" +
                "        \"more_info\": {  }\n" +
                "    },\n" +
                "    \"de_DE\": {\n" +
                "        \"dislaimer\": {\n" +
                "            \"more_info\": \"MEHR INFOS ZU GEOLOOM\",\n" +
                "            \"allow\": \"FORTFAHREN\"\n" +
                "        },\n" +
                "        \"disclaimer_indipendent_consent\": {\n" +
                "            \"not_allow\": \"NEIN DANKE\",\n" +
                "            \"allow\": \"ERLAUBEN\"\n" +
                "        },\n" +
                "        \"more_info\": {  }\n" +
                "    },\n" +
                "    \"el_GR\": {\n" +
                "        \"dislaimer\": {\n" +
                "            \"more_info\": \"ΠΕΡΙΣΣΟΤΕΡΕΣ ΠΛΗΡΟΦΟΡΙΕΣ ΓΙΑ ΤΗΝ GEOLOOM\",\n" +
                "            \"allow\": \"ΣΥΝΕΧΕΙΑ\"\n" +
                "        },\n" +
                "        \"disclaimer_indipendent_consent\": {\n" +
                "            \"not_allow\": \"ΟΧΙ, ΕΥΧΑΡΙΣΤΩ\",\n" +
                "            \"allow\": \"ΑΠΟΔΟΧΗ\"\n" +
                "        },\n" +
                "        \"more_info\": {  }\n" +
                "    },\n" +
                "    \"hu\": {\n" +
                "        \"dislaimer\": {\n" +
                "            \"more_info\": \"TOVÁBBI INFORMÁCIÓK A GEOLOOM-RÓL\",\n" +
                "            \"allow\": \"FOLYTATÁS\"\n" +
                "        },\n" +
                "        \"disclaimer_indipendent_consent\": {\n" +
                "            \"not_allow\": \"KÖSZÖNÖM, NEM\",\n" +
                "            \"allow\": \"ENGEDÉLYEZEM\"\n" +
                "        },\n" +
                "        \"more_info\": {  }\n" +
                "    },\n" +
                "    \"is_IS\": {\n" +
                "        \"dislaimer\": {\n" +
                "            \"more_info\": \"NÁNARI UPPLÝSINGAR UM GEOLOOM\",\n" +
                "            \"allow\": \"HALDA ÁFRAM\"\n" +
                "        },\n" +
                "        \"disclaimer_indipendent_consent\": {\n" +
                "            \"not_allow\": \"NEI TAKK\",\n" +
                "            \"allow\": \"LEYFA\"\n" +
                "        },\n" +
                "        \"more_info\": {  }\n" +
                "    },\n" +
                "    \"fi\": {\n" +
                "        \"dislaimer\": {\n" +
                "            \"more_info\": \"LISÄTIETOJA GEOLOOMISTA\",\n" +
                "            \"allow\": \"JATKA\"\n" +
                "        },\n" +
                "        \"disclaimer_indipendent_consent\": {\n" +
                "            \"not_allow\": \"EI KIITOS\",\n" +
                "            \"allow\": \"SALLI\"\n" +
                "        },\n" +
                "        \"more_info\": {  }\n" +
                "    },\n" +
                "    \"lv_LV\": {\n" +
                "        \"dislaimer\": {\n" +
                "            \"more_info\": \"PLAŠĀKA INFORMĀCIJA PAR GEOLOOM\",\n" +
                "            \"allow\": \"TURPINĀT\"\n" +
                "        },\n" +
                "        \"disclaimer_indipendent_consent\": {\n" +
                "            \"not_allow\": \"NĒ, PALDIES\",\n" +
                "            \"allow\": \"ATĻAUT\"\n" +
                "        },\n" +
                "        \"more_info\": {  }\n" +
                "    },\n" +
                "    \"lt_LT\": {\n" +
                "        \"dislaimer\": {\n" +
                "            \"more_info\": \"DAUGIAU INFORMACIJOS APIE GEOLOOM\",\n" +
                "            \"allow\": \"TĘSTI\"\n" +
                "        },\n" +
                "        \"disclaimer_indipendent_consent\": {\n" +
                "            \"not_allow\": \"NE, NENORIU\",\n" +
                "            \"allow\": \"LEISTI\"\n" +
                "        },\n" +
                "        \"more_info\": {  }\n" +
                "    },\n" +
                "    \"mt\": {\n" +
                "        \"dislaimer\": {\n" +
                "            \"more_info\": \"AKTAR INFORMAZZJONI DWAR GEOLOOM\",\n" +
                "            \"allow\": \"IPPROĊEDI\"\n" +
                "        },\n" +
                "        \"disclaimer_indipendent_consent\": {\n" +
                "            \"not_allow\": \"LE GRAZZI\",\n" +
                "            \"allow\": \"IPPERMETTI\"\n" +
                "        },\n" +
                "        \"more_info\": {  }\n" +
                "    },\n" +
                "    \"nn_NO\": {\n" +
                "        \"dislaimer\": {\n" +
                "            \"more_info\": \"MER INFORMASJON OM GEOLOOM\",\n" +
                "            \"allow\": \"GÅ VIDERE\"\n" +
                "        },\n" +
                "        \"disclaimer_indipendent_consent\": {\n" +
                "            \"not_allow\": \"NEI TAKK\",\n" +
                "            \"allow\": \"TILLAT\"\n" +
                "        },\n" +
                "        \"more_info\": {  }\n" +
                "    },\n" +
                "    \"pl\": {\n" +
                "        \"dislaimer\": {\n" +
                "            \"more_info\": \"WIĘCEJ INFORMACJI NA TEMAT GEOLOOM\",\n" +
                "            \"allow\": \"KONTYNUUJ\"\n" +
                "        },\n" +
                "        \"disclaimer_indipendent_consent\": {\n" +
                "            \"not_allow\": \"NIE, DZIĘKUJĘ\",\n" +
                "            \"allow\": \"ZEZWÓL\"\n" +
                "        },\n" +
                "        \"more_info\": {  }\n" +
                "    },\n" +
                "    \"pt_PT\": {\n" +
                "        \"dislaimer\": {\n" +
                "            \"more_info\": \"MAIS INFORMAÇÕES SOBRE GEOLOOM\",\n" +
                "            \"allow\": \"CONTINUAR\"\n" +
                "        },\n" +
                "        \"disclaimer_indipendent_consent\": {\n" +
                "            \"not_allow\": \"NÃO, OBRIGADO\",\n" +
                "            \"allow\": \"PERMITIR\"\n" +
                "        },\n" +
                "        \"more_info\": {  }\n" +
                "    },\n" +
                "    \"ro_RO\": {\n" +
                "        \"dislaimer\": {\n" +
                "            \"more_info\": \"MAI MULTE INFORMAȚII DESPRE GEOLOOM\",\n" +
                "            \"allow\": \"CONTINUAȚI\"\n" +
                "        },\n" +
                "        \"disclaimer_indipendent_consent\": {\n" +
                "            \"not_allow\": \"NU, MULȚUMESC\",\n" +
                "            \"allow\": \"DE ACORD\"\n" +
                "        },\n" +
                "        \"more_info\": {  }\n" +
                "    },\n" +
                "    \"sl\": {\n" +
                "        \"dislaimer\": {\n" +
                "            \"more_info\": \"VEČ INFORMACIJ O PODJETJU GEOLOOM\",\n" +
                "            \"allow\": \"NADALJEVANJE\"\n" +
                "        },\n" +
                "        \"disclaimer_indipendent_consent\": {\n" +
                "            \"not_allow\": \"NE, HVALA\",\n" +
                "            \"allow\": \"DOVOLI\"\n" +
                "        },\n" +
                "        \"more_info\": {  }\n" +
                "    },\n" +
                "    \"sv\": {\n" +
                "        \"dislaimer\": {\n" +
                "            \"more_info\": \"MER INFO OM GEOLOOM\",\n" +
                "            \"allow\": \"FORTSÄTT\"\n" +
                "        },\n" +
                "        \"disclaimer_indipendent_consent\": {\n" +
                "            \"not_allow\": \"NEJ TACK\",\n" +
                "            \"allow\": \"TILLÅT\"\n" +
                "        },\n" +
                "        \"more_info\": {  }\n" +
                "    },\n" +
                "\t\"tr_TR\": {\n" +
                "\t\t\"dislaimer\": {\n" +
                "            \"more_info\": \"GEOLOOM’TE DAHA FAZLA BİLGİ\",\n" +
                "            \"allow\": \"DEVAM ET\"\n" +
                "        },\n" +
                "        \"disclaimer_indipendent_consent\": {\n" +
                "            \"not_allow\": \"HAYIR TEŞEKKÜRLER\",\n" +
                "            \"allow\": \"İZİN VER\"\n" +
                "        },\n" +
                "        \"more_info\": {  }\n" +
                "    },\n" +
                "\t\"sk\": {\n" +
                "\t\t\"dislaimer\": {\n" +
                "            \"more_info\": \"VIAC INFORMÁCIÍ O SPOLOČNOSTI GEOLOOM\",\n" +
                "            \"allow\": \"POKRAČOVAŤ\"\n" +
                "        },\n" +
                "        \"disclaimer_indipendent_consent\": {\n" +
                "            \"not_allow\": \"NIE, ĎAKUJEM\",\n" +
                "            \"allow\": \"POVOLIŤ\"\n" +
                "        },\n" +
                "        \"more_info\": {  }\n" +
                "    },\n" +
                "    \"es_ES\": {\n" +
                "        \"dislaimer\": {\n" +
                "            \"more_info\": \"MÁS INFORMACIÓN SOBRE GEOLOOM\",\n" +
                "            \"allow\": \"CONTINUAR\"\n" +
                "        },\n" +
                "        \"disclaimer_indipendent_consent\": {\n" +
                "            \"not_allow\": \"NO, GRACIAS\",\n" +
                "            \"allow\": \"PERMITIR\"\n" +
                "        },\n" +
                "        \"more_info\": {  }\n" +
                "    },\n" +
                "    \"it_IT\": {\n" +
                "        \"dislaimer\": {\n" +
                "            \"more_info\": \"MAGGIORI INFORMAZIONI SU GEOLOOM\",\n" +
                "            \"allow\": \"PROCEDERE\"\n" +
                "        },\n" +
                "        \"disclaimer_indipendent_consent\": {\n" +
                "            \"not_allow\": \"NO GRAZIE\",\n" +
                "            \"allow\": \"ACCONSENTO\"\n" +
                "        },\n" +
                "        \"more_info\": {  }\n" +
                "    }\n" +
                "}";
        // Locale.toString() joins language and country with an underscore. A German-Germany device
        // gives "de_DE" and matches, and plain Dutch gives "nl" and matches. Dutch-Netherlands
        // gives "nl_NL", which has no key, so getJSONObject throws. The whole string is parsed
        // again on each call before the lookup.
        return new JSONObject(jsonText).getJSONObject(Locale.getDefault().toString());
    }

    /**
     * Sends one disclaimer request per call. The caller's callback receives the GDPRText once for
     * each inner onResult, after any caption changes. It may be null, in which case the result is
     * dropped.
     */
    public void fetchDisclaimerText(final GDPRTextProviderCallback callback) {
        // A fresh request is built from the stored configuration on every call instead of being
        // reused.
        DisclaimerRequest disclaimerRequest = new DisclaimerRequest(configuration);
        // Wraps the caller's callback in another of the same interface type, so localization
        // happens between the helper producing the result and the caller seeing it.
        mAPIHelper.fetchDisclaimer(disclaimerRequest,
                new GDPRTextProviderCallback() {
                    // disclaimerText is changed in place through its setters, so the caller
                    // receives the same object with updated captions rather than a copy.
                    @Override
                    public void onResult(GDPRText disclaimerText, boolean isDefault) {
                        // When isDefault is true the captions stay English, so a default text is
                        // never mixed with localized buttons.
                        if (!isDefault) {
                            // All five lookups share one try block: the first missing locale or
                            // key skips the rest, but captions already set before the failure stay
                            // set. For example, if the locale entry exists but "dislaimer" lacks
                            // "allow", the more-info caption is localized while proceed, deny,
                            // accept and close stay English.
                            try {
                                // Throws here when the device locale has no entry, leaving all
                                // five English captions.
                                JSONObject buttonsTexts = localizedButtonsTexts();

                                // The all-or-nothing more-info caption comes from
                                // "dislaimer"/"more_info", not from the group's top-level
                                // "more_info" object, which is empty.
                                String moreInfoButtonText =
                                        buttonsTexts
                                                .getJSONObject("dislaimer")
                                                .getString("more_info");
                                // The length check keeps the constructor's English caption when a
                                // table entry is an empty string; the same check guards each of
                                // the five setters below.
                                if (moreInfoButtonText.length() > 0) {
                                    disclaimerText.setAllOrNothingMoreInfoButtonText(
                                            moreInfoButtonText);
                                }

                                // The proceed caption of the all-or-nothing screen comes from the
                                // "allow" entry of the "dislaimer" group.
                                String aonProceedButtonText =
                                        buttonsTexts
                                                .getJSONObject("dislaimer")
                                                .getString("allow");
                                if (aonProceedButtonText.length() > 0) {
                                    disclaimerText.setAllOrNothingProceedButtonText(
                                            aonProceedButtonText);
                                }

                                // Deny and accept captions come from the independent-consent
                                // group: "not_allow" for the deny button and "allow" for the
                                // accept button.
                                String denyConsentButtonText =
                                        buttonsTexts
                                                .getJSONObject("disclaimer_indipendent_consent")
                                                .getString("not_allow");
                                if (denyConsentButtonText.length() > 0) {
                                    disclaimerText.setIndependentConsentDenyButtonText(
                                            denyConsentButtonText);
                                }

                                // Reads the same group as the deny caption, so a group holding
                                // only "not_allow" localizes deny and then throws here, leaving
                                // accept and close in English.
                                String acceptConsentButtonText =
                                        buttonsTexts
                                                .getJSONObject("disclaimer_indipendent_consent")
                                                .getString("allow");
                                if (acceptConsentButtonText.length() > 0) {
                                    disclaimerText.setIndependentConsentAcceptButtonText(
                                            acceptConsentButtonText);
                                }

                                // The more-info close caption reads the same "dislaimer"/"allow"
                                // value as the proceed caption, so after localization the close
                                // and proceed buttons show identical text, e.g. "CONTINUAR" for
                                // es_ES.
                                String closeMoreInfoButtonText =
                                        buttonsTexts
                                                .getJSONObject("dislaimer")
                                                .getString("allow");
                                // Skipped when empty, so the close button keeps "CLOSE" unless the
                                // table supplies a non-empty proceed caption.
                                if (closeMoreInfoButtonText.length() > 0) {
                                    disclaimerText.setMoreInfoCloseButtonText(
                                            closeMoreInfoButtonText);
                                }

                            } catch (JSONException e) {
                                // A parse or lookup failure is only printed and not passed on; the
                                // callback below still runs with whatever captions were set before
                                // it.
                                e.printStackTrace();
                            }

                        }

                        // Runs for default and localized texts alike and after any JSON failure,
                        // forwarding the original isDefault flag unchanged. A null callback means
                        // the fetched text is discarded.
                        if (callback != null) callback.onResult(disclaimerText, isDefault);
                    }
                });
    }
}
