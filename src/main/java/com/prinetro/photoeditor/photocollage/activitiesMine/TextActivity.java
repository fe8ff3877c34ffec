/*
 * Lets the user type a caption, pick its font from a grid and its color from a wheel, and previews
 * both live in one text field. The field, the chosen font index and the color are static fields,
 * so they keep their values after the screen closes. Tapping OK accepts any text other than empty
 * or the placeholder "Preview Text", then hides the keyboard and finishes. On creation a banner ad
 * is placed in its frame.
 */
package com.prinetro.photoeditor.photocollage.activitiesMine;

import static com.prinetro.photoeditor.photocollage.text.FontAssets.fontPaths;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.prinetro.photoeditor.photocollage.font.FontAdapter;
import com.prinetro.photoeditor.photocollage.font.FontLoader;
import com.prinetro.photoeditor.photocollage.utils.AdManager;
import com.dotsoft.photoeditor.prinetro.R;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

public class TextActivity extends AppCompatActivity implements  View.OnClickListener {
    /**
     * Position in fontPaths of the last grid tap. It is updated even when that font fails to load,
     * so it can differ from the typeface the preview field shows.
     */
    public static int selectedFontIndex = 0;

    /**
     * Replaced only by a confirmed color-wheel pick; cancelling the dialog leaves it as is.
     */
    public static int textColor = Color.parseColor("#FF4C41"); // default color
    /**
     * Static reference to this screen's preview field, assigned in onCreate; the color dialog's OK
     * callback also writes to it.
     */
    public static EditText fontEditText;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Only the OK and color buttons register this listener; any other id falls through the
        // switch and does nothing.
        switch (view.getId()) {
            case R.id.button_font_ok_2:
                String text = fontEditText.getText().toString();
                // The comparison ignores case, so "preview text" or "PREVIEW TEXT" is rejected
                // too; the toast is shown and the screen stays open.
                if (text.compareToIgnoreCase("Preview Text") == 0 || text.length() == 0) {
                    Toast toastResult = Toast.makeText(this, getString(R.string.canvas_text_enter_text), Toast.LENGTH_SHORT);
                    // Centers the toast, shifted by half of its current x and y offsets.
                    toastResult.setGravity(Gravity.CENTER, toastResult.getXOffset() / 2, toastResult.getYOffset() / 2);
                    toastResult.show();
                    return;
                }
                if (text.length() == 0) {
                    fontEditText.setText("Preview Text");
                } else {
                    fontEditText.setText(text);
                }
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(fontEditText.getWindowToken(), 0);
                // Once the soft keyboard is hidden through the field's window token, finish()
                // closes the screen; the typed text stays in the static fontEditText.
                finish();
                return;

            case R.id.button_text_color_2:
                showColorPicker();
                return;


        }
    }
    /**
     * Opens a circular color wheel that always starts at #FF4C41, the same value textColor starts
     * with, whatever textColor holds now. OK applies the picked color to the preview and stores it
     * in textColor; Cancel does nothing.
     */
    private void showColorPicker() {
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(this);
        builder.setTitle("select_color");
        builder.initialColor(Color.parseColor("#FF4C41"));
        builder.wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE);
        builder.density(8);

        builder.setPositiveButton("ok", new ColorPickerClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int color, Integer[] allColors) {
                fontEditText.setTextColor(color);
                textColor = color;

            }
        });

        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel keeps the stored color and the preview field's current color.
            }



        });
        builder.build().show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        FrameLayout frameLayout=findViewById(R.id.font_FrameLayout);
            AdManager.getInstance(TextActivity.this).showBanner(TextActivity.this,frameLayout);

        Button okButton = findViewById(R.id.button_font_ok_2);
        ImageView colorButton = findViewById(R.id.button_text_color_2);
        colorButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        fontEditText = findViewById(R.id.edittext_font);
        int inputType = fontEditText.getInputType();
        // OR-ing keeps the input type set by the layout and adds the no-suggestions flag and the
        // filter variation, so the keyboard offers no word suggestions.
        fontEditText.setInputType(inputType | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_FILTER);
        fontEditText.setFocusableInTouchMode(true);

        GridView fontsGridView = findViewById(R.id.gridview_font);
        // Each grid cell is backed by one entry of fontPaths, so a cell's position is also its
        // index there.
        fontsGridView.setAdapter(new FontAdapter(this, R.layout.row_grid, fontPaths));
        fontsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The currently highlighted cell. It is held by the listener, so it is null again each
            // time onCreate builds a new listener.
            private View lastView=null;
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Tapping the highlighted cell again turns it black and keeps it as lastView;
                // tapping another cell gives it rounded_border1 and clears the old cell's
                // background. Example: tap 2, then 5, then 5 again leaves cell 2 with no
                // background and cell 5 black.
                if (lastView==view) {
                    // Set background color to black when the same view is selected again
                    view.setBackgroundColor(getResources().getColor(R.color.black));
                } else {
                    // Highlight the newly selected view
                    view.setBackground(getResources().getDrawable(R.drawable.rounded_border1));
                    if (lastView!=null)
                        // Clear the background of the previously selected view
                        lastView.setBackgroundResource(0);
                    lastView=view;
                }

                selectedFontIndex = position;
                // A null typeface leaves the preview in its current font.
                Typeface typeface = FontLoader.loadTypeface(TextActivity.this, fontPaths[position]);
                if (typeface != null) {
                    fontEditText.setTypeface(typeface);
                }
            }
        });

    }

    /**
     * Click handler for the layout's back control; it goes through onBackPressed like the system
     * back key.
     */
    public void MoveBack(View view) {
        onBackPressed();
    }

}
