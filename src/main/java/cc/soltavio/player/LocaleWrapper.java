/*
 * Sets the JVM default locale from a language code only; Android resource configuration is
 * untouched.
 */
package cc.soltavio.player;

import java.util.Locale;

// 앱 언어 설정
public class LocaleWrapper {

    public static void setLocale(String lang) {
        Locale.setDefault(new Locale(lang));
    }
}
