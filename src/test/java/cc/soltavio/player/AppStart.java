package cc.soltavio.player;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.robolectric.RuntimeEnvironment;

// What Android does when the app's process starts and Robolectric leaves undone: the manifest's start-up
// provider initialises WorkManager. Each test's application gets its own (the WorkManager singleton outlives a test).
public final class AppStart {

    public static void providers() {
        Configuration configuration = new Configuration.Builder().build();
        WorkManagerImpl.setDelegate(new WorkManagerImpl(RuntimeEnvironment.getApplication(), configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
    }
}
