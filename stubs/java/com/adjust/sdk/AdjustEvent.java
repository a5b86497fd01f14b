// Stand-in for the Adjust attribution SDK (not served by a registry here): an event to track.
// Called members only.
package com.adjust.sdk;

public class AdjustEvent {
    final String eventToken;
    Double revenue;
    String currency;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public String toString() {
        return "AdjustEvent " + eventToken + " revenue " + revenue + " " + currency;
    }
}
