/*
 * Contract for logging analytics events, with either a plain value or a Bundle.
 */
package app.analytics;

import android.os.Bundle;

public interface AnalyticsLogger {
    void logEvent(String category, String label, Object value);

    void logBundleEvent(String category, String label, Bundle bundle);
}
