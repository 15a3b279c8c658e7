package cc.soltavio.player.Settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import cc.soltavio.player.Control;
import cc.soltavio.player.DataShare;
import cc.soltavio.player.MainActivity;
import cc.soltavio.player.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings main screen that lists eight sections, opens a sub-screen for each one, and applies the
 * light or dark colors itself. A dark look is used when the stored theme is 2, or when it is 0 and
 * the system is in dark mode.
 */
public class SettingsLibraryActivity extends AppCompatActivity {
//환경설정 메인화면

    //====================================================================================================================================================================================================//
    //[시작]_전역변수

    Context context;

    Control control;

    /**
     * Read once in onCreate. The theme dialog chooses its style from this cached value, while
     * onThemeChange asks control again each time.
     */
    boolean bDarkMode = false; //다크모드 적용 유무
    int nTheme = 0; //테마 (0 : 시스템설정 / 1 : 밝게 / 2 : 어둡게)

    //[끝]_전역변수
    //====================================================================================================================================================================================================//



    //====================================================================================================================================================================================================//
    //[시작]_시작

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this; //컨텍스트 설정

        control = new Control(context, this); //공용메소드 클래스

        // The stored value must stay in the range 0 to 2, because it is used directly as the
        // preselected row of the theme dialog.
        nTheme = control.onGetSharedPreferencesInt("THEME", 0); //테마 설정 가져오기

        bDarkMode = control.onGetDarkModeCheck(); //현재 다크테마 적용 여부

        // This runs before setContentView, so the layout is inflated after the bar colors and
        // language have been applied.
        control.onSetStatusBar(nTheme, bDarkMode, 2); //화면 상태/네비게이션바 테마에 맞게 적용
        control.onSetLanguage(); //언어설정

        setContentView(R.layout.activity_settings_library); //xml 연결
        // Turns off the entry animation so this screen appears instantly. Every screen change in
        // this class does the same.
        overridePendingTransition(0, 0); //화면 애니메이션 끄기

