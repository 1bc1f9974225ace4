package app.interstitial;

/**
 * A fallback ad read from the settings' EXTRA_DATA. banners and logo hold comma-separated image
 * links, of which one is picked at random.
 */
public class NativeAdData {
    public String title;
    public String subtitle;
    public String banners;
    public String openLink;
    public String type;
    public String logo;
    public String description;
    public String callToAction;
}
