/*
 * Shows five on/off player settings and stores each one as a boolean in shared preferences through
 * Control. onCreate reads the theme and dark-mode state, sets the status bar and language, and
 * only then inflates the layout. It then loads each switch from its preference key, recolors the
 * views when the dark look applies, and wires both the row clicks and the switches themselves to
 * write the same keys. PLAY_PIP_MINI_MODE defaults to true and the other four keys default to
 * false.
 */
package cc.soltavio.player;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public class SettingScreenActivity extends AppCompatActivity {

    /**
     * Assigned to this activity at the start of onCreate; it is the context passed to Control and
     * to every ContextCompat color and drawable lookup below.
     */
    public static Context context;
    Control control;
    boolean bDarkMode = false;
    /**
     * Read from the THEME preference with a default of 0; only the values 2 and 0 are tested
     * below.
     */
    int nTheme = 0;
    /**
     * Each switch mirrors one preference key and is kept in step with it by both the row click
     * handlers and its own checked-change listener.
     */
    Switch switch_cutout,switch_pip_mini,switch_autofull,switch_fullclose,switch_autofullOff;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        control = new Control(context, this);
        // Theme, status bar and language are applied before setContentView, so the layout is
        // inflated only after these calls have run.
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();
        control.onSetStatusBar(nTheme, bDarkMode, 2);
        control.onSetLanguage();
        setContentView(R.layout.activity_setting_screen);
        // Passing 0 for both animations suppresses the activity transition, as is also done on
        // both exit paths.
        overridePendingTransition(0, 0);

        switch_cutout = findViewById(R.id.switch_cutout);
        switch_pip_mini = findViewById(R.id.switch_pip_mini);
        switch_autofull = findViewById(R.id.switch_autofull);
        switch_fullclose = findViewById(R.id.switch_fullclose);
        switch_autofullOff = findViewById(R.id.switch_autofullOff);

        // These defaults must match the ones used in the row click handlers; otherwise, for a key
        // never written, a row click would read a state different from what the switch shows.
        switch_cutout.setChecked(control.onGetSharedPreferencesBool("DISPLAY_CUTOUT", false));
        switch_pip_mini.setChecked(control.onGetSharedPreferencesBool("PLAY_PIP_MINI_MODE", true));
        switch_autofull.setChecked(control.onGetSharedPreferencesBool("AUTO_FULLSCREEN_ON", false));
        switch_fullclose.setChecked(control.onGetSharedPreferencesBool("FULLSCREEN_CLOSE", false));
        switch_autofullOff.setChecked(control.onGetSharedPreferencesBool("AUTO_FULLSCREEN_OFF", false));

        // The dark look applies when nTheme is 2, or when it is 0 and the system dark mode is on;
        // for example, nTheme 1 with dark mode on keeps the layout's own colors.
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            ((ScrollView) findViewById(R.id.layout_all)).setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            ((ImageView) findViewById(R.id.imgClose)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));
            // Switch tracks are tinted white so they stay visible on the dark background.
            switch_cutout.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            switch_pip_mini.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            switch_autofull.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            switch_fullclose.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            switch_autofullOff.setTrackTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
            ((TextView) findViewById(R.id.txtTitle)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtAutoFullScreen1)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtFullScreenDisplayCutOut1)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtFullScreenDisplayCutOut2)).setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView) findViewById(R.id.txtPIPMini1)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtPIPMini2)).setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView) findViewById(R.id.txtAutoFullScreen2)).setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView) findViewById(R.id.txtFullScreenClose1)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtFullScreenClose2)).setTextColor(Color.parseColor("#A0A0A0"));
            ((TextView) findViewById(R.id.txtAutoFullScreenOff1)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtAutoFullScreenOff2)).setTextColor(Color.parseColor("#A0A0A0"));
            // The five divider views take the color_status color in the dark look.
            findViewById(R.id.view_line1).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line2).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line3).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line4).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
            findViewById(R.id.view_line5).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));
        }

        // A row click reads the stored value, writes its opposite and then updates the switch;
        // because setChecked changes the state, the switch listener below fires and writes the
        // same value a second time.
        findViewById(R.id.layout_setting1).setOnClickListener(view->{
            if (control.onGetSharedPreferencesBool("DISPLAY_CUTOUT", false)) {
                control.onSetSharedPreferencesBool("DISPLAY_CUTOUT", false);
                switch_cutout.setChecked(false);
            } else {
                control.onSetSharedPreferencesBool("DISPLAY_CUTOUT", true);
                switch_cutout.setChecked(true);
            }
        });
        findViewById(R.id.layout_setting2).setOnClickListener(view->{
            // The default true here matches the initial load, so a never-written key flips from on
            // to off on the first click.
            if (control.onGetSharedPreferencesBool("PLAY_PIP_MINI_MODE", true)) {
                control.onSetSharedPreferencesBool("PLAY_PIP_MINI_MODE", false);
                switch_pip_mini.setChecked(false);
            } else {
                control.onSetSharedPreferencesBool("PLAY_PIP_MINI_MODE", true);
                switch_pip_mini.setChecked(true);
            }
        });
        findViewById(R.id.layout_setting3).setOnClickListener(view->{
            if (control.onGetSharedPreferencesBool("AUTO_FULLSCREEN_ON", false)) {
                control.onSetSharedPreferencesBool("AUTO_FULLSCREEN_ON", false);
                switch_autofull.setChecked(false);
            } else {
                control.onSetSharedPreferencesBool("AUTO_FULLSCREEN_ON", true);
                switch_autofull.setChecked(true);
            }
        });
        findViewById(R.id.layout_setting4).setOnClickListener(view->{
            if (control.onGetSharedPreferencesBool("FULLSCREEN_CLOSE", false)) {
                control.onSetSharedPreferencesBool("FULLSCREEN_CLOSE", false);
                switch_fullclose.setChecked(false);
            } else {
                control.onSetSharedPreferencesBool("FULLSCREEN_CLOSE", true);
                switch_fullclose.setChecked(true);
            }
        });
        findViewById(R.id.layout_setting5).setOnClickListener(view->{
            if (control.onGetSharedPreferencesBool("AUTO_FULLSCREEN_OFF", false)) {
                control.onSetSharedPreferencesBool("AUTO_FULLSCREEN_OFF", false);
                switch_autofullOff.setChecked(false);
            } else {
                control.onSetSharedPreferencesBool("AUTO_FULLSCREEN_OFF", true);
                switch_autofullOff.setChecked(true);
            }
        });
        // The back arrow closes the screen without a transition animation.
        findViewById(R.id.layout_top_setting_back).setOnClickListener(view->{
            finish();
            overridePendingTransition(0, 0);
        });
        // These listeners handle taps on the switch itself. They are registered after the initial
        // setChecked calls, so loading the saved values does not write them back.
        switch_cutout.setOnCheckedChangeListener((buttonView, isChecked) -> {
            control.onSetSharedPreferencesBool("DISPLAY_CUTOUT", isChecked);
        });
        switch_pip_mini.setOnCheckedChangeListener((buttonView, isChecked) -> {
            control.onSetSharedPreferencesBool("PLAY_PIP_MINI_MODE", isChecked);
        });
        switch_autofull.setOnCheckedChangeListener((buttonView, isChecked) -> {
            control.onSetSharedPreferencesBool("AUTO_FULLSCREEN_ON", isChecked);
        });
        switch_fullclose.setOnCheckedChangeListener((buttonView, isChecked) -> {
            control.onSetSharedPreferencesBool("FULLSCREEN_CLOSE", isChecked);
        });
        switch_autofullOff.setOnCheckedChangeListener((buttonView, isChecked) -> {
            control.onSetSharedPreferencesBool("AUTO_FULLSCREEN_OFF", isChecked);
        });
    }

    /**
     * Finishes the activity and suppresses the transition before delegating to the default back
     * handling.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, 0);
        super.onBackPressed();
    }
}
