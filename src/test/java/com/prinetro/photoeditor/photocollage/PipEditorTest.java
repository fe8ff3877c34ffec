/*
 * Exercises the picture-in-picture editor PipActivity, opened with the first bundled resource id
 * as a string extra. Helpers pick an own photo by answering the editor's image request with a
 * generated PNG, then poll until it shows. With that photo the tests drag it, recreate the
 * activity, and save to a JPEG. Other tests add a text sticker through TextActivity and answer the
 * back dialog. Two tests use AutoResizeTextView and TextActivity on their own. Static fields on
 * TextActivity give the assertions the colour and font that the text screen chose.
 */
package com.prinetro.photoeditor.photocollage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dotsoft.photoeditor.prinetro.R;
import com.prinetro.photoeditor.photocollage.MyCreations.MyCreations;
import com.prinetro.photoeditor.photocollage.activitiesMine.MainActivity;
import com.prinetro.photoeditor.photocollage.activitiesMine.PipActivity;
import com.prinetro.photoeditor.photocollage.activitiesMine.TextActivity;
import com.prinetro.photoeditor.photocollage.text.AutoResizeTextView;
import com.prinetro.photoeditor.photocollage.text.TextStickerView;
import com.prinetro.photoeditor.photocollage.utils.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PipEditorTest {

    /** PipActivity as FavouriteFragment (Frames screen) opens it. */
    private static ActivityController<PipActivity> open() {
        // imagePos is the decimal string of a drawable id, not an int extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PipActivity.class)
                .putExtra("from", "Favourite_Fragment")
                .putExtra("imagePos", String.valueOf(ResourceIds.resourceIds[0]));
        // setup() runs create, start, postCreate, resume and visible, so views are laid out and
        // clickable when the controller is returned.
        return Robolectric.buildActivity(PipActivity.class, intent).setup();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps button, answers the picker with an image file made here, waits for it to show. */
    private static ImageView pick(Activity pip, int button) throws Exception {
        // A 200x100 solid PNG in the JVM temp dir; deleteOnExit removes it only when the JVM ends,
        // so it stays readable while the editor loads it.
        File image = File.createTempFile("own", ".png");
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pip.findViewById(button).performClick();
        // This request is started for result, so it is read with getNextStartedActivityForResult
        // and answered with its own intent.
        IntentForResult chooser = shadowOf(pip).getNextStartedActivityForResult();
        Intent get = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        shadowOf(pip).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        image.deleteOnExit();
        return shown(pip);
    }

    /** Waits for the own photo to show, with the done button that saves it. */
    private static ImageView shown(Activity pip) throws Exception {
        ImageView frames = pip.findViewById(R.id.framesimages);
        // Polls up to 200 times, idling the main looper and sleeping 50 ms each round, about 10
        // seconds in all, so that work finishing on another thread and posting back gets run.
        for (int i = 0; i < 200 && frames.getDrawable() == null; i++) {
            idle();
            Thread.sleep(50);
        }
        assertNotNull(frames.getDrawable());
        // The done button being visible counts as part of the photo being shown.
        assertEquals(View.VISIBLE, pip.findViewById(R.id.done_imageview).getVisibility());
        return frames;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0; dispatchTouchEvent sends the event
        // through the view's normal touch handling.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void ownPhotoIsPickedShownAndDragged() throws Exception {
        ImageView frames = pick(open().get(), R.id.Ad_image);
        // DOWN at (50,50) and MOVE to (90,80) make a drag of 40 by 30, so the expected matrix is
        // the one at touch-down, post-translated by (40,30).
        touch(frames, MotionEvent.ACTION_DOWN, 50, 50);
        // Copied so that later changes to the view's own matrix object don't change the expected
        // value.
        Matrix moved = new Matrix(frames.getImageMatrix());
        moved.postTranslate(40, 30);
        touch(frames, MotionEvent.ACTION_MOVE, 90, 80);
        touch(frames, MotionEvent.ACTION_UP, 90, 80);
        assertEquals(moved, frames.getImageMatrix());
    }

    @Test
    public void ownPhotoStaysWhenTheScreenTurns() throws Exception {
        ActivityController<PipActivity> pip = open();
        pick(pip.get(), R.id.Ad_image);
        // recreate destroys the activity and builds a new one from its saved state; pip.get() then
        // returns the new instance, which must show the photo again.
        pip.recreate();
        shown(pip.get());
    }

    @Test
    public void autoResizeTextTakesNullAndTextBeforeItsFirstMeasure() {
        // Built directly and never attached or measured, so every setText call below runs before
        // any first layout pass.
        AutoResizeTextView view = new AutoResizeTextView(RuntimeEnvironment.getApplication());
        view.setPadding(10, 0, 10, 0);
        view.setTextSize(500f); // as TextStickerView sizes it
        view.setMaxLines(3);
        view.setText("Two lines");
        // Setting null after text must give an empty text rather than throw; a plain TextView also
        // turns null into "".
        view.setText(null);
        assertEquals("", view.getText().toString());
    }

    @Test
    public void textFromTextActivityIsAddedAsSticker() throws Exception {
        ActivityController<PipActivity> pip = open();
        pip.get().findViewById(R.id.text_layout).performClick();
        Intent next = shadowOf(pip.get()).getNextStartedActivity();
        assertEquals(TextActivity.class.getName(), next.getComponent().getClassName());
        // The editor is paused while the text screen runs and resumed afterwards, which is when
        // the new sticker is checked for.
        pip.pause();
        Activity text = AppStart.launch(next);
        ((EditText) text.findViewById(R.id.edittext_font)).setText("Hello");
        GridView grid = text.findViewById(R.id.gridview_font);
        // Picks the item at position 2 with id 2; the same index is later expected in
        // TextActivity.selectedFontIndex.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        // Colour is read before the colour dialog opens; the dialog is then left through its
        // negative button, so the sticker must keep this colour.
        int colour = TextActivity.textColor;
        text.findViewById(R.id.button_text_color_2).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        text.findViewById(R.id.button_font_ok_2).performClick();
        assertTrue(text.isFinishing());
        pip.resume();
        ViewGroup container = pip.get().findViewById(R.id.relativeLayout);
        // The newest child of the editor container is taken as the sticker, so it is read from the
        // last index.
        View last = container.getChildAt(container.getChildCount() - 1);
        assertTrue(last instanceof TextStickerView);
        assertEquals("Hello", ((TextStickerView) last).getText());
        assertEquals(colour, ((TextView) ((TextStickerView) last).getMainView()).getCurrentTextColor());
        assertEquals(2, TextActivity.selectedFontIndex);
    }

    @Test
    public void emptyTextAndPlaceholderAreRefused() throws Exception {
        Activity text = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), TextActivity.class));
        EditText edit = text.findViewById(R.id.edittext_font);
        // Both the empty string and "Preview Text" must be refused with the same toast; resetting
        // the toast each round stops the second check from passing on the first toast.
        for (String s : new String[]{"", "Preview Text"}) {
            ShadowToast.reset();
            edit.setText(s);
            text.findViewById(R.id.button_font_ok_2).performClick();
            assertEquals(text.getString(R.string.canvas_text_enter_text), ShadowToast.getTextOfLatestToast());
            assertFalse(text.isFinishing());
        }
        edit.setText("");
    }

    @Test
    public void doneSavesJpegAndOpensMyCreations() throws Exception {
        AppStart.useDeviceStorage();
        File folder = new File("/storage/emulated/0/PiP Photo Frames/");
        folder.mkdirs();
        // Listed after mkdirs, so list() has a folder to read.
        List<String> before = Arrays.asList(folder.list());
        PipActivity pip = open().get();
        // Here the photo comes in through gallery_layout rather than Ad_image.
        pick(pip, R.id.gallery_layout);
        pip.findViewById(R.id.done_imageview).performClick();
        File saved = null;
        // Any name not in the snapshot is taken; if several appear, the last one listed wins.
        for (File f : folder.listFiles()) {
            if (!before.contains(f.getName())) saved = f;
        }
        assertNotNull(saved);
        // The first two bytes FF D8 are the JPEG start-of-image marker, so the content is checked
        // and not just the .jpg name.
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(saved)) {
            in.read(head);
        }
        // Deleted before the assertions so a failure doesn't leave the file behind; getName still
        // works on the deleted file.
        saved.delete();
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, head);
        assertTrue(saved.getName().endsWith(".jpg"));
        assertEquals(MyCreations.class.getName(), shadowOf(pip).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pip.isFinishing());
    }

    @Test
    public void backAsksWhetherToSave() {
        PipActivity pip = open().get();
        pip.onBackPressed(); // the system's back key
        // The system back key and the on-screen back button must both bring up the dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        pip.findViewById(R.id.back).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Are you sure you want to Save..?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(pip).getNextStartedActivity().getComponent().getClassName());
    }
}
