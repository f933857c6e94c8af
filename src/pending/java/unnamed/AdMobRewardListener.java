/*
 * When zzt is invoked, takes the Bundle from zzb(adapter).zzba() and passes it to zzc on
 * zza(adapter). It does nothing when either lookup returns null.
 */
package unnamed;

import android.os.Bundle;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.reward.zza;

public final class AdMobRewardListener extends zza {
    public final AbstractAdViewAdapter adapter;

    public AdMobRewardListener(AbstractAdViewAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public final void zzt() {
        if (AbstractAdViewAdapter.zzb(adapter) != null && AbstractAdViewAdapter.zza(adapter) != null) {
            Bundle bundle = AbstractAdViewAdapter.zzb(adapter).zzba();
            AbstractAdViewAdapter.zza(adapter).zzc(bundle);
        }
    }
}
