/*
 * Shows a list of people fetched as XML from a remote address, with a spinner while loading and a
 * fallback info panel when nothing can be shown. onCreate applies the saved theme, attaches an
 * empty adapter to the RecyclerView, opens the progress dialog and starts onGetLoadData, which
 * downloads and parses the XML on a worker thread. Each parsed user element becomes a Helped
 * record, the records are shuffled and copied into DataAdapterHelped items, and every view change
 * is posted back with runOnUiThread. Each branch of the load, including the error branch, ends by
 * calling setLoadProgress(false) to close the dialog opened in onCreate.
 */
package cc.soltavio.player;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class SettingHelpedActivity extends AppCompatActivity {

    Control control;
    //클라스 글로벌 정의
    Dialog mProgress;

    /**
     * Theme state is read once in onCreate: nTheme 2 forces the dark colours, nTheme 0 follows
     * bDarkMode, and any other value keeps the layout's own colours.
     */
    boolean bDarkMode = false;
    int nTheme = 0;

    RecyclerView recyclerView;
    /**
     * layoutInfo is the fallback message panel and layoutHelped holds the list; onGetLoadData
     * shows one of them and hides the other when the load finishes.
     */
    LinearLayout layoutInfo, layoutHelped;

    /**
     * Static handle to the latest instance, assigned at the start of onCreate and used as the
     * Context for Control, the colour lookups and the progress dialog's layout.
     */
    public static Context context;
    /**
     * Starts empty and is filled one item at a time from the worker thread through runOnUiThread.
     */
    ListAdapterHelped adapterHelped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed before any other setup, so a crash in the rest of onCreate already reaches
        // ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        context = this;

        // Control is built after context is set; theme and dark mode are read here because the
        // colour branch below needs both values.
        control = new Control(context, this);
        nTheme = control.onGetSharedPreferencesInt("THEME", 0);
        bDarkMode = control.onGetDarkModeCheck();

        control.onSetStatusBar(nTheme, bDarkMode, 2);
        control.onSetLanguage();

        setContentView(R.layout.activity_setting_helped);
        overridePendingTransition(0, 0);

        layoutInfo = (LinearLayout) findViewById(R.id.layoutInfo);
        layoutHelped = (LinearLayout) findViewById(R.id.layoutHelped);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // The adapter and layout manager are attached before the load starts, so items posted from
        // onGetLoadData have a list to go into.
        adapterHelped = new ListAdapterHelped(SettingHelpedActivity.this);
        recyclerView.setAdapter(adapterHelped);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(SettingHelpedActivity.this);
        recyclerView.setLayoutManager(mLayoutManager);

        // Theme 2, and theme 0 with dark mode on, apply the same dark background, dark back arrow,
        // white title and first info line, and grey second info line.
        if(nTheme == 2){
            findViewById(R.id.layout_all).setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
            ((ImageView) findViewById(R.id.imgClose)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));

            ((TextView) findViewById(R.id.txtTitle)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtInfo1)).setTextColor(ContextCompat.getColor(context, R.color.white));
            ((TextView) findViewById(R.id.txtInfo2)).setTextColor(Color.parseColor("#A0A0A0"));
        } else
        if(nTheme == 0){
            if(bDarkMode){
                findViewById(R.id.layout_all).setBackgroundColor(ContextCompat.getColor(context, R.color.color_content));
                ((ImageView) findViewById(R.id.imgClose)).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_action_arrow_back_ios_dark));

                ((TextView) findViewById(R.id.txtTitle)).setTextColor(ContextCompat.getColor(context, R.color.white));
                ((TextView) findViewById(R.id.txtInfo1)).setTextColor(ContextCompat.getColor(context, R.color.white));
                ((TextView) findViewById(R.id.txtInfo2)).setTextColor(Color.parseColor("#A0A0A0"));
            }
        }

        // The dialog is shown before the thread starts and is non-cancelable, so the screen stays
        // blocked until onGetLoadData closes it.
        setLoadProgress(true);
        onGetLoadData();

        // The back arrow and the back key both finish with transitions disabled, matching the zero
        // transition used on entry.
        findViewById(R.id.layout_top_setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, 0);
            }
        });
    }

    /**
     * true shows a centred, non-cancelable spinner dialog; false dismisses it and clears the
     * field.
     */
    public void setLoadProgress(boolean bFlag) {
        if (bFlag) {
            //progress bar
            LinearLayout layout = new LinearLayout(context);
            LayoutInflater li = getLayoutInflater();
            View view = li.inflate(R.layout.custom_progress, layout, false);
            // Only one dialog exists at a time: a second true call while one is showing does
            // nothing except inflate a view that is never used.
            if (mProgress == null) {
                mProgress = new Dialog(view.getContext(), R.style.progress);
                mProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mProgress.setContentView(view);
                mProgress.setCancelable(false);
                mProgress.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                mProgress.getWindow().setGravity(Gravity.CENTER);
                mProgress.show();

                ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);
                // Tints the indeterminate spinner with a fixed RGB colour using MULTIPLY blending.
                progress.getIndeterminateDrawable().setColorFilter(Color.rgb(244, 67, 54), android.graphics.PorterDuff.Mode.MULTIPLY);
            }
        } else {
            // Setting the field back to null lets the next true call build a fresh dialog.
            if(mProgress != null) {
                mProgress.dismiss();
                mProgress = null;
            }
        }
    }

    /**
     * All work runs on a new thread because Android forbids network access on the main thread;
     * every view change inside is wrapped in runOnUiThread.
     */
    public void onGetLoadData(){
        new Thread(() -> {
            try {
                URL url = new URL(DataShare.strAppHelpedUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();

                // Timeouts are in milliseconds, 2 s to connect and 1 s per read; getResponseCode
                // sends the request and only its status is logged.
                conn.setConnectTimeout(2000);
                conn.setReadTimeout(1000);
                Log.i("로그", "getResponseCode" + conn.getResponseCode());

                // The XML body is parsed into a DOM tree from url.openStream(), and normalize
                // merges adjacent text nodes so getTextContent returns each value whole.
                DocumentBuilder documentBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                //접속할 서버주소를 지정해 줍니다.
                Document doc = documentBuilder.parse(new InputSource(url.openStream()));
                doc.getDocumentElement().normalize();
                Log.i("로그", "서버 접속 : " + DataShare.strAppHelpedUrl);

                ArrayList<Helped> list = new ArrayList<>();
                // Each user element is one person; getElementsByTagName matches the tag at any
                // depth in the document.
                NodeList elements = doc.getElementsByTagName("user");    //우리가 필요한 데이터 1
                Log.i("로그", "Helped(getLength) : " + elements.getLength());

                // A document with no user elements shows the info panel and hides the list instead
                // of showing an empty list.
                if(elements.getLength() == 0){
                    runOnUiThread(() -> {
                        layoutInfo.setVisibility(View.VISIBLE);
                        layoutHelped.setVisibility(View.GONE);

                        setLoadProgress(false);
                    });
                } else {
                    for (int i = 0; i < elements.getLength(); i++) {
                        Element element = (Element) elements.item(i);

                        // These lookups also search all descendants, so only the first match of
                        // each tag inside this user is read below.
                        NodeList _Profile = element.getElementsByTagName("profile");            //우리가 필요한 데이터 2;
                        NodeList _Name = element.getElementsByTagName("name");
                        NodeList _Nickname = element.getElementsByTagName("nickname");
                        NodeList _Type = element.getElementsByTagName("type");
                        NodeList _Nationality = element.getElementsByTagName("nationality");
                        NodeList _Registration = element.getElementsByTagName("registration");
                        NodeList _Message = element.getElementsByTagName("message");
                        NodeList _Email = element.getElementsByTagName("email");
                        NodeList _Discord = element.getElementsByTagName("discord");
                        NodeList _Facebook = element.getElementsByTagName("facebook");
                        NodeList _Instagram = element.getElementsByTagName("instagram");
                        NodeList _Linkedin = element.getElementsByTagName("linkedin");
                        NodeList _Tiktok = element.getElementsByTagName("tiktok");
                        NodeList _Twitter = element.getElementsByTagName("twitter");
                        NodeList _YouTube = element.getElementsByTagName("youtube");

                        // Every user must contain all fifteen child tags: item(0) returns null for
                        // a missing one, the getTextContent call then throws, and the whole load
                        // falls to the catch block.
                        String strProfile = _Profile.item(0).getTextContent();        //우리가 필요한 데이터 3
                        String strName = _Name.item(0).getTextContent();
                        String strNickname = _Nickname.item(0).getTextContent();
                        String strType = _Type.item(0).getTextContent();
                        String strNationality = _Nationality.item(0).getTextContent();
                        String strRegistration = _Registration.item(0).getTextContent();
                        String strMessage = _Message.item(0).getTextContent();
                        String strEmail = _Email.item(0).getTextContent();
                        String strDiscord = _Discord.item(0).getTextContent();
                        String strFacebook = _Facebook.item(0).getTextContent();
                        String strInstagram = _Instagram.item(0).getTextContent();
                        String strLinkedin = _Linkedin.item(0).getTextContent();
                        String strTiktok = _Tiktok.item(0).getTextContent();
                        String strTwitter = _Twitter.item(0).getTextContent();
                        String strYouTube = _YouTube.item(0).getTextContent();

                        //하나의 데이터 오브젝틀 생성(구조체 비슷)
                        Helped data = new Helped(strProfile, strName, strNickname, strType,
                                strNationality, strRegistration, strMessage, strEmail,
                                strDiscord, strFacebook, strInstagram, strLinkedin,
                                strTiktok, strTwitter, strYouTube);

                        list.add(data);
                    }
                    Log.i("로그", "Helped(size) : " + list.size());

                    if (list.size() > 0) {
                        // The order is randomised on each load, so the list appears in a different
                        // sequence every time the screen opens.
                        Collections.shuffle(list);

                        // Each DataAdapterHelped is a fresh local, so each posted lambda captures
                        // its own item; fields are copied one-to-one from the Helped record.
                        for (int i = 0; i < list.size(); i++) {
                            DataAdapterHelped data = new DataAdapterHelped();
                            data.setProfile(list.get(i).strProfile);
                            data.setName(list.get(i).strName);
                            data.setNickName(list.get(i).strNickname);
                            data.setType(list.get(i).strType);
                            data.setNationality(list.get(i).strNationality);
                            data.setRegistration(list.get(i).strRegistration);
                            data.setMessage(list.get(i).strMessage);
                            data.setEmail(list.get(i).strEmail);
                            data.setDiscord(list.get(i).strDiscord);
                            data.setFacebook(list.get(i).strFacebook);
                            data.setInstagram(list.get(i).strInstagram);
                            data.setLinkedin(list.get(i).strLinkedin);
                            data.setTiktok(list.get(i).strTiktok);
                            data.setTwitter(list.get(i).strTwitter);
                            data.setYouTube(list.get(i).strYouTube);

                            // One runnable per item; runnables posted from this thread run in
                            // posting order on the main thread, so the adapter keeps the shuffled
                            // order. notifyDataSetChanged redraws the whole list after each add.
                            runOnUiThread(() -> {
                                adapterHelped.addItem(data);          //어댑터에 추가
                                adapterHelped.notifyDataSetChanged();
                            });
                        }
                    }

                    // Posted after all item runnables, so the list becomes visible and the spinner
                    // closes only after every item has been added.
                    runOnUiThread(() -> {
                        layoutInfo.setVisibility(View.GONE);
                        layoutHelped.setVisibility(View.VISIBLE);

                        setLoadProgress(false);
                    });
                }
            } catch (Exception e) {
                // Any failure, such as a network error, malformed XML or a missing tag, shows the
                // info panel, closes the spinner and toasts the exception message.
                e.printStackTrace();
                Log.e("로그", "onGetLoadData → " + e.getMessage());

                runOnUiThread(() -> {
                    layoutInfo.setVisibility(View.VISIBLE);
                    layoutHelped.setVisibility(View.GONE);

                    setLoadProgress(false);
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                });
            }
        }).start();
    }

    /**
     * Disables the exit animation before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, 0);
        super.onBackPressed();
    }

    /**
     * Plain record for one user element; the fields are package-visible and read directly when
     * copying into DataAdapterHelped, and the constructor arguments follow the field order.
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

        public Helped(String _profile, String _name, String _nickname, String _type, String _nationality,
                      String _registration, String _message, String _email, String _discord,
                      String _facebook, String _instagram, String _linkedin, String _tiktok,
                      String _twitter, String _youTube)
        {
            strProfile = _profile;
            strName = _name;
            strNickname = _nickname;
            strType = _type;
            strNationality = _nationality;
            strRegistration = _registration;
            strMessage = _message;
            strEmail = _email;
            strDiscord = _discord;
            strFacebook = _facebook;
            strInstagram = _instagram;
            strLinkedin = _linkedin;
            strTiktok = _tiktok;
            strTwitter = _twitter;
            strYouTube = _youTube;
        }


        public void setProfile(String _profile) { strProfile = _profile; }
        public void setName(String _name) { strName = _name; }
        public void setNickname(String _nickname) { strNickname = _nickname; }
        public void setType(String _type) { strType = _type; }

        public void setNationality(String _nationality) { strNationality = _nationality; }
        public void setRegistration(String _registration) { strRegistration = _registration; }
        public void setMessage(String _message) { strMessage = _message; }
        public void setEmail(String _email) { strEmail = _email; }
        public void setDiscord(String _discord) { strDiscord = _discord; }
        public void setFacebook(String _facebook) { strFacebook = _facebook; }
        public void setInstagram(String _instagram) { strInstagram = _instagram; }
        public void setLinkedin(String _linkedin) { strLinkedin = _linkedin; }
        public void setTiktok(String _tiktok) { strTiktok = _tiktok; }
        public void setTwitter(String _twitter) { strTwitter = _twitter; }
        public void setYouTube(String _youTube) { strYouTube = _youTube; }
    }
}
