/*
 * Stand-in for the ad service's banner view (com.google.android.gms.ads.AdView), which no
 * registry here serves. It is a plain, empty View that layouts can inflate; loadAd shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the request and shows no ad. */
    public void loadAd(AdRequest request) {
    }
}