        // [어둠 모드 설정 : 시작]
        if (nTheme == 2 || (nTheme == 0 && bDarkMode == true)) { //어둠 모드 동작
            // 전체 배경
            ScrollView linContent = findViewById(R.id.layout_all);
            // Only the dark look is recolored here. The light look relies on the colors already
            // set in the layout XML. onThemeChange sets both looks explicitly, because the screen
            // may already be dark when it runs.
            linContent.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            // 전체 배경 - 끝
            // 닫기 아이콘
            ImageView imgClose = findViewById(R.id.imgClose);
            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));
            // 닫기 아이콘 - 끝
            // 제목
            TextView txtTitle = findViewById(R.id.txtTitle);
            txtTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
            // 제목 - 끝
            // 설정 - [시작]
            TextView txtSetting1 = findViewById(R.id.txtSetting1Title);
            txtSetting1.setTextColor(ContextCompat.getColor(context, R.color.white));
            // The same variable is reused for the subtitle view of row 1. The title has already
            // been colored at this point.
            txtSetting1 = findViewById(R.id.txtSetting1Sub);
            // Color.parseColor accepts #RRGGBB and #AARRGGBB. This value has no alpha, so it is
            // fully opaque grey.
            txtSetting1.setTextColor(Color.parseColor("#A0A0A0"));
            // 라인
            findViewById(R.id.view_line1).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));

            TextView txtSetting2 = findViewById(R.id.txtSetting2Title);
            txtSetting2.setTextColor(ContextCompat.getColor(context, R.color.white));
            txtSetting2 = findViewById(R.id.txtSetting2Sub);
            txtSetting2.setTextColor(Color.parseColor("#A0A0A0"));
            // 라인
            findViewById(R.id.view_line2).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));

            TextView txtSetting3 = findViewById(R.id.txtSetting3Title);
            txtSetting3.setTextColor(ContextCompat.getColor(context, R.color.white));
            txtSetting3 = findViewById(R.id.txtSetting3Sub);
            txtSetting3.setTextColor(Color.parseColor("#A0A0A0"));
            // 라인
            findViewById(R.id.view_line3).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));

            TextView txtSetting4 = findViewById(R.id.txtSetting4Title);
            txtSetting4.setTextColor(ContextCompat.getColor(context, R.color.white));
            txtSetting4 = findViewById(R.id.txtSetting4Sub);
            txtSetting4.setTextColor(Color.parseColor("#A0A0A0"));
            // 라인
            findViewById(R.id.view_line4).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));

            TextView txtSetting5 = findViewById(R.id.txtSetting5Title);
            txtSetting5.setTextColor(ContextCompat.getColor(context, R.color.white));
            txtSetting5 = findViewById(R.id.txtSetting5Sub);
            txtSetting5.setTextColor(Color.parseColor("#A0A0A0"));
            // 라인
            findViewById(R.id.view_line5).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));

            TextView txtSetting6 = findViewById(R.id.txtSetting6Title);
            txtSetting6.setTextColor(ContextCompat.getColor(context, R.color.white));
            txtSetting6 = findViewById(R.id.txtSetting6Sub);
            txtSetting6.setTextColor(Color.parseColor("#A0A0A0"));
            // 라인
            findViewById(R.id.view_line6).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));

            TextView txtSetting7 = findViewById(R.id.txtSetting7Title);
            txtSetting7.setTextColor(ContextCompat.getColor(context, R.color.white));
            txtSetting7 = findViewById(R.id.txtSetting7Sub);
            txtSetting7.setTextColor(Color.parseColor("#A0A0A0"));
            // 라인
            findViewById(R.id.view_line7).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));

            TextView txtSetting8 = findViewById(R.id.txtSetting8Title);
            txtSetting8.setTextColor(ContextCompat.getColor(context, R.color.white));
            txtSetting8 = findViewById(R.id.txtSetting8Sub);
            txtSetting8.setTextColor(Color.parseColor("#A0A0A0"));
            // 라인
            findViewById(R.id.view_line8).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));

            // 설정 - [끝]
        }
        // [어둠 모드 설정 : 끝]

        // 닫기
        findViewById(R.id.layout_top_setting_back).setOnClickListener(v -> {
            // 닫기
            onBackPressed();
        });
        // 테마
        findViewById(R.id.layout_setting1).setOnClickListener(v -> {
            // 테마
            onSetTheme();
        });
        // 콘텐츠
        findViewById(R.id.layout_setting2).setOnClickListener(v -> {
            // 콘텐츠
            onSetContents();
        });
        // 재생
        findViewById(R.id.layout_setting3).setOnClickListener(v -> {
            // 재생
            onSetPlay();
        });
        // 화면
        findViewById(R.id.layout_setting4).setOnClickListener(v -> {
            // 화면
            onSetScreen();
        });
        // 다운로드
        findViewById(R.id.layout_setting5).setOnClickListener(v -> {
            // 다운로드
            onSetDownload();
        });
        // 이벤트/프로모션
        findViewById(R.id.layout_setting6).setOnClickListener(v -> {
            // 이벤트/프로모션
            onSetPromotion();
        });
        // 기타
        findViewById(R.id.layout_setting7).setOnClickListener(v -> {
            // 기타
            onSetEtc();
        });
        // 정보
        findViewById(R.id.layout_setting8).setOnClickListener(v -> {
            // 정보
            onSetAbout();
        });

    }

    //[끝]_시작
    //====================================================================================================================================================================================================//



    //====================================================================================================================================================================================================//
    //[시작]_환경설정 관련 메소드 - 테마

    private void onSetTheme() {
        //콘텐츠 보기 테마 설정

        //자동, 라이트, 다크
        final boolean[] bSelect = { false }; //선택이 있는지 체크

        //필요한 기능은 여기서 추가/삭제합니다. 순서대로 기능도 아래에 나열시켜야 합니다.
        final List<String> ListItems = new ArrayList<>();
        // The position in this list is the value stored under "THEME". Adding or reordering items
        // requires matching changes to the switch cases below.
        ListItems.add(getString(R.string.app_setting_theme_auto));
        ListItems.add(getString(R.string.app_setting_theme_light));
        ListItems.add(getString(R.string.app_setting_theme_dark));

        // The value is read again because it may have changed since onCreate, for example from an
        // earlier pick in this dialog.
        nTheme = control.onGetSharedPreferencesInt("THEME", 0); //테마 설정 가져오기

        // setSingleChoiceItems needs an array, so the list is copied into one of the same length.
        final CharSequence[] items =  ListItems.toArray(new String[ ListItems.size()]);

        //초기값 지정
        final int[] nSelected = new int[1];
        // This is the starting value only. If no row is tapped, OK overwrites it with -1.
        nSelected[0] = nTheme;

        //팝업 스타일 설정
        int nStyle; //테마에 맞는 팝업 스타일
        // The style follows bDarkMode as it was captured in onCreate, not a fresh system check.
        if (nTheme == 2 || (nTheme == 0 && bDarkMode == true)) { //어둠 모드 동작
            nStyle = R.style.ALERT_DARK;
        } else { //밝게 테마 동작
            nStyle = R.style.ALERT_LIGHT;
        }

        //팝업창 생성
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingsLibraryActivity.this, nStyle); //AlertDialog 시작
        builder.setTitle(getString(R.string.app_setting_theme_title));
        // nTheme marks the row that is checked when the dialog opens. Tapping a row only records
        // the choice; nothing is saved until OK is pressed.
        builder.setSingleChoiceItems(items, nTheme, (dialog, index) -> { //라디오 버튼 선택시 이벤트 처리
            //dialog - 이벤트 발생시킨 DialogInterface : setSingleChoiceItems
            //index - 인덱스로 몇번째 버튼인지 나타냄
            //버튼 클릭시 동작
            nSelected[0] = index;
            // This flag separates a real tap from simply pressing OK on the preselected row.
            bSelect[0] = true;
        });

        //OK버튼 처리
        builder.setPositiveButton(getString(R.string.app_ok), (dialogInterface, which) -> { //OK버튼 설정
            //dialogInterface - 이벤트 발생시킨 DialogInterface : setPositiveButton
            //which - 항목을 나타내지는 않고 OK 버튼인지를 나타냄
            //버튼 클릭시 동작

            //라디오 버튼 선택하지 않을 시
            if (!bSelect[0]) {
                // Pressing OK without tapping a row is a no-op. Nothing is saved, no toast
                // appears, and the screens are not recolored, even if a row was shown as checked.
                nSelected[0] = -1;
            }

            switch (nSelected[0]) {
                case 0: //자동 설정

                    //테마 설정을 내부 데이터에 저장합니다.
                    //여기서는 자동으로 설정
                    control.onSetSharedPreferencesInt("THEME", 0);
                    // The toast uses the application context, so it is not tied to this dialog's
                    // window.
                    Toast.makeText(getApplicationContext(), getString(R.string.app_setting_theme_apply_auto), Toast.LENGTH_SHORT).show(); //테마가 바뀜을 사용자에게 알림

                    //테마 변경 시작
                    onSetThemeChange();

                    break;
                case 1: //밝게 설정

                    //테마 설정을 내부 데이터에 저장합니다.
                    //여기서는 밝게 설정
                    control.onSetSharedPreferencesInt("THEME", 1);
                    Toast.makeText(getApplicationContext(), getString(R.string.app_setting_theme_apply_light), Toast.LENGTH_SHORT).show(); //테마가 바뀜을 사용자에게 알림

                    //테마 변경 시작
                    onSetThemeChange();

                    break;
                case 2: //어둡게 설정

                    //테마 설정을 내부 데이터에 저장합니다.
                    //여기서는 어둡게 설정
                    control.onSetSharedPreferencesInt("THEME", 2);
                    Toast.makeText(getApplicationContext(), getString(R.string.app_setting_theme_apply_dark), Toast.LENGTH_SHORT).show(); //테마가 바뀜을 사용자에게 알림

                    //테마 변경 시작
                    onSetThemeChange();

                    break;
                default:
                    //아무 항목도 선택되지 않았을시 무시됨
                    break;
            }
        });

        //Cancel버튼 처리
        builder.setNegativeButton(getString(R.string.app_cancel), (dialogInterface, which) -> { //Cancel버튼 설정
            //dialogInterface - 이벤트 발생시킨 DialogInterface : setNegativeButton
            //which - 항목을 나타내지는 않고 Cancel 버튼인지를 나타냄
            //버튼 클릭시 동작

            //팝업 닫기
            dialogInterface.dismiss();

        });

        //팝업창 보여주기
        builder.show(); //팝업을 화면에 보여줍니다.

    }

    /**
     * Recolors this screen first, then the main screen. MainActivity.context must hold a live
     * MainActivity; if it holds anything else, the cast throws ClassCastException.
     */
    private void onSetThemeChange() {
        //테마 설정

        // 테마 설정 변경
        onThemeChange();

        // 첫 화면의 적용값도 함께 변경
        ((MainActivity)MainActivity.context).onThemeChange();

    }

    //[끝]_환경설정 관련 메소드 - 테마
    //====================================================================================================================================================================================================//



    //====================================================================================================================================================================================================//
    //[시작]_환경설정 관련 메소드 - 콘텐츠

    private void onSetContents() {
        // 콘텐츠 설정 화면 이동
        Intent intent = new Intent(this, SettingContentsActivity.class);
        // This screen is not finished, so Back from the sub-screen returns here.
        startActivity(intent);
        overridePendingTransition(0, 0); //화면 애니메이션 끄기
    }

    //[끝]_환경설정 관련 메소드 - 콘텐츠
    //====================================================================================================================================================================================================//



    //====================================================================================================================================================================================================//
    //[시작]_환경설정 관련 메소드 - 재생

    private void onSetPlay() {
        // 재생 설정 화면
        // 재생 설정 화면 이동
        Intent intent = new Intent(this, SettingPlayActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0); //화면 애니메이션 끄기
    }

    //[끝]_환경설정 관련 메소드 - 재생
    //====================================================================================================================================================================================================//



    //====================================================================================================================================================================================================//
    //[시작]_환경설정 관련 메소드 - 화면

    private void onSetScreen() {
        // 화면 설정
        // 화면 설정 화면 이동
        Intent intent = new Intent(this, SettingScreenActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0); //화면 애니메이션 끄기
    }

    //[끝]_환경설정 관련 메소드 - 화면
    //====================================================================================================================================================================================================//



    //====================================================================================================================================================================================================//
    //[시작]_환경설정 관련 메소드 - 다운로드

    private void onSetDownload() {
        // 다운로드 설정
        // 다운로드 설정 화면 이동
        Intent intent = new Intent(this, SettingDownloadActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0); //화면 애니메이션 끄기
    }

    //[끝]_환경설정 관련 메소드 - 다운로드
    //====================================================================================================================================================================================================//



    //====================================================================================================================================================================================================//
    //[시작]_환경설정 관련 메소드 - 이벤트/프로모션

    private void onSetPromotion() {
        //이벤트/프로모션 설정
        // 이벤트/프로모션 설정 화면 이동
        Intent intent = new Intent(this, SettingPromotionActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0); //화면 애니메이션 끄기
    }

    //[끝]_환경설정 관련 메소드 - 이벤트/프로모션
    //====================================================================================================================================================================================================//



    //====================================================================================================================================================================================================//
    //[시작]_환경설정 관련 메소드 - 기타

    private void onSetEtc() {
        //기타 설정

        // 기타 설정 화면 이동
        Intent intent = new Intent(this, SettingEtcActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0); //화면 애니메이션 끄기
    }

    //[끝]_환경설정 관련 메소드 - 기타
    //====================================================================================================================================================================================================//



    //====================================================================================================================================================================================================//
    //[시작]_환경설정 관련 메소드 - 정보

    private void onSetAbout() {
        // 정보 화면 호출
        Intent intent = new Intent(this, SettingAboutActivity.class);
        startActivity(intent);
        overridePendingTransition(0, 0); //화면 애니메이션 끄기
    }

    //[끝]_환경설정 관련 메소드 - 정보
    //====================================================================================================================================================================================================//



    //====================================================================================================================================================================================================//
    //[시작]_환경설정 관련 메소드 - 테마 변경

    public void onThemeChange() {
        //테마 설정 적용
        //테마 설정 변경

        //테마 설정 가져오기
        nTheme = control.onGetSharedPreferencesInt("THEME", 0); //테마 설정 가져오기

        // Both values that decide the look are logged. The dark-mode check is queried fresh here,
        // not taken from bDarkMode.
        Log.w("로그","테마 변경(SettingActivity) : nTheme : " + nTheme);
        Log.w("로그","테마 변경(SettingActivity) : onGetDarkModeCheck : " + control.onGetDarkModeCheck());

        //다크모드 설정시
        if (nTheme == 2 || (nTheme == 0 && control.onGetDarkModeCheck() == true)) { //어둠 모드 동작

            // The existing flags are kept, and only the bar-icon bits are changed. That way
            // unrelated visibility flags set elsewhere survive.
            int nUI = getWindow().getDecorView().getSystemUiVisibility();
            // Clearing SYSTEM_UI_FLAG_LIGHT_STATUS_BAR (0x2000) gives light status-bar icons on
            // the dark bar.
            nUI = nUI & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            // The mask is applied with setSystemUiVisibility in both branches. They differ only in
            // the navigation-bar bit.
            if (DataShare.bThemeLight) {
                //테마설정 - 밝게인 경우 - navigation bar 아이콘 플래그 반전
                nUI = nUI ^ View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                getWindow().getDecorView().setSystemUiVisibility(nUI);
            } else { //테마설정 - 밝게가 아닌 경우 - 상태바 밝은 아이콘 플래그만 해제
                getWindow().getDecorView().setSystemUiVisibility(nUI);
            }

            // 상태바 색 지정
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color_content));
            // navigation바 색 지정
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.color_navigation));

            // 전체 배경
            ScrollView linContent = findViewById(R.id.layout_all);
            // These are the same dark colors that onCreate applies. A change to one block needs
            // the same change in the other.
            linContent.setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            // 전체 배경 - 끝
            // 닫기 아이콘
            ImageView imgClose = findViewById(R.id.imgClose);
            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));
            // 닫기 아이콘 - 끝
            // 제목
            TextView txtTitle = findViewById(R.id.txtTitle);
            txtTitle.setTextColor(ContextCompat.getColor(context, R.color.white));
            // 제목 - 끝
            // 설정 - [시작]
            TextView txtSetting1 = findViewById(R.id.txtSetting1Title);
            txtSetting1.setTextColor(ContextCompat.getColor(context, R.color.white));
            txtSetting1 = findViewById(R.id.txtSetting1Sub);
            txtSetting1.setTextColor(Color.parseColor("#A0A0A0"));
            // 라인
            findViewById(R.id.view_line1).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));

            TextView txtSetting2 = findViewById(R.id.txtSetting2Title);
            txtSetting2.setTextColor(ContextCompat.getColor(context, R.color.white));
            txtSetting2 = findViewById(R.id.txtSetting2Sub);
            txtSetting2.setTextColor(Color.parseColor("#A0A0A0"));
            // 라인
            findViewById(R.id.view_line2).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));

            TextView txtSetting3 = findViewById(R.id.txtSetting3Title);
            txtSetting3.setTextColor(ContextCompat.getColor(context, R.color.white));
            txtSetting3 = findViewById(R.id.txtSetting3Sub);
            txtSetting3.setTextColor(Color.parseColor("#A0A0A0"));
            // 라인
            findViewById(R.id.view_line3).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));

            TextView txtSetting4 = findViewById(R.id.txtSetting4Title);
            txtSetting4.setTextColor(ContextCompat.getColor(context, R.color.white));
            txtSetting4 = findViewById(R.id.txtSetting4Sub);
            txtSetting4.setTextColor(Color.parseColor("#A0A0A0"));
            // 라인
            findViewById(R.id.view_line4).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));

            TextView txtSetting5 = findViewById(R.id.txtSetting5Title);
            txtSetting5.setTextColor(ContextCompat.getColor(context, R.color.white));
            txtSetting5 = findViewById(R.id.txtSetting5Sub);
            txtSetting5.setTextColor(Color.parseColor("#A0A0A0"));
            // 라인
            findViewById(R.id.view_line5).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));

            TextView txtSetting6 = findViewById(R.id.txtSetting6Title);
            txtSetting6.setTextColor(ContextCompat.getColor(context, R.color.white));
            txtSetting6 = findViewById(R.id.txtSetting6Sub);
            txtSetting6.setTextColor(Color.parseColor("#A0A0A0"));
            // 라인
            findViewById(R.id.view_line6).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));

            TextView txtSetting7 = findViewById(R.id.txtSetting7Title);
            txtSetting7.setTextColor(ContextCompat.getColor(context, R.color.white));
            txtSetting7 = findViewById(R.id.txtSetting7Sub);
            txtSetting7.setTextColor(Color.parseColor("#A0A0A0"));
            // 라인
            findViewById(R.id.view_line7).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));

            TextView txtSetting8 = findViewById(R.id.txtSetting8Title);
            txtSetting8.setTextColor(ContextCompat.getColor(context, R.color.white));
            txtSetting8 = findViewById(R.id.txtSetting8Sub);
            txtSetting8.setTextColor(Color.parseColor("#A0A0A0"));
            // 라인
            findViewById(R.id.view_line8).setBackgroundColor(ContextCompat.getColor(context, R.color.color_status));

            // 설정 - [끝]

        } else { //밝은 테마로 설정

            //상태바/navigation바 아이콘 색 지정 (검은색 아이콘)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);

            // 상태바 색 지정
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
            // navigation바 색 지정
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.white));

            // 전체 배경
            ScrollView linContent = findViewById(R.id.layout_all);
            // Unlike onCreate, the light colors are written explicitly here. This undoes a dark
            // look that may already be on screen.
            linContent.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBackgroundLight));
            // 전체 배경 - 끝
            // 닫기 아이콘
            ImageView imgClose = findViewById(R.id.imgClose);
            imgClose.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios));
            // 닫기 아이콘 - 끝
            // 제목
            TextView txtTitle = findViewById(R.id.txtTitle);
            // Fully opaque near-black title text, because there is no alpha byte.
            txtTitle.setTextColor(Color.parseColor("#0D0D0D"));
            // 제목 - 끝
            // 설정 - [시작]
            TextView txtSetting1 = findViewById(R.id.txtSetting1Title);
            // The alpha is 0xCC, which is about 80% opacity (204 of 255), over the light
            // background.
            txtSetting1.setTextColor(Color.parseColor("#CC212121"));
            txtSetting1 = findViewById(R.id.txtSetting1Sub);
            txtSetting1.setTextColor(Color.parseColor("#9E9E9E"));
            // 라인
            findViewById(R.id.view_line1).setBackgroundColor(Color.parseColor("#80E1E1E1"));

            TextView txtSetting2 = findViewById(R.id.txtSetting2Title);
            txtSetting2.setTextColor(Color.parseColor("#CC212121"));
            txtSetting2 = findViewById(R.id.txtSetting2Sub);
            txtSetting2.setTextColor(Color.parseColor("#9E9E9E"));
            // 라인
            findViewById(R.id.view_line2).setBackgroundColor(Color.parseColor("#80E1E1E1"));

            TextView txtSetting3 = findViewById(R.id.txtSetting3Title);
            txtSetting3.setTextColor(Color.parseColor("#CC212121"));
            txtSetting3 = findViewById(R.id.txtSetting3Sub);
            txtSetting3.setTextColor(Color.parseColor("#9E9E9E"));
            // 라인
            findViewById(R.id.view_line3).setBackgroundColor(Color.parseColor("#80E1E1E1"));

            TextView txtSetting4 = findViewById(R.id.txtSetting4Title);
            txtSetting4.setTextColor(Color.parseColor("#CC212121"));
            txtSetting4 = findViewById(R.id.txtSetting4Sub);
            txtSetting4.setTextColor(Color.parseColor("#9E9E9E"));
            // 라인
            findViewById(R.id.view_line4).setBackgroundColor(Color.parseColor("#80E1E1E1"));

            TextView txtSetting5 = findViewById(R.id.txtSetting5Title);
            txtSetting5.setTextColor(Color.parseColor("#CC212121"));
            txtSetting5 = findViewById(R.id.txtSetting5Sub);
            txtSetting5.setTextColor(Color.parseColor("#9E9E9E"));
            // 라인
            findViewById(R.id.view_line5).setBackgroundColor(Color.parseColor("#80E1E1E1"));

            TextView txtSetting6 = findViewById(R.id.txtSetting6Title);
            txtSetting6.setTextColor(Color.parseColor("#CC212121"));
            txtSetting6 = findViewById(R.id.txtSetting6Sub);
            txtSetting6.setTextColor(Color.parseColor("#9E9E9E"));
            // 라인
            findViewById(R.id.view_line6).setBackgroundColor(Color.parseColor("#80E1E1E1"));

            TextView txtSetting7 = findViewById(R.id.txtSetting7Title);
            txtSetting7.setTextColor(Color.parseColor("#CC212121"));
            txtSetting7 = findViewById(R.id.txtSetting7Sub);
            txtSetting7.setTextColor(Color.parseColor("#9E9E9E"));
            // 라인
            findViewById(R.id.view_line7).setBackgroundColor(Color.parseColor("#80E1E1E1"));

            TextView txtSetting8 = findViewById(R.id.txtSetting8Title);
            txtSetting8.setTextColor(Color.parseColor("#CC212121"));
            txtSetting8 = findViewById(R.id.txtSetting8Sub);
            txtSetting8.setTextColor(Color.parseColor("#9E9E9E"));
            // 라인
            findViewById(R.id.view_line8).setBackgroundColor(Color.parseColor("#80E1E1E1"));

            // 설정 - [끝]

        }

    }

    //[끝]_환경설정 관련 메소드 - 테마 변경
    //====================================================================================================================================================================================================//



    //====================================================================================================================================================================================================//
    //[시작]_필수 오버라이드 메소드

    @Override
    public void onResume() {
        // This logs each time the screen comes back to the front, including after returning from a
        // sub-screen.
        Log.d("로그", "SettingActivity : onResume");

        //언어가 변경되었을시 동작
        if (DataShare.bChangeLanguageSetting) { //환경설정 화면에서 언어 변경이 있을시
            // The flag is cleared first so the restarted instance does not restart again in its
            // own onResume.
            DataShare.bChangeLanguageSetting = false;
            // This passes the change on so the main screen can react when it is shown next.
            DataShare.bChangeLanguageMain = true; //메인 화면에 변경 사항이 있었음을 설정

            Log.d("로그", "SettingActivity : 언어 변경 : 예");

            //화면 전환
            finish(); //현재 화면 닫기
            // finish plus a fresh start of the same class rebuilds the layout with the new
            // language. The old instance is removed from the stack.
            Intent intentStart = new Intent(this, SettingsLibraryActivity.class); //재시작하기위해 환경설정 화면 호출
            startActivity(intentStart);
            // Without this, the close and reopen would play as a visible transition.
            overridePendingTransition(0, 0); //화면 애니메이션 끄기
        }

        // super.onResume must still run on every path, even after finish, or Android throws
        // SuperNotCalledException.
        super.onResume();
    }

    /**
     * overridePendingTransition must follow finish to suppress the exit animation. The close icon
     * reaches the same path through onBackPressed.
     */
    @Override
    public void onBackPressed() {
        // The default back handling finishes this activity. The override adds the finish and
        // animation calls below.
        super.onBackPressed();
        //현재 화면을 액티비티 스택에서 삭제하고 이전 화면으로 이동
        finish();
        //화면 전환 애니메이션 없애기
        overridePendingTransition(0, 0);
    }

    //[끝]_필수 오버라이드 메소드
    //====================================================================================================================================================================================================//


}
