package com.elnezo.cuebiqsdk.task;

import com.elnezo.cuebiqsdk.model.wrapper.GoogleAIDInfo;

/**
 * Told the advertising id, from the SDK's preferences or a new lookup.
 */
public interface GoogleAIDRepositoryCallback {
    void onError();

    void onSuccess(GoogleAIDInfo info);
}
