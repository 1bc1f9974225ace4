package ads;

/**
 * What the splash does once the settings load is done, or failed.
 */
public interface AdCallback {
    /** Goes on to the app. */
    void onProceed();

    /** The settings redirect to another app: asks to install packageName. */
    void showInstallDialog(String packageName);

    /** The settings ask this version to update: asks to open storeLink. */
    void showUpdateDialog(String storeLink);

    /** Starts the splash again. */
    void onRetry();
}
