package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** The sticky battery broadcast. */
public class BatteryIntentReader implements IntentSource {
    public final Context context;

    public BatteryIntentReader(Context context) {
        this.context = context;
    }

    @Override
    public Intent getIntent() {
        return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
}
