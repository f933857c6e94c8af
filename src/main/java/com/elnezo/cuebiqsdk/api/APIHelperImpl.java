package com.elnezo.cuebiqsdk.api;

import com.elnezo.cuebiqsdk.ElnezoSDKImpl;
import com.elnezo.cuebiqsdk.gdpr.GDPRText;
import com.elnezo.cuebiqsdk.gdpr.GDPRTextProviderCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs the calls on the HTTP client's own threads; the callback is told there.
 */
public class APIHelperImpl implements APIHelper {
    private final OkHttpClient httpClient;

    public APIHelperImpl(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    /** The server's texts when it answers with all of them; otherwise the built-in fallback. */
    @Override
    public void fetchDisclaimer(DisclaimerRequest request, final GDPRTextProviderCallback callback) {
        httpClient.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ElnezoSDKImpl.log("disclaimer fetch failed: " + e.getMessage());
                callback.onResult(GDPRText.fallback(), true);
            }

            @Override
            public void onResponse(Call call, Response response) {
                GDPRText text = null;
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        text = GDPRText.fromJson(new JSONObject(body.string()));
                    } else {
                        ElnezoSDKImpl.log("disclaimer fetch failed with " + response.code());
                    }
                } catch (IOException | JSONException e) {
                    ElnezoSDKImpl.log("disclaimer unreadable: " + e.getMessage());
                }
                callback.onResult(text != null ? text : GDPRText.fallback(), text == null);
            }
        });
    }
}
