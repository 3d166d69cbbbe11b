package com.zenlator.cnicreader;

class MainAdListener extends com.google.android.gms.ads.a_2 {
    final MainMenu menu;

    MainAdListener(MainMenu m) {
        super(); menu = m;
    }

    @Override
    public void a() {
        menu.showInterstitialIfReady();

    }
    @Override
    public void c() {

        super.c();
    }
}
