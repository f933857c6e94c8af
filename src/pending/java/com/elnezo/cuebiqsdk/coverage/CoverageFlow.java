/*
 * Decides whether the coverage API needs calling and reports the outcome to an optional
 * open/closed callback. retrieveCoverageStatus reads the persisted status, forcing it to UNCHECKED
 * when the GDPR manager asks for the country status. shouldCallCoverage turns that status into a
 * yes/no. executeCoverage builds the request and hands itself to the repository as the callback.
 * The repository persists the result before calling notifyAPIResult.
 */
package com.elnezo.cuebiqsdk.coverage;

import com.elnezo.cuebiqsdk.api.CoverageOpenCheckedCallback;
import com.elnezo.cuebiqsdk.api.CoverageResponse;
import com.elnezo.cuebiqsdk.gdpr.GDPRManager;
import com.elnezo.cuebiqsdk.model.wrapper.CoverageSettings;
import com.elnezo.cuebiqsdk.model.wrapper.GeoLocationStats;

/**
 * callback class for coverage. It contains business logic of {@link com.elnezo.cuebiqsdk.api.CoverageResponse}
 */

public class CoverageFlow implements FlowInterface<CoverageResponse, CoverageSettings> {

    public final CoverageRepository coverageRepository;
    public final CoverageOpenCheckedCallback coverageOpenCheckedCallback;

    /**
     * Persisted by constant name in CoverageSharedPref, so renaming a constant makes valueOf throw
     * on values already saved.
     */
    public enum CoverageStatus {
        UNCHECKED,
        PENDING,
        CHECKED
    }

    public CoverageFlow(CoverageRepository coverageRepository,
                        CoverageOpenCheckedCallback coverageOpenCheckedCallback) {
        this.coverageRepository = coverageRepository;
        this.coverageOpenCheckedCallback = coverageOpenCheckedCallback;
    }

    public void executeCoverage(final String authHeader, final String packageId, final GeoLocationStats geoLocationStats) {
        coverageRepository.executeCoverageCall(
                coverageRepository.createRequest(authHeader, packageId, geoLocationStats),
                this
        );
    }

    @Override
    public void notifyAPIResult(CoverageResponse coverageResponse,
                                CoverageSettings coverageSettings) {
        // With no callback the result is only persisted by the repository.
        if (coverageOpenCheckedCallback != null) {

            // Reads the persisted status, not the response. The repository saves CHECKED or
            // PENDING before notifying, so this reflects the current response.
            if (coverageRepository.getCoverageStatus() == CoverageStatus.CHECKED) {
                coverageOpenCheckedCallback.coverageIsOpen();
            } else {
                coverageOpenCheckedCallback.coverageIsClosed();
            }

        }
    }

    public CoverageStatus retrieveCoverageStatus(final GDPRManager gdprManager) {

        CoverageStatus coverageStatus = coverageRepository.getCoverageStatus();
        // Overrides any saved status, so a GDPR-driven recheck always yields a new call.
        if (gdprManager.shouldRetrieveCountryStatus()) {
            coverageStatus = CoverageStatus.UNCHECKED;
        }

        return coverageStatus;
    }

    public boolean shouldCallCoverage(final CoverageStatus coverageStatus) {
        boolean shouldCall = false;
        // CHECKED hits no case and returns false, so an open country is never re-queried unless
        // the status is reset.
        switch (coverageStatus) {
            case UNCHECKED:
                shouldCall = true;
                break;
            case PENDING:
                // Strictly greater. If the saved time is 5000 and the clock reads 5000, there is
                // no call yet. The stored default of 0 makes PENDING call at once when no time was
                // saved.
                shouldCall = System.currentTimeMillis() > coverageRepository.retrieveNextCoverageCallMills();
                break;
        }
        return shouldCall;
    }
}
