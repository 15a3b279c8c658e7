/*
 * Turns phone-state broadcasts into BACKGROUND_CONTROL messages for BackgroundService: a ringing
 * call redraws the player notification as paused (type 5), and a return to idle redraws it as
 * playing (type 4). When the phone goes idle after a ring while DataShare.bPlayRun is set, it also
 * starts BackgroundService2. The last state and the ring flag are static, so they persist across
 * receiver instances.
 */
package cc.soltavio.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

public class CallReceiver extends BroadcastReceiver
{
    private static boolean bRinging = false;
    private static String mLastState;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String stateStr = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

        // Repeated broadcasts with the same state are ignored. The first one always passes because
        // mLastState starts null.
        if (stateStr.equals(mLastState))
        {
            return;
        }

        mLastState = stateStr;

        if (TelephonyManager.EXTRA_STATE_RINGING.equals(stateStr))
        {
            Log.w("로그", "CallReceiver : RINGING");
            bRinging = true;

            Intent controlIntent = new Intent("BACKGROUND_CONTROL");
            controlIntent.putExtra("CONTROL_TYPE", 5);
            // The control integers must match the switch in BackgroundService's receiver.
            context.sendBroadcast(controlIntent);
        }
        else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(stateStr))
        {
            Log.w("로그", "CallReceiver : OFFHOOK");
        }
        else if (TelephonyManager.EXTRA_STATE_IDLE.equals(stateStr))
        {
            Log.w("로그", "CallReceiver : IDLE");

            Intent controlIntent = new Intent("BACKGROUND_CONTROL");
            controlIntent.putExtra("CONTROL_TYPE", 4);
            context.sendBroadcast(controlIntent);

            if(DataShare.bPlayRun)
            {
                if(bRinging)
                {
                    Log.w("로그", "CallReceiver : BackgroundService Start!");

                    Intent backgroundIntent = new Intent(context, BackgroundService2.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    {
                        context.startForegroundService(backgroundIntent);
                    }
                    else
                    {
                        context.startService(backgroundIntent);
                    }
                }
            }
        }
    }
}
