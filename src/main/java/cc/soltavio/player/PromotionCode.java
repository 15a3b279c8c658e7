/*
 * Runs an install-time promotion event and keeps the sign-key file that records its result.
 * onStart looks for earlier participation in three places: a local sign-key file, cached DataShare
 * values and a server lookup. If none is found, it draws a random number against the LT and PM
 * thresholds to set strCodeLevel. When a level is drawn and the server count check allows it, an
 * event dialog generates two 20-character codes, registers them with the server and stores them,
 * then leads the user through code entry (and, for LT, an email) that AsyncDeviceRegister sends
 * for registration. The sign-key file at DataShare.strSignKeyPath holds five AES-encoded fields
 * joined by '@': device id, creation date, certification date, type and code. The
 * onAuthenticationKey methods write, load and re-certify that file, while strCodeLevel and the
 * code fields carry state between the dialogs, worker threads and the task.
 */
package cc.soltavio.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.soltavio.player.DataAdapter.DataAdapterPromotionCode;
import cc.soltavio.player.ListAdapter.ListAdapterPromotionCode;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Objects;
import java.util.Random;

public class PromotionCode {
    /**
     * Helper used here for preferences, theme and dark-mode checks, the current date, file
     * deletion, random numbers and analytics; it is built from the same context and activity as
     * this object.
     */
    private final Control control;
    public Context mContext;

    Activity activity;
    /**
     * The single progress dialog owned by setLoadProgress; it is null whenever no progress dialog
     * is showing, and that null check stops a second show call from stacking dialogs.
     */
    Dialog mProgress;
    /**
     * Assigned when onEventMessageBox builds its dialog and read later by onSetEventCodeCreate, so
     * code creation must run after that dialog exists.
     */
    RecyclerView recyclerView;
    /**
     * Created once in the constructor, so its rows outlive any one dialog; onEventMessageBox adds
     * two placeholder rows and onSetEventCodeCreate clears every row before adding the real codes.
     */
    ListAdapterPromotionCode adapter;
    ProgressBar progress;

    /**
     * Holds the codes made by onSetEventCodeCreate and stays empty until then; the register
     * dialogs prefill their input from index 0, so they need at least one generated code.
     */
    ArrayList<String> strArrayPromotionCode = new ArrayList<>();
    /**
     * strCreateCode and strCreateEmail are filled by the input dialogs and read when
     * AsyncDeviceRegister builds its request URL; the email is only put into the LT request.
     */
    String strCreateCode, strCreateEmail;
    /**
     * strCodeLevel is set to "LT", "PM" or "NONE" by onStart and is null before that, so every
     * method that calls equals on it depends on onStart having run; strUniqueID is the ANDROID_ID
     * sent as the device parameter and written into the key file.
     */
    String strCodeLevel, strUniqueID;

    public PromotionCode(Context context, Activity act) {
        mContext = context;
        activity = act;
        control = new Control(mContext, act);

        adapter = new ListAdapterPromotionCode(mContext, true);
        // The secure ANDROID_ID is both the device value in the sign-key file and the value
        // compared against it on load, so a key written under a different ID is treated as
        // belonging to another device.
        strUniqueID = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void onStart() {
        Log.w("로그", " ");
        Log.w("로그", "=================================================");
        Log.w("로그", "설치 이벤트");
        Log.w("로그", "=================================================");
        // The checks run before any draw so a device that already took part gets no new chance;
        // this call can wait up to about 5 s on the calling thread when it reaches the server
        // lookup.
        boolean bFind = onGetLoadEventFindCheck();

        Log.w("로그", "=================================================");
        Log.w("로그", "설치 이벤트(bFind) : " + bFind);
        Log.w("로그", "설치 이벤트(bInstalledToday) : " + DataShare.bInstalledToday);
        Log.w("로그", "=================================================");

        // A draw happens only when no earlier participation was found and
        // DataShare.bInstalledToday is set; either condition failing falls through to the log-only
        // branch.
        if (!bFind && DataShare.bInstalledToday) {
            boolean bEvent = false;

            // The draw is compared against both thresholds below, which must parse as integers or
            // parseInt throws.
            int nRandom = control.onGetLoadRandom(0, 1000);

            Log.w("로그", "설치 이벤트 랜덤 값 : " + nRandom);
            Log.w("로그", "설치 LT 퍼센트 값 : " + DataShare.strPromotionLTPercent);
            Log.w("로그", "설치 PM 퍼센트 값 : " + DataShare.strPromotionPMPercent);

            // LT is tested first, so the PM threshold only covers values above the LT one; for
            // example, with thresholds 5 and 50, a draw of 3 gives LT, 30 gives PM and 700 gives
            // NONE.
            if (nRandom <= Integer.parseInt(DataShare.strPromotionLTPercent)) {
                //lifetime License Code
                Log.w("로그", "진행 : Lifetime code");

                bEvent = true;
                strCodeLevel = "LT";
            } else if (nRandom <= Integer.parseInt(DataShare.strPromotionPMPercent)) {
                //promotion Code
                Log.w("로그", "진행 : Promotion code");

                bEvent = true;
                strCodeLevel = "PM";
            } else {
                Log.w("로그", "진행 : Next chance");

                bEvent = false;
                // NONE still reaches the key save below, so a losing draw is recorded on disk as
                // well.
                strCodeLevel = "NONE";
            }

            //이벤트 발급
            onAuthenticationKeySave();

            // By this point onAuthenticationKeySave has started a worker thread that rewrites the
            // key with the drawn level and the code "none". That thread reads strCodeLevel, which
            // is why the level is chosen before the call.
            Log.w("로그", "=================================================");
            if (bEvent) {
                // The false argument makes this a query rather than the set request; the dialog
                // opens only when the method returns false, which happens only for a server reply
                // of exactly "2".
                boolean bFilter = onServerCountFilter(false);

                if (!bFilter) {
                    Log.w("로그", "결과 : 이벤트 진행");

                    onEventMessageBox();
                } else {
                    Log.w("로그", "결과 : 서버 필터");
                }
            } else {
                Log.w("로그", "결과 : 진행 안함");
            }
        } else {
            // Reached when participation was found or the install flag is not set; nothing is
            // drawn or written.
            Log.w("로그", " ");
            Log.w("로그", "=================================================");
            Log.w("로그", "설치 이벤트 : 참여 또는 설치된 디바이스");
        }
        Log.w("로그", "=================================================");
        Log.w("로그", " ");
    }

    /**
     * Shows the event dialog for the drawn level: two code rows, a create action that generates
     * and registers real codes, and close or copy actions that lead on to the registration prompt.
     * It expects strCodeLevel to be LT or PM, as onStart guarantees.
     */
    public void onEventMessageBox() {
        LayoutInflater li = activity.getLayoutInflater();
        // A throwaway LinearLayout parent lets the inflater resolve the root's layout params
        // without attaching the view to anything.
        @SuppressLint("InflateParams") View layout = li.inflate(R.layout.custom_message_event, new LinearLayout(mContext), false);

        Dialog dlg = new Dialog(layout.getContext());
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(layout);
        // Not cancelable means neither outside touches nor the default back handling close it; the
        // key listener below dismisses on BACK itself and consumes the event.
        dlg.setCancelable(false);
        Objects.requireNonNull(dlg.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The width is the screen width times control.onGetDisplaySize(), truncated by the int
        // cast; for example, 1080 px times 0.9 gives 972.
        dlg.getWindow().getAttributes().width = (int) (getDeviceMetrics(mContext).widthPixels * control.onGetDisplaySize());
        dlg.getWindow().setGravity(Gravity.CENTER);
        dlg.show();
        dlg.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
                return true;
            }
            return false;
        });

