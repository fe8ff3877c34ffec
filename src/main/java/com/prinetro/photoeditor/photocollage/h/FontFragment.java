/*
 * Lets the user enter text and pick its font and color, editing the TextData passed in the
 * "text_data" argument or a new one centred on the screen. Tapping a cell in the font grid loads
 * that typeface into the edit field and records its path on the TextData. The color button opens a
 * picker dialog whose OK applies the color to both the field and the TextData's paint. The OK
 * button commits the text, hides the keyboard and hands the TextData to the FontSelectListener.
 * onDestroy clears the adapter's typeface array.
 */
package com.prinetro.photoeditor.photocollage.h;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import com.prinetro.photoeditor.photocollage.font.FontAdapter;
import com.prinetro.photoeditor.photocollage.font.FontLoader;
import com.prinetro.photoeditor.photocollage.font.TextData;
import com.dotsoft.photoeditor.prinetro.R;

public class FontFragment extends Fragment implements View.OnClickListener {
    private Activity activity;
    private FontAdapter gridAdapter;
    /**
     * Asset paths indexed the same way as the grid, so a click position maps straight to a font.
     */
    private String[] fontPaths;
    private EditText editText;
    private TextData textData;
    /**
     * May stay null; onClick checks it before calling.
     */
    private FontSelectListener listener;

    public void setFontSelectListener(FontSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_font, container, false);
        activity = getActivity();

        Bundle args = getArguments();
        if (args != null) {
            textData = (TextData) args.getSerializable("text_data");
        }
        // The grid adapter receives this exact array, so its order decides which font each cell
        // position selects.
        fontPaths = new String[]{
                "fonts/1.ttf",
                "fonts/6.ttf",
                "fonts/ardina_script.ttf",
                "fonts/beyond_wonderland.ttf",
                "fonts/beyondwonderland.ttf",
                "fonts/c.ttf",
                "fonts/coventry_garden_nf.ttf",
                "fonts/digital.ttf",
                "fonts/emojione_android.ttf",
                "fonts/font3.ttf",
                "fonts/font6.ttf",
                "fonts/font10.ttf",
                "fonts/font16.ttf",
                "fonts/font20.ttf",
                "fonts/g.ttf",
                "fonts/h.ttf",
                "fonts/h2.ttf",
                "fonts/h3.ttf",
                "fonts/h6.ttf",
                "fonts/h7.ttf",
                "fonts/h8.ttf",
                "fonts/h15.ttf",
                "fonts/h18.ttf",
                "fonts/h19.ttf",
                "fonts/h20.ttf"};

        editText = v.findViewById(R.id.edittext_font);
        editText.requestFocus();
        // Suggestions are turned off so the keyboard does not alter or underline the typed text.
        editText.setInputType(editText.getInputType()
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                | InputType.TYPE_TEXT_VARIATION_FILTER);
        editText.setFocusableInTouchMode(true);

