// Stand-in for the DrawingView library's brush settings (com.raed.drawingview, not served), under the name the app calls.
package com.raed.drawingview.brushes;

import android.graphics.Color;

/**
 * Colour and size of the strokes to come: d sets the colour, f the size (0 to 1 of the brush's
 * range); e picks the brush, of which there is one.
 */
public class c {
    private int color = Color.BLACK;
    private float size = 0.5f;

    public void d(int color) {
        this.color = color;
    }

    public void e(int brush) {
    }

    public void f(float size) {
        this.size = Math.max(0f, Math.min(1f, size));
    }

    public int getColor() {
        return color;
    }

    public float getSize() {
        return size;
    }
}
