package cc.soltavio.player;

import org.robolectric.RuntimeEnvironment;

// What Android does when the app's process starts and Robolectric leaves to the first use:
// creating the manifest's start-up provider, which initialises WorkManager.
public final class AppStart {

    public static void providers() {
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("cc.soltavio.player.androidx-startup").close();
    }
}
