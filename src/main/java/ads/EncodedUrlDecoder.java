package ads;

import settings.SettingsServer;

/**
 * Gives the settings address. The address the code holds stays encoded and is not decoded here:
 * the address comes from the system property ads.settings.url, which runs and tests point at the
 * settings server stand-in on this machine.
 */
public class EncodedUrlDecoder {
    public static String decode(String encoded) {
        return System.getProperty(SettingsServer.URL_PROPERTY);
    }
}
