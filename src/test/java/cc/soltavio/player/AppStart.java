package cc.soltavio.player;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.robolectric.RuntimeEnvironment;

// What Android does when the app's process starts and Robolectric leaves undone: the manifest's start-up
// provider initialises WorkManager. Each test's application gets its own (the WorkManager singleton outlives a test),
// and no player of an earlier test is left in the screens' static fields (its playback thread has stopped,
// so releasing it would wait forever on Robolectric's clock).
public final class AppStart {

    public static void providers() {
        // Cleared before anything else so no player from an earlier test is released here.
        VideoPlayerActivity.exoPlayer = null;
        LocalPlayerLibraryActivity.exoPlayer = null;

        Configuration configuration = new Configuration.Builder().build();
        // setDelegate swaps the process-wide WorkManager for one bound to this test's application.
        // The configuration's own executor backs the task executor.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(), configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
    }
}
