/*
 * Shows a list of people loaded from a remote XML document in random order, with a blocking
 * progress dialog while it loads. onCreate applies the stored theme, connects the RecyclerView to
 * its adapter, shows the dialog through setLoadProgress(true) and then calls onGetLoadData. That
 * method fetches and parses the XML on a background thread and turns each user element into a
 * Helped record through getFirstNodeValue. It then shuffles the records, copies each one into a
 * DataAdapterHelped and posts it to the adapter on the UI thread. Each outcome (entries, no
 * entries, or an exception) ends with a UI-thread post that picks the visible layout and dismisses
 * the dialog.
 */
package cc.soltavio.player.Settings;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.soltavio.player.Control;
import cc.soltavio.player.DataAdapter.DataAdapterHelped;
import cc.soltavio.player.DataShare;
import cc.soltavio.player.ExceptionHandler;
import cc.soltavio.player.ListAdapter.ListAdapterHelped;
import cc.soltavio.player.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * layoutInfo is shown when the load finds no entries or fails; layoutHelped, which holds the list,
 * is shown after a successful load.
 */
public class SettingHelpedActivity extends AppCompatActivity {

    // 공용 변수
    public static Context context;

    /**
     * Created in onCreate before any theme, status bar or language call, since all of them go
     * through it.
     */
    Control control;
    /**
     * The progress dialog while it is showing, otherwise null; setLoadProgress relies on this null
     * state to decide whether to create or dismiss one.
     */
    Dialog mProgress;
    boolean bDarkMode = false;
    int nTheme = 0;

    // UI
    LinearLayout layoutInfo, layoutHelped;
    RecyclerView recyclerView;
    ListAdapterHelped adapterHelped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 오류 발생 시 오류 발생 내용 출력
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        // The field is static, so it holds whichever instance of this activity ran onCreate most
        // recently.
        context = this;
        control = new Control(context, this);

        // 테마 설정
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        // With nTheme 2 the dark colors below always apply, and with 0 they follow this check; any
        // other value, such as 1, keeps the layout's own colors.
        bDarkMode = control.onGetDarkModeCheck();

        // 상태 바 구성
        control.onSetStatusBar(nTheme, bDarkMode, 2);

        // 다국어 설정
        control.onSetLanguage();

        setContentView(R.layout.activity_setting_helped);
        // Activity 시작 애니메이션 삭제
        overridePendingTransition(0, 0);

        // 레이아웃 및 리스트 구성
        layoutInfo = findViewById(R.id.layoutInfo);
        layoutHelped = findViewById(R.id.layoutHelped);

