package cc.soltavio.player.service;

import cc.soltavio.player.Control;

// 피드 미리보기 음소거 재생 옵션 (설정 > 재생)
public class ServMutedPlaybackInFeeds {

    // 설정 화면 목록 순서와 같음
    public enum Type { ALWAYS_ON, WIFI_ONLY, OFF }

    private static final String KEY = "MUTED_PLAYBACK_IN_FEEDS";

    public static Type get(Control control) {
        int n = control.onGetSharedPreferencesInt(KEY, Type.ALWAYS_ON.ordinal());
        if (n < 0 || n >= Type.values().length) return Type.ALWAYS_ON;
        return Type.values()[n];
    }

    public static void set(Control control, Type type) {
        control.onSetSharedPreferencesInt(KEY, type.ordinal());
    }
}
