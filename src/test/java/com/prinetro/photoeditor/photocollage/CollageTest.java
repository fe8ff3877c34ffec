/*
 * Drives the collage flows end to end under Robolectric. A small media provider lists three
 * generated images in two folders. Each test opens the home screen or CollageActivity, taps
 * through the gallery grid, and checks the intents and views that result. The setup before each
 * test points external storage at the device path, grants camera and storage permissions, rewrites
 * the image files, registers the provider, and stores the first-run and downloaded flags as a
 * later run has them. Helpers run the main looper after each click so that posted work has
 * finished before the asserts.
 */
package com.prinetro.photoeditor.photocollage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dotsoft.photoeditor.prinetro.R;
import com.prinetro.photoeditor.photocollage.Collagepackage.CollageView;
import com.prinetro.photoeditor.photocollage.MyCreations.MyCreations;
import com.prinetro.photoeditor.photocollage.activitiesMine.MainActivity;
import com.prinetro.photoeditor.photocollage.collagelibrary.CollageActivity;
import com.prinetro.photoeditor.photocollage.collagelibrary.GalleryUtils;
import com.prinetro.photoeditor.photocollage.gallerylib.GalleryFragment;
import com.prinetro.photoeditor.photocollage.text.ImageStickerView;
import com.prinetro.photoeditor.photocollage.text.TextStickerView;
import com.prinetro.photoeditor.photocollage.utils.FacebookAdManager;
import com.prinetro.photoeditor.photocollage.utils.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics mode makes Bitmap compress and decode real, so the files and drawables checked
 * below hold actual pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {
    /** The device's MediaStore: the images the test wrote, their folder as bucket. */
    public static class Media extends ContentProvider {
        /**
         * Static list that the provider serves. device() clears and refills it before each test,
         * and paths() indexes into it, so tests rely on the order a.jpg, b.png, c.jpg as indices
         * 0, 1 and 2.
         */
        static List<File> files = new ArrayList<>();

        /**
         * Ignores selection, arguments and sort order, and returns one row per file in list order.
         * Only DATA (the full path) and BUCKET_DISPLAY_NAME (the parent folder name) are filled;
         * any other requested column stays null. For example, a.jpg and b.png both give bucket
         * Camera, which the gallery shows as one album of 2.
         */
        public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(columns);
            for (File f : files) {
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    if (columns[i].equals(MediaStore.Images.Media.DATA)) row[i] = f.getPath();
                    if (columns[i].equals(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)) row[i] = f.getParentFile().getName();
                }
                cursor.addRow(row);
            }
            return cursor;
        }
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        /**
         * The provider is read-only: these operations change nothing and report no rows affected.
         */
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes a 120x80 image filled with one ARGB color, creating its folders first. It is PNG if
     * the name ends in .png and otherwise JPEG at quality 90. Returns the same file so it can be
     * added to the list inline.
     */
    private static File image(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Runs every task queued on the paused main looper. Without this, work posted by clicks and
     * fragment transactions would not have run before the asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void device() throws Exception {
        AppStart.useDeviceStorage();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Media.files.clear();
        Media.files.add(image(new File(app.getCacheDir(), "Camera/a.jpg"), 0xFFCC3333));
        Media.files.add(image(new File(app.getCacheDir(), "Camera/b.png"), 0xFF33CC33));
        Media.files.add(image(new File(app.getCacheDir(), "Holiday/c.jpg"), 0xFF3333CC));
        // Registered under the authority media, so MediaStore content Uris resolve to Media.query.
        Robolectric.setupContentProvider(Media.class, "media");
        PreferenceStore.getInstance(app).setFirstTime(false);
        PreferenceStore.getInstance(app).setDownloaded(true);
        FacebookAdManager.getInstance().initInterstitial(app);
    }

    /** MainActivity after a tap on a home button; the gallery's grid is left in main's views. */
    private static MainActivity home(int button) {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // home buttons are laid out and can be clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        main.findViewById(button).performClick();
        idle();
        return main;
    }

    private static void tap(GridView grid, int position) {
        // Passes the child at a position, with that position as both position and id. This only
        // works for children that are on screen, which holds for the few albums and images here.
        grid.performItemClick(grid.getChildAt(position), position, position);
        idle();
    }

    private static String label(GridView grid, int position, int id) {
        return ((TextView) grid.getChildAt(position).findViewById(id)).getText().toString();
    }

    private static String count(Activity main) {
        return ((TextView) main.findViewById(R.id.gallery_count)).getText().toString();
    }

    /** CollageActivity from the gallery's intent, its images added; returns the container's views. */
    private static List<View> editor(Intent intent) throws Exception {
        // Fails early if the gallery targeted any other screen.
        assertEquals(CollageActivity.class.getName(), intent.getComponent().getClassName());
        Activity collage = AppStart.launch(intent);
        idle();
        ViewGroup container = collage.findViewById(R.id.collage_container);
        List<View> views = new ArrayList<>();
        // Starts at 1, so child 0 of the container is skipped; the remaining children are the
        // cells or stickers the editor added.
        for (int i = 1; i < container.getChildCount(); i++) views.add(container.getChildAt(i));
        return views;
    }

    /**
     * Maps indices into Media.files to their paths in the given order; for example, paths(0, 1)
     * gives the paths of a.jpg and b.png.
     */
    private String[] paths(int... i) {
        String[] paths = new String[i.length];
        for (int k = 0; k < i.length; k++) paths[k] = Media.files.get(i[k]).getPath();
        return paths;
    }

    @Test
    public void collageOfTwoPickedImagesLaysThemOutAsCells() throws Exception {
        MainActivity main = home(R.id.layout_college);
        GridView grid = main.findViewById(R.id.gallery_grid);
        // Two albums in order: Camera holding 2 images, then Holiday holding 1.
        assertEquals(2, grid.getChildCount());
        assertEquals("Camera", label(grid, 0, R.id.textView_path));
        assertEquals("2", label(grid, 0, R.id.textViewCount));
        assertEquals("Holiday", label(grid, 1, R.id.textView_path));
        // The first tap opens the Camera album and the second picks a.jpg. The third picks b.png
        // at position 1, whose badge then reads 1, and the counter reads 2 of DEFAULT_LIMIT.
        tap(grid, 0);
        tap(grid, 0);
        tap(grid, 1);
        assertEquals("1", label(grid, 1, R.id.textViewSelectedItemCount));
        assertEquals(main.getString(R.string.gallery_selected_count, 2, GalleryFragment.DEFAULT_LIMIT), count(main));
        main.findViewById(R.id.gallery_done).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertArrayEquals(paths(0, 1), intent.getStringArrayExtra(CollageActivity.EXTRA_IMAGE_PATHS));

        List<View> cells = editor(intent);
        assertEquals(2, cells.size());
        View first = cells.get(0), second = cells.get(1);
        assertTrue(first instanceof CollageView && second instanceof CollageView);
        assertNotNull(((ImageView) first).getDrawable());
        // The cells sit side by side: the first has a nonzero width and ends at or before the
        // point where the second starts.
        assertTrue(first.getWidth() > 0 && first.getRight() <= second.getLeft());
    }

    @Test
    public void singleEditorOpensTheOneTappedImage() throws Exception {
        MainActivity main = home(R.id.layout_single_editor);
        // The single editor hides Done, so tapping an image opens the editor directly.
        assertEquals(View.GONE, main.findViewById(R.id.gallery_done).getVisibility());
        GridView grid = main.findViewById(R.id.gallery_grid);
        // Position 1 opens Holiday, and position 0 inside it is c.jpg, which is index 2 of
        // Media.files.
        tap(grid, 1);
        tap(grid, 0);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertArrayEquals(paths(2), intent.getStringArrayExtra(CollageActivity.EXTRA_IMAGE_PATHS));
        List<View> views = editor(intent);
        assertEquals(1, views.size());
        assertNotNull(((CollageView) views.get(0)).getDrawable());
    }

    @Test
    public void scrapbookShowsTheImagesAsStickers() throws Exception {
        MainActivity main = home(R.id.layout_scrapbook);
        GridView grid = main.findViewById(R.id.gallery_grid);
        tap(grid, 0);
        tap(grid, 0);
        tap(grid, 1);
        main.findViewById(R.id.gallery_done).performClick();
        List<View> views = editor(shadowOf(main).getNextStartedActivity());
        assertEquals(2, views.size());
        // The cast to ImageStickerView fails the test if the scrapbook added any other kind of
        // view.
        for (View v : views) assertNotNull(((ImageStickerView) v).getImageBitmap());
    }

    @Test
    public void cameraPictureOpensTheEditor() throws Exception {
        MainActivity main = home(R.id.layout_camera);
        // The camera button sends ACTION_IMAGE_CAPTURE for a result, with an EXTRA_OUTPUT file
        // Uri. The test writes a picture at that path, as a camera app would.
        IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        File photo = image(new File(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), 0xFF999933);
        // A capture result arrives with null data, so the path in EXTRA_CAMERA_PATH has to come
        // from the app's own EXTRA_OUTPUT.
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(photo.getPath(), intent.getStringExtra(CollageActivity.EXTRA_CAMERA_PATH));
        List<View> views = editor(intent);
        // Cleanup happens only after the editor has loaded, since the editor reads the file during
        // launch.
        photo.delete();
        photo.getParentFile().delete();
        assertNotNull(((CollageView) views.get(0)).getDrawable());
    }

    @Test
    public void pickPastTheLimitIsRefusedAndBackClosesTheGallery() {
        MainActivity main = home(R.id.layout_college);
        // With the limit at 1, picking a.jpg succeeds. Picking b.png is refused with a toast, its
        // badge stays invisible, and the counter reads 1 of 1.
        GalleryUtils.getGalleryFragment(main).setLimit(1);
        GridView grid = main.findViewById(R.id.gallery_grid);
        tap(grid, 0);
        tap(grid, 0);
        tap(grid, 1);
        assertEquals(main.getString(R.string.gallery_limit_reached, 1), ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, grid.getChildAt(1).findViewById(R.id.textViewSelectedItemCount).getVisibility());
        assertEquals(main.getString(R.string.gallery_selected_count, 1, 1), count(main));
        // The first back press leaves the album for the album list, where Holiday is again at
        // position 1. The second back press removes the gallery fragment and its grid.
        main.onBackPressed();
        idle();
        assertEquals("Holiday", label(grid, 1, R.id.textView_path));
        main.onBackPressed();
        idle();
        assertNull(GalleryUtils.getGalleryFragment(main));
        assertNull(main.findViewById(R.id.gallery_grid));
    }

    @Test
    public void backgroundStripSetsTheBackground() throws Exception {
        // Backgrounds are read from the app's files folder plus Constants.DIRECTORY_1, so two
        // files give two entries in the strip.
        File backgrounds = new File(app.getFilesDir() + Constants.DIRECTORY_1);
        image(new File(backgrounds, "bg1.png"), 0xFF112233);
        image(new File(backgrounds, "bg2.png"), 0xFF445566);
        Activity collage = AppStart.launch(new Intent(app, CollageActivity.class).putExtra(CollageActivity.EXTRA_IMAGE_PATHS, paths(0, 1)));
        idle();
        RecyclerView strip = collage.findViewById(R.id.collage_background_list);
        assertEquals(2, strip.getChildCount());
        strip.getChildAt(1).performClick();
        ImageView background = collage.findViewById(R.id.collage_background);
        // The background loads asynchronously, so the loop idles and sleeps 50 ms up to 200 times,
        // about 10 seconds, until a drawable appears.
        for (int i = 0; i < 200 && background.getDrawable() == null; i++) {
            idle();
            Thread.sleep(50);
        }
        assertNotNull(background.getDrawable());
    }

    @Test
    public void textStickerIsAddedAndSaveWritesJpegThenMyCreations() throws Exception {
        Activity collage = AppStart.launch(new Intent(app, CollageActivity.class).putExtra(CollageActivity.EXTRA_IMAGE_PATHS, paths(0, 1, 2)));
        idle();
        // The text button opens an entry with an EditText. OK removes that entry and adds a
        // TextStickerView as the container's last child.
        collage.findViewById(R.id.collage_text).performClick();
        idle();
        ((EditText) collage.findViewById(R.id.edittext_font)).setText("Hello");
        collage.findViewById(R.id.button_font_ok).performClick();
        idle();
        assertNull(collage.findViewById(R.id.edittext_font));
        ViewGroup container = collage.findViewById(R.id.collage_container);
        View last = container.getChildAt(container.getChildCount() - 1);
        assertEquals("Hello", ((TextStickerView) last).getText());

        // Save folder under the storage root set in device(). The names present before saving are
        // recorded so that the new file can be told apart.
        File folder = new File("/storage/emulated/0/PiP Photo Frames/");
        folder.mkdirs();
        List<String> before = List.of(folder.list());
        collage.findViewById(R.id.collage_save).performClick();
        File saved = null;
        for (File f : folder.listFiles()) if (!before.contains(f.getName())) saved = f;
        assertNotNull(saved);
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(saved)) {
            in.read(head);
        }
        saved.delete();
        // A JPEG file starts with the bytes FF D8, so this checks the format itself and not just
        // the name.
        assertTrue(saved.getName().endsWith(".jpg") && head[0] == (byte) 0xFF && head[1] == (byte) 0xD8);
        // After writing the file, the editor starts MyCreations and finishes, as in
        // ImageUtils.saveCreation.
        assertEquals(MyCreations.class.getName(), shadowOf(collage).getNextStartedActivity().getComponent().getClassName());
        assertTrue(collage.isFinishing());
    }
}
