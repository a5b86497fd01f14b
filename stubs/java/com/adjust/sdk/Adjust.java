// Stand-in for the Adjust attribution SDK (not served by a registry here): it prints and records
// each tracked event, nothing more.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
    /**
     * The real Adjust class has no such list; it grows until a test clears it.
     */
    public static final List<AdjustEvent> trackedEvents = new ArrayList<AdjustEvent>();

    public static void trackEvent(AdjustEvent event) {
        System.out.println("Adjust.trackEvent: " + event);
        trackedEvents.add(event);
    }
}
