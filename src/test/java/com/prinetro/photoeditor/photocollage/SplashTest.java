/*
 * Robolectric tests of how SplashActivity starts MainActivity. With the storage-write permission
 * already granted, it must start MainActivity after about five seconds, pass on the title, des and
 * link extras, and finish itself. Without the permission, it first requests it and shows a toast,
 * then starts MainActivity only once a grant arrives, and finishes if the request is denied. Each
 * test moves the main looper forward with idleFor, so the delays are checked against simulated
 * time.
 */
package com.prinetro.photoeditor.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.prinetro.photoeditor.photocollage.activitiesMine.MainActivity;
import com.prinetro.photoeditor.photocollage.activitiesMine.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void opensMainAfterFiveSecondsWithTheLaunchExtras() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting the permission before setup makes the splash skip the permission request, so
        // its timer starts during setup.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = new Intent(app, SplashActivity.class)
                .putExtra("title", "News").putExtra("des", "Hello").putExtra("link", "https://example.org/");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        // At 4900 ms nothing may have started yet; 200 ms more (5100 in all) must start
        // MainActivity, so the delay must fall between these two points.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("News", main.getStringExtra("title"));
        assertEquals("Hello", main.getStringExtra("des"));
        assertEquals("https://example.org/", main.getStringExtra("link"));
        // No image extra was given at launch, so MainActivity must not get one.
        assertNull(main.getStringExtra("image"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void asksForStorageFirstAndStartsOnTheGrant() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        assertEquals("Please allow Permission to continue..", ShadowToast.getTextOfLatestToast());

        // The permission request appears as a started activity, so it is taken off the queue; the
        // next check then sees only what the splash itself starts.
        shadowOf(splash).getNextStartedActivity(); // the system's permission screen
        // Six seconds is past the five-second delay, so an empty queue here shows the timer has
        // not started before the grant.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The shadow grant makes any later permission check agree with the granted result passed
        // in by hand below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        splash.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDeniedGrantClosesTheSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The denied result is passed in directly, with no looper idling, so the splash must start
        // finishing inside this callback.
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(splash.isFinishing());
    }
}
