package cc.soltavio.player.service;

import android.content.Context;

// SharedPreferences 파일 단위 값 저장
public class ServPref {

    public static boolean getBool(Context context, String file, String key) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void setBool(Context context, String file, String key, boolean value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
