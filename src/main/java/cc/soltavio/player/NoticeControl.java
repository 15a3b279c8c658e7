/*
 * Shows one-time in-app notices from a remote text feed. onStart checks the NOTICE_RUN and
 * NOTICE_URL preferences and starts onGetMessageThread. That thread downloads the feed and splits
 * it into records and fields. It keeps records that are switched on, not shown before, matching
 * the app version and inside their date window. Each kept record is shown as a dialog via
 * runOnUiThread. Shown IDs are stored as a JSON array under NOTICE_PID, capped at 50, so a notice
 * is not shown twice. When the feature is off or no record passes, control goes back to
 * MainActivity.onUpdateControl.
 */
package cc.soltavio.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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

public class NoticeControl {

    private final Context mContext;
    private final Activity activity;
    private final Control control;
    /**
     * Holds the most recently built dialog; each onSetNotice call overwrites it, so
     * onConfigurationChanged resizes only the last notice.
     */
    Dialog dialogNotice;

    /**
     * Kept records in the form "pid@title@msg@flag@url"; cleared when a new fetch thread is
     * constructed.
     */
    private final ArrayList<String> strArrayMessage = new ArrayList<>();

    public NoticeControl(Context mContext, Activity activity) {
        this.mContext = mContext;
        this.activity = activity;

        control = new Control(mContext, activity);
    }

    public void onStart() {

        String strRun = control.onGetSharedPreferencesString("NOTICE_RUN", "false");
        String strUrl = control.onGetSharedPreferencesString("NOTICE_URL", "0");
        control.onGetSharedPreferencesString("COUNTRY", control.onGetLocale());
        control.onGetSharedPreferencesString("LANGUAGE", Locale.getDefault().toString());

        // Fetches only when the run flag is exactly "true" and the URL is not the "0" default;
        // otherwise hands straight back to MainActivity.
        if (strRun.equals("true") && !strUrl.equals("0")) {
            onGetMessageThread mThread = new onGetMessageThread(strUrl);
            // start() runs the download on a separate thread, since Android forbids network calls
            // on the main thread.
            mThread.start();
        } else {
            ((MainActivity) MainActivity.context).onUpdateControl();
        }
    }

