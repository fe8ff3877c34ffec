/*
 * Builds an editable picture from one or more image files and saves it. onCreate reads the mode
 * from the intent and fills the background strip, then waits until the container has a size before
 * laying out the images. addImages then adds one full view, a sticker per image, or one cropped
 * view per grid cell. Text stickers come in through the FontFragment callback and backgrounds
 * through the FilterAdapter callbacks. Every sticker is collected in stickerViews so saving can
 * hide their controls before the container's drawing cache is taken.
 */
package com.prinetro.photoeditor.photocollage.collagelibrary;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dotsoft.photoeditor.prinetro.R;
import com.prinetro.photoeditor.photocollage.Collagepackage.CollageView;
import com.prinetro.photoeditor.photocollage.bitmap.BitmapUtils;
import com.prinetro.photoeditor.photocollage.adapter.FilterAdapter;
import com.prinetro.photoeditor.photocollage.font.TextData;
import com.prinetro.photoeditor.photocollage.h.FontFragment;
import com.prinetro.photoeditor.photocollage.text.ImageStickerView;
import com.prinetro.photoeditor.photocollage.text.StickerView;
import com.prinetro.photoeditor.photocollage.text.TextStickerView;
import com.prinetro.photoeditor.photocollage.utils.CollageCell;
import com.prinetro.photoeditor.photocollage.utils.ImageUtils;
import com.prinetro.photoeditor.photocollage.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Editor for the gallery's images (EXTRA_IMAGE_PATHS, EXTRA_SINGLE, EXTRA_SCRAPBOOK) or the
 * camera's picture (EXTRA_CAMERA_PATH, edited as a single image). A collage lays the images out
 * as grid cells; scrapbook makes each a movable sticker; the single editor shows the one image
 * whole. The strip below sets the background from the downloaded backgrounds, text comes from
 * FontFragment, and save writes the container as a JPEG into the creations folder.
 */