        recyclerView = findViewById(R.id.recyclerView);
        // The adapter starts empty and is filled later by posts from the background thread in
        // onGetLoadData.
        adapterHelped = new ListAdapterHelped(SettingHelpedActivity.this);
        recyclerView.setAdapter(adapterHelped);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        // 테마 설정
        if (nTheme == 2 || (nTheme == 0 && bDarkMode)) {    // 다크 모드 사용
            ((RelativeLayout) findViewById(R.id.layout_all)).setBackgroundColor(
                    ContextCompat.getColor(context, R.color.color_content));
            ((ImageView) findViewById(R.id.imgClose)).setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));
            ((TextView) findViewById(R.id.txtTitle)).setTextColor(
                    ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtInfo1)).setTextColor(
                    ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtInfo2)).setTextColor(Color.parseColor("#A0A0A0"));
        }

        // 프로그레스 바 시작
        setLoadProgress(true);

        // Runs after setLoadProgress(true), so the dialog already exists before the background
        // thread can post its dismissal.
        onGetLoadData();

        // Same exit path as onBackPressed, with the closing animation suppressed.
        findViewById(R.id.layout_top_setting_back).setOnClickListener(view -> {
            // 액티비티 종료 및 애니메이션 취소
            finish();
            overridePendingTransition(0, 0);
        });
    }

    /**
     * true shows the dialog only if none exists, so repeated true calls do not stack dialogs;
     * false dismisses it and clears the field so a later true builds a new one.
     */
    public void setLoadProgress(boolean bShowProgress) {
        if (bShowProgress) {
            // A temporary LinearLayout is passed only as the parent for layout parameters;
            // attachToRoot is false, so the view is not added to it.
            View viewCustom = getLayoutInflater().inflate(R.layout.custom_progress, new LinearLayout(context), false);

            // Dialog 대화 상자 생성
            if (mProgress == null) {
                mProgress = new Dialog(viewCustom.getContext(), R.style.progress);

                // Dialog 대화 상자 형태 수정
                mProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mProgress.setContentView(viewCustom);
                // Not cancelable, so the back key cannot close it; only setLoadProgress(false)
                // does.
                mProgress.setCancelable(false);

                mProgress.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                mProgress.getWindow().setGravity(Gravity.CENTER);   // Dialog Layout 중앙 배치
                mProgress.show();   // Dialog Layout View 시작

                // 프로그레스 바 색상
                ProgressBar progressBar = viewCustom.findViewById(R.id.progress);
                // Tints the spinner red (244, 67, 54) by multiplying its drawable's colors.
                progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(244, 67, 54), PorterDuff.Mode.MULTIPLY);
            }
        } else { // Dialog Layout View 종료
            // The null check makes a false call without an open dialog do nothing.
            if (mProgress != null) {
                mProgress.dismiss();
                mProgress = null;
            }
        }
    }

    /**
     * Plain holder for one user entry. onGetLoadData reads its package-private fields directly,
     * and any tag missing from the XML arrives as "0".
     */
    public static class Helped {
        String strProfile;
        String strName;
        String strNickname;
        String strType;
        String strNationality;
        String strRegistration;
        String strMessage;
        String strEmail;
        String strDiscord;
        String strFacebook;
        String strInstagram;
        String strLinkedin;
        String strTiktok;
        String strTwitter;
        String strYouTube;

        /**
         * The argument order must match the call in onGetLoadData, because every parameter is a
         * String and a swap would still compile.
         */
        public Helped(String strProfile, String strName, String strNickname, String strType, String strNationality, String strRegistration,
                      String strMessage, String strEmail, String strDiscord, String strFacebook, String strInstagram, String strLinkedin,
                      String strTiktok, String strTwitter, String strYouTube) {
            this.strProfile = strProfile;
            this.strName = strName;
            this.strNickname = strNickname;
            this.strType = strType;
            this.strNationality = strNationality;
            this.strRegistration = strRegistration;
            this.strMessage = strMessage;
            this.strEmail = strEmail;
            this.strDiscord = strDiscord;
            this.strFacebook = strFacebook;
            this.strInstagram = strInstagram;
            this.strLinkedin = strLinkedin;
            this.strTiktok = strTiktok;
            this.strTwitter = strTwitter;
            this.strYouTube = strYouTube;
        }

        public void setProfile(String strProfile) {
            this.strProfile = strProfile;
        }

        public void setName(String strName) {
            this.strName = strName;
        }

        public void setNickname(String strNickname) {
            this.strNickname = strNickname;
        }

        public void setType(String strType) {
            this.strType = strType;
        }

        public void setNationality(String strNationality) {
            this.strNationality = strNationality;
        }

        public void setRegistration(String strRegistration) {
            this.strRegistration = strRegistration;
        }

        public void setMessage(String strMessage) {
            this.strMessage = strMessage;
        }

        public void setEmail(String strEmail) {
            this.strEmail = strEmail;
        }

        public void setDiscord(String strDiscord) {
            this.strDiscord = strDiscord;
        }

        public void setFacebook(String strFacebook) {
            this.strFacebook = strFacebook;
        }

        public void setInstagram(String strInstagram) {
            this.strInstagram = strInstagram;
        }

        public void setLinkedin(String strLinkedin) {
            this.strLinkedin = strLinkedin;
        }

        public void setTiktok(String strTiktok) {
            this.strTiktok = strTiktok;
        }

        public void setTwitter(String strTwitter) {
            this.strTwitter = strTwitter;
        }

        public void setYouTube(String strYouTube) {
            this.strYouTube = strYouTube;
        }
    }

    /**
     * Network and parsing run on a new thread so the UI thread is not blocked. Every UI change is
     * posted back through runOnUiThread.
     */
    public void onGetLoadData() {
        new Thread(() -> {
            try {
                final URL url = new URL(DataShare.strAppHelpedUrl);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

                // Timeouts are in milliseconds and apply to this connection, whose response code
                // is logged; the document itself is read through url.openStream() below.
                urlConnection.setConnectTimeout(2000);
                urlConnection.setReadTimeout(1000);
                Log.i("로그", "getResponseCode" + urlConnection.getResponseCode());

                // Document 모델과 파싱 관련
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder = factory.newDocumentBuilder();
                Document document = builder.parse(new InputSource(url.openStream()));
                // Merges adjacent text nodes, so getFirstChild on a tag returns its whole text
                // rather than a fragment.
                document.getDocumentElement().normalize();
                List<Helped> helpedList = new ArrayList<>();

                // Matches user elements at any depth in the document, not only direct children of
                // the root.
                NodeList nodeListItems = document.getElementsByTagName("user");
                Log.i("로그", "Helped(getLength) : " + nodeListItems.getLength());

                // 결과 데이터가 없을 경우
                if (nodeListItems.getLength() == 0) {
                    // No user elements: show the info panel instead of the list and close the
                    // dialog.
                    runOnUiThread(() -> {
                        layoutInfo.setVisibility(View.VISIBLE);
                        layoutHelped.setVisibility(View.GONE);

                        // 프로그레스 바 종료
                        setLoadProgress(false);
                    });

                    // Ends the thread here, so the success post at the end is never queued for an
                    // empty result.
                    return;
                }

                for (int i = 0; i < nodeListItems.getLength(); i++) {
                    Element element = (Element) nodeListItems.item(i);
                    // Each lookup searches all descendants of this user element; getFirstNodeValue
                    // takes only the first match in document order.
                    NodeList nodeListProfile = element.getElementsByTagName("profile");
                    NodeList nodeListName = element.getElementsByTagName("name");
                    NodeList nodeListNickname = element.getElementsByTagName("nickname");
                    NodeList nodeListType = element.getElementsByTagName("type");
                    NodeList nodeListNationality = element.getElementsByTagName("nationality");
                    NodeList nodeListRegistration = element.getElementsByTagName("registration");
                    NodeList nodeListMessage = element.getElementsByTagName("message");
                    NodeList nodeListEmail = element.getElementsByTagName("email");
                    NodeList nodeListDiscord = element.getElementsByTagName("discord");
                    NodeList nodeListFacebook = element.getElementsByTagName("facebook");
                    NodeList nodeListInstagram = element.getElementsByTagName("instagram");
                    NodeList nodeListLinkedin = element.getElementsByTagName("linkedin");
                    NodeList nodeListTiktok = element.getElementsByTagName("tiktok");
                    NodeList nodeListTwitter = element.getElementsByTagName("twitter");
                    NodeList nodeListYouTube = element.getElementsByTagName("youtube");

                    // For example, <user><name>Kim</name></user> gives strName "Kim" and "0" for
                    // every other field.
                    String strProfile = getFirstNodeValue(nodeListProfile);
                    String strName = getFirstNodeValue(nodeListName);
                    String strNickname = getFirstNodeValue(nodeListNickname);
                    String strType = getFirstNodeValue(nodeListType);
                    String strNationality = getFirstNodeValue(nodeListNationality);
                    String strRegistration = getFirstNodeValue(nodeListRegistration);
                    String strMessage = getFirstNodeValue(nodeListMessage);
                    String strEmail = getFirstNodeValue(nodeListEmail);
                    String strDiscord = getFirstNodeValue(nodeListDiscord);
                    String strFacebook = getFirstNodeValue(nodeListFacebook);
                    String strInstagram = getFirstNodeValue(nodeListInstagram);
                    String strLinkedin = getFirstNodeValue(nodeListLinkedin);
                    String strTiktok = getFirstNodeValue(nodeListTiktok);
                    String strTwitter = getFirstNodeValue(nodeListTwitter);
                    String strYouTube = getFirstNodeValue(nodeListYouTube);

                    helpedList.add(new Helped(strProfile, strName, strNickname, strType, strNationality, strRegistration, strMessage,
                            strEmail, strDiscord, strFacebook, strInstagram, strLinkedin, strTiktok, strTwitter, strYouTube));
                }

                // ArrayList 안에 들어 있는 데이터를 인위적으로 섞는다.
                Log.i("로그", "Helped(size) : " + helpedList.size());
                if (helpedList.size() > 0) {
                    // Randomizes the display order on each load, so the list order differs between
                    // visits.
                    Collections.shuffle(helpedList);

                    for (int i = 0; i < helpedList.size(); i++) {
                        // A new final object per iteration, because the posted lambda runs later
                        // and must capture this item's copy.
                        final DataAdapterHelped helped = new DataAdapterHelped();
                        helped.setProfile(helpedList.get(i).strProfile);
                        helped.setName(helpedList.get(i).strName);
                        helped.setNickName(helpedList.get(i).strNickname);
                        helped.setType(helpedList.get(i).strType);
                        helped.setNationality(helpedList.get(i).strNationality);
                        helped.setRegistration(helpedList.get(i).strRegistration);
                        helped.setMessage(helpedList.get(i).strMessage);
                        helped.setEmail(helpedList.get(i).strEmail);
                        helped.setDiscord(helpedList.get(i).strDiscord);
                        helped.setFacebook(helpedList.get(i).strFacebook);
                        helped.setInstagram(helpedList.get(i).strInstagram);
                        helped.setLinkedin(helpedList.get(i).strLinkedin);
                        helped.setTiktok(helpedList.get(i).strTiktok);
                        helped.setTwitter(helpedList.get(i).strTwitter);
                        helped.setYouTube(helpedList.get(i).strYouTube);

                        // 리스트 뷰에 데이터 추가한다.
                        runOnUiThread(() -> {
                            // Posts run in the order they were queued, so the items keep their
                            // shuffled order. Each post refreshes the whole list.
                            adapterHelped.addItem(helped);
                            adapterHelped.notifyDataSetChanged();
                        });
                    }
                }

                // Queued after every addItem post, so it runs only once all items are already in
                // the adapter.
                runOnUiThread(() -> {
                    layoutInfo.setVisibility(View.GONE);
                    layoutHelped.setVisibility(View.VISIBLE);

                    // 프로그레스 바 종료
                    setLoadProgress(false);
                });

            } catch (final Exception e) {
                // Any failure lands here, including a malformed URL, an I/O error or timeout, and
                // an XML parse error.
                e.printStackTrace();
                Log.e("로그", "onGetLoadData → " + e.getMessage());

                // 프로그레스 바 종료
                runOnUiThread(() -> {
                    layoutInfo.setVisibility(View.VISIBLE);
                    layoutHelped.setVisibility(View.GONE);

                    setLoadProgress(false);
                    // Shows the exception message to the user after switching to the info panel.
                    Toast.makeText(getApplicationContext(), e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                });
            }
        }).start();
    }

    /**
     * Returns the text of the first matching element, or "0" when the tag is absent or empty. For
     * example, <email/> has no child and gives "0".
     */
    private static String getFirstNodeValue(NodeList nodeList) {
        if (nodeList.getLength() == 0 || nodeList.item(0).getFirstChild() == null) {
            return "0";
        }
        String strValue = nodeList.item(0).getFirstChild().getNodeValue();
        // getNodeValue is null when the first child is an element rather than text. For example,
        // <name><b>x</b></name> gives "0", while <name>Kim<b>x</b></name> gives "Kim".
        return strValue == null ? "0" : strValue;
    }

    @Override
    public void onBackPressed() {
        // 액티비티 종료 및 애니메이션 취소
        finish();
        overridePendingTransition(0, 0);

        // finish and the zero transition run first, so the default exit animation is not played.
        super.onBackPressed();
    }
}
