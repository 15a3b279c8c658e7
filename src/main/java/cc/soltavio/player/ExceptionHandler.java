/*
 * Logs an uncaught exception with the current activity's class and thread name, then hands it to
 * the handler that was installed before any ExceptionHandler.
 */
package cc.soltavio.player;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

// 처리되지 않은 오류 내용 출력 후 기존 처리기로 전달
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Activity activity;
    private final Thread.UncaughtExceptionHandler previousHandler;

    public ExceptionHandler(Activity activity) {
        this.activity = activity;

        // For example, with system handler S, then A and B from two activity creations, B skips A
        // and keeps S, so S runs once per crash.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // 화면마다 다시 설정되므로 처음 처리기만 유지
        while (handler instanceof ExceptionHandler) handler = ((ExceptionHandler) handler).previousHandler;
        previousHandler = handler;
    }

    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable throwable) {
        Log.e("로그", "uncaughtException(" + activity.getClass().getSimpleName() + ") : " + thread.getName(), throwable);

        if (previousHandler != null) previousHandler.uncaughtException(thread, throwable);
    }
}
