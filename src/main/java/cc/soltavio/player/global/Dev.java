package cc.soltavio.player.global;

// 개발 기능 사용 여부
public class Dev {
    public static final boolean USE_SPONSOR_SKIP = true;
    public static final boolean USE_GESTURE = true;
}
