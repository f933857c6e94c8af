/*
 * Runs the coverage API call and stores its outcome. A request carries the auth and package
 * headers plus a flag string and device id as query parameters. A successful body becomes a
 * CoverageResponse, and then the country, GDPR flag, status and next-call time are saved in
 * CoverageSharedPref. Only after that is the stored flow notified. Error codes and IO failures are
 * swallowed, leaving earlier preferences untouched and the flow un-notified.
 */
package com.elnezo.cuebiqsdk.coverage;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.api.CoverageRequest;
import com.elnezo.cuebiqsdk.api.CoverageResponse;
import com.elnezo.cuebiqsdk.api.ElnezoAbstractRepository;
import com.elnezo.cuebiqsdk.api.IElnezoAPIHelper;
import com.elnezo.cuebiqsdk.model.wrapper.CoverageSettings;
import com.elnezo.cuebiqsdk.model.wrapper.GeoLocationStats;
import com.elnezo.cuebiqsdk.model.wrapper.ServerResponseV2;
import com.elnezo.cuebiqsdk.utils.Utils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Class to manage the API call for coverage
 */

@SuppressWarnings("WekMethod")
public class CoverageRepository extends ElnezoAbstractRepository<CoverageRequest, CoverageResponse, ServerResponseV2> {

    public final CoverageSharedPref coveragePreferences;
    /**
     * Holds the callback from the latest executeCoverageCall. A newer call replaces it, so
     * overlapping calls all notify the last one.
     */
    public FlowInterface<CoverageResponse, CoverageSettings> flowInterface;

    public CoverageRepository(IElnezoAPIHelper apiHelper,
                       CoverageSharedPref coveragePreferences) {
        super(apiHelper);
        this.coveragePreferences = coveragePreferences;
    }

    /**
     * Create a {@link Map<String, String>} containing the query params for coverage API call
     * @param stat  Geolocation stats to append to the params Map
     * @return  {@link Map<String, String>} of query params
     */
    private Map<String, String> extractQueryParams(GeoLocationStats stat) {
        // A null stat yields null query params rather than an empty map.
        Map<String, String> queryParams = null;

        if (stat != null) {
            // String.valueOf makes the whole expression a string concatenation, not an integer
            // sum. For example, after-coverage on, opt-out off, location on, Wi-Fi on and
            // always-scanning off give "10110".
            queryParams = new HashMap<>();
            // One digit per flag, concatenated as a string
            queryParams.put("f", String.valueOf(stat.isAfterCoverage() ? 1 : 0)
                            + ( stat.isGAIDOptout() ? 1 : 0 )
                            + ( stat.isLocationON() ? 1 : 0 )
                            + ( stat.isWifiEnabled() ? 1 : 0 )
                            + ( stat.isWifiAlwaysScanning() ? 1 : 0 )
            );
            queryParams.put("id", stat.getGoogleAid());
            queryParams.put("os", "a");
        }

        return queryParams;
    }

    /**
     * Create a {@link CoverageRequest} to be used for executing a Coverage API call
     * @param authHeader       value of the x-beintoo-auth header
     * @param packageId        package id
     * @param geoLocationStats Geolocation stats to append to the request
     * @return the {@link CoverageRequest} ready to be executed
     */
    public CoverageRequest createRequest(final String authHeader, final String packageId, final GeoLocationStats geoLocationStats) {
        final Map<String, String> headers = new HashMap<>();
        headers.put("x-beintoo-auth", authHeader);
        headers.put("x-elnezo-package", packageId);

        return new CoverageRequest(headers, extractQueryParams(geoLocationStats));
    }

    public ServerResponseV2 getServerResponseV2(final String body) {
        return ServerResponseV2.fromJSON(body);
    }

    @Override
    public CoverageResponse parseBodyToResponse(ServerResponseV2 parsedResponse) {
        CoverageResponse coverageResponse = null;
        // A body without cs yields null, which parsingResponseAndDeliverResults routes to fail.
        if (parsedResponse.getCs() != null) {
            final CoverageSettings coverageSettings = parsedResponse.getCs();
            coverageResponse = new CoverageResponse(
                    HttpURLConnection.HTTP_OK,
                    coverageSettings.getD().intValue(),
                    coverageSettings.isGDPRCountry(),
                    coverageSettings.getCountry(),
                    coverageSettings.isCountryOpen()
            );
        }
        return coverageResponse;
    }

    // Errors are ignored
    @Override
    public void onError(int responseCode) {

    }

    /**
     * A no-op, so a missing cs leaves the status and next-call time as they were and notifies
     * nobody.
     */
    @Override
    public void fail(final IOException ex) {

    }

    @Override
    public void parsingResponseAndDeliverResults(final String body) {
        final ServerResponseV2 parsedResponse = getServerResponseV2(body);
        final CoverageResponse coverageResponse = parseBodyToResponse(parsedResponse);

        if (coverageResponse == null) {
            fail(new IOException("Coverage settings are null"));
        } else {
            final CoverageSettings settings = parsedResponse.getCs();
            // The delay is D passed through Utils.fromMinutesToMills and added to the current
            // time. It is computed even on success, but only saved on the PENDING branch.
            final long nextCallMills = System.currentTimeMillis() + Utils.fromMinutesToMills(parsedResponse.getCs().getD());

            // Must run before notifying, because CoverageFlow.notifyAPIResult reads the status
            // just saved.
            updatePreferenceFromCoverage(coverageResponse, settings, nextCallMills);
            flowInterface.notifyAPIResult(coverageResponse, parsedResponse.getCs());
        }
    }

    public void executeCoverageCall(final CoverageRequest coverageRequest, final FlowInterface<CoverageResponse, CoverageSettings> coverageCallback) {
        // Set before executeCall so the response path has a target. Calling
        // parsingResponseAndDeliverResults first would hit a null flowInterface.
        this.flowInterface = coverageCallback;
        getApiHelper().executeCall(coverageRequest, this);
    }

    public CoverageFlow.CoverageStatus getCoverageStatus() {
        return coveragePreferences.getCoverageStatus();
    }

    public long retrieveNextCoverageCallMills() {
        return coveragePreferences.retrieveNextCoverageCallMills();
    }

    public void updatePreferenceFromCoverage(final CoverageResponse coverageResponse, final CoverageSettings settings, final long nextCallMills) {
        ElnezoSDKImpl.log("CoverageRepository -> updating coverage.");
        // The country and GDPR flag are saved whatever the coverage outcome.
        coveragePreferences.saveCountry(coverageResponse.getCountry());
        coveragePreferences.saveIsGDPRCountry(coverageResponse.isGDPRCountry());

        // CHECKED requires both a country response and an open country. Otherwise it stays PENDING
        // and schedules a retry. The CHECKED branch keeps any old next-call time.
        if (settings.hasCountryResponse() && coverageResponse.isCountryOpen()) {
            coveragePreferences.setCoverageStatus(CoverageFlow.CoverageStatus.CHECKED);
        } else {
            coveragePreferences.setCoverageStatus(CoverageFlow.CoverageStatus.PENDING);
            coveragePreferences.saveNextCoverageCallsMills(nextCallMills);
        }
    }
}