        LinearLayout layout1 = layout.findViewById(R.id.layout_menu1);
        LinearLayout layout2 = layout.findViewById(R.id.layout_menu2);
        ImageView imgClose = layout.findViewById(R.id.imgClose);
        ImageView imgLogo = layout.findViewById(R.id.imgLogo);
        TextView txtInfo = layout.findViewById(R.id.txtInfo);
        TextView txtTitle = layout.findViewById(R.id.txtTitle);
        // Stored in fields rather than locals because onSetEventCodeCreate runs later from a
        // posted callback and must reach this dialog's views.
        progress = layout.findViewById(R.id.progress);
        recyclerView = layout.findViewById(R.id.recycler);

        // The level string is prefixed to the localized info text, so the user sees "LT ..." or
        // "PM ...".
        txtInfo.setText(strCodeLevel + " " + mContext.getResources().getString(R.string.app_promotion_info));

        Log.w("로그", "CodeLevel : " + strCodeLevel);

        // Only LT and PM change the logo and title and send an analytics event; any other level
        // leaves the layout defaults.
        if (strCodeLevel.equals("LT")) {
            imgLogo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_gift));
            txtTitle.setText(mContext.getResources().getString(R.string.app_promotion_lt));

            control.onSendAnalytics("APP_PROMOTION_LT");
        } else if (strCodeLevel.equals("PM")) {
            imgLogo.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_gift));
            txtTitle.setText(mContext.getResources().getString(R.string.app_promotion_pm));

            control.onSendAnalytics("APP_PROMOTION_PM");
        }

        // recyclerView 설정
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Two placeholder rows with code "NONE" match the two codes created later, so the list
        // keeps its size when onSetEventCodeCreate replaces them.
        for (int i = 0; i < 2; i++) {
            DataAdapterPromotionCode data = new DataAdapterPromotionCode(mContext.getResources().getString(R.string.app_setting_promotion_use_no), "NONE");
            adapter.addItem(data);
            adapter.notifyDataSetChanged();
        }

        TextView txtCreate = layout.findViewById(R.id.txtCreate);
        TextView txtClose = layout.findViewById(R.id.txtClose);
        TextView txtCopy = layout.findViewById(R.id.txtCopy);

        int nTheme = control.onGetSharedPreferencesInt("THEME", 0);

        // && binds tighter than ||, so the dark styling applies when theme 2 is chosen or when
        // theme 0 follows a dark system setting.
        if (nTheme == 2 || nTheme == 0 && control.onGetDarkModeCheck()) {
            ScrollView layout_all = layout.findViewById(R.id.layout_all);
            layout_all.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_dialog_radius_dark));

            imgClose.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_action_close_dark));

            txtInfo.setTextColor(Color.parseColor("#ffffff"));
            txtTitle.setTextColor(Color.parseColor("#A0A0A0"));

            txtClose.setBackground(ContextCompat.getDrawable(mContext, R.drawable.rounded_message_dark));
            txtClose.setTextColor(Color.parseColor("#FFFFFF"));
        }

        // While no codes exist, the close icon starts code creation instead of closing, so the
        // dialog cannot be left before codes are generated; once codes exist it simply dismisses.
        imgClose.setOnClickListener(view -> {
            if (strArrayPromotionCode.size() == 0) {
                txtTitle.setVisibility(View.GONE);
                progress.setVisibility(View.VISIBLE);
                layout1.setVisibility(View.GONE);
                layout2.setVisibility(View.VISIBLE);

                Handler mHandler = new Handler(Looper.getMainLooper());
                // The 1 s delay lets the progress bar and the layout switch draw first;
                // onSetEventCodeCreate then runs on the main thread.
                mHandler.postDelayed(this::onSetEventCodeCreate, 1000);
            } else {
                dlg.dismiss();
            }
        });

        // Same switch to the progress layout as the close icon, followed by the same delayed code
        // creation.
        txtCreate.setOnClickListener(view -> {
            txtTitle.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);

            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.postDelayed(this::onSetEventCodeCreate, 1000);
        });

        // Dismisses and opens the registration prompt, whose OK button routes to the LT or PM
        // input dialog by strCodeLevel.
        txtClose.setOnClickListener(view -> {
            dlg.dismiss();

            //코드 입력
            onMessageBoxRegistration(mContext.getResources().getString(R.string.app_promotion_code_Registration));
        });

        // Copies whatever codes the adapter currently holds, which would be the "NONE"
        // placeholders if creation had not run yet.
        txtCopy.setOnClickListener(view -> {
            dlg.dismiss();

            StringBuilder strData = new StringBuilder();
            // Codes are joined with newlines between them but not after the last one; for example,
            // two codes A and B become "A\nB".
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (i < adapter.getItemCount() - 1)
                    strData.append(adapter.getCode(i)).append("\n");
                else
                    strData.append(adapter.getCode(i));
            }
            //클립보드 복사
            ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            // "EVENT CODE" is the clip label; the text is the joined codes.
            clipboardManager.setPrimaryClip(ClipData.newPlainText("EVENT CODE", strData));

            //코드 입력
            onMessageBoxRegistration(mContext.getResources().getString(R.string.app_promotion_code_Registration));
        });
    }

    /**
     * Shows a plain message with a single OK button; the No area is hidden at the end, so OK and
     * the close icon are the only buttons and both just dismiss.
     */
    public void onMessageBox(String strTitle) {
        LayoutInflater li = activity.getLayoutInflater();
        @SuppressLint("InflateParams") View layout = li.inflate(R.layout.custom_message, new LinearLayout(mContext), false);

        Dialog dlg = new Dialog(layout.getContext());
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(layout);
        dlg.setCancelable(false);
        Objects.requireNonNull(dlg.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dlg.getWindow().getAttributes().width = (int) (getDeviceMetrics(mContext).widthPixels * control.onGetDisplaySize());
        dlg.getWindow().setGravity(Gravity.CENTER);
        dlg.show();
        dlg.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
                return true;
            }
            return false;
        });

        ImageView imgClose = layout.findViewById(R.id.imgClose);
        TextView txtText = layout.findViewById(R.id.txtText);
        txtText.setText(strTitle);

        TextView txtOk = layout.findViewById(R.id.txtOk);
        txtOk.setText(mContext.getResources().getString(R.string.app_ok));

        int nTheme = control.onGetSharedPreferencesInt("THEME", 0);

        // Same theme rule as the event dialog; in dark mode the No label is recoloured too, even
        // though this dialog hides it.
        if (nTheme == 2 || nTheme == 0 && control.onGetDarkModeCheck()) {
            LinearLayout layout_all = layout.findViewById(R.id.layout_all);
            layout_all.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_dialog_radius_dark));

            imgClose.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_action_close_dark));
            txtText.setTextColor(Color.parseColor("#FFFFFF"));

            TextView txtNo = layout.findViewById(R.id.txtNo);
            txtNo.setTextColor(Color.parseColor("#FFFFFF"));
        }

        imgClose.setOnClickListener(view -> dlg.dismiss());

        txtOk.setOnClickListener(view -> dlg.dismiss());

        LinearLayout layoutNO = layout.findViewById(R.id.layoutNo);
        layoutNO.setVisibility(View.GONE);
    }

    /**
     * Two-button prompt shown after the event dialog closes; OK chooses the input flow by
     * strCodeLevel, while No and the close icon only dismiss.
     */
    public void onMessageBoxRegistration(String strTitle) {
        LayoutInflater li = activity.getLayoutInflater();
        @SuppressLint("InflateParams") View layout = li.inflate(R.layout.custom_message, new LinearLayout(mContext), false);

        Dialog dlg = new Dialog(layout.getContext());
        dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dlg.setContentView(layout);
        dlg.setCancelable(false);
        Objects.requireNonNull(dlg.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dlg.getWindow().getAttributes().width = (int) (getDeviceMetrics(mContext).widthPixels * control.onGetDisplaySize());
        dlg.getWindow().setGravity(Gravity.CENTER);
        dlg.show();
        dlg.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
                return true;
            }
            return false;
        });

        ImageView imgClose = layout.findViewById(R.id.imgClose);
        TextView txtText = layout.findViewById(R.id.txtText);
        txtText.setText(strTitle);

        TextView txtNo = layout.findViewById(R.id.txtNo);
        TextView txtOk = layout.findViewById(R.id.txtOk);
        txtOk.setText(mContext.getResources().getString(R.string.app_ok));

        int nTheme = control.onGetSharedPreferencesInt("THEME", 0);

        if (nTheme == 2 || nTheme == 0 && control.onGetDarkModeCheck()) {
            LinearLayout layout_all = layout.findViewById(R.id.layout_all);
            layout_all.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_dialog_radius_dark));

            imgClose.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_action_close_dark));
            txtText.setTextColor(Color.parseColor("#FFFFFF"));
            txtNo.setTextColor(Color.parseColor("#FFFFFF"));
        }

        imgClose.setOnClickListener(view -> dlg.dismiss());

        txtNo.setOnClickListener(view -> dlg.dismiss());

        txtOk.setOnClickListener(view -> {
            dlg.dismiss();

            // A level other than LT or PM does nothing on OK. Both input dialogs read
            // strArrayPromotionCode.get(0), so they need codes to have been generated first.
            if (strCodeLevel.equals("LT")) {
                onLifeTimeCodeResister();
            } else if (strCodeLevel.equals("PM")) {
                onPromotionCodeResister();
            }
        });
    }

    /**
     * Fills a new DisplayMetrics from the default display of the window service; the callers use
     * only its width.
     */
    public static DisplayMetrics getDeviceMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * The filters run in order: sign-key file, cached values, then server. It returns at the first
     * hit, so the network lookup happens only when both local checks find nothing. Any exception
     * ends the checks with false.
     */
    private boolean onGetLoadEventFindCheck() {
        /*
            1.인증키 필터
            2.내부저정소 필더
            3.서버 필터
         */

        try {

            //인증키 필터
            boolean bFind1 = onSignKeyFindDevice();
            if (bFind1) {
                Log.w("로그", "이벤트 참여 판단 : 인증키 필터");

                return true;
            }

            //캐시 필터
            boolean bFind2 = onCacheFindDevice();
            if (bFind2) {
                Log.w("로그", "이벤트 참여 판단 : 캐시 필터");

                return true;
            }

            //서버 필터
            boolean bFind3 = onServerFindDevice();
            if (bFind3) {
                Log.w("로그", "이벤트 참여 판단 : 서버 필터");

                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();

            Log.e("로그", "error3 : " + e.getMessage());
        }
        return false;
    }

    /**
     * Reads the sign-key file and reports participation when the stored creation date is on or
     * after DataShare.strPromotionDate, or the stored type is PM or LT. A missing file, too few
     * '@' fields, or a decode or parse failure all give false.
     */
    private boolean onSignKeyFindDevice() {
        try {
            File file = new File(DataShare.strSignKeyPath);

            if (file.exists()) {
                StringBuilder output = new StringBuilder();
                InputStream fl;
                fl = new FileInputStream(file);
                BufferedReader reader = new BufferedReader(new InputStreamReader(fl));
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append("\n");
                }

                reader.close();
                fl.close();

                // Field order matches the writers: device, creation date, certification date,
                // type, code.
                String[] strData = output.toString().split("@");
                String strDevice = AES256Chiper.AES_Decode(strData[0]);
                String strProduce = AES256Chiper.AES_Decode(strData[1]);
                String strCertification = AES256Chiper.AES_Decode(strData[2]);
                String strType = AES256Chiper.AES_Decode(strData[3]);
                String strCode = AES256Chiper.AES_Decode(strData[4]);

                Log.w("로그", "기기 : " + strDevice);
                Log.w("로그", "생성 : " + strProduce);
                Log.w("로그", "인증 : " + strCertification);
                Log.w("로그", "종류 : " + strType);
                Log.w("로그", "코드 : " + strCode);

                int nProduce = Integer.parseInt(strProduce);
                int nContrast = Integer.parseInt(DataShare.strPromotionDate);

                // Dates are compared as plain integers; for example, if the stored value parses to
                // 5 and the config to 3, the check is true even when the type is NONE, while a
                // stored 2 with type NONE gives false.
                return nProduce >= nContrast || strType.equals("PM") || strType.equals("LT");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * True only when the cached code and type are both set (neither empty nor "0") and
     * DataShare.bPromotionCode is set, the state left by a successful registration.
     */
    private boolean onCacheFindDevice() {
        return !DataShare.strPromotionCode.equals("")
                && !DataShare.strPromotionCode.equals("0")
                && !DataShare.strPromotionType.equals("")
                && !DataShare.strPromotionType.equals("0")
                && DataShare.bPromotionCode;
    }

    /**
     * Asks find.php whether this device is known. The request runs on a worker thread while this
     * thread polls for its end, and every reply other than exactly "0" counts as found.
     */
    private boolean onServerFindDevice() {
        StringBuilder output = new StringBuilder();

        // A one-element array lets the anonymous thread write a flag that this method can read.
        boolean[] end = {false};
        Thread thread = new Thread() {
            public void run() {
                try {
                    String address = DataShare.strAppDatabaseUrl + "promotion/find.php?device=" + strUniqueID;
                    Log.w("로그", "기기 확인(URL) : " + address);

                    URL url = new URL(address);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    // Only the read timeout is set here, to 1 s; the polling loop below sets the
                    // overall wait.
                    conn.setReadTimeout(1000);
                    conn.connect();

                    InputStream is;

                    int responseCode = conn.getResponseCode();
                    // Non-200 responses are read from the error stream, so their body is collected
                    // and compared like a normal reply.
                    if (responseCode == 200) {
                        is = conn.getInputStream();
                    } else {
                        is = conn.getErrorStream();
                    }

                    InputStreamReader isr = new InputStreamReader(is, StandardCharsets.UTF_8);
                    BufferedReader reader = new BufferedReader(isr);
                    String line;
                    while ((line = reader.readLine()) != null) {
                        output.append(line);
                    }
                    reader.close();
                    conn.disconnect();

                    end[0] = true;

                    Log.w("로그", "기기 등록 : 결과 : " + output.toString());
                } catch (MalformedURLException e1) {
                    end[0] = true;

                    Toast.makeText(mContext, "Connection failed. Please try again in a few minutes.", Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    end[0] = true;

                    e.printStackTrace();
                }
            }
        };
        thread.start();

        int nCount = 0;
        // Polls every 100 ms and stops after 50 rounds, about 5 s, whether or not the worker has
        // finished.
        while (!end[0]) {
            Log.w("로그", "Thread : working..");
            SystemClock.sleep(100);
            nCount++;
            if (nCount == 50) { //5초
                end[0] = true;

                Log.w("로그", "Thread : timeout end..");
            }
        }

        Log.w("로그", "기기 등록 : 리턴 : " + (!output.toString().equals("0")));
        // An empty result from a timeout or an I/O error is not "0", so an unreachable server
        // counts as having found the device.
        return !output.toString().equals("0");
    }

    /**
     * Queries config.php for strCodeLevel, or sends the set request when bSend is true. It returns
     * true (filtered) for every reply except exactly "2", so an empty reply after a timeout or
     * failure also counts as filtered.
     */
    private boolean onServerCountFilter(boolean bSend) {
        StringBuilder output = new StringBuilder();
        try {
            boolean[] end = {false};
            Thread thread = new Thread() {
                public void run() {
                    try {
                        String address;
                        // The set variant adds type=set; the level parameter is sent in both
                        // variants.
                        if (bSend) {
                            address = DataShare.strAppDatabaseUrl + "promotion/config.php?type=set&level=" + strCodeLevel;
                        } else {
                            address = DataShare.strAppDatabaseUrl + "promotion/config.php?level=" + strCodeLevel;
                        }
                        Log.w("로그", "서버 확인 : URL : " + address);

                        URL url = new URL(address);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("GET");
                        conn.setReadTimeout(1000);
                        conn.connect();

                        InputStream is;

                        int responseCode = conn.getResponseCode();
                        if (responseCode == 200) {
                            is = conn.getInputStream();
                        } else {
                            is = conn.getErrorStream();
                        }

                        InputStreamReader isr = new InputStreamReader(is, StandardCharsets.UTF_8);
                        BufferedReader reader = new BufferedReader(isr);
                        String line;
                        while ((line = reader.readLine()) != null) {
                            output.append(line);
                        }
                        reader.close();
                        conn.disconnect();

                        end[0] = true;

                        Log.w("로그", "서버 확인 : 결과 : " + output.toString());
                    } catch (MalformedURLException e1) {
                        end[0] = true;

                        Toast.makeText(mContext, "Connection failed. Please try again in a few minutes.", Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        end[0] = true;

                        e.printStackTrace();

                        Log.e("로그", "" + e.getMessage());
                    }
                }
            };
            thread.start();

            int nCount = 0;
            while (!end[0]) {
                Log.w("로그", "Thread : working..");

                SystemClock.sleep(100);
                nCount++;
                // Same cap as the device lookup: 50 polls of 100 ms, about 5 s on the calling
                // thread.
                if (nCount == 50) { //5초
                    end[0] = true;

                    Log.w("로그", "Thread : timeout end..");
                }
            }

            Log.w("로그", "서버 확인 : 리턴 : " + (!output.toString().equals("2")));
        } catch (Exception e) {
            e.printStackTrace();

            Log.e("로그", "onServerCountFilter : " + e.getMessage());
        }

        return !output.toString().equals("2");
    }

    /**
     * Replaces the placeholder rows with two new codes, registers each with the server, then
     * writes the key file, saves the codes to preferences and sends the set request. It runs on
     * the main thread from the posted callback.
     */
    private void onSetEventCodeCreate() {
        // Clearing both the adapter and the code list first keeps them in step: row i shows
        // strArrayPromotionCode[i].
        adapter.delAllItem();
        adapter.notifyDataSetChanged();
        strArrayPromotionCode.clear();

        for (int i = 0; i < 2; i++) {
            Random random = new Random();
            StringBuilder sb = new StringBuilder();
            // Each of the 20 characters is, with equal chance, a lowercase letter from 'a' to 'z'
            // or a digit from 0 to 9.
            for (int j = 0; j < 20; j++) {
                if (random.nextBoolean()) {
                    // random lowercase letter
                    sb.append((char) (random.nextInt(26) + 'a'));
                } else {
                    // Integer between 0 to 9
                    sb.append(random.nextInt(10));
                }
            }

            // Uppercasing turns the letters to A–Z and leaves the digits, so "a1b" becomes "A1B".
            String strCode = sb.toString().toUpperCase();
            Log.w("로그", "코드 생성 : " + strCode);

            // The code is added to the list before registration so the list and the rows stay in
            // the same order; registration starts a worker thread and does not wait for the
            // server.
            strArrayPromotionCode.add(strCode);

            //프로모션 코드 등록
            onSetPromotionCodeServerRegistration(strCode);

            DataAdapterPromotionCode data = new DataAdapterPromotionCode(mContext.getResources().getString(R.string.app_setting_promotion_use_no), strCode);
            adapter.addItem(data);
            adapter.notifyDataSetChanged();

            // A 100 ms pause between the two codes, on the main thread.
            SystemClock.sleep(100);
        }

        // The progress bar is hidden but keeps its space (INVISIBLE), and the list is shown.
        progress.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);

        //인증키 생성
        onAuthenticationKeySave();

        // Stored as level@code0@code1; for example, "PM@ABC...@XYZ...". This needs both codes in
        // the list.
        control.onSetSharedPreferencesString("PROMOTION_EVENT", strCodeLevel + "@" + strArrayPromotionCode.get(0) + "@" + strArrayPromotionCode.get(1));

        // Sends the set request for the level and waits up to about 5 s; the result is only
        // logged.
        boolean bFilter = onServerCountFilter(true);
        Log.w("로그", "이벤트 코드 발급 카운터 : 결과 : " + bFilter);
    }

    /**
     * Registers one generated code under this device on a worker thread. The script depends on the
     * level, and the reply is only logged.
     */
    private void onSetPromotionCodeServerRegistration(String strCode) {
        Thread thread = new Thread() {
            public void run() {
                StringBuilder output = new StringBuilder();
                try {
                    String address;
                    if (strCodeLevel.equals("LT")) {
                        address = DataShare.strAppDatabaseUrl + "promotion/lifetime.php?type=create&device=" + strUniqueID + "&code=" + strCode;
                    } else if (strCodeLevel.equals("PM")) {
                        address = DataShare.strAppDatabaseUrl + "promotion/promotion.php?type=create&device=" + strUniqueID + "&code=" + strCode;
                    } else {
                        // "0" marks a level without a registration script and skips the request.
                        address = "0";
                    }
                    Log.w("로그", "발급 생성(URL) : " + address);

                    if (!address.equals("0")) {
                        URL url = new URL(address);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("GET");
                        conn.setReadTimeout(1000);
                        conn.connect();

                        InputStream is;

                        int responseCode = conn.getResponseCode();
                        if (responseCode == 200) {
                            is = conn.getInputStream();
                        } else {
                            is = conn.getErrorStream();
                        }

                        InputStreamReader isr = new InputStreamReader(is, StandardCharsets.UTF_8);
                        BufferedReader reader = new BufferedReader(isr);

                        String line;
                        while ((line = reader.readLine()) != null) {
                            output.append(line);
                        }
                        reader.close();

                        conn.disconnect();

                        Log.w("로그", "결과 : " + output.toString());
                    }
                } catch (MalformedURLException e1) {
                    Toast.makeText(mContext, "Connection failed. Please try again in a few minutes.", Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * Rewrites the sign-key file on a worker thread with this device, today's date as both
     * creation and certification date, the current strCodeLevel and the code "none". It does not
     * wait, so callers continue before the file exists.
     */
    private void onAuthenticationKeySave() {
        Thread thread = new Thread() {
            public void run() {
                // Both parent directories are created one level at a time with mkdir; a failure is
                // only logged and the write is still tried.
                File fileDir1 = new File(DataShare.strSignKeyDir1);
                File fileDir2 = new File(DataShare.strSignKeyDir2);

                if (!fileDir1.exists()) {
                    if (!fileDir1.mkdir()) {
                        Log.e("로그", "onAuthenticationKeySave(fail) : " + DataShare.strSignKeyDir1);
                    }
                }

                if (!fileDir2.exists()) {
                    if (!fileDir2.mkdir()) {
                        Log.e("로그", "onAuthenticationKeySave(fail) : " + DataShare.strSignKeyDir2);
                    }
                }

                // Deleting first and then opening in append mode leaves the file holding just this
                // one record.
                control.onFileDelete(DataShare.strSignKeyPath);

                try {
                    BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(DataShare.strSignKeyPath, true));

                    // Each field is encoded on its own and joined by '@', the same layout the
                    // readers split on.
                    bufferedWriter.append(AES256Chiper.AES_Encode(strUniqueID)).append("@");
                    bufferedWriter.append(AES256Chiper.AES_Encode(control.onLoadToday())).append("@");
                    bufferedWriter.append(AES256Chiper.AES_Encode(control.onLoadToday())).append("@");
                    bufferedWriter.append(AES256Chiper.AES_Encode(strCodeLevel)).append("@");
                    bufferedWriter.append(AES256Chiper.AES_Encode("none"));

                    Log.e("로그", "인증키 생성(디바이스) : " + strUniqueID);
                    Log.e("로그", "인증키 생성(생성날짜) : " + control.onLoadToday());
                    Log.e("로그", "인증키 생성(인증날짜) : " + control.onLoadToday());
                    Log.e("로그", "인증키 생성(코드타입) : " + strCodeLevel);
                    Log.e("로그", "인증키 생성(코드문자) : none");

                    // A trailing newline ends the record.
                    bufferedWriter.newLine();

                    bufferedWriter.close();
                } catch (Exception e) {
                    e.printStackTrace();

                    Log.e("로그", "onAuthenticationKeySave(error) : " + e.getMessage());
                }
            }
        };
        thread.start();
    }

    /**
     * Loads the sign-key file into DataShare.strPromotionCode and strPromotionType, even when the
     * device differs. It returns true only when the stored device matches strUniqueID and the code
     * is not "none".
     */
    public boolean onAuthenticationKeyLoad() {
        File file = new File(DataShare.strSignKeyPath);

        if (file.exists()) {
            try {
                StringBuilder output = new StringBuilder();
                InputStream fl = new FileInputStream(file);
                BufferedReader reader = new BufferedReader(new InputStreamReader(fl));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined with no separator, so the trailing newline written with the
                    // record does not become part of the last field.
                    output.append(line);
                }

                reader.close();

                String[] strData = output.toString().split("@");
                String strDevice = AES256Chiper.AES_Decode(strData[0]);
                String strProduce = AES256Chiper.AES_Decode(strData[1]);
                String strCertification = AES256Chiper.AES_Decode(strData[2]);
                String strType = AES256Chiper.AES_Decode(strData[3]);
                String strCode = AES256Chiper.AES_Decode(strData[4]);

                Log.w("로그", "인증키(Device) : " + strDevice);
                Log.w("로그", "인증키(Produce) : " + strProduce);
                Log.w("로그", "인증키(Certification) : " + strCertification);
                Log.w("로그", "인증키(Type) : " + strType);
                Log.w("로그", "인증키(Code) : " + strCode);

                DataShare.strPromotionCode = strCode;
                DataShare.strPromotionType = strType;

                // A record from another device returns false without deleting the file;
                // onAuthenticationKeyCertification is the method that removes it.
                if (strDevice.equals(strUniqueID)) {
                    Log.w("로그", "인증키(Result) : 같음");

                    // A key written by onAuthenticationKeySave carries "none", so it loads as
                    // false until a registration rewrites it with a real code.
                    return !strCode.equals("none");
                } else {
                    //기기가 바뀌었어요
                    Log.w("로그", "인증키(Result) : 다름");

                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();

                Log.e("로그", "error1 : " + e.getMessage());
                return false;
            }
        }
        return false;
    }

    /**
     * Does the same directory setup and five-field rewrite as onAuthenticationKeySave, but
     * synchronously and with the given type and code. It resets both dates to today, so the
     * certification age starts again from zero.
     */
    public void onAuthenticationKeyModified(String strType, String strCode) {
        File fileDir1 = new File(DataShare.strSignKeyDir1);
        File fileDir2 = new File(DataShare.strSignKeyDir2);

        Log.w("로그", " ");
        Log.w("로그", "=================================================");
        Log.w("로그", "onAuthenticationKeyModified(dir1) : " + fileDir1.getPath());
        Log.w("로그", "onAuthenticationKeyModified(dir2) : " + fileDir2.getPath());

        if (!fileDir1.exists()) {
            if (!fileDir1.mkdir()) {
                Log.e("로그", "onAuthenticationKeyModified(fail) : " + DataShare.strSignKeyDir1);
            }
        }

        if (!fileDir2.exists()) {
            if (!fileDir2.mkdir()) {
                Log.e("로그", "onAuthenticationKeyModified(fail) : " + DataShare.strSignKeyDir2);
            }
        }

        // Delete-then-append again leaves a single record.
        control.onFileDelete(DataShare.strSignKeyPath);

        try {
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(DataShare.strSignKeyPath, true));

            bufferedWriter.append(AES256Chiper.AES_Encode(strUniqueID)).append("@");
            bufferedWriter.append(AES256Chiper.AES_Encode(control.onLoadToday())).append("@");
            bufferedWriter.append(AES256Chiper.AES_Encode(control.onLoadToday())).append("@");
            bufferedWriter.append(AES256Chiper.AES_Encode(strType)).append("@");
            bufferedWriter.append(AES256Chiper.AES_Encode(strCode));

            bufferedWriter.newLine();

            bufferedWriter.close();
        } catch (Exception e) {
            e.printStackTrace();

            Log.e("로그", "onAuthenticationKeyModified(error) : " + e.getMessage());
        }
        Log.w("로그", "=================================================");
        Log.w("로그", " ");
    }

    /**
     * Re-checks a stored key. A record from another device is removed at once. For this device,
     * once the certification age exceeds DataShare.strPromotionCertification, the code is
     * confirmed with the server and cleared unless the reply is exactly "1".
     */
    public void onAuthenticationKeyCertification() {
        File file = new File(DataShare.strSignKeyPath);

        if (file.exists()) {
            try {
                StringBuilder output = new StringBuilder();
                InputStream fl = new FileInputStream(file);
                BufferedReader reader = new BufferedReader(new InputStreamReader(fl));
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line);
                }

                reader.close();

                String[] strData = output.toString().split("@");
                String strDevice = AES256Chiper.AES_Decode(strData[0]);
                AES256Chiper.AES_Decode(strData[1]);
                String strCertification = AES256Chiper.AES_Decode(strData[2]);
                AES256Chiper.AES_Decode(strData[3]);
                String strCode = AES256Chiper.AES_Decode(strData[4]);

                if (strDevice.equals(strUniqueID)) {
                    // The age comes from control.onSetCalDay on the stored certification date. For
                    // example, with a config of 7, an age of 8 triggers the server check and an
                    // age of 7 does not.
                    long nDifference = control.onSetCalDay(strCertification);
                    long nConfig = Integer.parseInt(DataShare.strPromotionCertification);

                    if (nConfig < nDifference) {
                        StringBuilder output2 = new StringBuilder();
                        boolean[] end = {false};
                        Thread thread = new Thread() {
                            public void run() {
                                try {
                                    // The device and code sent are the decoded values from the
                                    // file, not the live ANDROID_ID.
                                    String confAddress = DataShare.strAppDatabaseUrl + "promotion/certification.php?device=" + strDevice + "&code=" + strCode;
                                    URL conf = new URL(confAddress);
                                    HttpURLConnection confConn = (HttpURLConnection) conf.openConnection();
                                    confConn.setRequestMethod("GET");
                                    confConn.setReadTimeout(1000);
                                    confConn.connect();

                                    InputStream confIs;

                                    int confResponseCode = confConn.getResponseCode();
                                    if (confResponseCode == 200) {
                                        confIs = confConn.getInputStream();
                                    } else {
                                        confIs = confConn.getErrorStream();
                                    }

                                    InputStreamReader confIsr = new InputStreamReader(confIs, StandardCharsets.UTF_8);
                                    BufferedReader confReader = new BufferedReader(confIsr);
                                    String confLine;
                                    while ((confLine = confReader.readLine()) != null) {
                                        output2.append(confLine);
                                    }
                                    confReader.close();
                                    confConn.disconnect();

                                    end[0] = true;
                                } catch (MalformedURLException e1) {
                                    end[0] = true;
                                } catch (IOException e) {
                                    end[0] = true;

                                    e.printStackTrace();
                                }
                            }
                        };
                        thread.start();

                        int nCount = 0;
                        // The same wait: 50 polls of 100 ms, about 5 s, then it continues with
                        // whatever has arrived.
                        while (!end[0]) {
                            SystemClock.sleep(100);
                            nCount++;
                            if (nCount == 50) { //5초
                                end[0] = true;
                            }
                        }

                        // Any reply other than "1", including an empty one after a timeout,
                        // deletes the key and resets the cached promotion state to "0". A "1"
                        // leaves the file untouched, so its certification date and age stay as
                        // they were.
                        if (!output2.toString().equals("1")) {
                            control.onFileDelete(file.getPath());

                            DataShare.bPromotionCode = false;
                            DataShare.strPromotionCode = "0";
                            DataShare.strPromotionType = "0";

                            control.onSetSharedPreferencesString("PROMOTION_CODE", "0");
                        }
                    }
                } else {
                    //기기가 바뀌었어요
                    control.onFileDelete(file.getPath());

                    // Device mismatch: the file has already been deleted just above, and the same
                    // reset as a failed certification follows.
                    DataShare.bPromotionCode = false;
                    DataShare.strPromotionCode = "0";
                    DataShare.strPromotionType = "0";

                    control.onSetSharedPreferencesString("PROMOTION_CODE", "0");
                }
            } catch (Exception e) {
                e.printStackTrace();

                Log.e("로그", "onAuthenticationKeyCertification(catch) : " + e.getMessage());
            }
        }
    }

    /**
     * Shows or hides the one shared progress dialog. A show while one is already up does nothing,
     * and a hide clears the field so the next show builds a new dialog. Only bShow is read here.
     */
    public void setLoadProgress(boolean bShow, String strMessage, boolean bCancel, boolean bListener) {
        if (bShow) {
            LayoutInflater inflater = activity.getLayoutInflater();
            @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.custom_progress, new LinearLayout(mContext), false);
            if (mProgress == null) {
                mProgress = new Dialog(mContext, R.style.progress);
                mProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mProgress.setContentView(layout);
                mProgress.setCancelable(false);
                Objects.requireNonNull(mProgress.getWindow()).setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                mProgress.getWindow().setGravity(Gravity.CENTER);
                mProgress.show();

                ProgressBar progressBar = layout.findViewById(R.id.progress);
                // Tints the spinner by multiplying its drawable with an RGB colour.
                progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(244, 67, 54), PorterDuff.Mode.MULTIPLY);
            }
        } else if (mProgress != null) {
            mProgress.dismiss();
            mProgress = null;
        }
    }

    /**
     * First step of LT registration: asks for the code, prefilled with the first generated code,
     * and on Next stores the text in strCreateCode and moves on to the email step.
     */
    public void onLifeTimeCodeResister() {
        int nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        boolean bDarkSystem = control.onGetDarkModeCheck();

        int nStyle, nColor;

        // Picks the alert style and text colour with the same theme rule as the dialogs above.
        if (nTheme == 2 || nTheme == 0 && bDarkSystem) {
            nStyle = R.style.ALERT_DARK;
            nColor = R.color.white;
        } else {
            nStyle = R.style.ALERT_LIGHT;
            nColor = R.color.black;
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(mContext, nStyle).setCancelable(false);
        alert.setTitle(mContext.getString(R.string.app_setting_promotion_lifetime1));
        alert.setMessage(mContext.getString(R.string.app_setting_promotion_lifetime2));

        //EditText Setting
        EditText edit = new EditText(mContext);
        alert.setView(edit);
        // Padding is in raw pixels, 80 on every side.
        edit.setPadding(80, 80, 80, 80);
        edit.setTextColor(ContextCompat.getColor(mContext, nColor));
        edit.setHintTextColor(ContextCompat.getColor(mContext, R.color.colorBottomMenuTextLight));
        edit.setHint(R.string.app_setting_promotion_registered_title);
        edit.setText(strArrayPromotionCode.get(0));
        //EditText Setting

        alert.setPositiveButton(mContext.getString(R.string.app_next), (dialog, whichButton) -> {
            // The user may edit the prefilled text; whatever is in the field is what gets
            // registered.
            strCreateCode = edit.getText().toString();

            onInputLifeTimeEmail();
        });
        alert.setNegativeButton(mContext.getString(R.string.app_cancel), (dialog, which) -> dialog.dismiss());
        alert.show();
    }

    /**
     * Second LT step: collects the email into strCreateEmail and starts AsyncDeviceRegister, which
     * reads both create fields when it builds its URL.
     */
    private void onInputLifeTimeEmail() {
        int nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        boolean bDarkSystem = control.onGetDarkModeCheck();

        int nStyle, nColor;

        if (nTheme == 2 || nTheme == 0 && bDarkSystem) {
            nStyle = R.style.ALERT_DARK;
            nColor = R.color.white;
        } else {
            nStyle = R.style.ALERT_LIGHT;
            nColor = R.color.black;
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(mContext, nStyle).setCancelable(false);
        alert.setTitle(mContext.getString(R.string.app_setting_promotion_lifetime1));
        alert.setMessage(mContext.getString(R.string.app_setting_promotion_lifetime3));

        //EditText Setting
        EditText edit = new EditText(mContext);
        alert.setView(edit);
        edit.setPadding(80, 80, 80, 80);
        edit.setTextColor(ContextCompat.getColor(mContext, nColor));
        edit.setHintTextColor(ContextCompat.getColor(mContext, R.color.colorBottomMenuTextLight));
        edit.setHint(R.string.app_setting_promotion_registered_email);
        //EditText Setting

        alert.setPositiveButton(mContext.getString(R.string.app_registered), (dialog, whichButton) -> {
            strCreateEmail = edit.getText().toString();

            Log.w("로그", "등록 코드 : " + strCreateCode);
            Log.w("로그", "등록 메일 : " + strCreateEmail);

            // Run on the thread pool executor rather than AsyncTask's default serial executor.
            new AsyncDeviceRegister().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        });
        alert.setNegativeButton(mContext.getString(R.string.app_cancel), (dialog, which) -> dialog.dismiss());
        alert.show();
    }

    /**
     * Keeps a per-day counter in the PROMOTION_CONTROL_COUNT preference as today@count and mirrors
     * the count into DataShare.nPromotionControlCount. It needs control.onLoadToday() to parse as
     * an integer.
     */
    private void onSetLoadCountAdd() {
        //카운트 증가
        String strControlCount = control.onGetSharedPreferencesString("PROMOTION_CONTROL_COUNT", "0");

        // The default "0" splits to a single element whose value is below today, so the first
        // branch sets 1 and index 1 is never read. When the stored date is today, a stored
        // "today@3" becomes 4.
        String[] strCount = strControlCount.split("@");
        int nCurrent = Integer.parseInt(strCount[0]);
        int nUpdate = Integer.parseInt(control.onLoadToday());

        if (nCurrent < nUpdate) {
            DataShare.nPromotionControlCount = 1;
        } else {
            DataShare.nPromotionControlCount = Integer.parseInt(strCount[1]) + 1;
        }

        control.onSetSharedPreferencesString("PROMOTION_CONTROL_COUNT", control.onLoadToday() + "@" + DataShare.nPromotionControlCount);
    }

    /**
     * PM registration has a single step: the code, prefilled from the first generated code, is
     * stored in strCreateCode and the register task starts at once with no email.
     */
    public void onPromotionCodeResister() {
        int nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        boolean bDarkSystem = control.onGetDarkModeCheck();

        int nStyle, nColor;

        if (nTheme == 2 || nTheme == 0 && bDarkSystem) {
            nStyle = R.style.ALERT_DARK;
            nColor = R.color.white;
        } else {
            nStyle = R.style.ALERT_LIGHT;
            nColor = R.color.black;
        }

        AlertDialog.Builder alert = new AlertDialog.Builder(mContext, nStyle).setCancelable(false);
        alert.setTitle(mContext.getString(R.string.app_setting_promotion_promotion1));
        alert.setMessage(mContext.getString(R.string.app_setting_promotion_promotion2));

        //EditText Setting
        EditText edit = new EditText(mContext);
        alert.setView(edit);
        edit.setPadding(80, 80, 80, 80);
        edit.setTextColor(ContextCompat.getColor(mContext, nColor));
        edit.setHintTextColor(ContextCompat.getColor(mContext, R.color.colorBottomMenuTextLight));
        edit.setHint(R.string.app_setting_promotion_registered_title);
        edit.setText(strArrayPromotionCode.get(0));
        //EditText Setting

        alert.setPositiveButton(mContext.getString(R.string.app_registered), (dialog, whichButton) -> {
            strCreateCode = edit.getText().toString();

            new AsyncDeviceRegister().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        });
        alert.setNegativeButton(mContext.getString(R.string.app_cancel), (dialog, which) -> dialog.dismiss());
        alert.show();
    }

    /**
     * Sends the registration for the current level in the background and applies the result on the
     * UI thread. A "1" rewrites the key file and stores the code in preferences and DataShare;
     * other replies show their messages.
     */
    @SuppressLint("StaticFieldLeak")
    private class AsyncDeviceRegister extends AsyncTask<Void, Void, Void> {
        /**
         * strResult stays empty when no request is made or the request fails, and an empty result
         * falls into the failure branches.
         */
        String strUrl, strResult = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // onPreExecute runs on the UI thread, so the progress dialog is up before the network
            // call starts.
            setLoadProgress(true, "", false, false);

            // 등록할 디바이스 아이디
            if (strCodeLevel.equals("LT")) {
                // The LT request adds the email and today's date; PM sends only device and code.
                strUrl = DataShare.strAppDatabaseUrl + "promotion/lifetime.php?type=register&device=" + strUniqueID + "&code=" + strCreateCode + "&email=" + strCreateEmail + "&date=" + control.onLoadToday();
            } else if (strCodeLevel.equals("PM")) {
                strUrl = DataShare.strAppDatabaseUrl + "promotion/promotion.php?type=register&device=" + strUniqueID + "&code=" + strCreateCode;
            } else {
                // "0" marks a level with no registration script; doInBackground then skips the
                // request.
                strUrl = "0";
            }

            Log.w("로그", "등록(URL) : " + strUrl);
        }

        @Override
        protected Void doInBackground(Void... unused) {
            StringBuilder output = new StringBuilder();

            try {
                if (!strUrl.equals("0")) {
                    URL url = new URL(strUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setReadTimeout(1000);
                    conn.connect();

                    InputStream is;

                    int responseCode = conn.getResponseCode();
                    if (responseCode == 200) {
                        is = conn.getInputStream();
                    } else {
                        is = conn.getErrorStream();
                    }

                    InputStreamReader isr = new InputStreamReader(is, StandardCharsets.UTF_8);
                    BufferedReader reader = new BufferedReader(isr);

                    String line;
                    while ((line = reader.readLine()) != null) {
                        output.append(line);
                    }
                    reader.close();

                    conn.disconnect();

                    // Lines are joined without separators before the comparison, so a reply of
                    // "1\n" still matches "1".
                    strResult = output.toString();
                    Log.w("로그", "결과 : " + output.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            Log.w("로그", "onPostExecute : " + strResult);

            // The progress dialog is hidden first, whatever the result.
            setLoadProgress(false, "", false, false);

            if (strCodeLevel.equals("LT")) {
                switch (strResult) {
                    // On LT success the key file is rewritten with the level and the code, which
                    // resets its dates, then preferences and the DataShare flags are set so
                    // onCacheFindDevice will report participation.
                    case "1":
                        Log.w("로그", "라이프 타임(LT) 등록 : 성공");

                        //코드 연동(인증키)
                        onAuthenticationKeyModified(strCodeLevel, strCreateCode);

                        //코드 연동(Property)
                        control.onSetSharedPreferencesString("PROMOTION_TYPE", strCodeLevel);
                        control.onSetSharedPreferencesString("PROMOTION_CODE", strCreateCode);

                        DataShare.bPromotionCode = true;
                        DataShare.strPromotionCode = strCreateCode;

                        onMessageBox(mContext.getString(R.string.app_setting_promotion_lifetime_register_success));

                        control.onSendAnalytics("APP_PROMOTION_LT_REGISTER");
                        break;
                    // "2" and "3" each show their own message and change no state.
                    case "2":
                        Log.w("로그", "라이프 타임(LT) 등록 : 실패 : 이미 등록된 기기");

                        onMessageBox(mContext.getString(R.string.app_setting_promotion_lifetime_register_state));
                        break;
                    case "3":
                        Log.w("로그", "라이프 타임(LT) 등록 : 실패 : 이전 날짜 제한");

                        onMessageBox(mContext.getString(R.string.app_setting_promotion_lifetime_register_date));
                        break;
                    // Any other reply, including an empty one, only shows a short toast.
                    default:
                        Log.w("로그", "라이프 타임(LT) 등록 : 실패 : 존재하지 않는 코드");

                        Toast.makeText(mContext, mContext.getString(R.string.app_setting_promotion_lifetime_register_fail), Toast.LENGTH_SHORT).show();
                        break;
                }
            } else if (strCodeLevel.equals("PM")) {
                // PM success does the same updates as LT success, with the PM message and
                // analytics event.
                if (strResult.equals("1")) {
                    Log.w("로그", "프로모션(PM) 등록 : 성공");

                    //코드 연동(인증키)
                    onAuthenticationKeyModified(strCodeLevel, strCreateCode);

                    //코드 연동(Property)
                    control.onSetSharedPreferencesString("PROMOTION_TYPE", strCodeLevel);
                    control.onSetSharedPreferencesString("PROMOTION_CODE", strCreateCode);

                    DataShare.bPromotionCode = true;
                    DataShare.strPromotionCode = strCreateCode;

                    onMessageBox(mContext.getString(R.string.app_setting_promotion_promotion_register_success));

                    control.onSendAnalytics("APP_PROMOTION_PM_REGISTER");
                } else if (strResult.equals("2")) {
                    Log.w("로그", "프로모션(PM) 등록 : 실패 : 이미 등록된 기기");

                    onMessageBox(mContext.getString(R.string.app_setting_promotion_promotion_register_state));
                } else {
                    // Every other PM reply, including an empty one, shows the failure message.
                    Log.w("로그", "프로모션(PM) 등록 : 실패 : 존재하지 않는 코드");

                    onMessageBox(mContext.getString(R.string.app_setting_promotion_promotion_register_fail));
                }
            }

            // The daily counter goes up after every completed attempt, whether it succeeded or
            // failed.
            onSetLoadCountAdd();
        }
    }
}
