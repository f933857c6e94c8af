/*
 * Callback contract that reports a mediation banner adapter's failure to receive an ad, along with
 * an error code.
 */
package unnamed;

import com.google.ads.mediation.MediationBannerAdapter;

@Deprecated
public interface MediationBannerListener {
    void onFailedToReceiveAd(MediationBannerAdapter<?, ?> mediationBannerAdapter, AdErrorCode errorCode);
}
