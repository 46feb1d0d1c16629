// Stand-in for the Google Mobile Ads SDK, which is not served here and whose ad service is not
// rebuilt: only the members this app calls. A request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
