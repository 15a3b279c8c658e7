package cc.soltavio.player.service;

import android.content.Context;
import android.util.DisplayMetrics;

// 페이지가 플레이어 상태를 알려주기 전의 웹뷰/플레이어 크기 (CSS 픽셀)
public class ServWebViewStatus {

    public int clientW;
    public int playerW;
    public int playerH;

    public static ServWebViewStatus load(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        ServWebViewStatus s = new ServWebViewStatus();
        // 모바일 페이지는 화면 너비(dp)를 CSS 너비로 쓰고, 플레이어는 16:9
        s.clientW = Math.max(1, Math.round(Math.min(dm.widthPixels, dm.heightPixels) / dm.density));
        s.playerW = s.clientW;
        s.playerH = Math.round(s.clientW * 0.5625f);
        return s;
    }
}
