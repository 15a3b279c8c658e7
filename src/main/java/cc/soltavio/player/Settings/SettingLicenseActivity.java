/*
 * Displays the license text stored in the raw resource R.raw.license, using the same theme and
 * back handling as SettingHelpedActivity. onCreate applies the stored theme, sets the layout and
 * fills txtLicense through readTxt. It then recolors the views when dark mode applies.
 */
package cc.soltavio.player.Settings;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cc.soltavio.player.Control;
import cc.soltavio.player.ExceptionHandler;
import cc.soltavio.player.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SettingLicenseActivity extends AppCompatActivity {

    // 공용 변수
    public static Context context;

    Control control;
    boolean bDarkMode = false;
    int nTheme = 0;

    // UI
    TextView txtLicense;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 오류 발생 시 오류 발생 내용 출력
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        context = this;
        control = new Control(context, this);

        // 테마 설정
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        // With nTheme 2 the dark colors always apply, and with 0 they follow this check.
        bDarkMode = control.onGetDarkModeCheck();

        // 상태 바 구성
        control.onSetStatusBar(nTheme, bDarkMode, 2);

        // 다국어 설정
        control.onSetLanguage();

        setContentView(R.layout.activity_setting_license);
        // Activity 시작 애니메이션 삭제
        overridePendingTransition(0, 0);

        // TextView 설정
        txtLicense = findViewById(R.id.txtLicense);
        // Filled before the theme block, which recolors this same view in dark mode.
        txtLicense.setText(readTxt());

        // 테마 설정
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {    // 다크 모드 사용
            ((RelativeLayout) findViewById(R.id.layout_all)).setBackgroundColor(
                    ContextCompat.getColor(context, R.color.color_content));
            ((ImageView) findViewById(R.id.imgClose)).setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));
            ((TextView) findViewById(R.id.txtTitle)).setTextColor(
                    ContextCompat.getColor(context, R.color.white));
            txtLicense.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

        // BTN
        findViewById(R.id.layout_top_setting_back).setOnClickListener(view -> {
            // 액티비티 종료 및 애니메이션 취소
            finish();
            overridePendingTransition(0, 0);
        });
    }

    // 라이선스 텍스트 읽기 (MS949)
    private String readTxt() {
        // Reads the resource one byte at a time until read returns -1 and collects the bytes in
        // memory. On an IOException it prints the trace and returns null.
        InputStream inputStream = getResources().openRawResource(R.raw.license);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        int i;
        try {
            i = inputStream.read();
            while (i != -1) {
                byteArrayOutputStream.write(i);
                i = inputStream.read();
            }

            // Decodes only after every byte is collected, so multibyte MS949 characters are never
            // split across reads.
            String version = byteArrayOutputStream.toString("MS949");

            inputStream.close();
            return version;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public void onBackPressed() {
        // 액티비티 종료 및 애니메이션 취소
        finish();
        overridePendingTransition(0, 0);

        // finish and the zero transition come before the superclass call, so no exit animation
        // plays.
        super.onBackPressed();
    }
}