    /**
     * Runs on the UI thread, posted from the fetch thread; builds one dialog per call and records
     * its ID.
     */
    private void onSetNotice(String pId, String strTitle, String strMsg, String strBtnFlag, String strUrl) {

        // Applies the saved language first, so strings read below such as app_connect come from
        // that locale.
        onSetLanguageRemind();

        LayoutInflater inflater = activity.getLayoutInflater();
        // A throwaway LinearLayout parent with attachToRoot false lets the layout's own params
        // resolve without attaching the view anywhere.
        View promptView = inflater.inflate(R.layout.custom_message_notice, new LinearLayout(mContext), false);

        dialogNotice = new Dialog(promptView.getContext());
        dialogNotice.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogNotice.setContentView(promptView);
        // Not cancelable, so back or outside taps do nothing; only the close icon or OK dismisses
        // it.
        dialogNotice.setCancelable(false);
        dialogNotice.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogNotice.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width is the screen width times control.onGetDisplaySize(); with a factor of 0.9 on a
        // 1080 px screen this gives 972 px. It is set after setLayout and before show, so it
        // overrides MATCH_PARENT.
        dialogNotice.getWindow().getAttributes().width = (int) (getDeviceMetrics(mContext).widthPixels *
                control.onGetDisplaySize());
        dialogNotice.getWindow().setGravity(Gravity.CENTER);
        dialogNotice.show();

        ImageView imgClose = promptView.findViewById(R.id.imgClose);
        TextView txtTitle = promptView.findViewById(R.id.txtTitle);
        TextView txtContent = promptView.findViewById(R.id.txtContents);
        TextView txtOk = promptView.findViewById(R.id.txtOk);

        txtTitle.setText(strTitle);
        txtContent.setText(strMsg);
        txtContent.setMovementMethod(new ScrollingMovementMethod());
        // Either condition relabels the button. A flag of "on" with any URL containing "http"
        // qualifies, and so does any URL containing "https" whatever the flag; for example flag
        // "off" with an https link still shows the connect label.
        if ((strBtnFlag.equals("on") && strUrl.contains("http")) || (strUrl.contains("https"))) {
            txtOk.setText(mContext.getString(R.string.app_connect));
        }

        int nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        // Dark styling applies for theme setting 2, or for 0 when onGetDarkModeCheck reports dark
        // mode.
        if(nTheme == 2 || (nTheme == 0 && control.onGetDarkModeCheck())) {
            LinearLayout popup_window = promptView.findViewById(R.id.popup_window);
            popup_window.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_dialog_radius_dark));
            imgClose.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_action_close_dark));
            txtTitle.setTextColor(Color.parseColor("#FFFFFF"));
            txtContent.setTextColor(Color.parseColor("#A0A0A0"));
        }

        // Captures this dialog locally, so each listener dismisses its own dialog even after a
        // later notice replaces dialogNotice.
        Dialog dialog = dialogNotice;
        imgClose.setOnClickListener(view -> dialog.dismiss());

        txtOk.setOnClickListener(view -> {
            dialog.dismiss();

            // Uses the same test as the label, so only a button showing the connect text opens the
            // URL in a viewer.
            if((strBtnFlag.equals("on") && strUrl.contains("http")) || (strUrl.contains("https"))) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(strUrl));
                mContext.startActivity(intent);
            }
        });

        // The ID is saved as soon as the dialog is shown, before any tap, so the next fetch skips
        // it either way.
        onSetPIDSave(pId);
    }

    /**
     * Fills metrics from the default display; callers use widthPixels to size dialogs.
     */
    public static DisplayMetrics getDeviceMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Runs off the main thread: download, parse, filter, then either post dialogs or return
     * control to MainActivity.
     */
    private class onGetMessageThread extends Thread {

        String strNotificationUrl;

        onGetMessageThread(String strNotificationUrl) {
            this.strNotificationUrl = strNotificationUrl;
            // Clearing here, before run, keeps records from an earlier fetch from being shown
            // again.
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
                    // Only the connect timeout is 2 seconds.
                    mURLConnection.setConnectTimeout(2000);
                    mURLConnection.setUseCaches(false);

                    // Any status other than 200 leaves the body empty.
                    if (mURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        BufferedReader br = new BufferedReader(new InputStreamReader(mURLConnection.getInputStream(), StandardCharsets.UTF_8));
                        for (; ; ) {
                            String strLine = br.readLine();
                            if (strLine == null) break;
                            // Lines are rejoined with "\n", so a break can sit at the edge of a
                            // field; the status test below uses contains, so a leading newline
                            // still matches.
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
                    // date, end date, button flag, URL. Each record needs at least ten fields. A
                    // shorter one, including the empty body left by a failed request, throws an
                    // index exception that ends the whole loop in the catch below.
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

                    boolean bPIDCheck = onGetPIDCheck(aPId);
                    boolean bVerCheck = onGetVerCheck(aVerType, aVer);
                    boolean bDateCheck = onGetDateCheck(aDateSt, aDateEn);

                    // A record is kept when its status contains "on", its ID is not stored yet,
                    // its version rule passes and today lies in its date window. All three checks
                    // run before the test, so a bad version or date throws even for records
                    // switched off.
                    if (aStatus.contains("on") && !bPIDCheck && bVerCheck && bDateCheck) {
                        strArrayMessage.add(aPId + "@" + aTitle + "@" + aMsg + "@" + aButtonFlag + "@" + aUrl);
                    }
                }

                // Analytics is sent once per fetch, not once per notice.
                if (strArrayMessage.size() != 0) {

                    control.onSendAnalytics("APP_NOTICE");

                    DataShare.bNoticeControl = true;

                    for (int i = 0; i < strArrayMessage.size(); i++) {
                        String[] strMessageArray = strArrayMessage.get(i).split("@");
                        // Each notice is posted separately, so several kept records open several
                        // stacked dialogs.
                        activity.runOnUiThread(() -> onSetNotice(strMessageArray[0], strMessageArray[1],strMessageArray[2], strMessageArray[3], strMessageArray[4]));
                    }

                } else {
                    // Nothing passed, so the flag is cleared and control returns to MainActivity.
                    DataShare.bNoticeControl = false;
                    ((MainActivity) MainActivity.context).onUpdateControl();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // An exception only logs; no dialog appears and onUpdateControl is not called.
                Log.e("로그", "error1 : " + e.getMessage());
            }
        }
    }

    /**
     * Returns true when the ID is already in the stored list, meaning it was shown before.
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
     * Parses NOTICE_PID as a JSON array. A missing value gives an empty list, and so does
     * malformed JSON, because the constructor throws before anything is added.
     */
    private ArrayList<String> getStringArrayPref() {
        String strJson = control.onGetSharedPreferencesString("NOTICE_PID", null);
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
     * Appends the ID if absent. At 50 entries the oldest (index 0) is dropped first, so the list
     * stays at the 50 most recent; for example 50 stored plus a new one gives 50 again.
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
            control.onSetSharedPreferencesString("NOTICE_PID", a.toString());
        }
    }

    /**
     * "ALL" always passes. "SUM" passes when the server string contains the local version name as
     * a substring. "UP" and "DOWN" strip dots and compare the digits as integers: server "1.2.0"
     * gives 120 and local "1.3.1" gives 131, so UP (server below local) passes and DOWN fails. A
     * "*" makes UP and DOWN fail, and unknown rules fail. Parts of unequal width skew the result:
     * "1.10.0" gives 1100 but "1.9.9" gives 199.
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
     * Both dates lose their hyphens to become eight-digit yyyyMMdd numbers, so integer order
     * matches calendar order. Both ends are inclusive, and today is taken in the device's default
     * time zone. A non-numeric date throws NumberFormatException, caught by the thread.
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
     * Returns the installed versionName, or "0.0.0" if the package lookup fails.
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

    /**
     * Keeps only the part of the saved LANGUAGE before the first "_" ("en_US" becomes "en"). It
     * then sets it as the default Locale and pushes it into the resources configuration, changing
     * strings loaded afterwards.
     */
    public void onSetLanguageRemind() {
        String strLanguage = control.onGetSharedPreferencesString("LANGUAGE", Locale.getDefault().toString());
        if (strLanguage.contains("_")) {
            strLanguage = strLanguage.substring(0, strLanguage.indexOf("_"));
        }
        Configuration config = mContext.getResources().getConfiguration();
        Locale locale = new Locale(strLanguage);
        Locale.setDefault(locale);
        config.setLocale(locale);
        mContext.getResources().updateConfiguration(config, mContext.getResources().getDisplayMetrics());
    }

    /**
     * Recomputes the width with the same formula after rotation or resize; nothing happens before
     * the first notice is built.
     */
    public void onConfigurationChanged() {
        if (dialogNotice != null) {
            WindowManager.LayoutParams param = dialogNotice.getWindow().getAttributes();
            param.width = (int) (getDeviceMetrics(mContext).widthPixels * control.onGetDisplaySize());
            dialogNotice.getWindow().setAttributes(param);
        }
    }
}
