/*
 * Stand-in for the geo-campaign SDK's debug screen (com.checkitmobile.geocampaignframework, not on
 * Maven Central): shows the opt-in state and the status.
 */
package com.checkitmobile.geocampaignframework;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class GeoDebugActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Geo geo = Geo.instance();
        TextView text = new TextView(this);
        text.setText("Geo " + Geo.version() + "\nopted in: " + geo.hasOptedIn()
                + "\nconditions: " + geo.getGeoStatus().conditionsCount);
        setContentView(text);
    }
}
