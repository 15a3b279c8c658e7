/*
 * Drives a settings screen where a device registers, issues and looks up promotion codes of two
 * kinds, "LT" and "PM". Each button first checks a per-day request counter kept in shared
 * preferences, sets strCodeType, and then either opens a chain of AlertDialogs or starts one of
 * the AsyncTask subclasses directly. The dialogs write strCreateCode, strCreateEmail and the list
 * fields that the tasks later read. Each task sends a GET request to DataShare.strAppDatabaseUrl,
 * reads a short plain-text reply, and in onPostExecute turns it into shared-preference writes,
 * DataShare flags, a change to MainActivity's mark and an onMessageBox dialog. The search,
 * register and check tasks then bump the counter.
 */
package cc.soltavio.player.Settings;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.soltavio.player.Control;
import cc.soltavio.player.DataAdapter.DataAdapterPromotionCode;
import cc.soltavio.player.DataShare;
import cc.soltavio.player.ListAdapter.ListAdapterPromotionCode;
import cc.soltavio.player.MainActivity;
import cc.soltavio.player.PromotionCode;
import cc.soltavio.player.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The activity holds all of the state that the dialogs and the inner AsyncTask classes share.
 * Because the tasks read the fields only when they run, a dialog's positive button must store its
 * input before it starts a task.
 */
public class SettingPromotionActivity extends AppCompatActivity
{
    /**
     * onCreate sets this to the current activity. Every dialog, toast, clipboard and resource
     * lookup in this class uses it. Being public static, it keeps pointing at this instance until
     * the next onCreate replaces it.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    /**
     * Helper that supplies shared-preference access, the theme and dark-mode checks, the status
     * bar and language setup, the numeric "today" string, the dialog width fraction and analytics
     * events.
     */
    Control control;
    /**
     * Only a successful or repeated registration in AsyncDeviceRegister uses it, passing the code
     * type and code to onAuthenticationKeyModified.
     */
    PromotionCode promotionCode;

    /**
     * Both are read once in onCreate. Dark styling applies when nTheme is 2, or when nTheme is 0
     * and bDarkMode is true, and every dialog builder below repeats that same test.
     */
    boolean bDarkMode = false;
    int nTheme = 0;

    LinearLayout layout_winning;

    /**
     * Number of PM codes to generate. AsyncDeviceCheck copies it from the second "@" field of a
     * pm_find reply, and AsyncDeviceCreate passes it to onSetEventCodeCreate.
     */
    int nCreateCount = 0;

    /**
     * The code and email dialogs' positive buttons fill these. The task URLs read them in
     * onPreExecute, so their values come from the most recent dialog.
     */
    String strCreateEmail, strCreateCode;

    /**
     * Either "LT" or "PM". It selects the endpoint in the search and register tasks and the reply
     * handling in their onPostExecute. Any other value makes those tasks skip the request.
     */
    String strCodeType;

    /**
     * Filled in onCreate from Settings.Secure.ANDROID_ID and sent unencoded as the device
     * parameter of every request.
     */
    String strUniqueID;

    /**
     * Non-null only while the spinner dialog is showing. setLoadProgress tests it so that
     * overlapping show calls create only one dialog.
     */
    public Dialog mProgress;

    /**
     * Holds the codes that onPromotionCodeSearchMessageBox lists. Either onSetEventCodeCreate (new
     * codes) or AsyncDeviceSearchCreate (codes from the server) fills it, and each of them clears
     * the list first.
     */
    ArrayList<String> strArrayPromotionCode = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must be assigned before Control and PromotionCode are built, because both constructors
        // receive it and all later lookups go through it.
        context = SettingPromotionActivity.this;
        control = new Control(context, this);
        promotionCode = new PromotionCode(context, this);

        // The theme and dark-mode state are read before setContentView, and the status bar and
        // language calls also run ahead of it. The dark branch below recolours views only after
        // they exist.
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();

        control.onSetStatusBar(nTheme, bDarkMode, 2);
        control.onSetLanguage();

        setContentView(R.layout.activity_setting_promotion);

        // Passing 0 and 0 turns off the entry animation. The back button and onBackPressed do the
        // same on exit.
        overridePendingTransition(0, 0);

        layout_winning = (LinearLayout) findViewById(R.id.layout_winning);

        // Recolours the static layout for dark mode. The light look comes from the layout itself,
        // so this block has no else branch.
        if(nTheme == 2 || (nTheme == 0 && bDarkMode))
        {
            ((ScrollView)findViewById(R.id.layout_all)).setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            ((ImageView)findViewById(R.id.imgClose)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));

            ((TextView)findViewById(R.id.txtTitle)).setTextColor(ContextCompat.getColor(context, R.color.white));

