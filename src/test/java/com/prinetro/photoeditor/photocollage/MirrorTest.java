/*
 * Drives the mirror flow under Robolectric with native graphics. Before each test the home screen
 * is built, its mirror entry is tapped, and the test checks that an image request for GET_CONTENT
 * was started. One test answers that request with a half-red, half-blue PNG. It then follows the
 * intent into MirrorNewActivity, checks that the shown bitmap is red on both sides, saves, and
 * expects exactly one new JPEG and a jump to MyCreations. The other test answers with no URI and
 * expects a toast and no new screen.
 */
package com.prinetro.photoeditor.photocollage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.dotsoft.photoeditor.prinetro.R;
import com.prinetro.photoeditor.photocollage.MyCreations.MyCreations;
import com.prinetro.photoeditor.photocollage.activitiesMine.MainActivity;
import com.prinetro.photoeditor.photocollage.activitiesMine.MirrorNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MirrorTest {
    /**
     * Built fresh before each test; its shadow records every activity it starts, which the tests
     * read back in order.
     */
    private MainActivity main;
    /**
     * Kept from setup because receiveResult must be given this same intent for the result to reach
     * the request that started it.
     */
    private Intent picker;

    /** Home screen, mirror button clicked: the picker is asked for. */
    @Before
    public void clickMirror() {
        // Permissions are granted on the application shadow before the activity is built, so the
        // activity's checks see them as already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppStart.useDeviceStorage();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_mirror).performClick();
        // The started intent wraps the actual request in EXTRA_INTENT, the way a chooser intent
        // carries its target.
        picker = shadowOf(main).getNextStartedActivity();
        Intent target = picker.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, target.getAction());
        assertEquals("image/*", target.getType());
    }

    @Test
    public void pickedImageIsMirroredAndSaved() throws Exception {
        // A 100x60 image with columns 0 to 49 red and 50 to 99 blue, so only a copy of the left
        // half onto the right makes both sides red.
        Bitmap photo = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        for (int x = 50; x < 100; x++) for (int y = 0; y < 60; y++) photo.setPixel(x, y, Color.BLUE);
        File file = new File(main.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The answer carries a file URI of the PNG in the cache dir; idling the main looper runs
        // the posted handling before the next started activity is read.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();

        Intent mirror = shadowOf(main).getNextStartedActivity();
        assertEquals(MirrorNewActivity.class.getName(), mirror.getComponent().getClassName());
        // The extra must be the file's absolute path, so the URI has to come back as a plain file
        // path.
        assertEquals(file.getAbsolutePath(), mirror.getStringExtra("selectedImagePath"));
        // MAX_SIZE is only checked to be positive, not for an exact value.
        assertTrue(mirror.getIntExtra("MAX_SIZE", 0) > 0);

        Activity editor = AppStart.launch(mirror);
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.mirror_image)).getDrawable()).getBitmap();
        assertEquals(100, shown.getWidth());
        // Samples columns 0, 20 and 49 on row 30 and their partners 99, 79 and 50; for example, x
        // = 49 pairs with 50, the first column that was blue, so all six being red proves the
        // mirroring.
        for (int x : new int[]{0, 20, 49}) {
            assertEquals(Color.RED, shown.getPixel(x, 30));
            assertEquals(Color.RED, shown.getPixel(99 - x, 30));
        }

        // Names already in the save folder are recorded first, so only the file made by the save
        // tap is counted; a missing folder counts as empty.
        File folder = new File("/storage/emulated/0/PiP Photo Frames/");
        Set<String> before = new HashSet<>(Arrays.asList(folder.exists() ? folder.list() : new String[0]));
        editor.findViewById(R.id.mirror_save).performClick();
        File[] saved = folder.listFiles((dir, name) -> !before.contains(name));
        try {
            assertEquals(1, saved.length);
            assertTrue(saved[0].getName().endsWith(".jpg"));
            // The saved JPEG must decode to the same 100-pixel width, so the save keeps the
            // original size.
            assertEquals(100, android.graphics.BitmapFactory.decodeFile(saved[0].getPath()).getWidth());
            assertEquals(MyCreations.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Runs in finally so a failed assertion still removes both the new JPEG and the source
            // PNG, and later snapshots of the folder stay comparable.
            for (File f : saved) f.delete();
            file.delete();
        }
    }

    @Test
    public void resultWithoutUriToastsAndOpensNothing() {
        // RESULT_OK but with an empty intent, so no data URI reaches the handler.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(main.getString(R.string.error_img_not_found), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
