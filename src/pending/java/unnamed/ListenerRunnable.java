/*
 * Unregisters the task's phone state listener by listening again with LISTEN_NONE, which stops all
 * callbacks to it.
 */
package unnamed;

import android.telephony.PhoneStateListener;

public class ListenerRunnable implements Runnable
{
    public final FiveGFieldsTask telephonyHolder;

    public ListenerRunnable(FiveGFieldsTask task)
    {
        telephonyHolder = task;
    }

    @Override
    public void run()
    {
        telephonyHolder.telephonyManager.listen(telephonyHolder.phoneStateListener,
                                                PhoneStateListener.LISTEN_NONE);
    }
}
