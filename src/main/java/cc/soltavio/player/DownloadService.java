/*
 * Foreground service that keeps the app in the foreground behind a low-importance notification.
 * Each start command builds that notification and calls startForeground, and START_STICKY asks the
 * system to restart the service after it is killed.
 */
package cc.soltavio.player;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

public class DownloadService extends Service {

    String channelId = "SOLTAVIO";
    String channelName = "DOWNLOAD_SERVICE";

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; it is only started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("로그", " ");
        Log.i("로그", "=================================================");
        Log.i("로그", "DownloadService : onStartCommand(" + startId + ")");
        Log.i("로그", "=================================================");
        Log.i("로그", " ");

        NotificationCompat.Builder builder;
        // Notification channels exist from API 26, where the builder needs a channel id; creating
        // the channel again on a later start reuses the existing one.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(channelName);
            channel.setShowBadge(false);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(this, channelId);
        } else {
            builder = new NotificationCompat.Builder(this);
        }
        // VISIBILITY_SECRET keeps the notification off the lock screen.
        builder.setVisibility(NotificationCompat.VISIBILITY_SECRET);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setContentTitle(getString(R.string.app_name));
        builder.setContentText("Background action response..");
        builder.build();
        // Notification id 3 is used for the foreground notification; the result of the build call
        // just above is discarded.
        startForeground(3, builder.build());

        // After the system kills the service it recreates it and calls onStartCommand again, so
        // the notification is posted again.
        return START_STICKY; // 서비스 자동 실행
    }

    @Override
    public void onDestroy() {
        Log.i("로그", " ");
        Log.i("로그", "=================================================");
        Log.i("로그", "DownloadService : onDestroy");
        Log.i("로그", "=================================================");
        Log.i("로그", " ");
        super.onDestroy();
    }

}