            ((TextView)findViewById(R.id.txtLifeTime1)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView)findViewById(R.id.txtLifeTime2)).setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView)findViewById(R.id.txtLTRegistered)).setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_promotion_dark));
            ((TextView)findViewById(R.id.txtLTRegistered)).setTextColor(ContextCompat.getColor(context, R.color.colorSubText));
            ((TextView)findViewById(R.id.txtLTSearch)).setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_promotion_dark));
            ((TextView)findViewById(R.id.txtLTSearch)).setTextColor(ContextCompat.getColor(context, R.color.colorSubText));

            ((TextView)findViewById(R.id.txtPromotion1)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView)findViewById(R.id.txtPromotion2)).setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView)findViewById(R.id.txtPMCreate)).setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_promotion_dark));
            ((TextView)findViewById(R.id.txtPMCreate)).setTextColor(ContextCompat.getColor(context, R.color.colorSubText));
            ((TextView)findViewById(R.id.txtPMRegistered)).setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_promotion_dark));
            ((TextView)findViewById(R.id.txtPMRegistered)).setTextColor(ContextCompat.getColor(context, R.color.colorSubText));
            ((TextView)findViewById(R.id.txtPMSearch)).setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_promotion_dark));
            ((TextView)findViewById(R.id.txtPMSearch)).setTextColor(ContextCompat.getColor(context, R.color.colorSubText));

            ((TextView)findViewById(R.id.txtWinning1)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView)findViewById(R.id.txtWinning2)).setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView)findViewById(R.id.txtWinningSearch)).setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_promotion_dark));
            ((TextView)findViewById(R.id.txtWinningSearch)).setTextColor(ContextCompat.getColor(context, R.color.colorSubText));

            // The three divider views get the dark line colour, matching the recoloured sections
            // above.
            findViewById(R.id.view_line1).setBackgroundColor(ContextCompat.getColor(context, R.color.colorLineDark));
            findViewById(R.id.view_line2).setBackgroundColor(ContextCompat.getColor(context, R.color.colorLineDark));
            findViewById(R.id.view_line3).setBackgroundColor(ContextCompat.getColor(context, R.color.colorLineDark));
        }

        strUniqueID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // "0" means no winning data is stored. Otherwise onEventWinningMessageBox expects the
        // value "type@code@code...".
        String strLog = control.onGetSharedPreferencesString("PROMOTION_EVENT", "0");
        Log.w("로그", strLog);

        // The winning section is shown only when some winning data has been stored. Its search
        // button still checks the value again before opening a dialog.
        if(strLog.equals("0"))
        {
            layout_winning.setVisibility(View.GONE);
        }
        else layout_winning.setVisibility(View.VISIBLE);

        // The top-bar back area finishes without animation, the same as onBackPressed.
        findViewById(R.id.layout_top_setting_back).setOnClickListener(view ->
        {
            finish();
            overridePendingTransition(0, 0);
        });

        // LT registration. If a code is already registered (DataShare.bPromotionCode), it shows
        // which kind is held, judged from MainActivity.txtMark's text. If the mark reads neither
        // "LT" nor "PM", nothing is shown. Otherwise it starts the code, then email, then
        // AsyncDeviceRegister chain.
        findViewById(R.id.txtLTRegistered).setOnClickListener(v ->
        {
            if(onGetLoadCountCheck())
            {
                strCodeType = "LT";

                if(DataShare.bPromotionCode)
                {
                    Log.w("로그", "프로모션 코드 등록 : YES");

                    if(MainActivity.txtMark.getText().equals("LT"))
                    {
                        onMessageBox(getString(R.string.app_setting_promotion_lifetime_register_state), false, false, false);
                    }
                    else if(MainActivity.txtMark.getText().equals("PM"))
                    {
                        onMessageBox(getString(R.string.app_setting_promotion_promotion_create_state), false, false, false);
                    }
                }
                else
                {
                    Log.w("로그", "프로모션 코드 등록 : YES");
                    onLifeTimeCodeResister();
                }
            }
            else
            {
                Toast.makeText(context, getString(R.string.app_setting_promotion_state_count), Toast.LENGTH_SHORT).show();
            }
        });

        // LT lookup skips the dialogs and queries lifetime.php straight away. strCodeType must be
        // set first because the task's onPreExecute reads it.
        findViewById(R.id.txtLTSearch).setOnClickListener(v ->
        {
            if(onGetLoadCountCheck())
            {
                strCodeType = "LT";
                new AsyncDeviceSearchRegister().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else
            {
                Toast.makeText(context, getString(R.string.app_setting_promotion_state_count), Toast.LENGTH_SHORT).show();
            }
        });

        // PM issuing asks for an email and then runs AsyncDeviceCheck. That task decides whether
        // codes may be created and how many.
        findViewById(R.id.txtPMCreate).setOnClickListener(v ->
        {
            if(onGetLoadCountCheck())
            {
                strCodeType = "PM";
                onInputPromotionEmail();
            }
            else
            {
                Toast.makeText(context, getString(R.string.app_setting_promotion_state_count), Toast.LENGTH_SHORT).show();
            }
        });

        // PM registration uses the same "already registered" check as the LT button, but asks for
        // a code only, with no email step.
        findViewById(R.id.txtPMRegistered).setOnClickListener(v ->
        {
            if(onGetLoadCountCheck())
            {
                strCodeType = "PM";

                if(DataShare.bPromotionCode)
                {
                    Log.w("로그", "프로모션 코드 등록 : YES");

                    if(MainActivity.txtMark.getText().equals("LT"))
                    {
                        onMessageBox(getString(R.string.app_setting_promotion_lifetime_register_state), false, false, false);
                    }
                    else if(MainActivity.txtMark.getText().equals("PM"))
                    {
                        onMessageBox(getString(R.string.app_setting_promotion_promotion_create_state), false, false, false);
                    }
                }
                else
                {
                    Log.w("로그", "프로모션 코드 등록 : YES");
                    onPromotionCodeResister();
                }
            }
            else
            {
                Toast.makeText(context, getString(R.string.app_setting_promotion_state_count), Toast.LENGTH_SHORT).show();
            }
        });

        // PM lookup offers a choice between codes issued by this device and the code registered on
        // it.
        findViewById(R.id.txtPMSearch).setOnClickListener(v ->
        {
            if(onGetLoadCountCheck())
            {
                strCodeType = "PM";
                onPromotionCodeSearch();
            }
            else Toast.makeText(context, getString(R.string.app_setting_promotion_state_count), Toast.LENGTH_SHORT).show();
        });

        // The only action not gated by onGetLoadCountCheck, because it reads local preferences and
        // makes no request.
        findViewById(R.id.txtWinningSearch).setOnClickListener(v -> onEventWinningMessageBox());
    }

    // Stored as "date@count"; at most 10 requests per day
    private boolean onGetLoadCountCheck()
    {
        String strCount = control.onGetSharedPreferencesString("PROMOTION_CONTROL_COUNT", "0");

        String [] strSplit = strCount.split("@");

        // control.onLoadToday must return digits only. Both it and the stored day are parsed as
        // ints and compared numerically.
        int nToday = Integer.parseInt(control.onLoadToday());

        if(Integer.parseInt(strSplit[0]) < nToday)
        {
            return true;
        }
        else if(Integer.parseInt(strSplit[1]) < 10)
        {
            return true;
        }
        else return false;
    }

    /**
     * Call after each request completes. An earlier stored day (or the default "0") restarts the
     * count at 1 under today's value. Otherwise the stored count goes up by one, so "D@3" with
     * today D becomes "D@4". The new count is also mirrored to DataShare.nPromotionControlCount.
     */
    private void onSetLoadCountAdd()
    {
        String strCount = control.onGetSharedPreferencesString("PROMOTION_CONTROL_COUNT", "0");
        String [] strSplit = strCount.split("@");

        int nToday = Integer.parseInt(control.onLoadToday());

        if(Integer.parseInt(strSplit[0]) < nToday)
        {
            DataShare.nPromotionControlCount = 1;
        }
        else
        {
            DataShare.nPromotionControlCount = Integer.parseInt(strSplit[1]) + 1;
        }

        control.onSetSharedPreferencesString("PROMOTION_CONTROL_COUNT", control.onLoadToday() + "@" + DataShare.nPromotionControlCount);
    }

    // Encodes a value for use as a URL query parameter
    private static String onEncodeParam(String strValue)
    {
        if(strValue == null) return null;

        try
        {
            return URLEncoder.encode(strValue, "UTF-8");
        }
        catch(UnsupportedEncodingException e)
        {
            return strValue;
        }
    }

    /**
     * First step of LT registration, in a non-cancelable dialog. Next stores the typed code. An
     * empty code shows a message and ends the chain, so the user must press the button again. A
     * non-empty code moves on to onInputLifeTimeEmail.
     */
    public void onLifeTimeCodeResister()
    {
        int nTemp = 0;
        int nColor = 0;

        // Picks the AlertDialog style and the input text colour from the same dark-mode test as
        // onCreate. Hint text always uses the light menu colour.
        if((nTheme == 2) || (nTheme == 0 && bDarkMode))
        {
            nTemp = R.style.ALERT_DARK;
            nColor = R.color.white;
        }
        else
        {
            nTemp = R.style.ALERT_LIGHT;
            nColor = R.color.black;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, nTemp).setCancelable(false);
        builder.setTitle(getString(R.string.app_setting_promotion_lifetime1));
        builder.setMessage(getString(R.string.app_setting_promotion_lifetime2));

        // The field is created in code and given padding in raw pixels, so the spacing is not
        // scaled by screen density.
        final EditText edittext = new EditText(this);
        builder.setView(edittext);
        edittext.setPadding(80, 80, 80, 80);
        edittext.setTextColor(ContextCompat.getColor(this, nColor));
        edittext.setHintTextColor(ContextCompat.getColor(this, R.color.colorBottomMenuTextLight));
        edittext.setHint(R.string.app_setting_promotion_registered_title);

        builder.setPositiveButton(getString(R.string.app_next), (dialog, which) ->
        {
            strCreateCode = edittext.getText().toString();

            if(strCreateCode.isEmpty())
            {
                onMessageBox(getString(R.string.app_setting_promotion_registered_title), false, false, false);
            }
            else
            {
                onInputLifeTimeEmail();
            }
        });

        builder.setNegativeButton(getString(R.string.app_cancel), (dialog, which) -> dialog.dismiss());

        builder.show();
    }

    /**
     * Second LT step. A non-empty email starts AsyncDeviceRegister, whose LT URL sends both
     * strCreateCode and strCreateEmail. strCodeType is still "LT", set by the button that opened
     * step one.
     */
    private void onInputLifeTimeEmail()
    {
        int nTemp = 0;
        int nColor = 0;

        if((nTheme == 2) || (nTheme == 0 && bDarkMode))
        {
            nTemp = R.style.ALERT_DARK;
            nColor = R.color.white;
        }
        else
        {
            nTemp = R.style.ALERT_LIGHT;
            nColor = R.color.black;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, nTemp).setCancelable(false);
        builder.setTitle(getString(R.string.app_setting_promotion_lifetime1));
        builder.setMessage(getString(R.string.app_setting_promotion_lifetime3));

        final EditText edittext = new EditText(this);
        builder.setView(edittext);
        edittext.setPadding(80, 80, 80, 80);
        edittext.setTextColor(ContextCompat.getColor(this, nColor));
        edittext.setHintTextColor(ContextCompat.getColor(this, R.color.colorBottomMenuTextLight));
        edittext.setHint(R.string.app_setting_promotion_registered_email);

        builder.setPositiveButton(getString(R.string.app_registered), (dialog, which) ->
        {
            strCreateEmail = edittext.getText().toString();

            if(strCreateEmail.isEmpty())
            {
                onMessageBox(getString(R.string.app_setting_promotion_registered_email), false, false, false);
            }
            else
            {
                new AsyncDeviceRegister().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        builder.setNegativeButton(getString(R.string.app_cancel), (dialog, which) -> dialog.dismiss());

        builder.show();
    }

    /**
     * A three-item PM menu covering create, register and search. It sets strCodeType itself, so it
     * does not depend on which button ran last. The local nTheme holds a style resource and
     * shadows the field, so the theme test reads this.nTheme.
     */
    private void onLoadPromotion()
    {
        strCodeType = "PM";

        // The one-element arrays let the lambdas write the selection, because captured locals must
        // be effectively final. bTemp records whether the user touched the list.
        boolean[] bTemp = {false};
        List<CharSequence> list = new ArrayList<CharSequence>();
        list.add(getResources().getString(R.string.app_create));
        list.add(getResources().getString(R.string.app_registered));
        list.add(getResources().getString(R.string.app_search));
        CharSequence[] items = list.toArray(new String[list.size()]);

        int [] nTemp = {0};
        int nTheme = 0;

        if((this.nTheme == 2) || (this.nTheme == 0 && bDarkMode))
        {
            nTheme = R.style.ALERT_DARK;
        }
        else
        {
            nTheme = R.style.ALERT_LIGHT;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, nTheme);
        builder.setTitle(getString(R.string.app_setting_promotion_promotion1));
        builder.setSingleChoiceItems(items, 0, (dialog, which) ->
        {
            nTemp[0] = which;
            bTemp[0] = true;
        });

        builder.setPositiveButton(getString(R.string.app_ok), (dialog, which) ->
        {
            // Without a touch, the preselected item 0 (create) is used.
            if(!bTemp[0]) nTemp[0] = 0;

            switch (nTemp[0])
            {
                case 0:
                    Log.w("로그", "발급");
                    onInputPromotionEmail();
                    break;
                case 1:
                    if(!DataShare.bPromotionCode)
                    {
                        Log.w("로그", "프로모션 코드 등록 : YES");
                        onPromotionCodeResister();
                    }
                    else
                    {
                        Log.w("로그", "프로모션 코드 등록 : YES");

                        if(MainActivity.txtMark.getText().equals("LT"))
                        {
                            onMessageBox(getString(R.string.app_setting_promotion_lifetime_register_state), false, false, false);
                        }
                        else if(MainActivity.txtMark.getText().equals("PM"))
                        {
                            onMessageBox(getString(R.string.app_setting_promotion_promotion_create_state), false, false, false);
                        }
                    }
                    break;
                case 2:
                    Log.w("로그", "프로모션 코드 발급 및 등록 조회");
                    onPromotionCodeSearch();
                    break;
            }
        });

        builder.setNegativeButton(getString(R.string.app_cancel), (dialog, which) -> dialog.dismiss());

        builder.show();
    }

    /**
     * First step of PM issuing. A non-empty email goes to AsyncDeviceCheck, which asks the server
     * whether this email and device may receive new codes.
     */
    private void onInputPromotionEmail()
    {
        int nTemp = 0;
        int nColor = 0;

        if((nTheme == 2) || (nTheme == 0 && bDarkMode))
        {
            nTemp = R.style.ALERT_DARK;
            nColor = R.color.white;
        }
        else
        {
            nTemp = R.style.ALERT_LIGHT;
            nColor = R.color.black;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, nTemp).setCancelable(false);
        builder.setTitle(getString(R.string.app_setting_promotion_promotion1));
        builder.setMessage(getString(R.string.app_setting_promotion_promotion2));

        final EditText edittext = new EditText(this);
        builder.setView(edittext);
        edittext.setPadding(80, 80, 80, 80);
        edittext.setTextColor(ContextCompat.getColor(this, nColor));
        edittext.setHintTextColor(ContextCompat.getColor(this, R.color.colorBottomMenuTextLight));
        edittext.setHint(R.string.app_setting_promotion_create_email);

        builder.setPositiveButton(getString(R.string.app_next), (dialog, which) ->
        {
            strCreateEmail = edittext.getText().toString();

            if(strCreateEmail.isEmpty())
            {
                onMessageBox(getString(R.string.app_setting_promotion_registered_email), false, false, false);
            }
            else
            {
                new AsyncDeviceCheck().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        builder.setNegativeButton(getString(R.string.app_cancel), (dialog, which) -> dialog.dismiss());

        builder.show();
    }

    /**
     * Single-step PM registration. A non-empty code starts AsyncDeviceRegister, whose PM URL sends
     * only the device and code, with no email or date.
     */
    public void onPromotionCodeResister()
    {
        int nTemp = 0;
        int nColor = 0;

        if((nTheme == 2) || (nTheme == 0 && bDarkMode))
        {
            nTemp = R.style.ALERT_DARK;
            nColor = R.color.white;
        }
        else
        {
            nTemp = R.style.ALERT_LIGHT;
            nColor = R.color.black;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, nTemp).setCancelable(false);
        builder.setTitle(getString(R.string.app_setting_promotion_promotion1));
        builder.setMessage(getString(R.string.app_setting_promotion_promotion2));

        final EditText edittext = new EditText(this);
        builder.setView(edittext);
        edittext.setPadding(80, 80, 80, 80);
        edittext.setTextColor(ContextCompat.getColor(this, nColor));
        edittext.setHintTextColor(ContextCompat.getColor(this, R.color.colorBottomMenuTextLight));
        edittext.setHint(R.string.app_setting_promotion_registered_title);

        builder.setPositiveButton(getString(R.string.app_registered), (dialog, which) ->
        {
            strCreateCode = edittext.getText().toString();
            if(strCreateCode.isEmpty())
            {
                onMessageBox(getString(R.string.app_setting_promotion_registered_title), false, false, false);
            }
            else
            {
                new AsyncDeviceRegister().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });

        builder.setNegativeButton(getString(R.string.app_cancel), (dialog, which) -> dialog.dismiss());

        builder.show();
    }

    /**
     * Lets the user choose which PM lookup to run. Item 0 lists codes issued to this device
     * through the create_search endpoint. Item 1 shows the code registered on this device through
     * AsyncDeviceSearchRegister, using the strCodeType "PM" that the button set.
     */
    private void onPromotionCodeSearch()
    {
        boolean[] bTemp = {false};
        List<CharSequence> list = new ArrayList<CharSequence>();
        list.add(getResources().getString(R.string.app_create) + " " + getResources().getString(R.string.app_search));
        list.add(getResources().getString(R.string.app_registered) + " " + getResources().getString(R.string.app_search));
        CharSequence[] items = list.toArray(new String[list.size()]);

        int [] nTemp = {0};
        int nTheme = 0;
        if((this.nTheme == 2) || (this.nTheme == 0 && bDarkMode))
        {
            nTheme = R.style.ALERT_DARK;
        }
        else
        {
            nTheme = R.style.ALERT_LIGHT;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this, nTheme);
        builder.setTitle(getString(R.string.app_setting_promotion_promotion1));
        builder.setSingleChoiceItems(items, 0, (dialog, which) ->
        {
            nTemp[0] = which;
            bTemp[0] = true;
        });

        builder.setPositiveButton(getString(R.string.app_ok), (dialog, which) ->
        {
            if(!bTemp[0]) nTemp[0] = 0;

            switch (nTemp[0])
            {
                case 0:
                    Log.w("로그", "발급 조회");
                    new AsyncDeviceSearchCreate().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    break;
                case 1:
                    Log.w("로그", "PM 코드 등록 조회");
                    new AsyncDeviceSearchRegister().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    break;
            }
        });

        builder.setNegativeButton(getString(R.string.app_cancel), (dialog, which) -> dialog.dismiss());

        builder.show();
    }

    /**
     * Builds nCount codes of 20 characters each. For each character a coin flip chooses a
     * lowercase letter (97 is 'a', so 97 to 122) or a digit from 0 to 9, and toUpperCase then
     * leaves only A to Z and 0 to 9. The list is cleared first, so it holds just this batch, and a
     * count of 0 leaves it empty.
     */
    private void onSetEventCodeCreate(int nCount)
    {
        strArrayPromotionCode.clear();

        for(int i = 0; i < nCount; i++)
        {
            SecureRandom rand = new SecureRandom();

            StringBuilder sb = new StringBuilder();

            for(int j = 0; j < 20; j++)
            {
                if(rand.nextBoolean()) sb.append((char) ((int) (rand.nextInt(26)) + 97));
                else sb.append(rand.nextInt(10));
            }

            String strCode = sb.toString().toUpperCase();
            Log.w("로그", "코드 생성 : " + strCode);
            strArrayPromotionCode.add(strCode);
            // The 100 ms sleep runs on the calling thread. AsyncDeviceCreate calls this from
            // onPreExecute, which is the UI thread, so 5 codes hold that thread for about half a
            // second.
            SystemClock.sleep(100);
        }
    }

    @SuppressLint("InflateParams")
    public void  onEventWinningMessageBox()
    {
        // Expects "type@code1@code2...", where index 0 is "LT" or "PM" and the later fields are
        // codes. For "PM@X@Y" the dialog shows the PM title and lists X and Y.
        String strCode = control.onGetSharedPreferencesString("PROMOTION_EVENT", "0");
        String [] strSplit = strCode.split("@");

        // A stored "0", or a first code field of "0", means there are no winnings. A toast
        // replaces the dialog.
        if(strCode.equals("0") || strSplit[1].equals("0"))
        {
            Toast toast = Toast.makeText(getApplicationContext(), "There are no event winners. The data does not exist.", Toast.LENGTH_LONG);
            toast.show();

            return;
        }

        // Inflating against a throwaway LinearLayout, with attach set to false, lets the root's
        // layout parameters resolve without adding the view anywhere.
        View view = getLayoutInflater().inflate(R.layout.custom_message_event, new LinearLayout(context), false);

        final Dialog dialog = new Dialog(view.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        // The window first matches the parent width, then its width attribute is overwritten with
        // a fraction of the screen width. With 1080 px and a fraction of 0.9 it becomes 972 px.
        Objects.requireNonNull(dialog.getWindow()).setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().width = (int) (getDeviceMetrics(context).widthPixels * control.onGetDisplaySize());
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        // setCancelable(false) stops Back and outside touches from closing the dialog. This
        // listener lets Back dismiss it again while outside touches still do nothing.
        dialog.setOnKeyListener((dialog1, keyCode, event) ->
        {
            if(keyCode == KeyEvent.KEYCODE_BACK)
            {
                dialog1.dismiss();
                return true;
            }
            else
            {
                return false;
            }
        });

        LinearLayout layout_menu1 = (LinearLayout) view.findViewById(R.id.layout_menu1);
        LinearLayout layout_menu2 = (LinearLayout) view.findViewById(R.id.layout_menu2);

        ImageView imgClose = (ImageView) view.findViewById(R.id.imgClose);
        ImageView imgLogo = (ImageView) view.findViewById(R.id.imgLogo);

        TextView txtInfo = (TextView) view.findViewById(R.id.txtInfo);
        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);

        TextView txtCreate = (TextView) view.findViewById(R.id.txtCreate);
        TextView txtClose = (TextView) view.findViewById(R.id.txtClose);
        TextView txtCopy = (TextView) view.findViewById(R.id.txtCopy);

        // This layout serves more than one purpose. Here the create action and menu1 are hidden,
        // leaving menu2 with close and copy.
        layout_menu1.setVisibility(View.GONE);
        layout_menu2.setVisibility(View.VISIBLE);

        txtCreate.setVisibility(View.GONE);
        txtClose.setVisibility(View.VISIBLE);
        txtCopy.setVisibility(View.VISIBLE);

        Log.i("로그", " ");
        Log.i("로그", "=================================================");
        Log.i("로그", "프로모션 당첨 내역 : " + strSplit[0]);
        Log.i("로그", "프로모션 당첨 내역 : " + strSplit[1]);
        Log.i("로그", "프로모션 당첨 내역 : " + strSplit[2]);
        Log.i("로그", "=================================================");
        Log.i("로그", " ");

        // The info line starts with the raw type field, such as "LT" or "PM", followed by a
        // localized sentence.
        txtInfo.setText(strSplit[0] + " " + context.getResources().getString(R.string.app_promotion_info));

        // Both kinds use the same gift icon and differ only in the title string. Any other type
        // keeps the layout's default title and logo.
        if(strSplit[0].equals("LT"))
        {
            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_gift));
            txtTitle.setText(context.getResources().getString(R.string.app_promotion_lt));
        }
        else if(strSplit[0].equals("PM"))
        {
            imgLogo.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_gift));
            txtTitle.setText(context.getResources().getString(R.string.app_promotion_pm));
        }

        ListAdapterPromotionCode listAdapter = new ListAdapterPromotionCode(context, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        RecyclerView mRecyclerView =  view.findViewById(R.id.recycler);
        mRecyclerView.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(listAdapter);

        // Starting at index 1 skips the type field, so each remaining field becomes one row with
        // the "not used" label.
        for(int i = 1; i < strSplit.length; i++)
        {
            listAdapter.addItem(new DataAdapterPromotionCode(context.getResources().getString(R.string.app_setting_promotion_use_no), strSplit[i]));
            listAdapter.notifyDataSetChanged();
        }

        // Theme and dark mode are re-read here rather than taken from the fields, so the dialog
        // follows the current preference.
        int nTempTheme = control.onGetSharedPreferencesInt("THEME", 0);

        if((nTempTheme == 2) || (nTempTheme == 0 && control.onGetDarkModeCheck()))
        {
            ((ScrollView)view.findViewById(R.id.layout_all)).setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));
            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));
            txtInfo.setTextColor(Color.parseColor("#ffffff"));
            txtTitle.setTextColor(Color.parseColor("#A0A0A0"));
            txtClose.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_message_dark));
            txtClose.setTextColor(Color.parseColor("#FFFFFF"));
        }

        imgClose.setOnClickListener(v -> dialog.dismiss());

        txtClose.setOnClickListener(v -> dialog.dismiss());

        // Dismisses first, then copies every listed code joined by newlines with no trailing
        // newline. Codes A, B and C become "A\nB\nC".
        txtCopy.setOnClickListener(v ->
        {
            dialog.dismiss();

            StringBuilder stringBuilder = new StringBuilder();

            for(int i = 0; i < listAdapter.getItemCount(); i++)
            {
                if(i < listAdapter.getItemCount() - 1)
                {
                    stringBuilder.append(listAdapter.getCode(i)).append("\n");
                }
                else stringBuilder.append(listAdapter.getCode(i));
            }

            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("EVENT CODE", stringBuilder);

            Objects.requireNonNull(clipboard).setPrimaryClip(clip);
        });
    }

    /**
     * Lists whatever strArrayPromotionCode holds when called. Callers fill the list first, either
     * AsyncDeviceSearchCreate or AsyncDeviceCreate, whose success box opens this on OK. Unlike the
     * winning dialog, copy leaves this dialog open.
     */
    @SuppressLint("InflateParams")
    public void onPromotionCodeSearchMessageBox()
    {
        View view = getLayoutInflater().inflate(R.layout.custom_promotion_search, new LinearLayout(context), false);

        final Dialog dialog = new Dialog(view.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().width = (int) (getDeviceMetrics(context).widthPixels * control.onGetDisplaySize());
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        dialog.setOnKeyListener((dialog1, keyCode, event) -> {

            if(keyCode == KeyEvent.KEYCODE_BACK)
            {
                dialog1.dismiss();
                return true;
            }
            else
            {
                return false;
            }
        });

        // The adapter is created fresh on each call, so reopening the dialog never duplicates rows
        // from an earlier showing.
        ListAdapterPromotionCode listAdapter = new ListAdapterPromotionCode(context, false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        RecyclerView mRecyclerView =  view.findViewById(R.id.recycler);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(listAdapter);

        TextView txtClose = (TextView) view.findViewById(R.id.txtClose);
        TextView txtCopy = (TextView) view.findViewById(R.id.txtCopy);

        Log.w("로그", "strArrayPromotionCode.size() : " + strArrayPromotionCode.size());

        for(int i = 0; i < strArrayPromotionCode.size(); i++)
        {
            String strCode = strArrayPromotionCode.get(i);
            Log.d("로그", "코드 : " + strCode);

            listAdapter.addItem(new DataAdapterPromotionCode(getString(R.string.app_setting_promotion_use_no), strCode));
            listAdapter.notifyDataSetChanged();
        }

        if((nTheme == 2) || (nTheme == 0 && bDarkMode))
        {
            ((ScrollView)view.findViewById(R.id.layout_all)).setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));
            ((RelativeLayout)view.findViewById(R.id.layout_info)).setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_popup_dark));
            ((ImageView) view.findViewById(R.id.imgClose)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));
            ((TextView) view.findViewById(R.id.txtTitle1)).setTextColor(Color.parseColor("#FFFFFF"));
            ((TextView) view.findViewById(R.id.txtTitle2)).setTextColor(Color.parseColor("#FFFFFF"));
            txtClose.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_message_dark));
            txtClose.setTextColor(Color.parseColor("#FFFFFF"));
        }


        view.findViewById(R.id.imgClose).setOnClickListener(v -> dialog.dismiss());

        txtClose.setOnClickListener(v -> dialog.dismiss());

        // Uses the same newline joining as the winning dialog, under the clipboard label
        // "PROMOTION CODE".
        txtCopy.setOnClickListener(v ->
        {
            StringBuilder stringBuilder = new StringBuilder();

            for(int i = 0; i < listAdapter.getItemCount(); i++)
            {
                if(i < listAdapter.getItemCount() - 1)
                {
                    stringBuilder.append(listAdapter.getCode(i)).append("\n");
                }
                else stringBuilder.append(listAdapter.getCode(i));
            }

            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("PROMOTION CODE", stringBuilder);

            Objects.requireNonNull(clipboard).setPrimaryClip(clip);
        });
    }

    /**
     * Only bLoad changes what happens. When bLoad is true and no spinner is showing, it creates
     * and shows one. A second true call while one is showing only inflates a view that is then
     * dropped. When bLoad is false it dismisses the spinner and resets mProgress to null, so the
     * next true call builds a new one.
     */
    public void setLoadProgress(boolean bLoad, String strLoad, boolean bLog, boolean bUpdate)
    {
        if(bLoad)
        {
            View view = getLayoutInflater().inflate(R.layout.custom_progress, new LinearLayout(context), false);

            if(mProgress == null)
            {
                // The spinner dialog is non-cancelable and has no key listener, so it stays up
                // until a task's onPostExecute calls this with false.
                mProgress = new Dialog(context, R.style.progress);
                mProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mProgress.setContentView(view);
                mProgress.setCancelable(false);
                Objects.requireNonNull(mProgress.getWindow()).setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mProgress.getWindow().setGravity(Gravity.CENTER);
                mProgress.show();
                ((ProgressBar)view.findViewById(R.id.progress)).getIndeterminateDrawable().setColorFilter(Color.rgb(244, 67, 54), PorterDuff.Mode.MULTIPLY);
            }
        }
        else
        {
            if(mProgress != null)
            {
                mProgress.dismiss();
                mProgress = null;
            }
        }
    }

    /**
     * strText is the message. bNo shows the close button and its divider. bCopy relabels OK as
     * copy and, on OK, copies strText. bSearch opens the code list after OK. For example, search
     * results call this with the server's reply text and both bNo and bCopy true.
     */
    @SuppressLint("InflateParams")
    public void onMessageBox(String strText, boolean bNo, boolean bCopy, boolean bSearch)
    {
        View view = getLayoutInflater().inflate(R.layout.custom_message, new LinearLayout(context), false);

        final Dialog dialog = new Dialog(view.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().getAttributes().width = (int) (getDeviceMetrics(context).widthPixels * control.onGetDisplaySize());
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        dialog.setOnKeyListener((dialog1, keyCode, event) ->
        {
            if(keyCode == KeyEvent.KEYCODE_BACK)
            {
                dialog1.dismiss();
                return true;
            }
            else
            {
                return false;
            }
        });

        ImageView imgClose = (ImageView) view.findViewById(R.id.imgClose);
        LinearLayout layoutNo = (LinearLayout) view.findViewById(R.id.layoutNo);
        View viewLine = (View) view.findViewById(R.id.viewLine);
        TextView txtText = (TextView) view.findViewById(R.id.txtText);
        TextView txtNo = (TextView) view.findViewById(R.id.txtNo);
        TextView txtOk = (TextView) view.findViewById(R.id.txtOk);

        txtText.setText(strText);
        txtNo.setText(getString(R.string.app_close));

        // Hiding layoutNo and viewLine together with the button leaves OK as the only action.
        if(!bNo)
        {
            layoutNo.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            txtNo.setVisibility(View.GONE);
        }

        if(bCopy) txtOk.setText(getString(R.string.app_promotion_code_copy));
        else txtOk.setText(getString(R.string.app_ok));

        int nTempTheme = control.onGetSharedPreferencesInt("THEME", 0);

        if((nTempTheme == 2) || (nTempTheme == 0 && control.onGetDarkModeCheck()))
        {
            ((LinearLayout)view.findViewById(R.id.layout_all)).setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));
            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_close_dark));
            txtText.setTextColor(Color.parseColor("#FFFFFF"));
            txtNo.setTextColor(Color.parseColor("#FFFFFF"));
        }

        imgClose.setOnClickListener(v -> dialog.dismiss());

        txtNo.setOnClickListener(v -> dialog.dismiss());

        // Dismisses first so the next dialog, such as the code list when bSearch is true, is not
        // stacked over this one.
        txtOk.setOnClickListener(v ->
        {
            dialog.dismiss();

            if(bCopy)
            {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("EVENT CODE", strText);

                Objects.requireNonNull(clipboard).setPrimaryClip(clip);
            }

            if(bSearch) onPromotionCodeSearchMessageBox();
        });
    }

    /**
     * Reads the metrics of the default display through WindowManager. The dialogs scale their
     * width from widthPixels.
     */
    public static DisplayMetrics getDeviceMetrics(Context context)
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * finish and the zero-length transition come before super, which would also finish the
     * activity, so no exit animation plays.
     */
    @Override
    public void onBackPressed()
    {
        finish();
        overridePendingTransition(0, 0);

        super.onBackPressed();
    }

    /**
     * Fetches the codes this device has issued. strResult starts at "0", so a failed request looks
     * the same as the server reporting none.
     */
    private class AsyncDeviceSearchCreate extends AsyncTask<Void, Void, Void>
    {
        String strUrl;
        String strResult = "0";
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            setLoadProgress(true, "", false, false);

            strUrl = DataShare.strAppDatabaseUrl + "promotion/promotion.php?type=create_search&device=" + strUniqueID;
            Log.w("로그", "검색(URL) : " + strUrl);
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            try
            {
                if(!strUrl.equals("0"))
                {
                    URL url = new URL(strUrl);

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                    conn.setRequestMethod("GET");

                    // Only the read timeout is set, to 1000 ms, so a slow reply fails fast while
                    // connecting uses the default timeout.
                    conn.setReadTimeout(1000);
                    conn.connect();

                    InputStream inputStream;
                    // For a non-200 status the error body is read and treated as the result. If
                    // getErrorStream returns null, the reader constructor throws, and the catch
                    // leaves strResult at its default.
                    if(conn.getResponseCode() == 200) inputStream = conn.getInputStream();
                    else inputStream = conn.getErrorStream();

                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);

                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    StringBuilder builder = new StringBuilder();
                    String line;

                    // readLine strips line breaks, so a multi-line body is joined into one string
                    // with no separators.
                    while((line = bufferedReader.readLine())!= null)
                    {
                        builder.append(line);
                    }

                    bufferedReader.close();
                    conn.disconnect();

                    strResult = builder.toString();

                    Log.w("로그", "결과 : " + builder.toString());
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused)
        {
            Log.w("로그", "onPostExecute : " + strResult);

            setLoadProgress(false, "", false, false);

            // An empty list and an empty reply are handled apart. For example, "0" gives the
            // "none" message, "0@0" keeps no codes and gives the "no" message, and "ABC@0@DEF"
            // lists ABC and DEF.
            if(strResult.equals("0"))
            {
                onMessageBox(getString(R.string.app_setting_promotion_promotion_create_none), false, false, false);
            }
            else
            {
                String [] strSplit = strResult.split("@");

                strArrayPromotionCode.clear();

                for (String string : strSplit)
                {
                    Log.w("로그", string);
                    if(!string.equals("0")) strArrayPromotionCode.add(string);
                }

                if(strArrayPromotionCode.size() > 0)
                {
                    onPromotionCodeSearchMessageBox();
                }
                else onMessageBox(getString(R.string.app_setting_promotion_promotion_create_no), false, false, false);
            }

            // Counted even when the request failed or returned nothing.
            onSetLoadCountAdd();
        }
    }

    /**
     * Looks up the code registered on this device. strCodeType picks lifetime.php or
     * promotion.php. Any other type sets strUrl to "0", which skips the request, shows no message,
     * and still counts toward the daily limit.
     */
    private class AsyncDeviceSearchRegister extends AsyncTask<Void, Void, Void>
    {
        String strUrl;
        String strResult = "0";
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            setLoadProgress(true, "", false, false);

            if(strCodeType.equals("LT"))
            {
                strUrl = DataShare.strAppDatabaseUrl + "promotion/lifetime.php?type=search&device=" + strUniqueID;
            }
            else if(strCodeType.equals("PM"))
            {
                strUrl = DataShare.strAppDatabaseUrl + "promotion/promotion.php?type=search&device=" + strUniqueID;
            }
            else strUrl = "0";

            Log.w("로그", "검색(URL) : " + strUrl);
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            try
            {
                if(!strUrl.equals("0"))
                {
                    URL url = new URL(strUrl);

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                    conn.setRequestMethod("GET");

                    conn.setReadTimeout(1000);
                    conn.connect();

                    InputStream inputStream;
                    if(conn.getResponseCode() == 200) inputStream = conn.getInputStream();
                    else inputStream = conn.getErrorStream();

                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);

                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    StringBuilder builder = new StringBuilder();
                    String line;

                    while((line = bufferedReader.readLine())!= null)
                    {
                        builder.append(line);
                    }

                    bufferedReader.close();
                    conn.disconnect();

                    strResult = builder.toString();

                    Log.w("로그", "결과 : " + builder.toString());
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused)
        {
            Log.w("로그", "onPostExecute : " + strResult);

            setLoadProgress(false, "", false, false);

            // Any reply other than "0" is shown as raw text in a box with copy enabled, so the
            // user can copy the returned code.
            if(strCodeType.equals("LT"))
            {
                if(strResult.equals("0"))
                {
                    onMessageBox(getString(R.string.app_setting_promotion_lifetime_register_none), false, false, false);
                }
                else
                {
                    onMessageBox(strResult, true, true, false);
                }
            }
            else if(strCodeType.equals("PM"))
            {
                if(strResult.equals("0"))
                {
                    onMessageBox(getString(R.string.app_setting_promotion_promotion_register_none), false, false, false);
                }
                else
                {
                    onMessageBox(strResult, true, true, false);
                }
            }

            onSetLoadCountAdd();
        }
    }

    /**
     * Registers strCreateCode for this device. strResult starts as null, which onPostExecute reads
     * as "no reply at all", unlike the search tasks' "0" default.
     */
    private class AsyncDeviceRegister extends AsyncTask<Void, Void, Void>
    {
        String strUrl;
        String strResult;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            setLoadProgress(true, "", false, false);

            if(strCodeType.equals("LT"))
            {
                // LT sends code, email and today's date. Code and email are URL-encoded, while the
                // device ID and date are not.
                strUrl = DataShare.strAppDatabaseUrl + "promotion/lifetime.php?type=register&device=" + strUniqueID + "&code=" + onEncodeParam(strCreateCode) + "&email=" + onEncodeParam(strCreateEmail) + "&date=" + control.onLoadToday();
            }
            else if(strCodeType.equals("PM"))
            {
                strUrl = DataShare.strAppDatabaseUrl + "promotion/promotion.php?type=register&device=" + strUniqueID + "&code=" + onEncodeParam(strCreateCode);
            }
            else strUrl = "0";

            Log.w("로그", "등록(URL) : " + strUrl);
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            try
            {
                if(!strUrl.equals("0"))
                {
                    URL url = new URL(strUrl);

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                    conn.setRequestMethod("GET");

                    conn.setReadTimeout(1000);
                    conn.connect();

                    InputStream inputStream;
                    if(conn.getResponseCode() == 200) inputStream = conn.getInputStream();
                    else inputStream = conn.getErrorStream();

                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);

                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    StringBuilder builder = new StringBuilder();
                    String line;

                    while((line = bufferedReader.readLine())!= null)
                    {
                        builder.append(line);
                    }

                    bufferedReader.close();
                    conn.disconnect();

                    strResult = builder.toString();

                    Log.w("로그", "결과 : " + builder.toString());
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused)
        {
            Log.w("로그", "onPostExecute : " + strResult);

            setLoadProgress(false, "", false, false);

            // null means the request threw before a body was read, for example on a timeout. Each
            // type then shows its own failure message.
            if(strResult == null)
            {
                Log.w("로그", "프로모션 코드 등록 : 실패 : 기타 오류");

                if(strCodeType.equals("LT"))
                {
                    onMessageBox(getString(R.string.app_setting_promotion_lifetime_register_fail), false, false, false);
                }
                else if(strCodeType.equals("PM"))
                {
                    onMessageBox(getString(R.string.app_setting_promotion_promotion_register_fail), false, false, false);
                }
            }
            else
            {
                if(strCodeType.equals("LT"))
                {
                    // LT reply "1" means success, "2" means the device is already registered
                    // (shown as a toast), and "3" means the date limit applies. Any other text,
                    // including an error body, falls to the nonexistent-code message.
                    switch(strResult)
                    {
                        case "1":
                            Log.w("로그", "라이프 타임(LT) 등록 : 성공");

                            // Success stores the key, the preference pair PROMOTION_TYPE and
                            // PROMOTION_CODE, and the DataShare fields. After that, the register
                            // buttons take the "already registered" branch.
                            promotionCode.onAuthenticationKeyModified(strCodeType, strCreateCode);

                            control.onSetSharedPreferencesString("PROMOTION_TYPE", strCodeType);
                            control.onSetSharedPreferencesString("PROMOTION_CODE", strCreateCode);

                            // These flags are what the register buttons test. The following line
                            // updates the main screen through MainActivity.context, whose txtMark
                            // text those buttons compare against "LT" or "PM".
                            DataShare.bPromotionCode = true;
                            DataShare.strPromotionCode = strCreateCode;

                            ((MainActivity)MainActivity.context).onSetLogoAndMark("LT");

                            onMessageBox(getString(R.string.app_setting_promotion_lifetime_register_success), false, false, false);

                            control.onSendAnalytics("APP_PROMOTION_LT_REGISTER");
                            break;
                        case "2":
                            Log.w("로그", "라이프 타임(LT) 등록 : 실패 : 이미 등록된 기기");
                            Toast.makeText(context, context.getResources().getString(R.string.app_setting_promotion_lifetime_register_state), Toast.LENGTH_LONG).show();
                            break;
                        case "3":
                            Log.w("로그", "라이프 타임(LT) 등록 : 실패 : 이전 날짜 제한");
                            onMessageBox(getString(R.string.app_setting_promotion_lifetime_register_date), false, false, false);
                            break;
                        default:
                            Log.w("로그", "라이프 타임(LT) 등록 : 실패 : 존재하지 않는 코드");
                            onMessageBox(getString(R.string.app_setting_promotion_lifetime_register_fail), false, false, false);
                            break;
                    }
                }
                else if(strCodeType.equals("PM"))
                {
                    // PM reply "1" is a first registration and "2" means already registered. "3"
                    // re-registers the code and re-saves the same state as "1", but sends no
                    // analytics event.
                    switch(strResult)
                    {
                        case "1":
                            Log.w("로그", "프로모션(PM) 등록 : 성공");

                            promotionCode.onAuthenticationKeyModified(strCodeType, strCreateCode);

                            control.onSetSharedPreferencesString("PROMOTION_TYPE", strCodeType);
                            control.onSetSharedPreferencesString("PROMOTION_CODE", strCreateCode);

                            DataShare.bPromotionCode = true;
                            DataShare.strPromotionCode = strCreateCode;

                            ((MainActivity)MainActivity.context).onSetLogoAndMark("PM");

                            onMessageBox(getString(R.string.app_setting_promotion_promotion_register_success), false, false, false);

                            control.onSendAnalytics("APP_PROMOTION_PM_REGISTER");
                            break;
                        case "2":
                            Log.w("로그", "프로모션(PM) 등록 : 실패 : 이미 등록된 기기");
                            onMessageBox(getString(R.string.app_setting_promotion_promotion_register_state), false, false, false);
                            break;
                        case "3":
                            Log.w("로그", "프로모션(PM) 등록 : 재등록 : 기기 레지값 및 인증키 재저장");

                            promotionCode.onAuthenticationKeyModified(strCodeType, strCreateCode);

                            control.onSetSharedPreferencesString("PROMOTION_TYPE", strCodeType);
                            control.onSetSharedPreferencesString("PROMOTION_CODE", strCreateCode);

                            DataShare.bPromotionCode = true;
                            DataShare.strPromotionCode = strCreateCode;

                            ((MainActivity)MainActivity.context).onSetLogoAndMark("PM");

                            onMessageBox(getString(R.string.app_setting_promotion_promotion_register_success), false, false, false);
                            break;
                        default:
                            Log.w("로그", "프로모션(PM) 등록 : 실패 : 존재하지 않는 코드");
                            onMessageBox(getString(R.string.app_setting_promotion_promotion_register_fail), false, false, false);
                            break;
                    }
                }
            }

            // Counted once for each register attempt, whatever the reply.
            onSetLoadCountAdd();
        }
    }

    private class AsyncDeviceCheck extends AsyncTask<Void, Void, Void>
    {
        String strUrl;
        String strResult;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            setLoadProgress(true, "", false, false);

            strUrl = DataShare.strAppDatabaseUrl + "promotion/promotion.php?type=pm_find&device=" + strUniqueID + "&email=" + onEncodeParam(strCreateEmail);

            Log.w("로그", "확인(URL) : " + strUrl);
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            try
            {
                URL url = new URL(strUrl);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                conn.setRequestMethod("GET");

                conn.setReadTimeout(1000);
                conn.connect();

                InputStream inputStream;

                if(conn.getResponseCode() == 200) inputStream = conn.getInputStream();
                else inputStream = conn.getErrorStream();

                InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);

                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                StringBuilder builder = new StringBuilder();
                String line;

                while((line = bufferedReader.readLine())!= null)
                {
                    builder.append(line);
                }

                bufferedReader.close();
                conn.disconnect();

                strResult = builder.toString();
            }
            catch(Exception e)
            {
                e.printStackTrace();
                Log.e("로그", "AsyncDeviceCheck(catch) : " + e.getMessage());
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused)
        {
            Log.w("로그", "strResult : " + strResult);

            setLoadProgress(false, "", false, false);

            if(strResult == null)
            {
                Log.w("로그", "프로모션 (PM) 발급 : 실패 : 기타 오류");
                onMessageBox(getString(R.string.app_setting_promotion_promotion_create_error), false, false, false);
            }
            else
            {
                // "3@5" becomes status "3" with nCreateCount 5. A plain "3" leaves nCreateCount at
                // its previous value, which is 0 until some reply sets it.
                if(strResult.contains("@"))
                {
                    String [] strSplit = strResult.split("@");
                    strResult = strSplit[0];
                    nCreateCount = Integer.parseInt(strSplit[1]);
                }

                // Checked before the status, so an empty email shows the email prompt whatever the
                // server said.
                if(strCreateEmail.equals(""))
                {
                    Log.w("로그", "프로모션 (PM) 발급 : 실패 : 이메일 입력 값 없음");
                    onMessageBox(getString(R.string.app_setting_promotion_create_email), false, false, false);
                }
                else if(strResult.equals("File not found."))
                {
                    Log.w("로그", "프로모션 (PM) 발급 : 실패 : 연결 주소 문제");
                    onMessageBox(getString(R.string.app_setting_promotion_promotion_create_error), false, false, false);
                }
                else if(strResult.equals("1"))
                {
                    Log.w("로그", "프로모션 (PM) 발급 : 실패 : 등록 이메일 없음");
                    onMessageBox(getString(R.string.app_setting_promotion_promotion_create_email), false, false, false);
                }
                else if(strResult.equals("2"))
                {
                    Log.w("로그", "프로모션 (PM) 발급 : 실패 : 이미 발급 받은 코드 존재");
                    onMessageBox(getString(R.string.app_setting_promotion_promotion_create_find), false, false, false);
                }
                else if(strResult.equals("3"))
                {
                    // Status "3" permits issuing. A count of 0 shows the error message instead of
                    // generating nothing.
                    Log.w("로그", "프로모션 (PM) 발급 : 시작 : 신규 코드 발급 시작");

                    if(nCreateCount == 0)
                    {
                        onMessageBox(getString(R.string.app_setting_promotion_promotion_create_error), false, false, false);
                    }
                    else
                    {
                        new AsyncDeviceCreate().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }
                else
                {
                    Log.w("로그", "프로모션 (PM) 발급 : 실패 : 이미 발급 받은 디바이스");
                    onMessageBox(getString(R.string.app_setting_promotion_promotion_create_find), false, false, false);
                }
            }

            onSetLoadCountAdd();
        }
    }

    /**
     * Generates nCreateCount codes in onPreExecute and then sends one ce_create request per code,
     * in order. Reply bodies are read and discarded. An exception stops the remaining requests,
     * and onPostExecute still reports success.
     */
    private class AsyncDeviceCreate extends AsyncTask<Void, Void, Void>
    {
        String strUrl;
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            setLoadProgress(true, "", false, false);

            onSetEventCodeCreate(nCreateCount);
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            try
            {
                for(int i = 0; i < strArrayPromotionCode.size(); i++)
                {
                    String strCode = strArrayPromotionCode.get(i);

                    // The code goes into the URL unencoded. onSetEventCodeCreate produces only A
                    // to Z and 0 to 9, so no character needs escaping.
                    strUrl = DataShare.strAppDatabaseUrl + "promotion/promotion.php?type=ce_create&device=" + strUniqueID + "&code=" + strCode + "&email=" + onEncodeParam(strCreateEmail);

                    Log.w("로그", "발급(URL) : " + strUrl);

                    URL url = new URL(strUrl);

                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                    conn.setRequestMethod("GET");

                    conn.setReadTimeout(1000);
                    conn.connect();

                    InputStream inputStream;
                    if(conn.getResponseCode() == 200) inputStream = conn.getInputStream();
                    else inputStream = conn.getErrorStream();

                    InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);

                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                    StringBuilder builder = new StringBuilder();
                    String line;

                    while((line = bufferedReader.readLine())!= null)
                    {
                        builder.append(line);
                    }

                    bufferedReader.close();
                    conn.disconnect();
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void unused)
        {
            // The daily counter is not bumped here, because the AsyncDeviceCheck that started this
            // task already counted the attempt. Passing bSearch as true makes OK open the list of
            // the codes just generated.
            setLoadProgress(false, "", false, false);

            Log.w("로그", "프로모션 (PM) 발급 : 완료");
            onMessageBox(getString(R.string.app_setting_promotion_promotion_create_success), false, false, true);
        }
    }
}
