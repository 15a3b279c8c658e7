/*
 * Keeps the two runnables and the state query passed to init for a developer test, together with a
 * list of click times and the declared count (four) and time window (1000 ms) for those clicks.
 */
package cc.soltavio.player.gesture;

import java.util.LinkedList;

import kotlin.jvm.functions.Function0;

public class GestureDevTest {
    private Runnable runDevTest;
    private Runnable stopDevTest;
    private Function0<Boolean> isRunningDevTest;

    private final LinkedList<Long> clickTimeMills = new LinkedList<>();

    private static final int CLICK_TO_RUN_COUNT = 4;
    private static final int CLICK_IN_TIME_MILLS= 1000;

    public void init(Runnable runDevTest, Runnable stopDevTest, Function0<Boolean> isRunningDevTest) {
        this.runDevTest = runDevTest;
        this.stopDevTest = stopDevTest;
        this.isRunningDevTest = isRunningDevTest;
    }

    public void onDown() {
    }
}
