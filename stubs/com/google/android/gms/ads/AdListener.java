// Stand-in for the ad service's AdListener, not the real SDK: only the callback the app uses.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
