// Stand-in for com.raed.drawingview.DrawingView (DrawingView library, not served): draws the touch path into a bitmap.
package com.raed.drawingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.raed.drawingview.brushes.BrushSettings;

public class DrawingView extends View {
    private final BrushSettings brushSettings = new BrushSettings();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    private final Path path = new Path();
    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private float lastX;
    private float lastY;

    public DrawingView(Context context) {
        this(context, null);
    }

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public BrushSettings getBrushSettings() {
        return brushSettings;
    }

    /** Exports the drawing: a copy of the bitmap the strokes were drawn into. */
    public Bitmap exportDrawing() {
        ensureBitmap(getWidth(), getHeight());
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Bitmap old = bitmap;
        bitmap = null;
        ensureBitmap(w, h);
        if (old != null) bitmapCanvas.drawBitmap(old, 0, 0, null);
    }

    private void ensureBitmap(int w, int h) {
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(Math.max(1, w), Math.max(1, h), Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
        }
    }

    /**
     * Only the colour and size are applied, and each stroke is drawn as a round-capped line; the
     * DrawingView library instead draws with the brush chosen in BrushSettings, such as its eraser
     * or airbrush.
     */
    private void applyBrush() {
        paint.setColor(brushSettings.getColor());
        float density = getResources().getDisplayMetrics().density;
        // Size 0..1 maps to 1..41 dp.
        paint.setStrokeWidth((1f + 40f * brushSettings.getSize()) * density);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                applyBrush();
                path.reset();
                path.moveTo(x, y);
                // A tap alone still leaves a dot.
                path.lineTo(x + 0.1f, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.quadTo(lastX, lastY, (x + lastX) / 2f, (y + lastY) / 2f);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                ensureBitmap(getWidth(), getHeight());
                bitmapCanvas.drawPath(path, paint);
                path.reset();
                break;
            case MotionEvent.ACTION_CANCEL:
                path.reset();
                break;
            default:
                return true;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawPath(path, paint);
    }
}
