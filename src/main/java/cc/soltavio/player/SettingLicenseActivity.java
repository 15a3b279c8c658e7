/*
 * Shows the bundled license text on a themed settings screen. onCreate applies the saved theme and
 * language through Control, inflates the layout, fills txtLicense from readTxt, then switches to
 * dark colours when the theme is 2, or 0 with dark mode on.
 */
package cc.soltavio.player;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SettingLicenseActivity extends AppCompatActivity {

    Control control;

    boolean bDarkMode = false;
    int nTheme = 0;

    public static Context context;
    TextView txtLicense;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        context = this;

        control = new Control(context, this);
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();

        control.onSetStatusBar(nTheme, bDarkMode, 2);
        control.onSetLanguage();

        setContentView(R.layout.activity_setting_license);
        overridePendingTransition(0, 0);

        txtLicense = (TextView) findViewById(R.id.txtLicense);
        // The text is loaded on the main thread before the colour branch runs, so recolouring
        // applies to text already set.
        txtLicense.setText(readTxt());

        if(nTheme == 2){
            findViewById(R.id.layout_all).setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            ((ImageView) findViewById(R.id.imgClose)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));

            ((TextView) findViewById(R.id.txtTitle)).setTextColor(ContextCompat.getColor(context, R.color.white));
            txtLicense.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else
        if(nTheme == 0){
            if(bDarkMode){
                findViewById(R.id.layout_all).setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
                ((ImageView) findViewById(R.id.imgClose)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));

                ((TextView) findViewById(R.id.txtTitle)).setTextColor(ContextCompat.getColor(context, R.color.white));
                txtLicense.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
        }

        // The back arrow finishes with no transition, the same as the back key.
        findViewById(R.id.layout_top_setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * Reads the raw license resource one byte at a time into a buffer, then decodes the bytes with
     * the MS949 charset, so the resource must be stored in that encoding to display correctly. On
     * an IOException the stack trace is printed and null is returned.
     */
    private String readTxt(){
        InputStream is = getResources().openRawResource(R.raw.license);
        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();

        int i;
        String text = null;

        try {
            i = is.read();
            while (i != -1) {
                arrayOutputStream.write(i);
                i = is.read();
            }

            text = arrayOutputStream.toString("MS949");
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return text;
    }

    /**
     * Finishes with no exit animation before the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, 0);
        super.onBackPressed();
    }
}
