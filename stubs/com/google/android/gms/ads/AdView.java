// Stand-in for the Google Mobile Ads SDK, which is not served here and whose ad service is not
// rebuilt: only the members this app calls. The banner is a plain view that shows its background.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void destroy() {
    }
}