        // For a new TextData, the size comes from a dimension resource, and the position centres
        // the bounds of "Preview Text". For example, with a screen width of 1080 and bounds 200
        // wide, x becomes 540 - 100 = 440. bounds.width()/2 uses integer division.
        if (textData == null) {
            textData = new TextData(activity.getResources()
                    .getDimension(R.dimen.myFontSize));
            float w = getResources().getDisplayMetrics().widthPixels;
            float h = getResources().getDisplayMetrics().heightPixels;
            Rect bounds = new Rect();
            textData.paint.getTextBounds("Preview Text", 0,
                    "Preview Text".length(), bounds);
            textData.x = w / 2 - (bounds.width() / 2);
            textData.y = h / 2 - (bounds.height() / 2);
            Log.e("FontFragment", "textData==null");
            editText.setText("");
        } else {

            // "Preview Text" serves as the placeholder value, so only text the user actually
            // entered is shown in the field.
            if (!textData.text.equals("Preview Text")) {
                editText.setText(textData.text, TextView.BufferType.EDITABLE);
            }
            Log.e("FontFragment", textData.text);
            editText.setTextColor(textData.paint.getColor());
            editText.setText(textData.text);
            // Text that has no stored font path keeps the field's default typeface.
            if (textData.getFontPath() != null) {
                Typeface typeface = FontLoader.loadTypeface(activity,
                        textData.getFontPath());
                if (typeface != null) {
                    editText.setTypeface(typeface);
                }
            }
        }
        Log.e("FontFragment", editText.getText().toString());
        Log.e("FontFragment", textData.text);
        Log.e("FontFragment", editText.getText().toString());
        GridView gridview = v.findViewById(R.id.gridview_font);
        gridAdapter = new FontAdapter(activity, R.layout.row_grid, fontPaths);
        gridview.setAdapter(gridAdapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Kept inside the listener so it survives across clicks. Tapping the same cell again
            // turns it black, while tapping another cell gives that cell the border and clears the
            // background of the previous one.
            View selectedView = null;
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if(selectedView==v){
                    v.setBackgroundColor( FontFragment.this.getResources().getColor(R.color.black));
                }
                else{
                    v.setBackground( FontFragment.this.getResources().getDrawable(R.drawable.rounded_border1));
                    if(selectedView!=null) selectedView.setBackgroundResource(0);
                    selectedView=v;
                }
                // The typeface is only applied when it loads; setFont on the next line records the
                // path either way.
                Typeface typeface = FontLoader.loadTypeface(activity, fontPaths[position]);
                if (typeface != null) {
                    editText.setTypeface(typeface);
                }
                textData.setFont(fontPaths[position], activity);
            }
        });

        View buttonColor = v.findViewById(R.id.button_text_color);
        buttonColor.setOnClickListener(this);
        View buttonOK = v.findViewById(R.id.button_font_ok);
        buttonOK.setOnClickListener(this);
        return v;
    }

    @Override
    public void onDestroy() {
        // Empties each slot and then drops the array, so the adapter no longer holds any loaded
        // typeface.
        if(gridAdapter!=null){
            Typeface[] fontList;
            fontList = gridAdapter.typefaces;
            if(fontList!=null){
                int len = fontList.length;
                for(int i=0;i<len;++i){
                    fontList[i]=null;
                }
            }
            gridAdapter.typefaces=null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_font_ok) {
            String newText = editText.getText().toString();
            // Text is accepted only if it is non-empty and does not match "Preview Text" ignoring
            // case; "preview text" is rejected, for example. Rejected text gets a centred toast
            // instead.
            if (newText.compareToIgnoreCase("Preview Text") != 0
                    && newText.length() > 0) {
                if (newText.length() == 0) {
                    textData.text = "Preview Text";
                } else {
                    textData.text = newText;
                }
                // The field is cleared and the keyboard hidden before the listener runs.
                editText.setText("");
                ((InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(editText.getWindowToken(), 0);
                if (listener != null) {
                    listener.onFontSelected(textData);
                }
            } else {
                // activity can still be null if a click arrives before it is assigned in
                // onCreateView or onActivityCreated.
                if (activity == null) {
                    activity = getActivity();
                }

                Toast toast = Toast.makeText(activity,
                        getString(R.string.canvas_text_enter_text),
                        Toast.LENGTH_SHORT);
                // Centred, with half of the toast's default offsets.
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL,
                        toast.getXOffset() / 2, toast.getYOffset() / 2);
                toast.show();
            }

        } else if (v.getId() == R.id.button_text_color) {
            // The picker opens on the field's current color, and only its OK button applies the
            // choice; live selection and Close change nothing. Any exception thrown while building
            // or showing the dialog is printed and ignored.
            try {
                ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(getActivity());
                builder.setTitle("Choose color");
                builder.initialColor(editText.getCurrentTextColor());
                builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
                builder.density(12);
                builder.setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {

                    }
                });
                builder.setPositiveButton("OK", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allSelectedColors) {
                        editText.setTextColor(selectedColor);
                        textData.paint.setColor(selectedColor);
                    }
                });
                builder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                builder.build().show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives the same TextData instance this fragment edited, after its text was set.
     */
    public interface FontSelectListener {
        public void onFontSelected(TextData textData);
    }
}
