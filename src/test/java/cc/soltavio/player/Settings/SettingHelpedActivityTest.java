/*
 * Checks that the supporters screen downloads helped/helped.xml from the app server at SERVER_URL
 * and lists one row per user element. This includes a user whose message is empty. The XML is
 * written into a temporary folder that AppServerStandIn serves on a free port. MainActivity is
 * started after the address is saved. The test then polls until the list holds both rows and its
 * layout is visible.
 */
package cc.soltavio.player.Settings;

import static cc.soltavio.player.Settings.SettingsFlow.config;
import static cc.soltavio.player.Settings.SettingsFlow.follow;
import static cc.soltavio.player.Settings.SettingsFlow.hub;
import static cc.soltavio.player.Settings.SettingsFlow.idle;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cc.soltavio.player.MainActivity;
import cc.soltavio.player.R;
import cc.soltavio.player.server.AppServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class SettingHelpedActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Builds one user element with profile, name, type, nationality, registration, message and
     * eight social fields. The social fields are all 0, and the message may be empty.
     */
    static String user(String name, String message) {
        String xml = "<user><profile>0</profile><name>" + name + "</name><nickname>0</nickname><type>Supporter</type>"
                + "<nationality>KR</nationality><registration>2024-01-01</registration><message>" + message + "</message>";
        for (String sns : new String[]{"email", "discord", "facebook", "instagram", "linkedin", "tiktok", "twitter", "youtube"}) {
            xml += "<" + sns + ">0</" + sns + ">";
        }
        return xml + "</user>";
    }

    // 후원자 목록은 앱 서버의 helped/helped.xml 에서 (첫 화면이 정한 주소)
    @Test
    public void supportersListLoadsFromTheAppServer() throws Exception {
        File folder = tmp.newFolder();
        new File(folder, "helped").mkdirs();
        Files.write(new File(folder, "helped/helped.xml").toPath(),
                ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><helped>" + user("Kim", "Thanks") + user("Lee", "") + "</helped>").getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the server pick a free port, which getPort reports for SERVER_URL.
        AppServerStandIn server = new AppServerStandIn(0, folder);
        try {
            config().edit().putString("SERVER_URL", "http://127.0.0.1:" + server.getPort() + "/").apply();
            // MainActivity is started only after SERVER_URL is written, so the helped screen loads
            // from this server.
            SettingsFlow.main();

            SettingHelpedActivity helped = follow(follow(hub("general"), R.id.layout_general_about), R.id.layout_helped);
            RecyclerView list = helped.findViewById(R.id.recyclerView);
            // Loading runs off the main thread, so the loop waits up to 100 times 50 ms for two
            // rows and a visible list layout.
            for (int i = 0; i < 100 && (list.getAdapter().getItemCount() < 2 || helped.findViewById(R.id.layoutHelped).getVisibility() != View.VISIBLE); i++) {
                Thread.sleep(50);
                idle();
            }
            assertEquals(2, list.getAdapter().getItemCount()); // 빈 칸(메시지)이 있는 사람도
            assertEquals(View.GONE, helped.findViewById(R.id.layoutInfo).getVisibility());
            List<String> names = new ArrayList<>();
            // Names are read from the child views and sorted, because row order is not part of the
            // check.
            for (int i = 0; i < list.getChildCount(); i++) {
                names.add(((TextView) list.getChildAt(i).findViewById(R.id.txtName)).getText().toString());
            }
            Collections.sort(names);
            assertEquals(Arrays.asList("Kim", "Lee"), names);
        } finally {
            // Stopped in finally so that a failing assert does not leave the port open.
            server.stop();
        }
    }
}
