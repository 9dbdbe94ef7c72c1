// Stand-in for the DrawingView library's brush settings (com.raed.drawingview, not served).
package com.raed.drawingview.brushes;

import android.graphics.Color;

/**
 * Colour and size of the strokes to come: the size runs from 0 to 1 of the brush's range; of the
 * brushes to pick, there is one.
 */
public class BrushSettings {
    private int color = Color.BLACK;
    private float size = 0.5f;

    public void setColor(int color) {
        this.color = color;
    }

    public void setSelectedBrush(int brush) {
    }

    public void setSelectedBrushSize(float size) {
        this.size = Math.max(0f, Math.min(1f, size));
    }

    public int getColor() {
        return color;
    }

    public float getSize() {
        return size;
    }
}
