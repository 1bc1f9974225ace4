package ads;

/**
 * Runs a while after a settings response that could not be read, when the app needs the settings:
 * if the splash is still waiting, the retry dialog shows.
 */
public class TimeoutTask implements Runnable {
    public final AppOpenCallback callback;

    public TimeoutTask(AppOpenCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!callback.splashActivity.isFinishing()) {
            callback.dialog.show();
        }
    }
}
