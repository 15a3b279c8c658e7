/*
 * Checks the about screen reached from the general settings hub. The feedback row starts a send
 * intent to the support address. The forum rows open view intents, and the telegram row also
 * carries the saved LANGUAGE. The licence screen must show the raw licence resource word for word.
 */
package cc.soltavio.player.Settings;

import static cc.soltavio.player.Settings.SettingsFlow.config;
import static cc.soltavio.player.Settings.SettingsFlow.ctx;
import static cc.soltavio.player.Settings.SettingsFlow.follow;
import static cc.soltavio.player.Settings.SettingsFlow.hub;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import cc.soltavio.player.R;

@RunWith(RobolectricTestRunner.class)
public class SettingAboutActivityTest {

    // 의견 보내기는 메일, 링크는 브라우저 (텔레그램은 앱 언어와 함께), 라이선스는 R.raw.license
    @Test
    public void mailLinksAndLicence() throws Exception {
        // LANGUAGE is set before the screen opens because the telegram link takes its lang value
        // from it, here ko_KR.
        config().edit().putString("LANGUAGE", "ko_KR").apply();
        SettingAboutActivity about = follow(hub("general"), R.id.layout_general_about);

        about.findViewById(R.id.layout_send).performClick();
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        about.findViewById(R.id.layout_github).performClick();
        Intent github = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, github.getAction());
        // The github link carries only its type, with no language part.
        assertEquals("https://player.example/app/v3/forum.php?type=github", github.getDataString());

        about.findViewById(R.id.layout_telegram).performClick();
        assertEquals("https://player.example/app/v3/forum.php?type=telegram&lang=ko_KR", shadowOf(about).getNextStartedActivity().getDataString());

        SettingLicenseActivity licence = follow(about, R.id.layout_license);
        // The expected text is read straight from the resource as UTF-8, so the check holds
        // whatever the licence contains.
        try (InputStream in = ctx().getResources().openRawResource(R.raw.license)) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertEquals(text, ((TextView) licence.findViewById(R.id.txtLicense)).getText().toString());
        }
    }
}
