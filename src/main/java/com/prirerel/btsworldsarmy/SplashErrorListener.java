package com.prirerel.btsworldsarmy;

class SplashErrorListener implements c.a.a.r.a_2 {
    final SplashActivity splashActivity;

    SplashErrorListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    /**
     * Errors are ignored, so the splash screen is never told that the request failed.
     */
    public void a(c.a.a.w error) {
    }
}
