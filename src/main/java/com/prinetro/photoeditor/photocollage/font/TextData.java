package com.prinetro.photoeditor.photocollage.font;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A text sticker's content: text, position and paint. The Paint is not serializable, so its colour
 * and size are written in its place and it is rebuilt on reading; the font keeps only its path.
 */
public class TextData implements Serializable {
    public String text = "Preview Text";
    public float x;
    public float y;
    public transient Paint paint;
    private String fontPath;

    public TextData(float size) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(size);
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setFont(String path, Context context) {
        fontPath = path;
        paint.setTypeface(FontLoader.loadTypeface(context, path));
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeInt(paint.getColor());
        out.writeFloat(paint.getTextSize());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(in.readInt());
        paint.setTextSize(in.readFloat());
    }
}
