package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Mobile Ads banner view (an ads service is not rebuilt): a plain grey
 * placeholder that shows the width it was loaded for; no network.
 */
public class AdView extends TextView {

    public int loadedWidth;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
        setGravity(Gravity.CENTER);
    }

    /**
     * Unlike the real loadAd(AdRequest), fetches nothing; only records width and text.
     */
    public void loadAd(int widthDp) {
        loadedWidth = widthDp;
        setText("Ad banner, " + widthDp + " dp");
    }
}
