/*
 * Handles a launch that carries a MODE extra; the extra is only logged. When MainActivity.context
 * is null, it shows a single-button restart message. OK on that message finishes this activity and
 * starts MainActivity with the extra NotificationCompat set to "true". Otherwise it closes at once
 * with no UI. Theme and dark-mode choices from Control style both the background and the dialog,
 * and transitions are suppressed on every exit.
 */
package cc.soltavio.player;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.Objects;

public class NotificationActivity extends AppCompatActivity {

    /**
     * Set to this instance in onCreate, before Control is built with it.
     */
    public static Context context;

    Control control;

    /**
     * Theme preference and system dark-mode state, read once in onCreate and reused for styling.
     */
    int nTheme = 0;
    boolean bDarkMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        control = new Control(context, this);
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();

        control.onSetStatusBar(nTheme, bDarkMode, 2);

        setContentView(R.layout.activity_notification);
        // Zero animations make the activity appear without a transition.
        overridePendingTransition(0, 0);

        // Theme 2, or 0 with dark mode, swaps the root background to color_content.
        if(nTheme == 2 || (nTheme == 0 && bDarkMode)) {
            RelativeLayout layout_all = findViewById(R.id.layout_all);
            layout_all.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
        }

        // The launching intent must carry extras; otherwise getString is called on null and
        // throws.
        Bundle bundle = getIntent().getExtras();
        String strMode = bundle.getString("MODE");
        Log.v("로그", "MODE : " + strMode);

        // The restart dialog shows only when MainActivity.context is null; otherwise this activity
        // finishes immediately.
        if(MainActivity.context == null) {
            onMessageBox();
        } else {
            Log.e("로그", "NotificationActivity");
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Reuses the two-button custom_message layout as a one-button notice asking for a restart.
     */
    private void onMessageBox() {
        LayoutInflater inflater = getLayoutInflater();
        View promptView = inflater.inflate(R.layout.custom_message, new LinearLayout(context), false);

        Dialog dialog = new Dialog(promptView.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(promptView);
        // Not cancelable, so back and outside taps cannot dismiss it.
        dialog.setCancelable(false);
        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width is the screen width times control.onGetDisplaySize(), set before show.
        dialog.getWindow().getAttributes().width = (int) (getDeviceMetrics(getBaseContext()).widthPixels *
                control.onGetDisplaySize());
        dialog.getWindow().setGravity(Gravity.CENTER);

        dialog.show();

        ImageView imgClose = promptView.findViewById(R.id.imgClose);
        View viewLine = promptView.findViewById(R.id.viewLine);
        TextView txtText = promptView.findViewById(R.id.txtText);
        TextView txtNo = promptView.findViewById(R.id.txtNo);
        TextView txtOk = promptView.findViewById(R.id.txtOk);

        txtText.setText(getString(R.string.app_restart));
        txtOk.setText(getString(R.string.app_ok));

        // Hiding the No button and its divider leaves OK as the only action.
        txtNo.setVisibility(View.GONE);
        viewLine.setVisibility(View.GONE);

        if(nTheme == 2 || (nTheme == 0 && control.onGetDarkModeCheck())) {
            LinearLayout popup_window = promptView.findViewById(R.id.popup_window);
            popup_window.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_dialog_radius_dark));
            txtText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_action_info_outline_dark, 0, 0, 0);
            txtText.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

        // The close icon dismisses only the dialog; the activity stays open behind it.
        imgClose.setOnClickListener(v -> dialog.dismiss());

        // OK closes this activity and opens MainActivity with the NotificationCompat extra.
        txtOk.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
            overridePendingTransition(0, 0);
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("NotificationCompat", "true");
            startActivity(intent);
        });
    }

    public static DisplayMetrics getDeviceMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Back finishes without an exit animation, matching the other exits.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, 0);
    }
}
