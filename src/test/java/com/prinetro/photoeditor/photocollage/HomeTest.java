/*
 * Checks the home screen under Robolectric: the first-run asset download and its opt-in, failure
 * handling when the server answers with an error, permission-gated frame screens, the launch
 * message built from intent extras, and the share, more-apps, policy and exit actions. start()
 * stores the first-run and downloaded flags before each launch, so the same activity can open as a
 * first or a later run. waitFor() polls for background work by idling the main looper and sleeping
 * between checks.
 */
package com.prinetro.photoeditor.photocollage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.dotsoft.photoeditor.prinetro.R;
import com.prinetro.photoeditor.photocollage.activitiesMine.FramesActivity;
import com.prinetro.photoeditor.photocollage.activitiesMine.MainActivity;
import com.prinetro.photoeditor.photocollage.activitiesMine.Pip_Server_Data_Activity;
import com.prinetro.photoeditor.photocollage.utils.AdManager;
import com.prinetro.photoeditor.photocollage.utils.FacebookAdManager;
import com.prinetro.photoeditor.photocollage.utils.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Static so the static helpers can reach it; it is set again before each test.
     */
    static Application app;

    @Before
    public void currentApp() {
        app = RuntimeEnvironment.getApplication(); // each test has its own
    }

    /** Starts MainActivity with the stored flags a first run (true, false) or a later one has. */
    static MainActivity start(boolean firstTime, boolean downloaded, Intent extras) throws Exception {
        // Both flags are written before launch, because the dialogs checked below appear as the
        // activity starts.
        PreferenceStore.getInstance(app).setFirstTime(firstTime);
        PreferenceStore.getInstance(app).setDownloaded(downloaded);
        return (MainActivity) AppStart.launch(new Intent(app, MainActivity.class).putExtras(extras));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Idles and sleeps 50 ms up to 200 times, about 10 seconds, then asserts once more so that
        // a timeout fails with the condition still false.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Deletes children first, because File.delete leaves a non-empty folder in place. listFiles
     * returns null for a plain file, which ends the recursion.
     */
    static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }

    @Test
    public void firstRunDownloadsTheAssetsOnce() throws Exception {
        // The pair (true, false) is a first run: the opt-in dialog shows, and its positive button
        // starts the download.
        start(true, false, new Intent());
        AlertDialog optIn = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.optin_message), ((TextView) optIn.findViewById(android.R.id.message)).getText().toString());
        optIn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "All Assets are Downloaded Successfully!!!".equals(ShadowToast.getTextOfLatestToast()));
        // A completed download fills the backgrounds folder with bg*.png files and sets the
        // downloaded flag.
        String[] backgrounds = new File(app.getFilesDir() + Constants.DIRECTORY_1).list();
        assertTrue(backgrounds.length > 0);
        for (String name : backgrounds) assertTrue(name, name.matches("bg.*\\.png"));
        assertTrue(PreferenceStore.getInstance(app).isDownloaded());

        File assets = new File(app.getFilesDir(), Constants.ASSETS_FOLDER);
        // With the assets removed, a later-run start must show no new dialog and must not download
        // again, so the folder stays absent.
        delete(assets);
        int dialogs = ShadowDialog.getShownDialogs().size();
        start(false, true, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertFalse(assets.exists());
    }

    @Test
    public void aFailedDownloadIsToldAndNotMarkedDone() throws Exception {
        // The download runs inside ServerContentTest.serverAnswers(503), which is closed when the
        // block ends. The test waits for the failure toast, and the downloaded flag must stay
        // false.
        try (AutoCloseable outage = ServerContentTest.serverAnswers(503)) {
            start(true, false, new Intent());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor(() -> "Something went wrong".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertFalse(PreferenceStore.getInstance(app).isDownloaded());
    }

    @Test
    public void framesAndPipFramesOpenOnceStorageIsGranted() throws Exception {
        FacebookAdManager.getInstance().initInterstitial(app); // as SplashActivity does at start
        MainActivity main = start(false, true, new Intent());
        int[] buttons = {R.id.frame_btn, R.id.pip_btn};
        Class<?>[] screens = {FramesActivity.class, Pip_Server_Data_Activity.class};
        for (int i = 0; i < buttons.length; i++) {
            // Denying the permission on each turn makes each button request WRITE_EXTERNAL_STORAGE
            // first. Granting it and delivering the result then starts the matching screen.
            shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            main.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle(); // an interstitial, if one shows, closes
            ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
            assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
            shadowOf(main).getNextStartedActivity(); // the system's permission screen
            shadowOf(app).grantPermissions(request.requestedPermissions);
            // The result is delivered by hand, since the test itself has to answer the permission
            // request.
            main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void launchMessageShowsAndOpensAWebLink() throws Exception {
        // With a web link, the button reads Open and starts ACTION_VIEW for that link. With the
        // market link below, it reads Ok and starts nothing. In both cases the dialog closes.
        Intent extras = new Intent().putExtra("title", "News").putExtra("des", "New frames")
                .putExtra("image", Constants.SERVER_URL + "pip_frames/pip1.png").putExtra("link", "https://example.org/new");
        MainActivity main = start(false, true, extras);
        Dialog message = ShadowDialog.getLatestDialog();
        assertEquals("News", ((TextView) message.findViewById(R.id.titleTV)).getText().toString());
        assertEquals("New frames", ((TextView) message.findViewById(R.id.desTV)).getText().toString());
        // The image extra makes the image view visible.
        assertEquals(View.VISIBLE, message.findViewById(R.id.dialogImageview).getVisibility());
        Button ok = message.findViewById(R.id.okbtn);
        assertEquals("Open", ok.getText().toString());
        ok.performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/new", view.getDataString());
        assertFalse(message.isShowing());

        main = start(false, true, new Intent().putExtra("title", "Hi").putExtra("des", "Thanks").putExtra("link", "market://details?id=x"));
        message = ShadowDialog.getLatestDialog();
        ok = message.findViewById(R.id.okbtn);
        assertEquals("Ok", ok.getText().toString());
        ok.performClick();
        assertFalse(message.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void shareMorePolicyAndExit() throws Exception {
        MainActivity main = start(false, true, new Intent());
        // Share starts a chooser that wraps an ACTION_SEND, whose text contains the store link for
        // this package name.
        main.findViewById(R.id.share_layout).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=" + app.getPackageName()));

        main.findViewById(R.id.more_layout).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer"));

        // Loaded first because the policy's positive button goes on to an interstitial.
        AdManager.getInstance(app).loadInterstitial(); // as SplashActivity does at start
        main.findViewById(R.id.policy_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The policy is a DialogFragment tagged privacy_policy. After its positive button and an
        // idle, it is gone from the fragment manager.
        DialogFragment policy = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("privacy_policy");
        assertTrue(policy.getDialog().isShowing());
        ((android.app.AlertDialog) policy.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the interstitial it shows closes
        assertNull(main.getSupportFragmentManager().findFragmentByTag("privacy_policy"));

        // Back on the home screen shows an exit dialog with a yes button instead of closing the
        // activity.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertNotNull(exit.findViewById(R.id.btn_yes));
    }
}