public class CollageActivity extends AppCompatActivity implements View.OnClickListener,
        FilterAdapter.FilterSelectListener, FilterAdapter.FilterPositionListener, FontFragment.FontSelectListener {
    /**
     * Intent extra keys: GalleryFragment fills the first three, and a non-null camera path
     * overrides them all.
     */
    public static final String EXTRA_IMAGE_PATHS = "image_paths";
    public static final String EXTRA_SINGLE = "single_select";
    public static final String EXTRA_SCRAPBOOK = "scrapbook";
    public static final String EXTRA_CAMERA_PATH = "selected_image_path";
    /** Space between the cells of a collage, and around them, in dp. */
    private static final int CELL_SPACING = 4;

    FrameLayout collageContainer;
    ImageView backgroundImage;
    RecyclerView backgroundList;
    ArrayList<String> backgroundPaths;
    /**
     * Every image and text sticker added, kept so saveCollage can reach them; grid cells and the
     * single view are not in it.
     */
    ArrayList<StickerView> stickerViews = new ArrayList<>();
    String[] imagePaths;
    boolean singleMode;
    boolean scrapbookMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage);
        collageContainer = findViewById(R.id.collage_container);
        backgroundImage = findViewById(R.id.collage_background);
        backgroundList = findViewById(R.id.collage_background_list);
        findViewById(R.id.collage_text).setOnClickListener(this);
        findViewById(R.id.collage_save).setOnClickListener(this);

        Intent intent = getIntent();
        String cameraPath = intent.getStringExtra(EXTRA_CAMERA_PATH);
        // With a camera path the other extras are never read, so scrapbookMode stays false and the
        // one picture goes to the single editor.
        if (cameraPath != null) {
            imagePaths = new String[]{cameraPath};
            singleMode = true;
        } else {
            imagePaths = intent.getStringArrayExtra(EXTRA_IMAGE_PATHS);
            singleMode = intent.getBooleanExtra(EXTRA_SINGLE, false);
            scrapbookMode = intent.getBooleanExtra(EXTRA_SCRAPBOOK, false);
        }

        backgroundPaths = StorageUtils.getDirectoryPaths1(this);
        // The activity implements both FilterAdapter listener interfaces and is passed in here and
        // again through setSelectionListener.
        FilterAdapter adapter = new FilterAdapter(this, null, backgroundPaths, this,
                android.R.color.transparent, android.R.color.holo_blue_light, 0);
        adapter.setSelectionListener(this);
        backgroundList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        backgroundList.setAdapter(adapter);

        // The cells and stickers are sized from the container, so they are added once it is laid out.
        collageContainer.post(new Runnable() {
            @Override
            public void run() {
                addImages();
            }
        });
    }

    private void addImages() {
        int width = collageContainer.getWidth();
        int height = collageContainer.getHeight();
        // One decode limit, derived by ImageUtils from the image count and 1500, is applied to
        // every image in all three modes.
        int maxSize = ImageUtils.getMaxImageSize(this, imagePaths.length, 1500f);
        if (singleMode) {
            CollageView view = new CollageView(this, null);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setImageBitmap(BitmapUtils.decodeBitmap(new File(imagePaths[0]), maxSize));
            collageContainer.addView(view, new FrameLayout.LayoutParams(width, height));
        } else if (scrapbookMode) {
            // Half the container wide, spread over a 3 x 3 raster of positions.
            for (int i = 0; i < imagePaths.length; i++) {
                Bitmap bitmap = BitmapUtils.decodeBitmap(new File(imagePaths[i]), maxSize);
                int stickerWidth = width / 2;
                // The height keeps the bitmap's aspect ratio: in a 1000 px container the sticker
                // is 500 wide, and a 400 × 300 image gets 375.
                int stickerHeight = stickerWidth * bitmap.getHeight() / bitmap.getWidth();
                ImageStickerView sticker = new ImageStickerView(this);
                sticker.setImageBitmap(bitmap);
                collageContainer.addView(sticker, new FrameLayout.LayoutParams(stickerWidth, stickerHeight));
                // i % 3 and i / 3 % 3 each pick 0, 1 or 2, placing the sticker at the start,
                // middle or end of the free space across and down: image 4 sits centred, and a
                // tenth image would share image 0's spot.
                sticker.setX((width - stickerWidth) * (i % 3) / 2f);
                sticker.setY((height - stickerHeight) * (i / 3 % 3) / 2f);
                stickerViews.add(sticker);
            }
        } else {
            // A grid of near-square shape: columns = ceil(sqrt(n)), rows as many as needed.
            int columns = (int) Math.ceil(Math.sqrt(imagePaths.length));
            // For 5 images, columns is 3 and rows is (5 + 2) / 3 = 2, leaving the last cell of the
            // second row empty; 4 images give 2 × 2 and 1 image gives a single cell.
            int rows = (imagePaths.length + columns - 1) / columns;
            float spacing = CELL_SPACING * getResources().getDisplayMetrics().density;
            float cellWidth = (float) width / columns;
            float cellHeight = (float) height / rows;
            for (int i = 0; i < imagePaths.length; i++) {
                float left = (i % columns) * cellWidth;
                float top = (i / columns) * cellHeight;
                RectF outer = new RectF(left, top, left + cellWidth, top + cellHeight);
                RectF bounds = new RectF(outer);
                // Each cell is inset on every side, so neighbouring images end up twice the
                // spacing apart but only one spacing from the container edge; at density 3 that is
                // 24 px and 12 px.
                bounds.inset(spacing, spacing);
                CollageCell cell = new CollageCell(i, bounds, outer, new RectF(bounds), new Matrix(), i, new RectF(outer));
                // Only the cell's integer bounds are used here, as the view's size and its left
                // and top margins in the container.
                Rect cellRect = cell.getRoundedBounds();
                CollageView view = new CollageView(this, null);
                // CENTER_CROP fills the whole cell and cuts off whatever overflows, so every cell
                // is covered whatever the image's shape.
                view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view.setImageBitmap(BitmapUtils.decodeBitmap(new File(imagePaths[i]), maxSize));
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cellRect.width(), cellRect.height());
                params.leftMargin = cellRect.left;
                params.topMargin = cellRect.top;
                collageContainer.addView(view, params);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.collage_text) {
            FontFragment fontFragment = new FontFragment();
            fontFragment.setFontSelectListener(this);
            // The fragment goes on the back stack so that popBackStack in onFontSelected, or the
            // back key, removes it again.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.collage_font_container, fontFragment, "font_fragment")
                    .addToBackStack(null)
                    .commit();
        } else if (v.getId() == R.id.collage_save) {
            saveCollage();
        }
    }

    /**
     * Closes FontFragment and adds its text, colour and font as a sticker in the middle of the
     * container, three quarters of its width wide.
     */
    @Override
    public void onFontSelected(TextData textData) {
        getSupportFragmentManager().popBackStack();
        TextStickerView sticker = new TextStickerView(this);
        sticker.setText(textData.text);
        // Only colour and typeface are taken from the text's paint; its text size is not copied to
        // the sticker.
        sticker.setText_color(textData.paint.getColor());
        ((TextView) sticker.getMainView()).setTypeface(textData.paint.getTypeface());
        // The sticker is three quarters of the container wide and a quarter of that high, centred:
        // in a 1080 px container it is 810 × 202.
        int width = collageContainer.getWidth() * 3 / 4;
        collageContainer.addView(sticker, new FrameLayout.LayoutParams(width, width / 4, Gravity.CENTER));
        stickerViews.add(sticker);
    }

    @Override
    public void onSelected(int position) {
        // position indexes backgroundPaths, the same list the adapter was built from.
        Glide.with(this).load(backgroundPaths.get(position)).into(backgroundImage);
    }

    @Override
    public void onPositionChanged(int position) {
        backgroundList.smoothScrollToPosition(position);
    }

    /** Saves as PipActivity does: control items hidden, then the container's drawing cache. */
    private void saveCollage() {
        for (StickerView sticker : stickerViews) {
            // Controls are hidden before the cache is taken so they do not appear in the saved
            // picture.
            sticker.setControlItemsHidden(true);
        }
        // With the cache on, getDrawingCache renders the container, with its background view,
        // images and stickers, into one bitmap.
        collageContainer.setDrawingCacheEnabled(true);
        ImageUtils.saveCreation(this, collageContainer.getDrawingCache());
    }
}
