/*
 * A WorkManager worker that reads the NOTIFICATION_RUN and NOTIFICATION_URL preferences. If
 * enabled, it downloads a feed in the same '#'/'@' record format and posts a system notification
 * for each record that passes the status, stored-ID, version and date checks. Each posted
 * notification also plays the default notification sound and records its ID under
 * NOTIFICATION_PID. That list is capped at 50 most recent, so a record is posted only once. doWork
 * reports success whether or not anything was fetched.
 */
package cc.soltavio.player;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;

public class NotificationWorker extends Worker {

    private final Context mContext;
    private final Control control;

    private final ArrayList<String> strArrayMessage = new ArrayList<>();

    public NotificationWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        mContext = context;
        // Control gets only a context here, since a worker has no Activity.
        control = new Control(mContext);
    }

    @NonNull
    @Override
    public Result doWork() {

        String strRun = control.onGetSharedPreferencesString("NOTIFICATION_RUN", "false");
        String strUrl = control.onGetSharedPreferencesString("NOTIFICATION_URL", "0");
        control.onGetSharedPreferencesString("COUNTRY", control.onGetLocale());
        control.onGetSharedPreferencesString("LANGUAGE", Locale.getDefault().toString());

        // Runs only when the flag is exactly "true" and the URL is not the "0" default.
        if (strRun.equals("true") && !strUrl.equals("0")) {
            onGetMessageThread mThread = new onGetMessageThread(strUrl);
            // Calling run() instead of start() keeps the download on the worker's own background
            // thread. doWork then returns only after all notifications are posted.
            mThread.run();
        }
        // Always success, so WorkManager never retries a failed or disabled run.
        return Result.success();
    }

    /**
     * Used as a plain Runnable; its run is called directly.
     */
    private class onGetMessageThread extends Thread {

        String strNotificationUrl;

        onGetMessageThread(String strNotificationUrl) {
            this.strNotificationUrl = strNotificationUrl;
            // Clears earlier results so they are not posted twice.
            strArrayMessage.clear();
        }

        @Override
        public void run() {

            StringBuilder strHtml = new StringBuilder();

            try {

                HttpURLConnection mURLConnection;
                URL mUrl = new URL(strNotificationUrl);
                mURLConnection = (HttpURLConnection) mUrl.openConnection();

                if (mURLConnection != null) {
                    // Only the connect timeout is 2 seconds; caches are off so each run reads the
                    // live feed.
                    mURLConnection.setConnectTimeout(2000);
                    mURLConnection.setUseCaches(false);

                    if (mURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        BufferedReader br;
                        br = new BufferedReader(new InputStreamReader(mURLConnection.getInputStream(), StandardCharsets.UTF_8));
                        for (; ; ) {
                            String strLine = br.readLine();
                            if (strLine == null) break;
                            strHtml.append(strLine).append("\n");
                        }
                        br.close();
                    }
                    mURLConnection.disconnect();
                }

                // Records are separated by '#', fields within a record by '@'
                String[] strArrayTemp = strHtml.toString().split("#");

                for (String item : strArrayTemp) {

                    // Field order is status, ID, version, title, message, version rule, start
                    // date, end date, button flag, URL. A record with fewer than ten fields throws
                    // and ends the loop in the catch below.
                    String[] strArray = item.split("@");
                    String aStatus = strArray[0];
                    String aPId = strArray[1];
                    String aVer = strArray[2];
                    String aTitle = strArray[3];
                    String aMsg = strArray[4];
                    String aVerType = strArray[5];
                    String aDateSt = strArray[6];
                    String aDateEn = strArray[7];
                    String aButtonFlag = strArray[8];
                    String aUrl = strArray[9];

                    // && short-circuits, so the version and date parsing (and any exception from
                    // it) happens only for records that are on and not yet posted.
                    if (aStatus.contains("on") && !onGetPIDCheck(aPId)
                            && onGetVerCheck(aVerType, aVer)
                            && onGetDateCheck(aDateSt, aDateEn)) {
                        strArrayMessage.add(aPId + "@" + aTitle + "@" + aMsg + "@" + aButtonFlag + "@" + aUrl);
                    }
                }

                if (strArrayMessage.size() != 0) {

                    // Analytics is sent once per run that has at least one record.
                    control.onSendAnalytics("APP_NOTIFICATION");

                    for (int i = 0; i < strArrayMessage.size(); i++) {
                        String[] strMessageArray = strArrayMessage.get(i).split("@");
                        // Each record is posted in turn; onSetNotification catches its own
                        // exceptions, so one failure does not stop the rest.
                        onSetNotification(strMessageArray[0], strMessageArray[1], strMessageArray[2], strMessageArray[3], strMessageArray[4]);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("로그", "error : " + e.getMessage());
            }
        }
    }

    /**
     * Builds and posts one notification, then records its ID.
     */
    private void onSetNotification(String pId, String strTitle, String strMsg, String strBtnFlag, String strUrl) {
        NotificationCompat.Builder builder = null;
        try {
            String channelId = "SOLTAVIO";
            NotificationManager notificationManager =
                    (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // The channel is created on Android O and later; creating an existing channel
                // again has no effect.
                NotificationChannel channel = new NotificationChannel(channelId, "NOTIFICATION", android.app.NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
                builder = new NotificationCompat.Builder(mContext, channelId);
            } else {
                builder = new NotificationCompat.Builder(mContext, channelId);
            }

            PendingIntent pendingIntent = null;
            Intent intent = null;
            // The time in milliseconds, truncated to int, serves as both the PendingIntent request
            // code and the notification ID, so successive notifications do not replace each other.
            int uniqueInt = (int) System.currentTimeMillis();

            // Flag "on" with a real URL opens it in a viewer. Otherwise the tap opens MainActivity
            // with the title and message as extras.
            if (strBtnFlag.equals("on") && !strUrl.equals("0")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
                pendingIntent = PendingIntent.getActivity(mContext, uniqueInt, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                intent = new Intent(mContext, MainActivity.class);
                intent.putExtra("NOTIFICATION_TITLE", strTitle);
                intent.putExtra("NOTIFICATION_MESSAGE", strMsg);
                pendingIntent = PendingIntent.getActivity(mContext, uniqueInt, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }

            assert builder != null;
            // Auto-cancel removes the notification on tap, and BigTextStyle lets long messages
            // expand.
            builder.setContentTitle(strTitle)
                    .setContentText(strMsg)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(strMsg))
                    .setContentIntent(pendingIntent);

            // Plays the default notification tone itself, on top of DEFAULT_ALL.
            onNotificationSound();

            assert notificationManager != null;
            notificationManager.notify(uniqueInt, builder.build());

            // The ID is saved only after notify succeeds, so a record that failed earlier is tried
            // again next run.
            onSetPIDSave(pId);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("로그", "onSetNotification : " + e.getMessage());
        }
    }

    /**
     * Any exception while getting or playing the tone is caught and printed.
     */
    public void onNotificationSound() {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(mContext.getApplicationContext(), notification);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the ID is already stored, meaning it was posted before.
     */
    private boolean onGetPIDCheck(String strPId) {
        boolean bCheck = false;
        for (String s : getStringArrayPref()) {
            if (strPId.equals(s)) {
                bCheck = true;
                break;
            }
        }
        return bCheck;
    }

    /**
     * Parses NOTIFICATION_PID as a JSON array; a missing value or malformed JSON yields an empty
     * list.
     */
    private ArrayList<String> getStringArrayPref() {
        String strJson = control.onGetSharedPreferencesString("NOTIFICATION_PID", null);
        ArrayList<String> strList = new ArrayList<>();
        if (strJson != null) {
            try {
                JSONArray a = new JSONArray(strJson);
                for (int i = 0; i < a.length(); i++) {
                    String url = a.optString(i);
                    strList.add(url);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return strList;
    }

    /**
     * Appends the ID if absent, first dropping index 0 when 50 are stored, so the list keeps the
     * 50 most recent.
     */
    private void onSetPIDSave(String strPId) {
        ArrayList<String> strList = getStringArrayPref();
        boolean bCheck = false;
        for (String s : strList) {
            if (strPId.equals(s)) {
                bCheck = true;
                break;
            }
        }

        if (!bCheck) {
            if (Objects.requireNonNull(strList).size() == 50) {
                strList.remove(0);
            }

            Objects.requireNonNull(strList).add(strPId);
            setStringArrayPref(strList);
        }
    }

    /**
     * An empty list leaves the stored value untouched.
     */
    private void setStringArrayPref(ArrayList<String> values) {
        JSONArray a = new JSONArray();
        for (int i = 0; i < values.size(); i++) {
            a.put(values.get(i));
        }
        if (!values.isEmpty()) {
            control.onSetSharedPreferencesString("NOTIFICATION_PID", a.toString());
        }
    }

    /**
     * "ALL" passes and "SUM" needs the local version name as a substring. "UP" and "DOWN" compare
     * dot-stripped digits: server "1.2.0" is 120 and local "1.3.1" is 131, so UP passes and DOWN
     * fails. "*" or an unknown rule fails.
     */
    private boolean onGetVerCheck(String strVerType, String strVer) {
        boolean bCheck = false;

        switch (strVerType) {
            case "ALL":
                bCheck = true;
                break;
            case "SUM":
                if (strVer.contains(onGetLocalVersion())) {
                    bCheck = true;
                }
                break;
            case "UP":
                if (!strVer.contains("*")) {
                    int nServerVer = Integer.parseInt(strVer.replace(".", ""));
                    int nLocalVer = Integer.parseInt(onGetLocalVersion().replace(".",""));
                    if (nServerVer < nLocalVer) {
                        bCheck = true;
                    }
                }
                break;
            case "DOWN":
                if (!strVer.contains("*")) {
                    int nServerVer = Integer.parseInt(strVer.replace(".", ""));
                    int nLocalVer = Integer.parseInt(onGetLocalVersion().replace(".",""));
                    bCheck = nLocalVer < nServerVer;
                }
                break;
        }
        return bCheck;
    }

    /**
     * Hyphen-free yyyyMMdd integers compare in calendar order; both ends are inclusive and today
     * uses the default time zone.
     */
    private boolean onGetDateCheck(String strStDate, String strEnDate) {

        boolean bDateCheck = false;

        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        int nD = Integer.parseInt(dateFormat.format( new Date()));

        int nStart = Integer.parseInt(strStDate.replace("-", ""));
        int nEnd = Integer.parseInt(strEnDate.replace("-", ""));

        if (nStart <= nD && nD <= nEnd) {
            bDateCheck = true;
        }
        return bDateCheck;
    }

    /**
     * Installed versionName, or "0.0.0" if the package is not found.
     */
    private String onGetLocalVersion() {
        String strVer = "0.0.0";
        try {
            strVer = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Log.e("로그", "onGetLocalVersion(error) : " + e.getMessage());
        }
        return strVer;
    }
}
