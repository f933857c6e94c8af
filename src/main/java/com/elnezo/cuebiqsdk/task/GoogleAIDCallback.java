package com.elnezo.cuebiqsdk.task;

import com.elnezo.cuebiqsdk.model.wrapper.GoogleAIDInfo;

/**
 * Told on the main thread how an advertising id lookup ended.
 */
public interface GoogleAIDCallback {
    void onError();

    void onSuccess(GoogleAIDInfo info);
}
