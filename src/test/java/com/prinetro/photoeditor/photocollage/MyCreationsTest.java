/*
 * Covers the saved-creations list. Two JPEGs are written straight into the device save folder, and
 * the creation strip on the home screen is followed into MyCreations. There one row is deleted
 * with a double tap, and the remaining row is shared and previewed. A second test opens
 * MyCreations without writing any fixture and waits for the "No Result found" toast. Setup creates
 * the folder and teardown deletes the fixture files, so the tests do not see each other's files.
 * The tests share HomeTest's static app field and its waitFor helper.
 */
package com.prinetro.photoeditor.photocollage;

import static com.prinetro.photoeditor.photocollage.HomeTest.app;
import static com.prinetro.photoeditor.photocollage.HomeTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dotsoft.photoeditor.prinetro.R;
import com.prinetro.photoeditor.photocollage.MyCreations.MyCreations;
import com.prinetro.photoeditor.photocollage.activitiesMine.MainActivity;
import com.prinetro.photoeditor.photocollage.activitiesMine.PerviewActivity;
import com.prinetro.photoeditor.photocollage.utils.FacebookAdManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCreationsTest {
    /**
     * Fixed device path, the same one the other tests check for saved output.
     */
    final File folder = new File("/storage/emulated/0/PiP Photo Frames/");
    /**
     * Exactly two JPEG fixtures, matching the two rows every list check expects.
     */
    final List<File> saved = Arrays.asList(new File(folder, "creation_a.jpg"), new File(folder, "creation_b.jpg"));
    final File shortName = new File(folder, "ab"); // a name shorter than an extension, listed by neither screen

    @Before
    public void storage() {
        app = RuntimeEnvironment.getApplication(); // each test has its own
        AppStart.useDeviceStorage();
        // Made before any test writes into it; mkdirs does nothing if the folder already exists.
        folder.mkdirs();
        FacebookAdManager.getInstance().initInterstitial(app); // as SplashActivity does at start
    }

    @After
    public void cleanUp() {
        // Deleting a file that the test already removed just returns false, so cleanup works
        // whichever row was deleted.
        for (File f : saved) f.delete();
        shortName.delete();
    }

    /**
     * Waits until the adapter, its item count and the laid-out child count all equal count;
     * requiring laid-out children means rows can be clicked by index as soon as this returns.
     */
    static RecyclerView listed(android.app.Activity activity, int id, int count) throws Exception {
        RecyclerView list = activity.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    @Test
    public void listDeleteShareAndPreview() throws Exception {
        for (File f : saved) {
            Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.BLUE);
            try (FileOutputStream out = new FileOutputStream(f)) {
                picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        shortName.createNewFile();
        MainActivity main = HomeTest.start(false, true, new Intent());
        // The home screen shows both fixtures; tapping row 1 must open MyCreations, and only the
        // target class is checked.
        listed(main, R.id.creation_recyclerView, 2).getChildAt(1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCreations.class.getName(), open.getComponent().getClassName());

        MyCreations creations = (MyCreations) AppStart.launch(open);
        RecyclerView grid = listed(creations, R.id.recyclerView_mycreations, 2);
        View delete = grid.getChildAt(0).findViewById(R.id.btn_delete);
        delete.performClick();
        delete.performClick(); // a second tap while the row is going
        // The toast text is read at once; idling a second of looper time afterwards lets posted
        // work run before the counts are checked.
        assertEquals("Delete Success", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Two taps on the same button remove one row only: the count goes from 2 to 1, not 0.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals(1, grid.getChildCount());
        // Which file the top row held is not fixed here, so the kept file is the one that still
        // exists and the other must be gone.
        File kept = saved.get(0).exists() ? saved.get(0) : saved.get(1);
        assertFalse((kept == saved.get(0) ? saved.get(1) : saved.get(0)).exists());

        grid.getChildAt(0).findViewById(R.id.btn_share).performClick();
        // The share request is wrapped; the inner ACTION_SEND must be typed image/jpg and carry a
        // file URI of the kept file as its stream.
        Intent share = shadowOf(creations).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpg", share.getType());
        assertEquals(Uri.fromFile(kept), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Tapping the row opens PerviewActivity with the kept path; launching it and waiting for a
        // drawable checks that the file actually loads and shows.
        grid.getChildAt(0).performClick();
        Intent preview = shadowOf(creations).getNextStartedActivity();
        assertEquals(PerviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(kept.getPath(), preview.getStringExtra("path"));
        ImageView picture = AppStart.launch(preview).findViewById(R.id.perview_image);
        waitFor(() -> picture.getDrawable() != null);
    }

    @Test
    public void anEmptyFolderSaysNoResult() throws Exception {
        // No fixture is written in this test, and the previous test's cleanup removed its files.
        AppStart.launch(new Intent(app, MyCreations.class));
        waitFor(() -> "No Result found".equals(ShadowToast.getTextOfLatestToast()));
    }
}
