/*
 * Handles the screen-off broadcast for the player. When the shared play mode is "YOUTUBE",
 * playback is running in full screen and the "BACKGROUND" flag in the "config" preferences is
 * true, it calls onFullScreenPlayControl on the activity held in YouTubePlayerActivity.context.
 * Every other action is only logged.
 */
package cc.soltavio.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

public class ScreenReceiver extends BroadcastReceiver {

    /**
     * Replaced on each onReceive, and onGetSharedPreferencesBool reads through it, so that method
     * must only be called after a broadcast has set it.
     */
    Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {

        mContext    = context;

        String strIntentAction  = intent.getAction();
        Log.e("로그", "ScreenReceiver(onReceive) → " + strIntentAction);

            if(strIntentAction.equals(Intent.ACTION_SCREEN_OFF) ){

                // A missing key yields false, so nothing happens until the flag has been stored as
                // true.
                boolean bBackGround = onGetSharedPreferencesBool("BACKGROUND", false );

                if(DataShare.strPlayMode.equals("YOUTUBE")) {

                    if(DataShare.bPlayRun&&DataShare.bFullScreen&&bBackGround){

                        Log.w("로그", " ");
                        Log.w("로그", "=================================================");
                        Log.w("로그", "ACTION_SCREEN_OFF");
                        Log.w("로그", "=================================================");
                        Log.w("로그", "DataShare.bPlayRun : " + DataShare.bPlayRun);
                        Log.w("로그", "DataShare.bFullScreen : " + DataShare.bFullScreen);
                        Log.w("로그", "bBackGround : " + "true");
                        Log.w("로그", "=================================================");
                        Log.w("로그", " ");

                        // The static field may be null when no player activity is held, hence the
                        // check before the call.
                        YouTubePlayerActivity activity = (YouTubePlayerActivity) YouTubePlayerActivity.context;
                        if(activity!=null){
                            activity.onFullScreenPlayControl();
                        }
                    }
                }

            }

    }


    /**
     * Reads from the private "config" file and returns strVALUE when the key is absent.
     */
    public boolean onGetSharedPreferencesBool(String strKEY, boolean strVALUE ){
        SharedPreferences pref = mContext.getSharedPreferences("config", Context.MODE_PRIVATE);
        return pref.getBoolean(strKEY, strVALUE );
    }
}
