/*
 * Tests the screens fed from the content server: the two tabs of the Frames screen, the PIP frame
 * list, and the stickers inside PipActivity. Expected counts and names are read from the files
 * under stubs/server/data, so the assertions follow whatever that folder holds. URLs are checked
 * as Constants.SERVER_URL plus folder and file name. The await helper polls the main looper while
 * sleeping in real time, because responses arrive from other threads. An outage is made by
 * pointing the default ProxySelector at a local HttpServer with a fixed status, and being offline
 * by a disconnected network info.
 */
package com.prinetro.photoeditor.photocollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dotsoft.photoeditor.prinetro.R;
import com.google.android.material.tabs.TabLayout;
import com.prinetro.photoeditor.photocollage.activitiesMine.FramesActivity;
import com.prinetro.photoeditor.photocollage.activitiesMine.PipActivity;
import com.prinetro.photoeditor.photocollage.activitiesMine.Pip_Server_Data_Activity;
import com.prinetro.photoeditor.photocollage.text.ImageStickerView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Frames screen, PIP frames and stickers, fed by the content-server stand-in (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class ServerContentTest {
    /**
     * Relative path, resolved against the working directory of the test run.
     */
    private static final File DATA = new File("stubs/server/data");

    /** The device's part: on a device Retrofit hands its callbacks to the main thread; it tells one by java.vm.name. */
    @Before
    public void retrofitCallsBackOnTheMainThread() throws Exception {
        // The property is swapped only around Class.forName, which initialises retrofit2.Platform
        // if it is not yet initialised; static initialisation runs at most once per loaded class,
        // and finally puts the real VM name back whether or not loading fails.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** The server's part in an outage: every request, through a proxy on this machine, is answered with status. */
    static AutoCloseable serverAnswers(int status) throws Exception {
        // Port 0 lets the system pick a free port, which server.getAddress then reports.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A length of -1 sends the status with no body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        // The previous default selector is saved so that closing can restore it.
        ProxySelector before = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Every URI, whatever its host, goes through the local server as an HTTP proxy, so
                // any client that uses the default selector gets the fixed status.
                return List.of(new Proxy(Proxy.Type.HTTP, server.getAddress()));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        // Closing restores the saved selector first, then stops the server without waiting.
        return () -> {
            ProxySelector.setDefault(before);
            server.stop(0);
        };
    }

    /** What the server lists in a data folder: its PNGs (or sub-folders), in name order. */
    private static String[] served(String folder, boolean dirs) {
        // Keeps entries whose directory flag equals dirs and drops thumbnail.png; for example,
        // served("photo_frames", true) gives the category folders and served("pip_frames", false)
        // gives the frame files.
        String[] names = new File(DATA, folder).list((d, n) -> new File(d, n).isDirectory() == dirs && !n.equals("thumbnail.png"));
        // Sorted by name, the order the assertions assume the screens use when they index items 0
        // and 1.
        Arrays.sort(names);
        return names;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 100 rounds, each advancing the looper 100 ms and sleeping 100 ms of real time; the
        // final assertTrue turns a timeout into a failure.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    private static int count(RecyclerView list) {
        // -1 tells "no adapter yet" apart from an empty adapter.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static Activity launch(Class<?> type, String... extras) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        // Extras come as key, value pairs, so their count must be even.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return AppStart.launch(intent);
    }

    @Test
    public void favouriteTabOpensPipOnBundledDrawable() throws Exception {
        Activity frames = launch(FramesActivity.class);
        RecyclerView grid = frames.findViewById(R.id.favourite_recyclerVie);
        await(() -> grid.getChildCount() > 0);
        // 14 is a fixed count, not one taken from the data folder like the online lists.
        assertEquals(14, count(grid));

        grid.getChildAt(1).performClick();
        Intent next = shadowOf(frames).getNextStartedActivity();
        assertEquals(PipActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Favourite_Fragment", next.getStringExtra("from"));
        // imagePos is parsed back into a drawable id whose entry name must start with sample_bg.
        int id = Integer.parseInt(next.getStringExtra("imagePos"));
        assertTrue(frames.getResources().getResourceEntryName(id).startsWith("sample_bg"));
        assertTrue(frames.isFinishing());

        PipActivity pip = (PipActivity) AppStart.launch(next);
        // Reads the activity's collageView field directly to check that a background was applied.
        assertTrue(pip.collageView.getBackground() != null);
    }

    @Test
    public void onlineTabListsServerCategoriesAndOpensPipOnUrl() throws Exception {
        Activity frames = launch(FramesActivity.class);
        ((TabLayout) frames.findViewById(R.id.tabs)).getTabAt(1).select();
        Spinner spinner = frames.findViewById(R.id.spinner_catagories);
        RecyclerView grid = frames.findViewById(R.id.recyclerview_online);
        String[] categories = served("photo_frames", true);
        await(() -> spinner.getAdapter() != null && grid.getChildCount() > 0);
        assertEquals(categories.length, spinner.getAdapter().getCount());
        // The first spinner entry must be the first category in sorted order.
        assertEquals(categories[0], spinner.getAdapter().getItem(0));

        // Choosing category 1 must reload the grid with that category's files; for example, the
        // URL checked below is SERVER_URL + "photo_frames/" + the second category + "/" + its
        // first sorted image.
        spinner.setSelection(1);
        String[] images = served("photo_frames/" + categories[1], false);
        await(() -> count(grid) == images.length && grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
        Intent next = shadowOf(frames).getNextStartedActivity();
        assertEquals(PipActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Constants.SERVER_URL + "photo_frames/" + categories[1] + "/" + images[0], next.getStringExtra("imageUrl"));
    }

    @Test
    public void pipFrameTapPlaysRewardedAdThenOpensPip() throws Exception {
        Activity list = launch(Pip_Server_Data_Activity.class);
        RecyclerView grid = list.findViewById(R.id.server_data_recyclerview);
        String[] frames = served("pip_frames", false);
        await(() -> count(grid) == frames.length && grid.getChildCount() > 0);

        grid.getChildAt(1).performClick();
        // Nothing starts right after the tap; only after the looper is idled does PipActivity
        // start, with the second sorted frame's URL.
        assertNull(shadowOf(list).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(PipActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Pip_Server_Data_Activity", next.getStringExtra("from"));
        assertEquals(Constants.SERVER_URL + "pip_frames/" + frames[1], next.getStringExtra("imageUrl"));
    }

    @Test
    public void pipFramesOfflineShowAnimationAndNoList() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The active network is set to Wi-Fi in the DISCONNECTED state while still marked
        // available.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        Activity list = launch(Pip_Server_Data_Activity.class);
        Thread.sleep(1000); // long enough for a request to the server to come back, were one made
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.animation_view).getVisibility());
        // A null adapter shows that no list was ever built.
        assertNull(((RecyclerView) list.findViewById(R.id.server_data_recyclerview)).getAdapter());
    }

    @Test
    public void serverErrorsAreToldAndListNothing() throws Exception {
        // try-with-resources restores the proxy selector and stops the server even if an assertion
        // fails.
        try (AutoCloseable outage = serverAnswers(503)) {
            Activity list = launch(Pip_Server_Data_Activity.class);
            await(() -> "Data not found".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(((RecyclerView) list.findViewById(R.id.server_data_recyclerview)).getAdapter());
            // Reset so the second await cannot pass on the first screen's toast.
            ShadowToast.reset();
            Activity frames = launch(FramesActivity.class);
            ((TabLayout) frames.findViewById(R.id.tabs)).getTabAt(1).select();
            await(() -> "Data not found".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(((Spinner) frames.findViewById(R.id.spinner_catagories)).getAdapter());
        }
    }

    @Test
    public void leavingStickersWhileTheyLoadClosesTheLoadingDialog() throws Exception {
        // No imagePos extra here, unlike the PIP editor tests that open from the favourites.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PipActivity.class).putExtra("from", "Favourite_Fragment");
        ActivityController<PipActivity> pip = Robolectric.buildActivity(PipActivity.class, intent).setup();
        pip.get().findViewById(R.id.sticker_layout).performClick();
        // Runs the pending fragment transaction now so the sticker screen and its loading dialog
        // exist before the check.
        pip.get().getSupportFragmentManager().executePendingTransactions();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // Taking the activity down must close the dialog itself.
        pip.pause().stop().destroy();
        assertFalse(loading.isShowing());
        Thread.sleep(500); // long enough for the answer to come back, were the request still wanted
        // Idling after the wait lets any late callback run; the test fails only if that callback
        // throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the sticker categories and waits for them to show. */
    private static RecyclerView stickerCategories(Activity pip, int count) throws Exception {
        // The view is looked up again on each poll because it may not exist yet or may be replaced
        // as fragments change.
        await(() -> pip.findViewById(R.id.stickers_Thumbnail_recyclerView) != null
                && count(pip.findViewById(R.id.stickers_Thumbnail_recyclerView)) == count
                && ((RecyclerView) pip.findViewById(R.id.stickers_Thumbnail_recyclerView)).getChildCount() > 0);
        return pip.findViewById(R.id.stickers_Thumbnail_recyclerView);
    }

    @Test
    public void stickerPickedFromServerIsAddedToPipEditor() throws Exception {
        Activity pip = launch(PipActivity.class, "from", "Pip_Server_Data_Activity", "imageUrl", Constants.SERVER_URL + "pip_frames/" + served("pip_frames", false)[0]);
        pip.findViewById(R.id.sticker_layout).performClick();
        String[] categories = served("stickers", true);
        // Tapping the first category's thumbnail image must open the stickers fragment with id
        // "1"; back_btn_2 then returns to the categories, where the row itself is tapped.
        stickerCategories(pip, categories.length).getChildAt(0).findViewById(R.id.imageView_thumbnail).performClick();
        await(() -> pip.findViewById(R.id.stickers_recyclerView) != null);
        FragmentManager fragments = ((AppCompatActivity) pip).getSupportFragmentManager();
        assertEquals("1", fragments.findFragmentById(R.id.countainer_layout).getArguments().getString("id"));
        pip.findViewById(R.id.back_btn_2).performClick(); // back to the categories
        stickerCategories(pip, categories.length).getChildAt(0).performClick();

        String[] stickers = served("stickers/" + categories[0], false);
        await(() -> pip.findViewById(R.id.stickers_recyclerView) != null
                && count(pip.findViewById(R.id.stickers_recyclerView)) == stickers.length
                && ((RecyclerView) pip.findViewById(R.id.stickers_recyclerView)).getChildCount() > 0);
        ((RecyclerView) pip.findViewById(R.id.stickers_recyclerView)).getChildAt(0).performClick();

        ViewGroup editor = pip.findViewById(R.id.relativeLayout);
        // The picked sticker must become the last child of the editor container, after which the
        // stickers list must leave the view hierarchy.
        await(() -> editor.getChildAt(editor.getChildCount() - 1) instanceof ImageStickerView);
        await(() -> pip.findViewById(R.id.stickers_recyclerView) == null);
    }
}
