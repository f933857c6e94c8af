package unnamed;

import android.content.Intent;

/** Gives an intent to read values from. */
public interface IntentSource {
    Intent getIntent();
}
