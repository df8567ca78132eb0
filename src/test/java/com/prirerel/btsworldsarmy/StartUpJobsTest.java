package com.prirerel.btsworldsarmy;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;

/** J01-J04: the start of the app, from the launcher SplashActivity. */
public class StartUpJobsTest extends JobTest {

    @Test
    public void j02FirstLaunchSyncOpensIntro() throws Exception {
        SplashActivity splash = start(SplashActivity.class);
        Intent next = nextStarted(splash);
        assertEquals(IntroActivity.class.getName(), next.getComponent().getClassName());
    }
}
