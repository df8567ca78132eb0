/*
 * When run, moves the splash screen on by calling its openLogin.
 */
package com.prirerel.btsworldsarmy;

class SplashRunnable implements Runnable {
    
    final SplashActivity splashActivity;

    SplashRunnable(SplashActivity splashActivity) {

        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        splashActivity.openLogin();
    }
}
