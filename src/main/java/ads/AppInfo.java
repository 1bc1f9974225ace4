package ads;

/**
 * One app of the settings' app lists (MORE_APP, MORE_APP_SPLASH, MORE_APP_EXIT).
 */
public class AppInfo {
    public String appName;
    public String packageName;
    public String iconUrl;
    public String description;
}
