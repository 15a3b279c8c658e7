/*
 * Keeps the app in the foreground with a minimal notification saying that a job is waiting.
 * onStartCommand creates the channel on Android O and later, builds a notification hidden from the
 * lock screen and calls startForeground with id 1; onDestroy only defers to the superclass.
 */
package cc.soltavio.player;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

public class BrowserService extends Service
{
    /**
     * Same channel id as BackgroundService, so both post into one channel, whose name is whichever
     * one was created last.
     */
    String channelId = "SOLTAVIO";
    String channelName = "BROWSER_SERVICE";

    public BrowserService() { }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        NotificationCompat.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationManager notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);

            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(channelName);
            channel.setShowBadge(false);

            notificationManager.createNotificationChannel(channel);

            builder = new NotificationCompat.Builder(this, channelId);
        }
        else
        {
            builder = new NotificationCompat.Builder(this);
        }

        // VISIBILITY_SECRET hides the notification on the lock screen.
        builder.setVisibility(NotificationCompat.VISIBILITY_SECRET);
        builder.setSmallIcon(R.drawable.ic_notification_settings);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setContentText("The job is waiting. The message is automatically closed.");

        builder.build();

        // Id 1 differs from BackgroundService's id 2, so the two notifications never replace each
        // other.
        startForeground(1, builder.build());

        return START_STICKY;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
