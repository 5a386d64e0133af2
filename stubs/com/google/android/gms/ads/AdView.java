/*
 * Stand-in for Google Play services ads: not the real service. The banner is a plain grey bar of
 * the smart banner's height; no ad ever loads into it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.GRAY);
    }

    /**
     * Only logs; the real banner requests an ad.
     */
    public void loadAd(AdRequest request) {
        Log.i(InterstitialAd.TAG, "banner: no ad loaded");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), AdSize.SMART_BANNER.getHeightInPixels(getContext()));
    }
}
