/*
 * Ad listener that asks MainMenu to show its interstitial as soon as an ad finishes loading;
 * closing an ad runs only the base behaviour.
 */
package com.zenlator.cnicreader;

class MainAdListener extends com.google.android.gms.ads.AdListener {
    final MainMenu menu;

    MainAdListener(MainMenu m) {
        super(); menu = m;
    }

    @Override
    public void onAdLoaded() {
        menu.showInterstitialIfReady();

    }
    @Override
    public void onAdClosed() {

        super.onAdClosed();
    }
}
